/*
 * Drives the detail screen for one NFC lock. initWidget copies the lock's attributes from the
 * launching Intent into fields and a TagInfo, and initViews then builds the bottom buttons, the
 * one-time guide overlays and NFC foreground dispatch. Button handlers only arm an action in
 * LOCK_ACTION and show the loading dialog. The work happens when a tag reaches onNewIntent, which
 * matches the tag ID against mac and runs the armed action through LockControlSdk, or, in one
 * productDesc branch, reads or clears the tag's record pages over raw NfcA. The SDK result
 * callbacks act only while LOCK_ACTION still names their action, then reset it to LOCK_FREE,
 * update the dialog and errorCount, and post mRunnable to close the dialog. A separate BLE path
 * chains the wls callbacks from connection through token and power to unlock.
 */
package com.bl.locker2019.activity.lock;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.blelibrary.utils.DateKit;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.lock.bluetooth.LockBluetoothAdapter;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity2;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity3;
import com.bl.locker2019.activity.lock.nfc.NFCUnlockActivity4;
import com.bl.locker2019.activity.lock.nfc.TagInfo;
import com.bl.locker2019.activity.lock.safe.LockSafeActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.log.TobaccoLogActivity;
import com.bl.locker2019.activity.shop.video.VideoActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.bean.TobaccoBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.GpsUtil;
import com.bl.locker2019.utils.GuideView;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.VibrateHelp;
import com.bl.locker2019.view.DensityUtil;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.gson.Gson;
import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.command.LockParameter;
import com.ixlatix.locksdk.listenner.LockCloseListener;
import com.ixlatix.locksdk.listenner.LockOpenListener;
import com.ixlatix.locksdk.listenner.LockSetParameterListener;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The presenter type is bound through the annotation and reached with getPresenter(). The public
 * methods editLockInfoSuccess, updateParameters, getDeviceGuide and setDeviceList are never called
 * from inside this class, so they are entered only from outside it.
 */
@RequiresPresenter(LockNfcInfoPresenter.class)
public class LockNfcInfoActivityV2 extends BaseBleActivity<LockNfcInfoPresenter> implements LockNfcInfoPresenter.LockNfcView {

    @BindView(R.id.ic_master_icon)
    ImageView ivMasterIcon;

    @BindView(R.id.tv_more)
    ImageButton tvMore;
    private Dialog loadDialog;

    //底部栏布局
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;

    @BindView(R.id.recycler_open)
    RecyclerView recyclerOpen;


    @BindView(R.id.txt_electric)
    TextView txt_electric;

    @BindView(R.id.tv_fm_version)
    TextView tv_fm_version;

    @BindView(R.id.img_radar)
    ImageView img_radar;

    @BindView(R.id.iv_lock_title)
    ImageView iv_lock_title;

    @BindView(R.id.iv_status)
    ImageView iv_status;

