/*
 * Lets the user search the devices stored in the local database by name or barcode, then opens the
 * chosen device's screen. initViews wires everything. Each edit of the search field reloads the
 * full device list. The keyboard search action filters that list into mSearchDatas for the grid
 * and saves the query into a comma-separated history, which is shown as tags while the field is
 * empty. Tapping a result calls gotoLockInfo, which fills a bundle, sets GlobalParameterUtils
 * values and picks a screen by protocol and product name. The fingerprint, password and result
 * paths also open mDeviceListBean, so it must be set before any of them runs.
 */
package com.bl.locker2019.activity.home.search;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.LockInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.safe.PasswordNumberActivity;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.Constant;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.view.ClearEditText;
import com.bl.locker2019.view.CustomAlert;
import com.bl.locker2019.view.PinyinComparator;
import com.bl.locker2019.view.flowlayout.FlowLayout;
import com.bl.locker2019.view.flowlayout.TagAdapter;
import com.bl.locker2019.view.flowlayout.TagFlowLayout;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.peldevia.dao.db.DeviceListBeanDao;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchDeviceActivity extends BaseActivity {
    @BindView(R.id.txt_name)
    ClearEditText txt_name;

    @BindView(R.id.ry_view)
    RecyclerView ryView;

    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.ll_edit)
    LinearLayout llEdit;

    @BindView(R.id.tag_layout)
    TagFlowLayout mTagFlowLayout;

    /**
     * Source list that searchList filters. It is replaced by a fresh database query at start and
     * on every non-empty edit, and cleared when the field becomes empty.
     */
    private List<DeviceListBean> dataEntityList = new ArrayList<>();

    private SearchAdapter adapter;
    private PinyinComparator pinyinComparator;

    /**
     * Device last tapped in the results; the fingerprint success, selectOpenType and
     * password-result paths all open this one rather than taking a device argument.
     */
    private DeviceListBean mDeviceListBean;


    /**
     * Backs the history tag layout. It is refilled in place so the TagAdapter built over it sees
     * the change after notifyDataChanged.
     */
    List<String> list = new ArrayList<>();

    /**
     * Request code for the system credential screen shown after a fingerprint error.
     */
    private static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 2000;
    private FingerprintManager manager;//指纹管理器
    private KeyguardManager mKeyManager;
    /**
     * Current fingerprint status dialog; each path dismisses and nulls the old one before showing
     * a new one, so at most one is open.
     */
    private Dialog zhiwenDialog;
    /**
     * When non-null, supplies key, password, MAC and device id for non-label NFC devices in
     * gotoLockInfo; when null those devices only get type 0.
     */
    private DeviceListBean myWristband;
    /**
     * Preferences store named "search" that holds the history under the key "searchTag", newest
     * entry first.
     */
    private SPUtils mSPUtils;

    /**
     * Results currently shown in the grid; item click positions index into this list, so it must
     * stay the list last passed to adapter.setData.
     */
    private ArrayList<DeviceListBean> mSearchDatas = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        // Fingerprint and keyguard services are fetched only on API 23 or later; on older systems
        // both fields stay null.
        if (Build.VERSION.SDK_INT >= 23) {
            manager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
            mKeyManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        }

        mSPUtils = new SPUtils(SearchDeviceActivity.this,"search");

        // Three-column grid; this local name hides the fingerprint manager field only inside this
        // method.
        GridLayoutManager manager = new GridLayoutManager(this,3);
        ryView.setLayoutManager(manager);
        ryView.setHasFixedSize(true);

        // Only the keyboard search action is handled; returning false for other actions leaves
        // them to the default handling.
        txt_name.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query shows a toast and stops here, so neither the results nor the
                // history change.
                if (txt_name.getText().toString().isEmpty()){
                    ToastUtils.show(getString(R.string.search_not_empty));
                    return true;
                }
                 // 先隐藏键盘
                hideSoftKeyboard(txt_name);
                // The results are computed before the grid replaces the tag layout, so the grid is
                // visible with the new data.
                searchList(txt_name.getText().toString());
                tv1.setText(getString(R.string.relative_devices));
                ryView.setVisibility(View.VISIBLE);
                mTagFlowLayout.setVisibility(View.GONE);
                // Moves the query to the front of the history and keeps at most 10 entries. For
                // example "b,a" searched with "a" becomes "a,b", and searching "c" gives "c,b,a".
                String tags=mSPUtils.getString("searchTag","");
                if (tags.isEmpty()){
                    mSPUtils.putString("searchTag",txt_name.getText().toString());
                }else {
                    // A query that itself holds a comma is saved as one string but will read back
                    // as several tags after this split.
                    String[] tag = tags.split(",");
                    if (Arrays.asList(tag).contains(txt_name.getText().toString())){
                        List<String> rest = new ArrayList<>(Arrays.asList(tag));
                        rest.remove(txt_name.getText().toString());
                        tags=TextUtils.join(",", rest);
                        // When the query was the only entry, rest is empty and the join gives "",
                        // so the query is stored alone to avoid a trailing comma.
                        if (tag.length>1){
                            mSPUtils.putString("searchTag", txt_name.getText().toString() + "," + tags);
                        }else {
                            mSPUtils.putString("searchTag",txt_name.getText().toString());
                        }
                    }else {
                        // With 10 entries, the text after the last comma (the oldest entry) is cut
                        // off before the new query is prepended, so the count stays at 10.
                        if (tag.length>=10){
                            tags=tags.substring(0, tags.lastIndexOf(","));
                            mSPUtils.putString("searchTag", txt_name.getText().toString() + "," + tags);
                        }else {
                            mSPUtils.putString("searchTag", txt_name.getText().toString() + "," + tags);
                        }
                    }
                }
                return true;
            }
            return false;
        });

        // The adapter is built over the initial empty list; results reach it later through setData
        // in searchList.
        adapter = new SearchAdapter(this, dataEntityList);
        ryView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Uses the result list, not the adapter's own data argument, so the position must
                // match mSearchDatas.
                mDeviceListBean = mSearchDatas.get(position);
                // Any exception thrown while building the bundle or dispatching is printed, and
                // the screen stays as it is.
                try {
                    gotoLockInfo(mDeviceListBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv1.setText(getString(R.string.search_history));
        pinyinComparator = new PinyinComparator();
        // Initial source list, newest Update_at first; it is loaded after the adapter exists, so
        // the grid stays empty until a search.
        dataEntityList = App.getInstance().getDaoSession().getDeviceListBeanDao().queryBuilder().orderDesc(DeviceListBeanDao.Properties.Update_at).list();
        // The stored history is only split when it is non-empty, so an empty preference yields no
        // tags rather than one blank tag.
        if (!mSPUtils.getString("searchTag","").isEmpty()){
            String[] tag=mSPUtils.getString("searchTag","").split(",");
            list.addAll(Arrays.asList(tag));
        }

        mTagFlowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchDeviceActivity.this).inflate(R.layout.tag,
                        mTagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Puts the tag into the field with the cursor at the end and opens the keyboard;
                // the search itself still waits for the keyboard action.
                txt_name.setText(list.get(position));
                txt_name.setSelection(txt_name.getText().toString().length());
                showSoftKeyboard(txt_name);
                return true;
            }
        });

        txt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the field is emptied, the screen returns to the history view and reloads
                // the tags, since a search may have changed them.
                if (txt_name.getText().toString().isEmpty()){
                    tv1.setText(getString(R.string.search_history));
                    ryView.setVisibility(View.GONE);
                    mTagFlowLayout.setVisibility(View.VISIBLE);
                    // The list is only cleared when history exists, so an empty preference leaves
                    // the current tags as they are.
                    if (!mSPUtils.getString("searchTag","").isEmpty()){
                        list.clear();
                        String[] tag=mSPUtils.getString("searchTag","").split(",");
                        list.addAll(Arrays.asList(tag));
                    }
                    mTagFlowLayout.getAdapter().notifyDataChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // dataEntityList is what searchList filters, so it is refreshed on every edit
                // before the IME search runs. It becomes empty when the field is empty, or all
                // stored devices, newest first, otherwise.
                if (TextUtils.isEmpty(s)) {
                    dataEntityList.clear();

                } else {
                    dataEntityList = App.getInstance().getDaoSession().getDeviceListBeanDao().queryBuilder().orderDesc(DeviceListBeanDao.Properties.Update_at).list();
                }
            }
        });
    }

    @OnClick(R.id.btn_cancel)
    void cancel() {
        IntentUtils.finish(this);
    }

    /**
     * Copies the device fields into a bundle for the next screen. It then chooses the target and
     * the GlobalParameterUtils type from the protocol: protocols containing "nfc" get 8 or 0,
     * "wlylm", "ANIOT" and "boda" get 9, and others take the item's own type.
     */
    public void gotoLockInfo(DeviceListBean item) {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", item.getId() + "");
        bundle.putString("mac", item.getMac());
        bundle.putString("name", item.getName());
        bundle.putString("electricity", item.getElectricity());
        bundle.putInt("isAdmin", item.getIsAdmin());
        bundle.putString("productName", item.getProduct_name());
        bundle.putString("product", item.getProduct());
        bundle.putString("productDesc", item.getProduct_desc());
        bundle.putString("protocol", item.getProtocol());
        bundle.putString("barcode", item.getBarcode());
        bundle.putString("password", item.getLockPwd());
        bundle.putString("account", item.getAccount());
        bundle.putString("deviceId", item.getDeviceId());
        bundle.putString("lockKey", item.getLockKey());
        bundle.putString("firmwareVersion", item.getFirmwareVersion());
        bundle.putBoolean("enterOpen", false);
        bundle.putString("iconUrl", item.getIcon_url());
        // Update_at is formatted here, so the next screen receives a display string rather than
        // the raw value.
        bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(item.getUpdate_at()));
        bundle.putString("useName", item.getUseNickName());
        bundle.putString("useIcon", item.getUseIcon());
        bundle.putString("ownIcon", item.getOwnIcon());
        bundle.putString("ownName", item.getOwnName());
        bundle.putString("videoUrl", item.getVideo_url());
        //需要判断nfc类型
        if (item.getProtocol().contains("nfc")) {
            // NFC label devices need only the MAC and type 8 before NFCLabelActivity opens.
            if (item.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                GlobalParameterUtils.getInstance().setMac(item.getMac().trim().toUpperCase());
                GlobalParameterUtils.getInstance().setType(8);
                IntentUtils.startActivity(this, NFCLabelActivity.class, bundle);
            } else {
                // For other NFC devices the wristband's credentials are used. A value containing a
                // comma is passed as text; otherwise it is parsed from hex into bytes.
                if (myWristband != null) {
                    if (myWristband.getLockKey().contains(",")) {
                        GlobalParameterUtils.getInstance().setKey(myWristband.getLockKey());
                    } else {
                        GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(myWristband.getLockKey().trim()));
                    }
                    if (myWristband.getLockPwd().contains(",")) {
                        GlobalParameterUtils.getInstance().setKey(myWristband.getLockPwd());
                    } else {
                        GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(myWristband.getLockPwd().trim()));
                        GlobalParameterUtils.getInstance().setHmacKey(ConvertUtils.hexString2Bytes(myWristband.getLockPwd().trim()));
                    }
                    GlobalParameterUtils.getInstance().setMac(myWristband.getMac().trim().toUpperCase());
                    // Product W1 uses type 6; any other product uses type 0 and also gets the
                    // tapped item's own lock password.
                    if (item.getProduct().equalsIgnoreCase("W1")) {
                        GlobalParameterUtils.getInstance().setType(6);
                    } else {
                        GlobalParameterUtils.getInstance().setType(0);
                        if (myWristband.getLockKey().contains(",")) {
                            GlobalParameterUtils.getInstance().setKey(myWristband.getLockKey());
                        } else {
                            GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(myWristband.getLockKey()));
                        }
                        GlobalParameterUtils.getInstance().setPassword(item.getLockPwd());
                    }
                    GlobalParameterUtils.getInstance().setDeviceId(myWristband.getDeviceId().trim());
                } else {
                    GlobalParameterUtils.getInstance().setType(0);
                }
                IntentUtils.startActivity(this, LockNfcInfoActivity.class, bundle);
            }
        } else if (item.getProtocol().equalsIgnoreCase("wlylm")) {
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(item.getMac().trim().toUpperCase());
            if (item.getProduct_name().contains("TN-R-7.5") || item.getProduct_name().contains("TN-1.54")) {
                IntentUtils.startActivity(this, InkScreenRedActivity.class, bundle);
            } else {
                IntentUtils.startActivity(this, InkScreenActivity.class, bundle);
            }
        } else if (item.getProtocol().equalsIgnoreCase("ANIOT") || item.getProtocol().equalsIgnoreCase("boda")) {
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(item.getMac().trim().toUpperCase());
            if (item.getProduct_name().contains("TN-R-7.5") || item.getProduct_name().contains("TN-1.54")) {
                IntentUtils.startActivity(this, InkScreenRedActivity.class, bundle);
            } else if (item.getProduct_name().contains("TN-3.7")) {
                BadgeActivity.start(this, bundle);
            } else {
                IntentUtils.startActivity(this, InkScreenActivity.class, bundle);
            }
        } else {
            GlobalParameterUtils.getInstance().setMac(item.getMac().trim().toUpperCase());
            GlobalParameterUtils.getInstance().setPassword(item.getLockPwd().trim());
            GlobalParameterUtils.getInstance().setKey(item.getLockKey().trim());
            GlobalParameterUtils.getInstance().setType(item.getType());
            GlobalParameterUtils.getInstance().setDeviceId(item.getDeviceId().trim());
            IntentUtils.startActivity(this, LockInfoActivity.class, bundle);
        }
    }

    /**
     * Starts fingerprint authentication for mDeviceListBean. Success shows a success dialog and
     * opens the device after one second. Failure shows a retry dialog. An error falls back to the
     * system credential screen.
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        // The permission check comes before the version check, so a missing permission always ends
        // in the alert.
        if (ActivityCompat.checkSelfPermission(SearchDeviceActivity.this, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            CustomAlert.showDialog(SearchDeviceActivity.this, getString(R.string.not_fingerprint_permission));
            return;
        }
        if (Build.VERSION.SDK_INT < 23) {
            ToastUtils.show(getString(R.string.mobile_version_not_support_feature));
        } else {
            if (zhiwenDialog != null) {
                zhiwenDialog.dismiss();
                zhiwenDialog = null;
            }
            // The last argument selects the dialog state: 0 start, 1 success, 2 failed.
            zhiwenDialog = CustomAlert.showZhiWenDialog(SearchDeviceActivity.this, getString(R.string.start_fingerprint_recognition), 0);
            manager.authenticate(cryptoObject, null/* 取消的信号 */, 0/* 目前设计为0 */,
                    new FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errMsgId, CharSequence errString) {
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            ToastUtils.show(errString.toString());
                            // After a hard error the system credential screen is offered as the
                            // fallback.
                            showAuthenticationScreen();
                        }

                        @Override
                        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            Toast.makeText(SearchDeviceActivity.this, helpString, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            zhiwenDialog = CustomAlert.showZhiWenDialog(SearchDeviceActivity.this, getString(R.string.fingerprint_recognition_success), 1);
                            // The one-second delay leaves the success dialog visible before the
                            // device screen opens.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    zhiwenDialog.dismiss();
                                    gotoLockInfo(mDeviceListBean);
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            if (zhiwenDialog != null) {
                                zhiwenDialog.dismiss();
                                zhiwenDialog = null;
                            }
                            zhiwenDialog = CustomAlert.showZhiWenDialog(SearchDeviceActivity.this, getString(R.string.recognition_failed__try_again), 2);
                        }
                    }, null);
        }
    }

    /**
     * createConfirmDeviceCredentialIntent returns null when no secure lock screen is set, and
     * below API 21 the intent stays null, so in those cases nothing is launched.
     */
    private void showAuthenticationScreen() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 21) {
            intent = mKeyManager.createConfirmDeviceCredentialIntent("finger", getString(R.string.fingerprint_recognition));
        }
        if (intent != null) {
            startActivityForResult(intent, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
        }
    }

    /**
     * Returns true when the touch lies outside the given EditText, comparing event coordinates
     * with the field's rectangle in window coordinates; any non-EditText view gives false.
     */
    protected boolean isShouldHideKeyBord(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The inequalities are strict, so a touch exactly on the edge counts as outside.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //隐藏软键盘
    public void hideSoftKeyboard(EditText mEditText) {
        // The keyboard is hidden only while the input method is active, but focus is cleared in
        // every case.
        InputMethodManager inputmanger = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // 隐藏软键盘
        if (inputmanger.isActive()) {
            inputmanger.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
        mEditText.clearFocus();
    }

    //显示软键盘
    public void showSoftKeyboard(EditText mEditText) {
        // Focus is cleared and requested again so the field takes focus anew before the keyboard
        // is asked for.
        mEditText.clearFocus();
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        InputMethodManager inputmanger = (InputMethodManager) mEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
        inputmanger.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Rebuilds mSearchDatas from dataEntityList with a case-insensitive substring match on name,
     * then on barcode. For example, key "ab" matches name "XAB1". An empty key gives no results.
     */
    private void searchList(String key) {
        //更新数据
        mSearchDatas.clear();
        if (!key.isEmpty()) {
            for (int i = 0; i < dataEntityList.size(); i++) {
                DeviceListBean deviceListBean = dataEntityList.get(i);
                // Devices whose product description contains this marker text are left out of the
                // results.
                if (deviceListBean.getProduct_desc().contains("开锁器")) {
                    continue;
                } else {
                    // Barcode is only checked when the name misses, so each device is added at
                    // most once.
                    if (deviceListBean.getName().toUpperCase().contains(key.toUpperCase())) {
                        mSearchDatas.add(deviceListBean);
                    } else {
                        if (deviceListBean.getBarcode().toUpperCase().contains(key.toUpperCase())) {
                            mSearchDatas.add(deviceListBean);
                        }
                    }
                }
            }
        }
        //通知数据改变
        adapter.setData(mSearchDatas);
    }

    /**
     * Opens mDeviceListBean by the given method: 0 directly, 1 after fingerprint when enabled in
     * settings, 2 after the number-password screen.
     */
    private void selectOpenType(int type) {
        switch (type) {
            case 0:
                gotoLockInfo(mDeviceListBean);
                break;
            case 1:
                if (Constant.isUseFingerprint(SearchDeviceActivity.this)) {
                    //使用指纹
                    if (zhiwenDialog != null) {
                        zhiwenDialog.dismiss();
                        zhiwenDialog = null;
                    }
                    startListening(null);
                }
                break;
            case 2:
                // The password page opens only when a password type has been saved; otherwise a
                // toast says no password is set.
                String pwdType = UtilSharedPreference.getStringValue(SearchDeviceActivity.this, "com.nokelock.y.activity.PASSWORD_TYPE");
                if (pwdType != null) {
                    //进入到数字密码页面
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("mac", mDeviceListBean.getMac());
                    Intent intent = new Intent(SearchDeviceActivity.this, PasswordNumberActivity.class);
                    intent.putExtras(bundle);
                    // The result returns in onActivityResult under 1002, carrying "type" and
                    // "result".
                    startActivityForResult(intent, 1002);
                } else {
                    ToastUtils.show(getString(R.string.not_pwd_is_set));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 with RESULT_OK is acted on. When "result" is true and "type" is 0 (the
        // default), mDeviceListBean is opened; when it is false, a failure toast is shown.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    if (data == null) {
                        return;
                    }
                    int type = data.getIntExtra("type", 0);
                    if (data.getBooleanExtra("result", false)) {
                        switch (type) {
                            case 0:
                                gotoLockInfo(mDeviceListBean);
                                break;
                        }
                    } else {
                        ToastUtils.show(getString(R.string.pwd_verifiation_failed));
                    }
                    break;
            }
        }
    }
}
