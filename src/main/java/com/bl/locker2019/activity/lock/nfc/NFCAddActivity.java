/*
 * Waits for an NFC tag and opens the device page that matches it. initViews checks NFC support,
 * asks the user to switch NFC on when it is off, and builds the foreground-dispatch setup.
 * onResume enables dispatch and onPause disables it, so tags reach this activity only while it is
 * in front. onNewIntent turns the tag id into an upper-case hex uid and looks it up in the local
 * DeviceListBean table; a known device opens through gotoLockInfo, and an unknown one goes to
 * NFCAddPresenter.queryDevice. The presenter then either opens a device page itself or calls back
 * into changeLockName to start adding the device.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.bl.blelibrary.utils.CMDUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.InkScreenRedActivityV2;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.peldevia.dao.db.DeviceListBeanDao;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(NFCAddPresenter.class)
public class NFCAddActivity extends BaseActivity<NFCAddPresenter> {

    @BindView(R.id.txt_info)
    TextView txt_info;
    /**
     * These four fields are the foreground-dispatch setup that setEnable passes to
     * enableForegroundDispatch. initNfc fills them and rebuilds all four while any one is still
     * null.
     */
    private IntentFilter[] mFilters;
    private PendingIntent mPendingIntent;
    private NfcAdapter mNfcAdapter;
    private String[][] techLists;

    public static void startActivityForFinish(Activity activity) {
        IntentUtils.startActivityAndFinish(activity, NFCAddActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_nfc2;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // checkNfc runs once here. onResume also calls initNfc, so the dispatch setup is still
        // built when checkNfc stops at the dialog and the user comes back after switching NFC on.
        setToolBarInfo(getString(R.string.nfc_add), true);
        checkNfc();
    }

    /**
     * There are three outcomes. Without NFC hardware there is only a toast. With NFC present but
     * off, a confirm dialog appears whose button calls gotoNFCSet. With NFC on, the dispatch setup
     * is built.
     */
    private void checkNfc() {
        if (!hasNfc()) {
            ToastUtils.show(R.string.none_nfc_function);
            return;
        }
        if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit), (dialog, which) -> {
                gotoNFCSet();
            });
        } else
            initNfc();
    }

    private void initNfc() {
        // The block runs only while some field is null, so repeated onResume calls reuse a
        // finished setup. If getDefaultAdapter returns null or a step throws, the remaining nulls
        // make the next resume try again, and setEnable does nothing in the meantime.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                IntentFilter mobile = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);// Tag Tech
                mobile.addDataType("*/*");
                mFilters = new IntentFilter[]{mobile};
                // SINGLE_TOP makes a tag scanned while this activity is on top arrive in
                // onNewIntent of the same instance, not in a new activity.
                Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The system writes EXTRA_TAG into this intent when it dispatches, so from M on
                // the PendingIntent is created mutable. Older versions pass no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                }
                // Each inner array is one alternative: a tag matches if it supports
                // NdefFormatable, or NfcA, or NfcV.
                techLists = new String[][]{
                        new String[]{NdefFormatable.class.getName()},
                        new String[]{NfcA.class.getName()},
                        new String[]{NfcV.class.getName()}
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected Tag tag;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //----------------------start 处理读到的标签EXTRA_TAG--------------------------
        if (intent == null) {
            // A missing intent or tag switches dispatch off. Only the next onResume switches it
            // back on.
            setDisable();
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            setDisable();
            return;
        }
        // The upper-cased hex of the tag id serves as the device mac both for the local lookup and
        // for the server query.
        String uid = CMDUtils.toHexString(tag.getId()).toUpperCase();
        // A tag whose uid equals this fixed string is not looked up. The globals get type 9 and
        // the uid as mac, and InkScreenRedActivityV2 opens with only mac and protocol boda in the
        // bundle.
        if (uid.equals("00000000000000")) {
            DeviceListBean bean = new DeviceListBean();
            bean.setProtocol("boda");
            bean.setMac(uid);
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
            Bundle bundle = new Bundle();
            bundle.putString("mac", uid);
            bundle.putString("protocol", bean.getProtocol());
            IntentUtils.startActivity(this, InkScreenRedActivityV2.class, bundle);
            return;
        }
        // unique() yields the single row whose Mac equals the uid, or null. Null sends the uid to
        // the presenter, which does its own routing on the server reply.
        DeviceListBean bean = App.getInstance().getDaoSession().getDeviceListBeanDao().queryBuilder().where(DeviceListBeanDao.Properties.Mac.eq(uid)).unique();
        if (bean != null) {
            gotoLockInfo(bean);
        } else {
            getPresenter().queryDevice(uid);
        }
    }

    /**
     * Copies the bean's display fields into the bundle, then chooses the screen by protocol and
     * sets matching values in the GlobalParameterUtils singleton before starting it.
     */
    public void gotoLockInfo(DeviceListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", bean.getId() + "");
        bundle.putString("mac", bean.getMac());
        bundle.putString("name", bean.getName());
        bundle.putString("electricity", bean.getElectricity());
        bundle.putInt("isAdmin", bean.getIsAdmin());
        bundle.putString("productName", bean.getProduct_name());
        bundle.putString("product", bean.getProduct());
        bundle.putString("productDesc", bean.getProduct_desc());
        bundle.putString("protocol", bean.getProtocol());
        bundle.putString("barcode", bean.getBarcode());
        bundle.putString("password", bean.getLockPwd());
        bundle.putString("account", bean.getAccount());
        bundle.putString("deviceId", bean.getDeviceId());
        bundle.putString("lockKey", bean.getLockKey());
        bundle.putString("firmwareVersion", bean.getFirmwareVersion());
        bundle.putBoolean("enterOpen", false);
        bundle.putString("iconUrl", bean.getIcon_url());
        // useTime here comes from the stored update_at; the presenter's server path uses the
        // current time instead.
        bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(bean.getUpdate_at()));
        bundle.putString("useName", bean.getUseNickName());
        bundle.putString("useIcon", bean.getUseIcon());
        bundle.putString("ownIcon", bean.getOwnIcon());
        bundle.putString("ownName", bean.getOwnName());
        bundle.putString("videoUrl", bean.getVideo_url());
        // This branch catches any protocol containing nfc. nfc_aniot also stores the mac and sets
        // type 8 for NFCLabelActivity; every other nfc protocol only sets type 0 and opens
        // LockNfcInfoActivity.
        if (bean.getProtocol().contains("nfc")) {
            if (bean.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                GlobalParameterUtils.getInstance().setType(8);
                IntentUtils.startActivity(this, NFCLabelActivity.class, bundle);
            } else {
                GlobalParameterUtils.getInstance().setType(0);
                IntentUtils.startActivity(this, LockNfcInfoActivity.class, bundle);
            }
        } else if (bean.getProtocol().equalsIgnoreCase("wlylm")) {
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
            // Routing by product name: TN-R-7.5 or TN-1.54 open InkScreenRedActivity, TN-3.7 opens
            // BadgeActivity, and any other name opens InkScreenActivity.
            if (bean.getProduct_name().contains("TN-R-7.5") || bean.getProduct_name().contains("TN-1.54")) {
                IntentUtils.startActivity(this, InkScreenRedActivity.class, bundle);
            } else if (bean.getProduct_name().contains("TN-3.7")) {
                BadgeActivity.start(this, bundle);
            } else
                IntentUtils.startActivity(this, InkScreenActivity.class, bundle);
        } else if (bean.getProtocol().equalsIgnoreCase("ANIOT") || bean.getProtocol().equalsIgnoreCase("boda")) {
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
            if (bean.getProduct_name().contains("TN-R-7.5") || bean.getProduct_name().contains("TN-1.54")) {
                IntentUtils.startActivity(this, InkScreenRedActivity.class, bundle);
            } else if (bean.getProduct_name().contains("TN-3.7")) {
                BadgeActivity.start(this, bundle);
            } else
                IntentUtils.startActivity(this, InkScreenActivity.class, bundle);
        } else {
            // Anything else counts as a lock and needs every credential in the globals. mac,
            // lockPwd, lockKey and deviceId must be non-null, because each is trimmed.
            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
            GlobalParameterUtils.getInstance().setPassword(bean.getLockPwd().trim());
            GlobalParameterUtils.getInstance().setKey(bean.getLockKey().trim());
            GlobalParameterUtils.getInstance().setType(bean.getType());
            GlobalParameterUtils.getInstance().setDeviceId(bean.getDeviceId().trim());
            IntentUtils.startActivity(this, LockInfoActivity.class, bundle);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initNfc runs before setEnable so the adapter and filters exist when dispatch is turned
        // on.
        initNfc();
        setEnable();
    }

    @Override
    protected void onPause() {
        // Dispatch is turned off before super.onPause, because foreground dispatch may only stay
        // active while the activity is resumed.
        setDisable();
        super.onPause();
    }

    private void setEnable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, techLists);
        }
    }


    private void setDisable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * The presenter calls this for a successful server reply that it does not route itself. It
     * parses the device JSON, wraps it in a TagInfo with protocol nfcstd10 and tag type 3, and
     * hands it to AddDeviceActivity.
     */
    public void changeLockName(String result) {
        DeviceListBean bean = GsonUtil.GsonToBean(result, DeviceListBean.class);
        TagInfo bindbean = new TagInfo();
        bindbean.setModel(bean.getProduct_name());
        bindbean.setPrivatekey(bean.getLockKey());
        bindbean.setQrCode(bean.getBarcode());
        bindbean.setUid(bean.getMac());
        bindbean.setProtocol("nfcstd10");
        bindbean.setTagType(3);
        Bundle bundle = new Bundle();
        // lockId carries the tag uid (the bean's mac), and lockName carries the barcode rather
        // than the device name.
        bundle.putString("lockId", bindbean.getUid());
        bundle.putInt("id", bean.getId());
        bundle.putString("lockName", bindbean.getQrCode());
        bundle.putString("lockType", "NFC");
        bundle.putParcelable("tagInfo", bindbean);
        IntentUtils.startActivityAndFinish(this, AddDeviceActivity.class, bundle);

    }


}