    @BindView(R.id.tv_open_lock)
    Button tvOpenLock;

    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;

    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    @BindView(R.id.btn_auth_lock)
    Button btnAuthLock;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.btn_edit_name)
    ImageButton btnEditName;
    @BindView(R.id.btn_close_lock)
    Button btnCloseLock;
    @BindView(R.id.tv_self_check)
    Button btnSelfCheck;
    @BindView(R.id.tv_reset_lock)
    Button btnResetLock;
    @BindView(R.id.tv_self_check1)
    Button btnSelfCheck1;
    @BindView(R.id.tv_self_check2)
    Button btnSelfCheck2;
    @BindView(R.id.tv_reset_lock1)
    Button btnResetLock1;
    @BindView(R.id.view_empty)
    View mView;

    @BindView(R.id.ll_btn1)
    LinearLayout mLlBtn1;
    @BindView(R.id.tv1)
    TextView tv1;
    EditText etName;
    /**
     * Loaded from the waveLoadingView layout in initWidget. Result handlers swap its GIF between
     * the success and error animations, so it belongs to that dialog's view and not to
     * mNFCLoadingDialogNew.
     */
    ImageView ivLoading;

    private String mac;
    private String lockId;
    private String name;
    private int isAdmin;
    private String iconUrl;
    private String productDesc;
    /**
     * Comes from the same waveLoadingView layout as ivLoading. Nearly every step writes its
     * progress, success or error text here, and failure branches also change its text colour.
     */
    private TextView tv_message;
    /**
     * Set together with mFilters, mPendingIntent and techLists in initNfc. initNfc rebuilds all
     * four whenever any one of them is still null.
     */
    private NfcAdapter mNfcAdapter;
    private IntentFilter[] mFilters;
    private PendingIntent mPendingIntent;
    private String[][] techLists;
    private String firmwareVersion;
    private String barcode;
    private String productName;
    private String lockKey;
    private String product;
    /**
     * Counts consecutive NFC or BLE failures, starting at 1 and set back to 1 on any success. The
     * error handlers show the strong error hint only when errorCount > 2. Trace: the first failure
     * sees 1 and shows the retry text, then becomes 2. The second sees 2 and shows retry again,
     * then becomes 3. The third sees 3 and shows the error hint.
     */
    private int errorCount = 1;
    private long lastClickTime;
    int logSize;

    /**
     * The loading dialog fragment shown by switchAnimStatus. initDialog replaces it with a fresh
     * instance whenever it is cancelled or dismissed, so code must read the field at each use and
     * not cache the instance.
     */
    private NFCLoadingDialogNew mNFCLoadingDialogNew;
    private String password;
    /**
     * Built once in initWidget from the Intent extras. Its protocol picks the lock category and
     * the protocol passed to the SDK's start(), and its private key is the auth code for every SDK
     * command.
     */
    private TagInfo tagInfo;
    /**
     * Stored by updateParameters before LOCK_ACTION_CONFIG is armed. setConfig, setParameterLock
     * and the chained setWorkModel read its fields, so a config run needs updateParameters to have
     * been called first.
     */
    private UpdateParametersBean mUpdateParametersBean;

    Dialog waveLoadingView;

    private Dialog disDialog;

    /**
     * Location permission was refused. A non-cancelable alert is shown whose only button finishes
     * the activity, so the screen cannot stay open without the permission.
     */
    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        new AlertView(null, getRsString(R.string.unlock_no_location), null, new String[]{getRsString(R.string.confirm)},
                null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                finish();
            }
        }).setCancelable(false).show();
    }

    /**
     * Passed to whichever NFC unlock activity click() starts. onActivityResult acts only on
     * request code 2022, so results that come back with this code fall through unhandled.
     */
    final int REQUEST_CODE_NFC_UNLOCK = 4002;
    final int REQUEST_CODE_NFC_LOCK = 4003;


    /**
     * Obtained from SoundPoolUtils in initTTS. Every success path plays sound id 7 through it.
     */
    SoundPool soundPool;
    /**
     * Holds the battery reading in mV from the last successful wlsGetPower; it stays 0 until then.
     */
    int electricity = 0;

    /**
     * btn_ids, btn_img and btn_txt are parallel arrays of 16 entries. Index i in each describes
     * the same menu entry, so an entry must be added to or removed from all three at the same
     * position. setBottomButton reads index 2 (usage history) or the last index (clear log).
     */
    int[] btn_ids = new int[]{
            R.id.layout_type_key_password,
            R.id.layout_type_fingerprint,
            R.id.layout_type_usage_history,
            R.id.layout_type_authorized,
            R.id.layout_type_wifi,
            R.id.layout_type_card,
            R.id.layout_type_id_card,
            R.id.layout_type_close,
            R.id.layout_type_synchronize,
            R.id.layout_type_rename,
            R.id.layout_type_unbind,
            R.id.layout_type_safety,
            R.id.layout_type_reset,
            R.id.layout_type_nfc,
            R.id.layout_wristband_open,
            R.id.layout_clear_log
    };

    int[] btn_img = new int[]{
            R.mipmap.password,
            R.mipmap.fingerprints,
            R.mipmap.uselist,
            R.mipmap.authority,
            R.mipmap.wifi,
            R.mipmap.swipecard,
            R.mipmap.icon_id_card,
            R.mipmap.close_lock,
            R.mipmap.icon_synchronize,
            R.mipmap.changename,
            R.mipmap.untying,
            R.mipmap.icon_safety,
            R.mipmap.icon_reset,
            R.mipmap.icon_nfc,
            R.mipmap.icon_wristband_nfc,
            R.mipmap.icon_clean,
    };

    int[] btn_txt = new int[]{
            R.string.password_set,
            R.string.fingerprint_set,
            R.string.record,
            R.string.authorized_management,
            R.string.wifi_config,
            R.string.card_add,
            R.string.new_id_card,
            R.string.close1,
            R.string.synchronize,
            R.string.rename,
            R.string.unbing_lock,
            R.string.safety_verification,
            R.string.reset,
            R.string.nfc_unlock,
            R.string.wristband_open,
            R.string.clear_log,
    };

    /**
     * Backing list shared by reference with mLockBluetoothAdapter. After changing it, call
     * notifyDataSetChanged, as setBottomButton does.
     */
    List<LockTypeBean> btn_list = new ArrayList<>();
    boolean isAutoConnect = false;
    boolean isGprsOpen = false;
    private final int UNLOCK_STATUS_DISCONNECTED = 0;
    private final int UNLOCK_STATUS_CONNECTED = 1;
    private final int UNLOCK_STATUS_UNLOCKING = 2;
    private final int UNLOCK_STATUS_SUCCESS = 3;
    private final int UNLOCK_STATUS_LOCKING = 4;
    private final int UNLOCK_STATUS_FAILED = 5;
    private final int UNLOCK_STATUS_LOCK_SUCCESS = 6;
    private final int UNLOCK_STATUS_LOCK_FAILED = 7;
    /**
     * LOCK_FREE and the starting LOCK_ACTION are both -1, so a fresh screen is idle. When a tag
     * arrives while idle, onNewIntent's final else branch runs openLock, and openLock's callbacks
     * accept LOCK_FREE as well as LOCK_ACTION_OPEN.
     */
    private int LOCK_FREE = -1;
    private int LOCK_ACTION = -1;
    private int LOCK_ACTION_OPEN = 1;
    private int LOCK_ACTION_CLOSE = 2;
    private int LOCK_ACTION_RESET = 4;
    private int LOCK_ACTION_CONFIG = 5;
    private int LOCK_ACTION_CLEAN = 3;
    /**
     * Guide overlays that run as a chain: tapping guideView1 hides it and shows guideView2, and
     * tapping guideView2 shows guideView3. guideView3 therefore has to be built before guideView2
     * is tapped.
     */
    GuideView guideView1;
    GuideView guideView2;
    GuideView guideView3;
    LockBluetoothAdapter mLockBluetoothAdapter;

    /**
     * The order matters. initWidget fills mac, productDesc, tagInfo and the dialog before anything
     * reads them, and the adapter must exist before setBottomButton touches it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        //设置状态栏颜色
        StatusBarCompat.compat(this, Color.TRANSPARENT);
        // Android 13 and later use the granular READ_MEDIA_* permissions in place of external
        // storage access. Both branches use request code 100 and include the two location
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}, 100);
        } else {
            requestPermission(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        }

        // Must run first: it reads every Intent extra and builds tagInfo and mNFCLoadingDialogNew.
        // checkNfc then sets up NFC dispatch only when the device has NFC and it is switched on.
        initWidget();
        checkNfc();

        tvBluetooth.getPaint().setFakeBoldText(true);
        tvUseName.setText(App.getInstance().getUserBean().getNickName());
        GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);


        tv1.setVisibility(View.GONE);
        ivMasterIcon.setVisibility(View.GONE);
        tvMasterName.setVisibility(View.GONE);
        recyclerOpen.setVisibility(View.GONE);
        tvUseContent.setVisibility(View.GONE);
        btnUnbind.setVisibility(View.GONE);

        // Created before setBottomButton runs, because that method calls notifyDataSetChanged and
        // setOnItemClickListener on this adapter.
        mLockBluetoothAdapter = new LockBluetoothAdapter(this, btn_list);



        GlideUtils.loadImg(this, iv_lock_title, getIntent().getStringExtra("iconUrl"));
        iconUrl = getIntent().getStringExtra("iconUrl");
        if (!GpsUtil.isOPen(this)) {
            GpsUtil.openGPS(this);
        }
        setToolBarInfo(name, true);
        initTTS();
        // Listens for the unbind and auth-removal broadcasts in Config.initFilter(). onDestroy
        // unregisters it.
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();


        recyclerOpen.setNestedScrollingEnabled(true);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerOpen.setLayoutManager(layoutManager);
        recyclerOpen.setAdapter(mLockBluetoothAdapter);// 设置适配器
        // Runs the guide tour only while the "isFirst" flag in the "nfcGuide" prefs is still true;
        // guideOpenLock sets it to false. The work is posted to the view so it runs after layout,
        // when getGlobalVisibleRect gives real screen positions for the icons.
        if (new SPUtils(this, "nfcGuide").getBoolean("isFirst", true)) {
            //引导页
            if (btnEditName.getVisibility() == View.VISIBLE) {
                btnEditName.post(new Runnable() {
                    @Override
                    public void run() {
                        guide(getString(R.string.edit_device_name_guide), 0);
                        guide(getString(R.string.device_use_guide), 1);
                        guideOpenLock();
                    }
                });
            } else {
                tvMore.post(new Runnable() {
                    @Override
                    public void run() {
                        guide(getString(R.string.device_use_guide), 1);
                        guideOpenLock();
                    }
                });
            }
        }

    }

    /**
     * Builds the last overlay, a circle around img_radar, without showing it; guideView2's click
     * shows it. Writing isFirst=false here keeps the tour from running on later visits.
     */
    private void guideOpenLock() {//开锁引导
        View customGuideView = View.inflate(this, R.layout.item_guide_open_lock, null);
        Rect targetRect = new Rect();
        new SPUtils(this, "nfcGuide").putBoolean("isFirst", false);

        ImageView ivIcon = customGuideView.findViewById(R.id.iv0);
        ImageView imgRadar = customGuideView.findViewById(R.id.iv4);
        imgRadar.setImageResource(R.mipmap.ic_nfc_device_background_round_ioc);
        ivIcon.setImageResource(R.mipmap.connect);
        // Uses the ImageView overload of setGuide, which centres the overlay icon on img_radar
        // using the width of the connect drawable.
        setGuide(img_radar, ivIcon);

        guideView3 = GuideView.Builder
                .newInstance(this)
                .setTargetView(img_radar)
                .setCustomGuideView(customGuideView)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(Color.parseColor(""))
                .showOnce()
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        guideView3.hide();
                    }
                })
                .build();
    }


    /**
     * Lines the overlay icon up with the target button. topMargin becomes the target's top, and
     * leftMargin centres the guide drawable's minimum width on the target. Example: target left
     * 900, right 1000, drawable width 60 gives 900 + 100/2 - 60/2 = 920. A target with any other
     * id gets its topMargin set and its leftMargin left alone.
     */
    private void setGuide(ImageButton btnEditName, ImageView view) {
        Rect targetRect = new Rect();
        btnEditName.getGlobalVisibleRect(targetRect);
        ConstraintLayout.LayoutParams lp_2 = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lp_2.topMargin = targetRect.top;
        Drawable mDrawable = getResources().getDrawable(R.mipmap.ic_guide_edit_name);
        int btnEditNameW = mDrawable.getMinimumWidth();
        if (btnEditName.getId() == R.id.btn_edit_name) {
            lp_2.leftMargin = targetRect.left + (targetRect.right - targetRect.left) / 2 - btnEditNameW / 2;
        } else if (btnEditName.getId() == R.id.tv_more) {
            lp_2.leftMargin = targetRect.left + (targetRect.right - targetRect.left) / 2 - btnEditNameW / 2;
        }
    }

    /**
     * Same alignment as the ImageButton overload, but it uses the connect drawable's width and
     * sets leftMargin only when the target is img_radar.
     */
    private void setGuide(ImageView btnEditName, ImageView view) {
        Rect targetRect = new Rect();
        btnEditName.getGlobalVisibleRect(targetRect);
        ConstraintLayout.LayoutParams lp_2 = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lp_2.topMargin = targetRect.top;
        Drawable mDrawable = getResources().getDrawable(R.mipmap.connect);
        int targetRectW = mDrawable.getMinimumWidth();
        if (btnEditName.getId() == R.id.img_radar) {
            lp_2.leftMargin = targetRect.left + (targetRect.right - targetRect.left) / 2 - targetRectW / 2;
        }
    }

    /**
     * type 0 builds guideView1 around btnEditName. Any other type builds guideView2 around tvMore
     * with the question icon.
     */
    private void guide(String string, final int type) {
        View customGuideView = View.inflate(this, R.layout.item_guide_home, null);
        TextView txtGuide = customGuideView.findViewById(R.id.tv2);
        ImageView ivIcon = customGuideView.findViewById(R.id.iv0);

        txtGuide.setText(string);
        if (type == 0) {
            setGuide(btnEditName, ivIcon);

            guideView1 = GuideView.Builder
                    .newInstance(this)
                    .setTargetView(btnEditName)
                    .setCustomGuideView(customGuideView)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(DensityUtil.dp2px(12))
                    .setBgColor(Color.parseColor(""))
                    .showOnce()
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView1.hide();
                            guideView2.show();

                        }
                    })
                    .build();
        } else {
            ivIcon.setImageResource(R.mipmap.ic_guide_ask);
            setGuide(tvMore, ivIcon);
            guideView2 = GuideView.Builder
                    .newInstance(this)
                    .setTargetView(tvMore)
                    .setCustomGuideView(customGuideView)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(DensityUtil.dp2px(12))
                    .setBgColor(Color.parseColor(""))
                    .showOnce()
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView2.hide();
                            guideView3.show();
                        }
                    })
                    .build();

        }

        // guideView1 shows at once. guideView2 shows at once only when the edit button is hidden;
        // otherwise it waits for guideView1's tap.
        if (type == 0) {
            guideView1.show();
        } else {
            if (btnEditName.getVisibility() == View.VISIBLE) {

            } else {
                guideView2.show();

            }
        }
    }


    /**
     * Replaces the loading dialog with a fresh instance. Both the cancel button and dismissal set
     * LOCK_ACTION back to LOCK_FREE and call initDialog again, so a dismissed dialog never shows
     * twice and an abandoned action is not run by the next tag. productName and tagInfo must
     * already be set.
     */
    private void initDialog() {
        mNFCLoadingDialogNew = null;
        mNFCLoadingDialogNew = NFCLoadingDialogNew.newInstance();

        mNFCLoadingDialogNew.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOCK_ACTION = LOCK_FREE;
                initDialog();
            }
        });
        mNFCLoadingDialogNew.setOnDismissListener(di -> {
            LOCK_ACTION = LOCK_FREE;
            initDialog();
        });
        if (productName.contains("")) {
            mNFCLoadingDialogNew.setDeviceType("");
        }
        productName.contains("");
        // This call runs last, so the device type the dialog keeps is the tag protocol, whatever
        // the earlier branch set.
        mNFCLoadingDialogNew.setDeviceType(tagInfo.getProtocol());
    }

    /**
     * Inflates the older loading layout (ivLoading, tv_message, waveLoadingView), then reads every
     * lock attribute from the launching Intent.
     */
    private void initWidget() {
        View view = View.inflate(this, R.layout.dialog_nfc_loadingv2, null);
        ivLoading = view.findViewById(R.id.iv_loading);
        GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_loading);
        tv_message = view.findViewById(R.id.tv_message);
        tv_message.getPaint().setFakeBoldText(true);
        tv_message.setText(getString(R.string.connecting_wait1));
        waveLoadingView = DialogUtils.getCenterDialog(this, view);

        mac = getIntent().getStringExtra("mac");
        lockId = getIntent().getStringExtra("lockId");
        // Also published on the App singleton, so code outside this activity can read the current
        // lockId.
        App.getInstance().lockId = lockId;
        name = getIntent().getStringExtra("name");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        barcode = getIntent().getStringExtra("barcode");
        firmwareVersion = getIntent().getStringExtra("firmwareVersion");
        lockKey = getIntent().getStringExtra("lockKey");
        productName = getIntent().getStringExtra("productName");
        productDesc = getIntent().getStringExtra("productDesc");
        product = getIntent().getStringExtra("product");
        password = getIntent().getStringExtra("password");
        videoUrl = getIntent().getStringExtra("videoUrl");
        String protocol = getIntent().getStringExtra("protocol");
        // Hands the Intent's password to GlobalParameterUtils as the NFC password.
        GlobalParameterUtils.getInstance().setNfcPassword(password);

        // productDesc decides whether the label shows the read-by-touch hint or the firmware
        // version filled into the lock_version format.
        if (productDesc.contains("")) {
            tv_fm_version.setText("将手机贴近感应区，即可读取数据");
        } else {
            tv_fm_version.setText(String.format(getString(R.string.lock_version), firmwareVersion));
        }
        tagInfo = new TagInfo();
        tagInfo.setModel(productName);
        tagInfo.setPrivatekey(lockKey);
        tagInfo.setQrCode(barcode);
        // mac doubles as the tag UID. onNewIntent compares the upper-cased hex of the tag ID with
        // mac, so this extra must be that upper-case hex string or every tag is rejected as a
        // mismatch.
        tagInfo.setUid(mac);
        tagInfo.setProtocol(protocol);
        tagInfo.setTagType(3);

        // Called last because it reads productName and tagInfo, which are only set just above.
        initDialog();
    }


    private void initTTS() {
        soundPool = SoundPoolUtils.getInstance(this);
    }

    /**
     * Every bottom button and list item goes through click(id), so the behaviour for each id lives
     * in one switch.
     */
    private void setBottomButton() {
        btnUnbind.setOnClickListener(view -> {
            click(view.getId());
        });
        btnEditName.setOnClickListener(view -> {
            click(view.getId());
        });
        btnCloseLock.setOnClickListener(view -> {
            click(view.getId());
        });
        btnSelfCheck.setOnClickListener(view -> {
            click(view.getId());
        });
        btnResetLock.setOnClickListener(view -> {
            click(view.getId());
        });
        btnResetLock1.setOnClickListener(view -> {
            click(view.getId());
        });
        btnSelfCheck1.setOnClickListener(view -> {
            click(view.getId());
        });
        btnAuthLock.setOnClickListener(view -> {
            click(view.getId());
        });


        // The productDesc block at 607 runs later and decides btnCloseLock's final visibility, and
        // the line at 616 leaves mView VISIBLE in every case.
        if (!productDesc.contains("")) {
            btnCloseLock.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        } else {
            btnCloseLock.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
        }


        // Adds exactly one list entry, either usage history (index 2) or the last entry of the
        // parallel arrays (clear log), chosen by productDesc.
        if (!productDesc.contains("")) {
            btn_list.add(new LockTypeBean(btn_ids[2], btn_img[2], btn_txt[2]));
        } else {
            btn_list.add(new LockTypeBean(btn_ids[btn_ids.length - 1], btn_img[btn_ids.length - 1], btn_txt[btn_ids.length - 1]));
        }


        if (productDesc.contains("")) {
            btnCloseLock.setVisibility(View.VISIBLE);
        } else {
            btnCloseLock.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
        }
        btnResetLock.setVisibility(View.GONE);
        btnAuthLock.setVisibility(View.GONE);
        mLlBtn1.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);
        mLockBluetoothAdapter.notifyDataSetChanged();
        // The list click gives a short vibration, then sends the bean's stored view id into
        // click().
        mLockBluetoothAdapter.setOnItemClickListener(new LockBluetoothAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int id) {
                VibrateHelp.vSimple(getApplicationContext());
                click(id);
            }
        });
    }


    /**
     * Most branches only arm LOCK_ACTION and show the dialog; the actual lock command waits for
     * the next tag in onNewIntent. The exceptions are the ones that start an activity, call the
     * presenter or start a BLE scan.
     */
    void click(int id) {
        switch (id) {
            // Starts a BLE scan and connect, not an NFC action. The wls* callbacks carry it on to
            // unlock.
            case R.id.layout_wristband_open:
                tv_message.setText(getRsString(R.string.nfc_init_tips));
                mNFCLoadingDialogNew.setTv2(getRsString(R.string.nfc_init_tips), Color.parseColor(""));
                switchAnimStatus(true);
                connect(false);
                break;
            case R.id.layout_clear_log:
                tv_message.setText(getRsString(R.string.nfc_init_tips));
                mNFCLoadingDialogNew.setTv2(getRsString(R.string.nfc_init_tips), Color.parseColor(""));
                switchAnimStatus(true);
                // Only arms the clear action. The productDesc branch of onNewIntent sees
                // LOCK_ACTION_CLEAN and calls writeIntent with the next tag.
                LOCK_ACTION = LOCK_ACTION_CLEAN;
                break;
            case R.id.layout_type_nfc:
                // Picks the NFC unlock screen by the barcode's prefixes, then by its second
                // character. The third test calls substring(1, 2), which throws
                // StringIndexOutOfBoundsException for a barcode shorter than two characters.
                if (barcode.startsWith("") || barcode.startsWith("")) {
                    NFCUnlockActivity2.startActivityForResult(this, REQUEST_CODE_NFC_UNLOCK, false);
                } else if (barcode.startsWith("")) {
                    NFCUnlockActivity4.startActivityForResult(this, REQUEST_CODE_NFC_UNLOCK, false);
                } else if (barcode.substring(1, 2).equals("")) {
                    NFCUnlockActivity3.startActivityForResult(this, REQUEST_CODE_NFC_UNLOCK);
                } else {
                    IntentUtils.startActivityForResult(this, NFCUnlockActivity.class, REQUEST_CODE_NFC_UNLOCK);
                }
                break;
            case R.id.layout_type_synchronize:
                // Reading the open log needs a live BLE link; without one a toast is shown and
                // nothing is sent.
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                WLSAPI.READ_OPEN_LOG();
                break;
            case R.id.tv_reset_lock1:
            case R.id.tv_reset_lock:
                // The reset action is armed only when BLE is not connected. When it is connected
                // the dialog still opens, but LOCK_ACTION keeps its earlier value.
                if (!getConnectStatus()) {
                    LOCK_ACTION = LOCK_ACTION_RESET;
                }
                tv_message.setText(getString(R.string.open_wait_hint));
                switchAnimStatus(true);
                break;
            case R.id.btn_close_lock:
                // Close is confirmed in a dialog first. As with reset, LOCK_ACTION_CLOSE is armed
                // only without a BLE connection.
                showEnterClose(getString(R.string.close_hint), view -> {
                    if (!getConnectStatus()) {
                        LOCK_ACTION = LOCK_ACTION_CLOSE;
                    }
                    tv_message.setText(getString(R.string.open_wait_hint));
                    switchAnimStatus(true);
                }, false);
                break;
            case R.id.btn_unbind:
                // 删除锁
                showEnterClose(getString(R.string.remove_lock_confirm), view -> {
                    // Sends the text after the first '=' when the barcode has one, for example
                    // "ab=123" becomes "123", and otherwise the whole barcode. The unbind request
                    // follows.
                    getPresenter().editLockInfo(lockId, barcode.contains("=") ? barcode.substring(barcode.indexOf("=") + 1) : barcode);
                    getPresenter().unBind(lockId, mac);
                }, false);
                break;
            case R.id.btn_edit_name:
                changeName();
                break;
            case R.id.btn_auth_lock:
                authorized();
                break;
            case R.id.tv_self_check:
            case R.id.tv_self_check1:
                // Only asks the presenter for parameters. The public
                // updateParameters(UpdateParametersBean) is what stores the values and arms
                // LOCK_ACTION_CONFIG.
                getPresenter().updateParameters(lockId);
                break;
            case R.id.layout_type_safety:
                Bundle bundle = new Bundle();
                bundle.putString("mac", mac);
                IntentUtils.startActivity(this, LockSafeActivity.class, bundle);
                break;
            case R.id.layout_type_usage_history:
                usageHistory();
                break;

            default:
                break;


        }
    }

    /**
     * Needs both location permissions and returns quietly without them. The scan is stopped before
     * it is started again so a running scan is not doubled, and the status text switches to
     * connecting.
     */
    private void connect(boolean isAutoConnect) {
        this.isAutoConnect = isAutoConnect;
        if (!checkPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
        })) {
            return;
        }
        BLEUtils.stopLeScan(this);
        BLEUtils.startLeScan(this, this);
        tvBluetooth.setText(R.string.connecting);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2000);//设置动画持续周期
        rotateAnimation.setRepeatCount(-1);//设置重复次数
    }

    /**
     * 使用记录
     */
    void usageHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putInt("isAdmin", isAdmin);
        bundle.putString("name", name);
        bundle.putString("iconUrl", iconUrl);
        bundle.putString("productDesc", productDesc);
        IntentUtils.startActivity(this, LogActivity.class, bundle);
    }

    /**
     * 授权列表
     */
    void authorized() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("mac", mac);
        bundle.putString("name", name);
        IntentUtils.startActivity(this, LockAuthActivity.class, bundle);
    }

    @OnClick(R.id.iv_more)
    void setTvMore(View view) {
        VideoActivity.start(this, videoUrl);
    }

    /**
     * The edited name comes back through onActivityResult under request code 2022.
     */
    private void changeName() {
        EditNameActivity.start(this, name, getString(R.string.edit_name), getString(R.string.lock_name_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results are dropped before the request code is
        // checked.
        if (resultCode != -1) {
            return;
        }
        if (requestCode == 2022) {
            confirmChangeName(data.getStringExtra("name"));
        }
    }

    /**
     * An empty name is rejected with a toast, and an unchanged name sends nothing. The local name
     * and toolbar change only later, in editLockInfoSuccess.
     */
    private void confirmChangeName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }

        if (name.equals(this.name)) {
            return;
        }
        getPresenter().editLockInfo(lockId, name);
    }

    public void editLockInfoSuccess(String name) {
        this.name = name;
        setToolBarInfo(this.name, true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_nfc_info;
    }

    /**
     * Stores the lock parameters and arms the config action. The next matching tag runs setConfig
     * or setParameterLock, depending on the tag protocol.
     */
    public void updateParameters(UpdateParametersBean mUpdateParametersBean) {
        this.mUpdateParametersBean = mUpdateParametersBean;
        tv_message.setText(getString(R.string.open_wait_hint));
        LOCK_ACTION = LOCK_ACTION_CONFIG;
        switchAnimStatus(true);
    }


    public void getDeviceGuide(String guideTitle, String guideVideoAddressUrl) {


    }


    /**
     * Collects the macs of the given devices. When this lock's mac is missing, including when the
     * list is empty, it shows a toast, resets the per-mac open-type preference to 0 and finishes
     * the screen.
     */
    public void setDeviceList(List<DeviceListBean> deviceListBeans) {
        List<String> macs = new ArrayList<>();
        for (DeviceListBean deviceListBean : deviceListBeans) {
            macs.add(deviceListBean.getMac());
        }
        if (!macs.contains(mac)) {
            ToastUtils.show(name + getString(R.string.delete_by_friends));
            UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);

        }
    }

    /**
     * Returns true on a burst of rapid clicks. Trace with clicks 100 ms apart: the 1st resets the
     * count (lastClickTime starts at 0), the 2nd through 4th raise it to 1, 2 and 3, and the 5th
     * finds it at 3, returns true and restarts the count at 1. Any gap of 500 ms or more resets it
     * to 0.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isDouble = false;
        if (timeD < 500) {
            if (clickCount == 3) {
                isDouble = true;
                clickCount = 0;
            }
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = time;
        return isDouble;
    }

    @OnClick({R.id.tv_open_lock, R.id.img_radar, R.id.iv_status})
    void setTvOpenLock(View view) {
        LOCK_ACTION = LOCK_ACTION_OPEN;
        tv_message.setText(getString(R.string.open_wait_hint));
        switchAnimStatus(true);
    }


    /**
     * Returns false with a toast when there is no NFC hardware, and returns false with a dialog
     * leading to NFC settings when NFC is off. Dispatch objects are built only when NFC is present
     * and on.
     */
    private boolean checkNfc() {
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        } else if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    gotoNFCSet();
                }
            });
            return false;
        }
        initNfc();
        return true;
    }


    /**
     * Entry point for each tag, delivered by foreground dispatch because the pending intent
     * targets this activity with SINGLE_TOP.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        // setIntent is needed because the productDesc branch below reads the tag back from
        // getIntent(), not from the intent argument.
        setIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        byte[] array = tag.getId();
        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(array));
        // Rejects any tag whose upper-case hex ID is not this lock's mac, before any state
        // changes, so a wrong tag leaves the armed action waiting.
        if (!ConvertUtils.bytes2HexString(array).toUpperCase().equals(mac)) {
            ToastUtils.show(getString(R.string.device_mismatch));
            return;
        }
        // Cancels a pending auto-dismiss from an earlier result so the dialog stays up for this
        // attempt.
        mHandler.removeCallbacks(mRunnable);
        if (mNFCLoadingDialogNew != null) {
            mNFCLoadingDialogNew.setOpening(true);
        }


        // Starts the timing that every result handler turns into timeOpen.
        timeStart = System.currentTimeMillis();// start
        // In this branch only ACTION_TAG_DISCOVERED is handled. A clear action wipes the tag with
        // writeIntent; anything else reads its records with getResult. Exceptions are printed and
        // swallowed, and the method returns without running an SDK command.
        if (productDesc.contains("")) {
            Logger.show(TAG, "" + intent.getAction());
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
                final Tag tag1 = getIntent().getParcelableExtra(NfcAdapter.EXTRA_TAG);
                try {
                    if (LOCK_ACTION == LOCK_ACTION_CLEAN) {
                        writeIntent(tag1);
                    } else {
                        switchAnimStatus(true);
                        getResult(tag1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return;
        }

        if (tagInfo != null) {
            tv_message.setText(getString(R.string.open_wait_hint));
            switchAnimStatus(true);
            if (!tagInfo.getProtocol().equals("") && !tagInfo.getProtocol().equals("")) {
                mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif4);
            } else {
                mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone), Color.parseColor(""));
                mNFCLoadingDialogNew.initImage();//初始化图片
            }
            // Sends the tag to the handler for the armed action. LOCK_FREE, or any value without
            // its own case, falls through to openLock.
            if (LOCK_ACTION == LOCK_ACTION_OPEN) {
                mNFCLoadingDialogNew.setTv1(getString(R.string.unlocking), Color.parseColor(""));
                openLock(intent);
            } else if (LOCK_ACTION == LOCK_ACTION_CLOSE) {
                mNFCLoadingDialogNew.setTv1(getString(R.string.locking), Color.parseColor(""));
                closeLock(intent);
            } else if (LOCK_ACTION == LOCK_ACTION_RESET) {
                mNFCLoadingDialogNew.setTv1(getString(R.string.resetting), Color.parseColor(""));
                resetLock(intent);
            } else if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                // The two protocol checks are separate ifs, and the tag protocol decides which
                // config path runs: setConfig, which chains into setWorkModel, or
                // setParameterLock.
                if (tagInfo.getProtocol().equals("")) {
                    mNFCLoadingDialogNew.setTv1(getString(R.string.setting1), Color.parseColor(""));
                    mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif4);
                    setConfig(intent);
                }
                if (tagInfo.getProtocol().equals("")) {
                    mNFCLoadingDialogNew.setTv1(getString(R.string.setting1), Color.parseColor(""));
                    mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif4);
                    setParameterLock(intent);
                }
            } else {
                mNFCLoadingDialogNew.setTv1(getString(R.string.unlocking), Color.parseColor(""));
                openLock(intent);
            }
        }
    }

    /**
     * 容器中的信息清空操作
     */
    private void writeIntent(Tag tag) {
        tv_message.setText(R.string.nfc_init_tips);
        NfcA mfc = NfcA.get(tag);
        try {
            mfc.connect();
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            mfc.transceive(new byte[]{});
            byte[] bys = ConvertUtils.integerTo4Bytes((int) (System.currentTimeMillis() / 1000));
            byte[] initc = new byte[]{(byte) 0xa2, 0x0d, bys[0], bys[1], bys[2], bys[3]};//current time
            byte[] initd = new byte[]{(byte) 0xa2, 0x0e, bys[0], bys[1], bys[2], bys[3]};//last time same as current time

            mfc.transceive(initc);
            mfc.transceive(initd);
            mfc.transceive(new byte[]{});

            // Runs for i from 16 to 119, which is 104 sends of the same fixed command; i itself is
            // not used in the frame.
            for (int i = 16; i < 120; i++) {
                mfc.transceive(new byte[]{});
            }
            // LOCK_ACTION is cleared only on success. After a failure it stays LOCK_ACTION_CLEAN,
            // so the next tag tried in this branch clears again.
            LOCK_ACTION = LOCK_FREE;
            tv_message.setText(R.string.init_success);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
            SoundPoolUtils.play(soundPool, 7);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            tv_message.setTextColor(Color.parseColor(""));
            tv_message.setText(R.string.init_error);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                }
            }, 1000);
        } finally {
            try {
                mfc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the tag's usage records and opens TobaccoLogActivity with them. Any failure in the
     * read is caught here and shown as a retry or error message, counted in errorCount.
     */
    private void getResult(Tag tag) throws Exception {
        NfcA nfcA = NfcA.get(tag);
        try {
            // 连接
            tv_message.setText(R.string.nfc_reading);
            nfcA.connect();
            byte[] AccessA = nfcA.transceive(new byte[]{});
            byte[] mAccess = new byte[4];
            System.arraycopy(AccessA, 0, mAccess, 0, 4);
            // The first byte of the header page is the record count. A count byte of 0x00 or 0x80
            // closes the dialog with no records shown.
            if (mAccess[0] == (byte) 0x00 | mAccess[0] == (byte) 0x80) {
                switchAnimStatus(false);
                return;
            }

            String Access = "" + mAccess[0];
            String unlockTime = Access + "" + ConvertUtils.threeBytesToInteger(new byte[]{mAccess[1], mAccess[2], mAccess[3]});

            byte[] LastTs = nfcA.transceive(new byte[]{});
            byte[] LastTc = nfcA.transceive(new byte[]{});

            unlockTime = unlockTime + "" + DateKit.timeToString(DateKit.format, ConvertUtils.fourBytesToLong(LastTs));
            unlockTime = unlockTime + "" + DateKit.timeToString(DateKit.format, ConvertUtils.fourBytesToLong(LastTc));
            int times = 1;

            List<TobaccoBean> tobaccoBeans = new ArrayList<>();

            // Record pages start at 0x10, and there are as many as the signed count byte. Example:
            // a count byte of 3 reads pages 0x10, 0x11 and 0x12. A byte above 0x7F is negative in
            // Java, for example 0x85 is -123, so the loop reads no pages.
            for (int a = 0x10; a < 0x10 + mAccess[0]; a++) {//0x10 is start
                TobaccoBean tobaccoBean = new TobaccoBean();
                // Each record is read by sending 0x30 and the page number; only the first four
                // returned bytes are used.
                byte[] read = nfcA.transceive(new byte[]{0x30, (byte) a});//开关锁记录
                byte[] orderMessage = new byte[4];
                System.arraycopy(read, 0, orderMessage, 0, 4);
                System.out.println("orderMessage=" + ConvertUtils.bytes2HexString(orderMessage));
                // For a byte with its high bit set, toBinaryString sign-extends to 32 characters,
                // and the last 8 are kept. Example: 0x85 is -123, whose last 8 bits are
                // "10000101".
                String orderTime = Integer.toBinaryString((orderMessage[0]));// 将byte转换为二进制
                System.out.println("toBinaryString=" + orderTime);
                if (orderTime.length() > 8) {
                    orderTime = orderTime.substring(orderTime.length() - 8);
                } else {
                    orderTime = String.format("", Long.valueOf(orderTime));
                }
                System.out.println("toBinaryString2=" + orderTime);

                char[] ch = orderTime.toCharArray();
                // A leading '1' marks the lock status, and the bit is cleared before the four
                // bytes are read as a time. Example: "10000101" becomes "0"+"0000101", which is 5,
                // so byte 0 becomes 0x05.
                if (ch[0] == '1') {
                    orderMessage[0] = (byte) Integer.parseInt("0" + orderTime.substring(1), 2);// 将二进制转换为byte
                }
                String tobaccoTime = DateKit.timeToString(DateKit.format, ConvertUtils.fourBytesToLong(orderMessage));
                unlockTime = unlockTime + "" + times + ":" + tobaccoTime + "  " + (ch[0] == '1' ? "" : "");
                times++;
                tobaccoBean.setUseTime(tobaccoTime);
                tobaccoBean.setLockStatus(ch[0] == '1' ? "" : "");
                tobaccoBeans.add(tobaccoBean);

            }
            unlockTime = unlockTime + "";

            System.out.println(unlockTime);
            Bundle bundle = new Bundle();
            // The records go to TobaccoLogActivity as JSON under "data", with the raw count byte
            // under "count".
            String json = new Gson().toJson(tobaccoBeans);
            bundle.putString("data", json);
            bundle.putInt("count", mAccess[0]);
            tv_message.setText(R.string.nfc_read_ok);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 500);
            SoundPoolUtils.play(soundPool, 7);
            // The log screen opens and the dialog closes one second after the success sound.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                    IntentUtils.startActivity(LockNfcInfoActivityV2.this, TobaccoLogActivity.class, bundle);
                }
            }, 1000);
        } catch (Exception e) {
            Log.e(TAG, "IOException while writing MifareUltralight message...", e);
            tv_message.setTextColor(Color.parseColor(""));
            if (errorCount > 2) {
                GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                tv_message.setText(getString(R.string.nfc_error_hint));
            } else {
                GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                tv_message.setText(getString(R.string.retry_nfc));
            }
            errorCount++;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                }
            }, 1000);
        } finally {
            if (nfcA != null) {
                try {
                    nfcA.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing tag...", e);
                }
            }
        }
    }

    /**
     * Opens the lock through LockControlSdk. The tag protocol chooses the lock category:
     * "nfcbase10" maps to O50, "nfc15693" maps to S2, and other protocols fall back to O55. The
     * command is type 1100, with the tag's private key as the auth code.
     */
    private void openLock(Intent intent) {
        String lockMode = tagInfo.getProtocol();
        String lockCategory;
        if ("".equals(lockMode)) {
            lockCategory = "LOCK_CATEGORY_O55";
        } else if ("nfcbase10".equals(lockMode)) {
            lockCategory = "LOCK_CATEGORY_O50";
        } else if ("nfc15693".equals(lockMode)) {
            lockCategory = "LOCK_CATEGORY_S2";
        } else {
            lockCategory = "LOCK_CATEGORY_O55";
        }
        // The pair is reset before each run because onOperate sets them and onFailed reads them to
        // tell a late failure after the lock had already acted from a real failure.
        isControlSuccess = false;
        isCharge = false;

        LockControlSdk.init(this).initSpec().lockCategory(lockCategory)
                .control(new ControlBuilder.Builder()
                        .type(1100)
                        .authCode(tagInfo.getPrivatekey())
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockOpenListener() {
                    @Override
                    public void onOpenedSuccess() {
                        if (isDestroyed()) {
                            return;
                        }
                        // Drops a stale callback when another action has been armed since;
                        // otherwise it marks the screen idle before updating the UI.
                        if (LOCK_ACTION == LOCK_ACTION_OPEN || LOCK_ACTION == LOCK_FREE) {
                            LOCK_ACTION = LOCK_FREE;
                        } else {
                            return;
                        }

                        tv_message.setText(getRsString(R.string.lock_open_success));
                        errorCount = 1;
                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);

                        SoundPoolUtils.play(soundPool, 7);

                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.lock_open_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        // The dialog closes 1.2 s after success through mRunnable, unless the next
                        // tag in onNewIntent cancels it first.
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // When onOperate has already seen the step that follows the charge
                        // message, the failure is reported as success by calling onOpenedSuccess.
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onOpenedSuccess();
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_OPEN || LOCK_ACTION == LOCK_FREE) {
                        } else {
                            return;
                        }

                        cancelTime();

                        LOCK_ACTION = LOCK_FREE;

                        if (isDestroyed()) {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;// end

                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.retry_nfc));
                        }
                        errorCount++;
                        // 开锁失败
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                        return;


                    }

                    @Override
                    public void onOperate(int ratio, String message) {
                        Log.e("test", message);
                        // For the protocol matched here, onOperate only tracks the charge step: a
                        // message with the marker sets isCharge, and the next message after it
                        // sets isControlSuccess and moves progress to 95. Messages for other
                        // protocols drive the gauge below.
                        if (lockMode.equals("")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(95, true, false);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (message.contains("")) {
                                isCharge = true;
                            }
                            return;
                        }
                        // 进度，可根据进度进行ui变更
                        if (ratio == 1500) {

                            int pre = Integer.parseInt(message);
                            if (pre < 30) {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor(""));
                            } else {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                            }
                            mNFCLoadingDialogNew.setDashBoard(pre / 31f);
                        } else if (ratio == 1510) {
                            mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                            double ppro = (Double.parseDouble(message) / 2600.0) * 100;
                            Log.e("ppro", "" + ppro);
                            mNFCLoadingDialogNew.setProgress((int) ppro, true, false);
                        }
                        Logger.show(TAG, "operateMsg:" + message);
                    }
                })
                .start(lockMode);
    }

    /**
     * Sends close command type 1110 with category O55 whatever the protocol. Its callbacks act
     * only while LOCK_ACTION is LOCK_ACTION_CLOSE.
     */
    private void closeLock(Intent intent) {
        String lockMode = tagInfo.getProtocol();
        isControlSuccess = false;
        isCharge = false;
        LockControlSdk.init(this).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1110)
                        .authCode(tagInfo.getPrivatekey())
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockCloseListener() {
                    @Override
                    public void onCloseSuccess() {

                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CLOSE) {
                        } else {
                            return;
                        }
                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.close_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);

                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.close_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);

                        mHandler.postDelayed(mRunnable, 1200);


                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CLOSE) {
                        } else {
                            return;
                        }

                        // A failure that comes after the charge step has been confirmed is treated
                        // as a completed close.
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onCloseSuccess();
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        LOCK_ACTION = LOCK_FREE;


                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.retry_nfc));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);


                        cancelTime();
                    }

                    @Override
                    public void onOperate(int ratio, String message) {
                        // Same charge-step tracking as in openLock. The progress flags passed to
                        // the dialog differ only in their second argument.
                        if (lockMode.equals("")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(95, false, false);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (message.contains("")) {
                                isCharge = true;
                            }
                            return;
                        }
                        // 进度，可根据进度进行ui变更
                        if (ratio == 1500) {

                            int pre = Integer.parseInt(message);
                            if (pre < 30) {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor(""));
                            } else {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                            }
                            mNFCLoadingDialogNew.setDashBoard(pre / 31f);
                        } else if (ratio == 1510) {
                            mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                            double ppro = (Double.parseDouble(message) / 2600.0) * 100;
                            Log.e("ppro", "" + ppro);
                            mNFCLoadingDialogNew.setProgress((int) ppro, false, false);
                        }
                        Logger.show(TAG, "operateMsg:" + message);
                    }
                })
                .start(tagInfo.getProtocol());
    }

    /**
     * Resets through the SDK's close listener. firmwareVersion, after the replace, is parsed as an
     * int: a value up to 301 sends type 1110, a higher one sends 1111, and a value that fails to
     * parse leaves current at 0 and sends 1110. Example: a parsed 302 sends 1111.
     */
    private void resetLock(Intent intent) {
        String lockMode = tagInfo.getProtocol();
        int current = 0;
        try {
            String version = firmwareVersion.replace("", "");
            current = Integer.parseInt(version);
        } catch (Exception e) {
            // ignore
        }

        isControlSuccess = false;
        isCharge = false;
        LockControlSdk.init(this).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(current <= 301 ? 1110 : 1111)
                        .authCode(tagInfo.getPrivatekey())
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockCloseListener() {
                    @Override
                    public void onCloseSuccess() {
                        if (isDestroyed()) {
                            return;
                        }

                        if (LOCK_ACTION == LOCK_ACTION_RESET) {
                        } else {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.reset_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        // The result is sent to the presenter with the current location when
                        // App.amapLocation exists, and with 0,0 otherwise. The success call and
                        // the failure call differ only in their first code.
                        if (App.amapLocation != null) {
                            getPresenter().upLockLog(name, lockId, 4, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        } else {
                            getPresenter().upLockLog(name, lockId, 4, 5, 0, 0, 0, timeOpen);

                        }
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.reset_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);


                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_RESET) {
                        } else {
                            return;
                        }
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onCloseSuccess();
                            return;
                        }
                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        LOCK_ACTION = LOCK_FREE;


                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.retry_nfc));
                        }
                        errorCount++;
                        if (App.amapLocation != null) {
                            getPresenter().upLockLog(name, lockId, 5, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        } else {
                            getPresenter().upLockLog(name, lockId, 5, 5, 0, 0, 0, timeOpen);

                        }
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);


                        cancelTime();
                    }

                    @Override
                    public void onOperate(int ratio, String message) {
                        // Same charge-step tracking as in openLock, with the dialog's third
                        // progress flag set for reset.
                        if (lockMode.equals("")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(95, false, true);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (message.contains("")) {
                                isCharge = true;
                            }
                            return;
                        }
                        // 进度，可根据进度进行ui变更
                        if (ratio == 1500) {

                            int pre = Integer.parseInt(message);
                            if (pre < 30) {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor(""));
                            } else {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                            }
                            mNFCLoadingDialogNew.setDashBoard(pre / 31f);
                        } else if (ratio == 1510) {
                            mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                            double ppro = (Double.parseDouble(message) / 2600.0) * 100;
                            Log.e("ppro", "" + ppro);
                            mNFCLoadingDialogNew.setProgress((int) ppro, false, true);

                        }
                        Logger.show(TAG, "operateMsg:" + message);
                    }
                })
                .start(tagInfo.getProtocol());
    }

    /**
     * Writes the stored parameters as command type 1120. mUpdateParametersBean must be non-null.
     * onOperate ignores progress here, so the dialog shows only the final result.
     */
    private void setParameterLock(Intent intent) {
        LockControlSdk.init(this).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1120)
                        .authCode(tagInfo.getPrivatekey())
                        .lockParameter(new LockParameter(mUpdateParametersBean.getForceTime(),
                                mUpdateParametersBean.getMotorTime(),
                                mUpdateParametersBean.getStopDelayTime(),
                                mUpdateParametersBean.getWorkModal()))
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockSetParameterListener() {
                    @Override
                    public void onSetParameterSuccess() {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                        } else {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.setting_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.setting_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);

                        mHandler.postDelayed(mRunnable, 1200);


                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                        } else {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        LOCK_ACTION = LOCK_FREE;


                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor(""));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor(""));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);


                        cancelTime();
                    }

                    @Override
                    public void onOperate(int ratio, String message) {
                    }
                })
                .start(tagInfo.getProtocol());
    }

    /**
     * First of two SDK runs on the same tag intent. Type 1310 writes the parameters, and on
     * success setWorkModel sends type 1380 with the same values. LOCK_ACTION stays
     * LOCK_ACTION_CONFIG between the two runs, so the second run's callbacks still accept their
     * result.
     */
    private void setConfig(Intent intent) {
        LockControlSdk.init(this).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1310)
                        .authCode(tagInfo.getPrivatekey())
                        .lockParameter(new LockParameter(mUpdateParametersBean.getForceTime(),
                                mUpdateParametersBean.getMotorTime(),
                                mUpdateParametersBean.getStopDelayTime(),
                                mUpdateParametersBean.getWorkModal()))
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockSetParameterListener() {
                    @Override
                    public void onSetParameterSuccess() {
                        if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                        } else {
                            return;
                        }

                        setWorkModel(intent, tagInfo.getPrivatekey(),
                                mUpdateParametersBean.getForceTime(),
                                mUpdateParametersBean.getMotorTime(),
                                mUpdateParametersBean.getStopDelayTime(),
                                mUpdateParametersBean.getWorkModal());
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                        } else {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        LOCK_ACTION = LOCK_FREE;


                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor(""));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor(""));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);


                        cancelTime();
                    }

                    @Override
                    public void onOperate(int ratio, String message) {
                        Logger.show(TAG, "operateMsg:" + message);
                    }
                })
                .start(tagInfo.getProtocol());
    }

    /**
     * Second step of the config flow. Success and failure here end the flow, resetting LOCK_ACTION
     * and errorCount handling just as the other handlers do.
     */
    private void setWorkModel(Intent intent, String authCode, int forceTime, int motorTime, int stopDelayTime, int workModal) {
        LockControlSdk.init(this).initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1380)
                        .authCode(authCode)
                        .lockParameter(new LockParameter(forceTime,
                                motorTime,
                                stopDelayTime,
                                workModal))
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockSetParameterListener() {
                    @Override
                    public void onSetParameterSuccess() {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                        } else {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.setting_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.setting_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);

                        mHandler.postDelayed(mRunnable, 1200);


                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) {
                            return;
                        }
                        if (LOCK_ACTION == LOCK_ACTION_CONFIG) {
                        } else {
                            return;
                        }

                        timeOpen = System.currentTimeMillis() - timeStart;// end
                        LOCK_ACTION = LOCK_FREE;


                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor(""));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivityV2.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor(""));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);


                        cancelTime();
                    }

                    @Override
                    public void onOperate(int ratio, String message) {
                        Logger.show(TAG, "operateMsg:" + message);
                    }
                })
                .start(tagInfo.getProtocol());
    }

    // 初始化NFC获取操作对象
    private void initNfc() {
        // The dispatch objects are built only when one of them is missing. The NDEF filter accepts
        // any MIME type, and the TAG and TECH filters catch the other dispatch kinds.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            // 初始化NFC
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);// 获取默认适配器
                // 选定滤波器
                IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                try {
                    filter.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    Log.e("devError", e.getMessage());
                }
                //TAG,NDEF,TECH
                mFilters = new IntentFilter[]{filter, new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED), new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)};
                // SINGLE_TOP makes a tag arriving while this screen is on top go to onNewIntent,
                // not to a new instance of the activity.
                Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // 初始化PendingIntent，当有NFC设备连接上的时候，就交给当前Activity处理
                if (Build.VERSION.SDK_INT >= 23) {
                    // Mutable so that the NFC system can add the tag extras to the intent when it
                    // fires.
                    int flag = PendingIntent.FLAG_MUTABLE;
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, flag);
                } else {
                    //构建PendingIntent对象
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                }
                techLists = new String[][]{
                        //Tag tech
                        {NfcF.class.getName()},
                        {NfcA.class.getName()},
                        {NfcB.class.getName()},
                        {NfcV.class.getName()},
                        //Ndef tech
                        {Ndef.class.getName()},
                        {NdefFormatable.class.getName()},
                        //other nfc tech
                        {IsoDep.class.getName()},
                        {MifareClassic.class.getName()},
                        {MifareUltralight.class.getName()},
                };

            } catch (Exception e) {
                Log.e("devError", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    // 启动程序时为NFC消息的获取做准备
    private void setEnable() {
        // Null filters and tech lists in enableForegroundDispatch send every discovered tag to
        // this activity while it is in the foreground.
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    // 停止READ/WRITE，停止NFC消息发送/接收
    private void setDisable() {
        // Foreground dispatch must end before the activity leaves the foreground, so onPause calls
        // this before super.onPause().
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Shows the loading dialog only when it is not already visible, so arming twice does not add
     * it twice. Dismissal uses dismissAllowingStateLoss so it also works after state has been
     * saved. Exceptions from either path are printed and swallowed.
     */
    private void switchAnimStatus(boolean isStart) {
        try {

            if (isStart) {
                if (mNFCLoadingDialogNew != null && !mNFCLoadingDialogNew.isVisible()) {
                    mNFCLoadingDialogNew.show(getSupportFragmentManager(), "mNFCLoadingDialogNew");
                    mNFCLoadingDialogNew.setTv1(getString(R.string.dialog_nfc_title), Color.parseColor(""));
                }
            } else {
                if (mNFCLoadingDialogNew != null) {
                    mNFCLoadingDialogNew.dismissAllowingStateLoss();
                    mNFCLoadingDialogNew.setOpening(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules mRunnable, the delayed dialog close, after each result. onNewIntent removes it
     * when a new tag arrives.
     */
    private Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            switchAnimStatus(false);
        }
    };

    /**
     * On unbind, unauth or deleteAuth broadcasts it asks the presenter for the device list, and
     * setDeviceList then closes this screen when this lock is no longer listed.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.deleteAuth":
                    getPresenter().getDeviceList();
                    break;
                default:
                    break;
            }
        }
    };
    private int clickCount;
    /**
     * Set when the activity is created and reset by each matching tag. Result handlers compute
     * timeOpen from it.
     */
    private long timeStart = System.currentTimeMillis();
    /**
     * Stays -1 until the first result handler measures the elapsed time since timeStart in ms.
     * That figure is what upLockLog reports.
     */
    private long timeOpen = -1;

    @Override
    protected void onDestroy() {
        // Disconnects BLE and stops scanning. The receiver is unregistered and then set to null,
        // so the null check keeps it from being unregistered twice.
        BLEUtils.disconnectBLE(this);
        super.onDestroy();
        BLEUtils.stopLeScan(this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    protected void onPause() {
        setDisable();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs initNfc again when tagInfo exists or no pending intent has been built yet, then
        // turns dispatch on; initNfc itself skips the work when everything is already built.
        if (tagInfo != null || mPendingIntent == null) {
            initNfc();
        }
        setEnable();

    }

    @Override
    public void wlsBleConnecting(int rssi) {

    }

    @Override
    public void wlsBleConnectionSucceeded(int rssi) {
        if (product.equalsIgnoreCase("")) {
            WLSAPI.GET_INFO();
        } else {
            WLSAPI.GET_TOKEN(200);
        }
        tv_message.setText(getRsString(R.string.connected));
    }

    @Override
    public void wlsBleConnectionFailed(int status) {
        cancelTime();
    }

    /**
     * Shared between onOperate and onFailed of the SDK run in progress, and reset at the start of
     * openLock, closeLock and resetLock. isControlSuccess means the step after the charge message
     * has been seen.
     */
    boolean isControlSuccess = false;
    private boolean isCharge = false;

    @Override
    public void wlsGetToken(byte[] digest, String fw) {
        firmwareVersion = fw;
        if (!product.equalsIgnoreCase("")) {
            WLSAPI.GET_POWER(200);
        }
    }

    /**
     * Starts as an empty string and is overwritten in initWidget with the "videoUrl" extra.
     */
    private String videoUrl = "";

    @Override
    public void wlsGetPower(boolean success, int mV) {
        if (success) {
            electricity = mV;
            if (product.equalsIgnoreCase("")) {
                WLSAPI.UNLOCK("");
            } else {
                WLSAPI.pullUnlock(password);
            }

            tv_message.setText(getRsString(R.string.openning));
        }
    }

    /**
     * Final step of the BLE chain. Only lockStatus 2 is handled as an open; other statuses with
     * success do nothing. Failure disconnects BLE, shows retry or error text by errorCount, and
     * logs the failure to the presenter.
     */
    @Override
    public void wlsUnlock(boolean success, int lockStatus) {
        timeOpen = System.currentTimeMillis() - timeStart;// end

        if (success) {
            switch (lockStatus) {
                case 2:
                    // 开锁成功
                    tv_message.setText(getRsString(R.string.lock_open_success));
                    errorCount = 1;
                    GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                    SoundPoolUtils.play(soundPool, 7);

                    if (App.amapLocation != null) {
                        getPresenter().upLockLog(name, lockId, 1, 6, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                    } else {
                        getPresenter().upLockLog(name, lockId, 1, 6, 0, 0, 0, timeOpen);

                    }
                    tvUseName.setText(App.getInstance().getUserBean().getNickName());
                    tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                    GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

                    mHandler.postDelayed(mRunnable, 1200);
                    cancelTime();
                    break;
                default:
                    break;
            }

        } else {
            BLEUtils.disconnectBLE(this);
            tv_message.setTextColor(Color.parseColor(""));
            tv_message.setText(getRsString(R.string.lock_open_failed));
            if (errorCount > 2) {
                GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                tv_message.setText(getString(R.string.nfc_error_hint));
            } else {
                GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                tv_message.setText(getString(R.string.retry_nfc));
                mNFCLoadingDialogNew.setTv2(getString(R.string.retry_nfc), Color.parseColor(""));
                mNFCLoadingDialogNew.setTv1(getRsString(R.string.lock_open_failed), Color.parseColor(""));
            }

            errorCount++;
            if (App.amapLocation != null) {
                getPresenter().upLockLog(name, lockId, 2, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            } else {
                getPresenter().upLockLog(name, lockId, 2, 5, 0, 0, 0, timeOpen);

            }
            tvUseName.setText(App.getInstance().getUserBean().getNickName());
            tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
            GlideUtils.loadAdapterCircle(LockNfcInfoActivityV2.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

            mHandler.postDelayed(mRunnable, 1200);


        }
    }

    /**
     * Both helpers do nothing when timer is null.
     */
    private void cancelTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    private void startTime() {
        if (timer != null) {
            timer.start();
        }
    }

    /**
     * 15-second watchdog ticking once a second. It counts only after start(), and when it finishes
     * it clears LOCK_ACTION, closes the dialog and disconnects BLE. Success and failure handlers
     * cancel it through cancelTime.
     */
    CountDownTimer timer = new CountDownTimer(15000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.show(TAG, "millisUntilFinished:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LOCK_ACTION = LOCK_FREE;
            switchAnimStatus(false);
            BLEUtils.disconnectBLE(LockNfcInfoActivityV2.this);
        }
    };

}
