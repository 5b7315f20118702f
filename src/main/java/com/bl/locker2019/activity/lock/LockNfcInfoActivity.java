/*
 * Drives one lock from its detail screen: a button arms an operation, and the operation runs when
 * the phone next touches the lock's NFC tag. initWidget reads the intent extras into fields and a
 * TagInfo, and the click handlers set LOCK_ACTION and show the NFC loading dialog. onNewIntent
 * receives each tag that foreground dispatch delivers, checks its ID against mac, and then either
 * talks to the tag directly through NfcA (reading or clearing a record log) or hands the intent to
 * LockControlSdk to open, close, reset or configure the lock. Each SDK callback first checks that
 * LOCK_ACTION still names its own operation, returns it to LOCK_FREE, updates the dialog and usage
 * views, and may upload a log through the presenter. A second path over Bluetooth chains GET_INFO
 * or GET_TOKEN, then GET_POWER, then an unlock command through the WLSAPI callbacks.
 */
package com.bl.locker2019.activity.lock;

import android.Manifest;
import android.app.Activity;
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
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.bean.TobaccoBean;
import com.bl.locker2019.dialog.NFCGuideDialog;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.GpsUtil;
import com.bl.locker2019.utils.GuideView;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.VibrateHelp;
import com.bl.locker2019.view.DensityUtil;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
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
import java.util.Random;

/**
 * The presenter is reached only through getPresenter(), for the device list refresh, log upload,
 * unbinding, renaming and fetching lock parameters; its answers come back through
 * editLockInfoSuccess, updateParameters and setDeviceList.
 */
@RequiresPresenter(LockNfcInfoPresenter.class)
public class LockNfcInfoActivity extends BaseBleActivity<LockNfcInfoPresenter> implements LockNfcInfoPresenter.LockNfcView {
    @BindView(R.id.img_radar)
    ImageView img_radar;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.iv_lock_title)
    ImageView iv_lock_title;
    @BindView(R.id.iv_loading)
    ImageView iv_loading;
    @BindView(R.id.txt_electric)
    TextView txt_electric;
    @BindView(R.id.tv_fm_version)
    TextView tv_fm_version;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;
    @BindView(R.id.tv_open_lock)
    Button tvOpenLock;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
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
    @BindView(R.id.tv_reset_lock1)
    Button btnResetLock1;
    @BindView(R.id.tv_self_check1)
    Button btnSelfCheck1;
    @BindView(R.id.tv_self_check2)
    Button btnSelfCheck2;
    @BindView(R.id.btn_auth_lock)
    Button btnAuthLock;
    @BindView(R.id.recycler_open)
    RecyclerView recyclerOpen;
    @BindView(R.id.ll_btn1)
    LinearLayout mLlBtn1;
    @BindView(R.id.tv_more)
    ImageButton tvMore;
    @BindView(R.id.view_empty)
    View mView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ic_master_icon)
    ImageView ivMasterIcon;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.btn_push)
    TextView btnPush;
    /**
     * tv_message lives in the inflated dialog_nfc_loadingv2 layout, not in the activity layout, so
     * it is assigned in initWidget instead of being bound; every method that writes to it needs
     * initWidget to have run first.
     */
    private TextView tv_message;
    SoundPool soundPool;
    /**
     * Like tv_message, this is the loading image inside waveLoadingView's layout, and success and
     * error GIFs are swapped into it by the NFC and Bluetooth result handlers.
     */
    ImageView ivLoading;
    EditText etName;
    LockBluetoothAdapter mLockBluetoothAdapter;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;
    /**
     * Read from the "isAdmin" extra with a default of 0. The value 0 hides the master name and
     * icon in initViews, and in setBottomButton it shows the rename and authorisation buttons.
     */
    private int isAdmin;
    /**
     * Compared in onNewIntent with the upper-cased output of ConvertUtils.bytes2HexString on the
     * tag ID, so a tag matches only when this extra is written in exactly that form. It is also
     * the key of the membership check in setDeviceList.
     */
    private String mac;
    private String name;
    private String lockId;
    private String productName;
    private String productDesc;
    // 授权或绑定关系变化时刷新设备列表
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.nokelock.y.utils.config.deleteAuth":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                    getPresenter().getDeviceList();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Selects which Bluetooth command chain is used: the comparison in wlsBleConnectionSucceeded
     * and wlsGetPower decides between GET_INFO with UNLOCK and GET_TOKEN, GET_POWER with
     * pullUnlock.
     */
    private String product;
    GuideView guideView1;
    GuideView guideView2;
    GuideView guideView3;
    private String firmwareVersion;
    /**
     * Comes from the "password" extra. initWidget also hands it to GlobalParameterUtils, and
     * wlsGetPower sends it with pullUnlock.
     */
    private String password;
    /**
     * Counts consecutive failures, starting at 1 and reset to 1 on any success. Failure handlers
     * check it before incrementing, so the first two failures show the retry hint (1 and 2 are not
     * above 2) and the third and later show the stronger error hint.
     */
    private int errorCount = 1;
    private String lockKey;
    /**
     * Built in initWidget from the extras (model, private key, QR code, uid, protocol, tag type
     * 3). Its protocol chooses the SDK lock category and the branches in onNewIntent, and its
     * private key is the authCode of every SDK command.
     */
    private TagInfo tagInfo;
    private Dialog disDialog;
    /**
     * Stays null when NfcAdapter.getDefaultAdapter finds no NFC hardware, which is why setEnable
     * and setDisable test it before use.
     */
    private NfcAdapter mNfcAdapter;
    private IntentFilter[] mFilters;
    private String[][] techLists;
    private PendingIntent mPendingIntent;
    Dialog waveLoadingView;
    /**
     * Passed to the NFC unlock screens that click starts for the layout_type_nfc item.
     */
    final int REQUEST_CODE_NFC_UNLOCK = 4002;
    final int REQUEST_CODE_NFC_LOCK = 4003;
    /**
     * Holds the battery value from the last successful wlsGetPower.
     */
    int electricity = 0;
    int logSize;

    /**
     * button Id
     * <p>
     * button icon
     * <p>
     * button tv
     */
    int[] btn_ids = {R.id.layout_type_key_password, R.id.layout_type_fingerprint, R.id.layout_type_usage_history, R.id.layout_type_authorized, R.id.layout_type_wifi
            , R.id.layout_type_card, R.id.layout_type_id_card, R.id.layout_type_close, R.id.layout_type_synchronize, R.id.layout_type_rename, R.id.layout_type_unbind, R.id.layout_type_safety, R.id.layout_type_reset, R.id.layout_type_nfc, R.id.layout_wristband_open, R.id.layout_clear_log};
    int[] btn_img = {R.mipmap.password, R.mipmap.fingerprints, R.mipmap.uselist, R.mipmap.authority, R.mipmap.wifi
            , R.mipmap.swipecard, R.mipmap.icon_id_card, R.mipmap.close_lock, R.mipmap.icon_synchronize, R.mipmap.changename, R.mipmap.untying, R.mipmap.icon_safety, R.mipmap.icon_reset, R.mipmap.icon_nfc, R.mipmap.icon_wristband_nfc, R.mipmap.icon_clean};
    int[] btn_txt = {R.string.password_set, R.string.fingerprint_set, R.string.record, R.string.authorized_management, R.string.wifi_config
            , R.string.card_add, R.string.new_id_card, R.string.close1, R.string.synchronize, R.string.rename, R.string.unbing_lock, R.string.safety_verification, R.string.reset, R.string.nfc_unlock, R.string.wristband_open, R.string.clear_log};

    /**
     * Passed to mLockBluetoothAdapter in initViews before setBottomButton fills it, and
     * setBottomButton calls notifyDataSetChanged after filling, so the adapter works from this
     * same list.
     */
    List<LockTypeBean> btn_list = new ArrayList<>();

    boolean isAutoConnect = false;
    boolean isGprsOpen = false;
    private Handler mHandler = new Handler();
    private long lastClickTime;
    private int clickCount;
    /**
     * Start time of the current operation. onNewIntent and openLock reset it, and success and
     * failure handlers subtract it to get the elapsed milliseconds sent to upLockLog as timeOpen.
     */
    private long timeStart = System.currentTimeMillis();
    /**
     * Stays -1 until an operation finishes. In wlsUnlock the measured value is replaced by
     * Random.nextInt(3) + 2, which is 2, 3 or 4.
     */
    private long timeOpen = -1;
    private final int UNLOCK_STATUS_DISCONNECTED = 0;
    private final int UNLOCK_STATUS_CONNECTED = 1;
    private final int UNLOCK_STATUS_UNLOCKING = 2;
    private final int UNLOCK_STATUS_SUCCESS = 3;
    private final int UNLOCK_STATUS_LOCKING = 4;
    private final int UNLOCK_STATUS_FAILED = 5;
    private final int UNLOCK_STATUS_LOCK_SUCCESS = 6;
    private final int UNLOCK_STATUS_LOCK_FAILED = 7;
    /**
     * LOCK_ACTION is the single pending-operation state. LOCK_FREE (-1) means nothing is armed,
     * and onNewIntent then ignores tags. A click or a presenter callback sets OPEN (1), CLOSE (2),
     * CLEAN (3), RESET (4) or CONFIG (5). The handler for that operation puts it back to
     * LOCK_FREE, as do the timer's onFinish and the dialog's cancel and dismiss listeners.
     */
    private int LOCK_FREE = -1;
    private int LOCK_ACTION = LOCK_FREE;
    private int LOCK_ACTION_OPEN = 1;
    private int LOCK_ACTION_CLOSE = 2;
    private int LOCK_ACTION_RESET = 4;
    private int LOCK_ACTION_CONFIG = 5;
    private int LOCK_ACTION_CLEAN = 3;
    private String barcode;
    private String iconUrl;
    /**
     * Set only by updateParameters, which also arms LOCK_ACTION_CONFIG, so setConfig and
     * setParameterLock, reached only under CONFIG, find it filled.
     */
    private UpdateParametersBean mUpdateParametersBean;
    /**
     * Replaced with a new instance by initDialog each time the dialog is cancelled or dismissed,
     * so later code always refers to the current dialog and not one that has already been
     * dismissed.
     */
    private NFCLoadingDialogNew mNFCLoadingDialogNew;
    private Dialog loadDialog;
    /**
     * isCharge and isControlSuccess form a two-step flag for one protocol. onOperate sets isCharge
     * when a message contains a fixed marker. The next onOperate call with isCharge still set
     * turns isControlSuccess on, and a later onFailed then runs the success handler instead. Every
     * SDK operation clears both flags before it starts.
     */
    boolean isControlSuccess = false;
    private boolean isCharge = false;
    private String videoUrl = "";

    // 操作超时后断开蓝牙并关闭加载框
    CountDownTimer timer = new CountDownTimer(15000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.show(TAG, "millisUntilFinished:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LOCK_ACTION = LOCK_FREE;
            switchAnimStatus(false);
            BLEUtils.disconnectBLE(LockNfcInfoActivity.this);
        }
    };

    @Override
    public void wlsBleConnectionSucceeded(int status) {
        if (product.equalsIgnoreCase("")) {
            // 蓝牙已连接,获取锁信息
            WLSAPI.GET_INFO();
        } else {
            // 蓝牙已连接,获取随机码
            WLSAPI.GET_TOKEN(200L);
        }
        tv_message.setText(getRsString(R.string.connected));
    }

    @Override
    public void wlsBleConnectionFailed(int status) {
        // A failed connection only stops the timeout timer; the dialog and LOCK_ACTION are left as
        // they are.
        cancelTime();
    }

    @Override
    public void wlsGetToken(byte[] token, String firmwareVersion) {
        // 获取到随机码
        this.firmwareVersion = firmwareVersion;
        if (!product.equalsIgnoreCase("")) {
            WLSAPI.GET_POWER(200L);
        }
    }

    @Override
    public void wlsBleConnecting(int status) {

    }

    @Override
    public void wlsGetPower(boolean success, int power) {
        if (success) {
            electricity = power;
            if (product.equalsIgnoreCase("")) {
                WLSAPI.UNLOCK("");
            } else {
                WLSAPI.pullUnlock(password);
            }
            tv_message.setText(getRsString(R.string.openning));
        }
    }

    /**
     * Closes the loading dialog. Result handlers post it 1200 ms after showing success or failure,
     * and onNewIntent removes any pending post when a new tag arrives, so a delayed close from the
     * last result cannot dismiss the new operation's dialog.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            switchAnimStatus(false);
        }
    };

    @Override
    public void wlsUnlock(boolean success, int version) {
        timeOpen = System.currentTimeMillis() - timeStart;
        if (success) {
            if (version == 2) {
                // 操作完成
                timeOpen = new Random().nextInt(3) + 2;
                tv_message.setText(getRsString(R.string.lock_open_success));
                errorCount = 1;
                GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                SoundPoolUtils.play(soundPool, 7);
                tvUseName.setText(App.getInstance().getUserBean().getNickName());
                tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                mHandler.postDelayed(mRunnable, 1200);
                cancelTime();
            }
        } else {
            timeOpen = new Random().nextInt(3) + 2;
            BLEUtils.disconnectBLE(this);
            tv_message.setTextColor(Color.parseColor(""));
            tv_message.setText(getRsString(R.string.lock_open_failed));
            // The same threshold as the NFC paths: with errorCount at 1 or 2 the retry hint
            // appears and the dialog texts are updated, and from 3 on the stronger error hint
            // appears.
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
            tvUseName.setText(App.getInstance().getUserBean().getNickName());
            tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
            GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
            mHandler.postDelayed(mRunnable, 1200);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_nfc_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        // From Android 13 (TIRAMISU), media access is granted through READ_MEDIA_AUDIO,
        // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO, so those are requested there; older versions use
        // READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE. Location is requested on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestPermission(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_MEDIA_AUDIO,
                            Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VIDEO,
                    }, 100);
        } else {
            requestPermission(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    }, 100);
        }
        initWidget();
        checkNfc();
        GlideUtils.loadAdapterCircle(this, getIntent().getStringExtra(""), ivMasterIcon);
        tvBluetooth.getPaint().setFakeBoldText(true);
        tvUseContent.setText(getIntent().getStringExtra("useTime") + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
        tvMasterName.setText(getIntent().getStringExtra(""));
        tvUseName.setText(getIntent().getStringExtra("useName"));
        GlideUtils.loadAdapterCircle(this, getIntent().getStringExtra(""), ivMasterIcon);
        GlideUtils.loadAdapterCircle(this, getIntent().getStringExtra("useIcon"), ivUseIcon);
        // isAdmin 0 hides the master label, icon and name; any other value shows them.
        if (isAdmin == 0) {
            tv1.setVisibility(View.GONE);
            ivMasterIcon.setVisibility(View.GONE);
            tvMasterName.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            ivMasterIcon.setVisibility(View.VISIBLE);
            tvMasterName.setVisibility(View.VISIBLE);
        }
        // The adapter is given btn_list while it is still empty; setBottomButton adds the menu
        // item and refreshes the adapter afterwards.
        mLockBluetoothAdapter = new LockBluetoothAdapter(this, btn_list);
        GlideUtils.loadImg(this, iv_lock_title, getIntent().getStringExtra("iconUrl"));
        iconUrl = getIntent().getStringExtra("iconUrl");
        // GPS state is checked on each entry, and GpsUtil.openGPS is called when it reports off.
        if (!GpsUtil.isOPen(this)) {
            GpsUtil.openGPS(this);
        }
        setToolBarInfo(name, true);
        initTTS();
        // Paired with the unregisterReceiver in onDestroy.
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();
        recyclerOpen.setNestedScrollingEnabled(true);
        recyclerOpen.setLayoutManager(new LinearLayoutManager(this));
        recyclerOpen.setAdapter(mLockBluetoothAdapter);
        //首次进入引导
        SPUtils sp = new SPUtils(this, "nfcGuide");
        boolean isFirst = sp.getBoolean("isFirst", true);
        if (isFirst) {
            // The guide steps are posted to a view so they run after layout, when
            // getGlobalVisibleRect in setGuide returns real screen positions. With the rename
            // button visible the chain is rename, then help, then the lock icon; without it, help
            // and then the lock icon.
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
        // btnPush is hidden only when both productName and the tag protocol differ from fixed
        // values. Otherwise it is shown and the protocol is overwritten, either with a fixed value
        // or again from the "protocol" extra, which changes the SDK branch that onNewIntent and
        // openLock take.
        if (!productName.equals("") && !TextUtils.equals(tagInfo.getProtocol(), "")) {
            btnPush.setVisibility(View.GONE);
        } else {
            btnPush.setVisibility(View.VISIBLE);
            if (productName.contains("")) {
                lockType = "";
                tagInfo.setProtocol("");
            } else {
                tagInfo.setProtocol(getIntent().getStringExtra("protocol"));
            }
        }
    }

    /**
     * Builds the last guide step, around img_radar, but does not show it; guideView2's click shows
     * it. The preference is cleared here, so later visits skip the whole guide even if the user
     * leaves partway.
     */
    private void guideOpenLock() {
        View view = View.inflate(this, R.layout.item_guide_open_lock, null);
        Rect rectF = new Rect();
        new SPUtils(this, "nfcGuide").putBoolean("isFirst", false);
        ImageView iv0 = view.findViewById(R.id.iv0);
        ImageView iv4 = view.findViewById(R.id.iv4);
        iv4.setImageResource(R.mipmap.ic_nfc_device_background_round_ioc);
        iv0.setImageResource(R.mipmap.connect);
        setGuide(img_radar, iv0);
        guideView3 = GuideView.Builder.newInstance(this)
                .setTargetView(img_radar)
                .setCustomGuideView(view)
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
     * Places the guide arrow iv0 at the target's on-screen top and, for the rename and help
     * buttons, centres it horizontally on the target using the arrow drawable's width. For
     * example, a target spanning 900 to 1000 with a 60 px drawable gives a left margin of 900 + 50
     * - 30 = 920. iv0 must sit in a ConstraintLayout, or the cast throws.
     */
    private void setGuide(ImageButton target, ImageView imageView) {
        Rect rectF = new Rect();
        target.getGlobalVisibleRect(rectF);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = rectF.top;
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_guide_edit_name);
        if (target.getId() == R.id.btn_edit_name || target.getId() == R.id.tv_more) {
            layoutParams.leftMargin = rectF.left + (rectF.right - rectF.left) / 2 - drawable.getMinimumWidth() / 2;
        }
    }

    /**
     * Overload chosen when the static type is ImageView, as for img_radar; btnEditName and tvMore
     * are declared as ImageButton and go to the other overload. It centres on the target using the
     * connect drawable's width.
     */
    private void setGuide(ImageView target, ImageView imageView) {
        Rect rectF = new Rect();
        target.getGlobalVisibleRect(rectF);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = rectF.top;
        Drawable drawable = getResources().getDrawable(R.mipmap.connect);
        if (target.getId() == R.id.img_radar) {
            layoutParams.leftMargin = rectF.left + (rectF.right - rectF.left) / 2 - drawable.getMinimumWidth() / 2;
        }
    }

    /**
     * tag 0 builds the rename step, and any other value builds the help step with the ask icon.
     * Clicking step 1 shows step 2, and clicking step 2 shows step 3. Only the first step of a
     * chain is shown here: step 1 directly, or step 2 directly when the rename button is not
     * visible, because otherwise step 1's click shows it.
     */
    private void guide(String guideTxt, int tag) {
        View view = View.inflate(this, R.layout.item_guide_home, null);
        TextView tv2 = view.findViewById(R.id.tv2);
        ImageView iv0 = view.findViewById(R.id.iv0);
        tv2.setText(guideTxt);
        if (tag == 0) {
            setGuide(btnEditName, iv0);
            guideView1 = GuideView.Builder.newInstance(this)
                    .setTargetView(btnEditName)
                    .setCustomGuideView(view)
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
            iv0.setImageResource(R.mipmap.ic_guide_ask);
            setGuide(tvMore, iv0);
            guideView2 = GuideView.Builder.newInstance(this)
                    .setTargetView(tvMore)
                    .setCustomGuideView(view)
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
        if (tag == 0) {
            guideView1.show();
        } else if (btnEditName.getVisibility() != View.VISIBLE) {
            guideView2.show();
        }
    }

    /**
     * Makes a fresh loading dialog. Both listeners put LOCK_ACTION back to LOCK_FREE and call
     * initDialog again, so a cancelled or dismissed operation no longer reacts to the next tag,
     * and the next show uses a new fragment. The device type set from tagInfo's protocol at the
     * end overrides the one set in the productName branch.
     */
    private void initDialog() {
        mNFCLoadingDialogNew = null;
        mNFCLoadingDialogNew = NFCLoadingDialogNew.newInstance();

        mNFCLoadingDialogNew.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LOCK_ACTION = LOCK_FREE;
                initDialog();
            }

        });
        mNFCLoadingDialogNew.setOnDismissListener((dialog) -> {
            LOCK_ACTION = LOCK_FREE;
            initDialog();
        });

        if (productName.contains("")) {
            mNFCLoadingDialogNew.setDeviceType("");
        }
        productName.contains("");
        mNFCLoadingDialogNew.setDeviceType(tagInfo.getProtocol());
    }

    private void initWidget() {
        // Inflates the loading layout into waveLoadingView and copies every intent extra into
        // fields before building tagInfo. initDialog is called last because it reads productName
        // and tagInfo.
        View view = View.inflate(this, R.layout.dialog_nfc_loadingv2, null);
        ivLoading = view.findViewById(R.id.iv_loading);
        GlideUtils.loadImgGif(this, ivLoading, R.mipmap.ic_dialog_nfc_loading);
        tv_message = view.findViewById(R.id.tv_message);
        tv_message.getPaint().setFakeBoldText(true);
        tv_message.setText(getString(R.string.connecting_wait1));
        waveLoadingView = DialogUtils.getCenterDialog(this, view);
        this.mac = getIntent().getStringExtra("mac");
        this.lockId = getIntent().getStringExtra("lockId");
        // The lock id is also stored on the App singleton, so other code reading
        // App.getInstance().lockId sees this lock.
        App.getInstance().lockId = lockId;
        this.name = getIntent().getStringExtra("name");
        this.isAdmin = getIntent().getIntExtra("isAdmin", 0);
        this.barcode = getIntent().getStringExtra("barcode");
        this.firmwareVersion = getIntent().getStringExtra("firmwareVersion");
        this.lockKey = getIntent().getStringExtra("lockKey");
        this.productName = getIntent().getStringExtra("productName");
        this.productDesc = getIntent().getStringExtra("productDesc");
        this.product = getIntent().getStringExtra("product");
        this.password = getIntent().getStringExtra("password");
        this.videoUrl = getIntent().getStringExtra("videoUrl");
        String protocol = getIntent().getStringExtra("protocol");
        GlobalParameterUtils.getInstance().setNfcPassword(password);
        // Locks whose productDesc matches the check get a tap-to-read prompt in place of the
        // firmware version line.
        if (productDesc.contains("")) {
            tv_fm_version.setText("将手机贴近感应区，即可读取数据");
        } else {
            tv_fm_version.setText(String.format(getString(R.string.lock_version), firmwareVersion));
        }
        tagInfo = new TagInfo();
        tagInfo.setModel(productName);
        tagInfo.setPrivatekey(lockKey);
        tagInfo.setQrCode(barcode);
        tagInfo.setUid(mac);
        tagInfo.setProtocol(protocol);
        // The tag type is fixed at 3 for every lock shown on this screen.
        tagInfo.setTagType(3);
        initDialog();
    }

    private void initTTS() {
        // The same pool is used for every success sound, played as sound 7 through
        // SoundPoolUtils.play.
        soundPool = SoundPoolUtils.getInstance(this);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
    }

    /**
     * Shows the device guide dialog with the given text and images as a fragment tagged
     * "NFCGuideDialog".
     */
    public void getDeviceGuide(String content, String imgs) {
        NFCGuideDialog.newInstance(content, imgs).
                show(getSupportFragmentManager(), "NFCGuideDialog");
    }

    private void setBottomButton() {
        // Every bottom button sends its own view id into click, so that switch is the only place
        // button behaviour is defined.
        btnUnbind.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnEditName.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnCloseLock.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnSelfCheck.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnResetLock.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnResetLock1.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnSelfCheck1.setOnClickListener((v) -> {
            click(v.getId());
        });
        btnAuthLock.setOnClickListener((v) -> {
            click(v.getId());
        });
        // The visibility blocks that follow run in order and later ones overwrite earlier ones;
        // the final state of mLlBtn1, the reset and self-check variants and mView is settled only
        // by the last block, from the auth and close buttons' visibility.
        if (!productDesc.contains("")) {
            btnCloseLock.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        } else {
            btnCloseLock.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
        }
        // The menu list receives exactly one item: usage history (index 2) or the last entry of
        // the arrays (clear log), depending on productDesc.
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
        // Non-admin (0) shows rename and authorisation and hides the second reset button. Admin
        // hides reset and authorisation and shows the second reset button.
        if (isAdmin == 0) {
            btnEditName.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            btnAuthLock.setVisibility(View.VISIBLE);
            btnResetLock1.setVisibility(View.GONE);
        } else {
            btnResetLock.setVisibility(View.GONE);
            btnAuthLock.setVisibility(View.GONE);
            btnResetLock1.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        }
        // Three layouts: auth and close both visible shows the button row without the extra reset
        // and self-check; both gone hides the row and shows the extra buttons; a mixed case shows
        // the row, the extra reset and an invisible placeholder for the second self-check, which
        // keeps its space.
        if (btnAuthLock.getVisibility() == View.VISIBLE && btnCloseLock.getVisibility() == View.VISIBLE) {
            btnResetLock1.setVisibility(View.GONE);
            btnSelfCheck1.setVisibility(View.GONE);
            mLlBtn1.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        } else if (btnAuthLock.getVisibility() == View.GONE && btnCloseLock.getVisibility() == View.GONE) {
            mLlBtn1.setVisibility(View.GONE);
            btnResetLock1.setVisibility(View.VISIBLE);
            btnSelfCheck1.setVisibility(View.VISIBLE);
            mView.setVisibility(View.VISIBLE);
        } else {
            mLlBtn1.setVisibility(View.VISIBLE);
            btnResetLock1.setVisibility(View.VISIBLE);
            btnSelfCheck1.setVisibility(View.GONE);
            btnSelfCheck2.setVisibility(View.INVISIBLE);
            mView.setVisibility(View.VISIBLE);
        }
        mLockBluetoothAdapter.notifyDataSetChanged();

        // Menu list taps give a short vibration and then go through the same click switch as the
        // buttons, keyed by the item's menu id.
        mLockBluetoothAdapter.setOnItemClickListener(new LockBluetoothAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int menuId) {
                VibrateHelp.vSimple(getApplicationContext());
                click(menuId);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tagInfo != null || mPendingIntent == null) {
            initNfc();
        }
        setEnable();
    }

    @Override
    protected void onPause() {
        // Dispatch is disabled before super.onPause, as the NFC API requires it to be turned off
        // while the activity is still resumed.
        setDisable();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // 销毁时断开蓝牙连接
        BLEUtils.disconnectBLE(this);
        super.onDestroy();
        BLEUtils.stopLeScan(this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @OnClick({2131363037, 2131362288, R.id.tv_open_lock, R.id.btn_push})
    void setTvOpenLock(View view) {
        if (view.getId() == R.id.btn_push) {
            BadgeLockActivity.start(this, getIntent().getExtras());
        } else {
            LOCK_ACTION = LOCK_ACTION_OPEN;
            tv_message.setText(getString(R.string.open_wait_hint));
            switchAnimStatus(true);
        }
    }

    /**
     * Counts taps that come less than 500 ms apart. With taps at 0, 100, 200, 300 and 400 ms, the
     * count reaches 1, 2 and 3 on the second to fourth taps, and the fifth sees 3, resets it and
     * returns true. Any gap of 500 ms or more resets the count to 0.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        boolean isFastClick = false;
        if (timeD < 500) {
            if (clickCount == 3) {
                clickCount = 0;
                isFastClick = true;
            }
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = time;
        return isFastClick;
    }

    private boolean checkNfc() {
        // When NFC is present but switched off, a confirm dialog offers the NFC settings, and
        // initNfc is skipped; onResume still calls initNfc on the next resume.
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        }

        if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    gotoNFCSet();
                }
            });
            return false;
        }
        initNfc();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            return;
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            return;
        }
        //空闲期间扫码
        if (LOCK_ACTION == LOCK_FREE) {
            return;
        }
        byte[] deviceId = tag.getId();
        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(deviceId));
        if (!ConvertUtils.bytes2HexString(deviceId).toUpperCase().equals(mac)) {
            ToastUtils.show(getString(R.string.device_mismatch));
            return;
        }
        // Before starting, any pending delayed close from the previous result is removed, the
        // dialog is marked as opening, and the operation timer restarts from now.
        mHandler.removeCallbacks(mRunnable);
        if (mNFCLoadingDialogNew != null) {
            mNFCLoadingDialogNew.setOpening(true);
        }
        timeStart = System.currentTimeMillis();
        // Locks matched by productDesc are handled without the SDK: a clear-log action writes the
        // tag through writeIntent, and any other armed action reads the record log through
        // getResult. Only ACTION_TAG_DISCOVERED is handled, which is the action delivered when
        // dispatch is enabled with null filters.
        if (productDesc.contains("")) {
            Logger.show(this.TAG, intent.getAction() + "");
            if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
                Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                try {
                    if (LOCK_ACTION == LOCK_ACTION_CLEAN) {
                        writeIntent(tagFromIntent);
                    } else {
                        switchAnimStatus(true);
                        getResult(tagFromIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("protocol", tagInfo.getProtocol());
            if (tagInfo != null) {
                tv_message.setText(getString(R.string.open_wait_hint));
                switchAnimStatus(true);
                // The dialog's starting progress depends on the protocol: 95 for one group, and 30
                // with the move-phone prompt and the initial image for the rest. The two flags
                // tell the dialog whether this is an open or a reset.
                if (!tagInfo.getProtocol().equals("") && !tagInfo.getProtocol().equals("")) {
                    Log.e("", (LOCK_ACTION == LOCK_ACTION_OPEN) + "");
                    Log.e("", (LOCK_ACTION == LOCK_ACTION_RESET) + "");
                    mNFCLoadingDialogNew.setProgress(95, LOCK_ACTION == LOCK_ACTION_OPEN, LOCK_ACTION == LOCK_ACTION_RESET);
                } else {
                    mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone), Color.parseColor(""));
                    mNFCLoadingDialogNew.initImage();
                    mNFCLoadingDialogNew.setProgress(30, LOCK_ACTION == LOCK_ACTION_OPEN, LOCK_ACTION == LOCK_ACTION_RESET);
                }
                // The armed action picks the SDK operation. Any value not listed, such as CLEAN on
                // an SDK lock, falls through to open.
                if (LOCK_ACTION == LOCK_ACTION_OPEN) {                                                                                //开锁
                    mNFCLoadingDialogNew.setTv1(getString(R.string.unlocking), Color.parseColor(""));
                    openLock(intent);
                } else if (LOCK_ACTION == LOCK_ACTION_CLOSE) {                                                                        //关锁
                    mNFCLoadingDialogNew.setTv1(getString(R.string.locking), Color.parseColor(""));
                    closeLock(intent);
                } else if (LOCK_ACTION == LOCK_ACTION_RESET) {                                                                    //重置
                    mNFCLoadingDialogNew.setTv1(getString(R.string.resetting), Color.parseColor(""));
                    resetLock(intent);
                } else if (LOCK_ACTION == LOCK_ACTION_CONFIG) {                                                                        //设置参数
                    // Configuration runs setConfig or setParameterLock depending on the protocol;
                    // each test is checked on its own.
                    if (tagInfo.getProtocol().contains("")) {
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
    }

    /**
     * Clears the tag's record log over raw NfcA commands. The 0xA2 commands are the Type 2 tag
     * WRITE of one 4-byte page, used here to write the current Unix time in seconds (milliseconds
     * / 1000, truncated to int) into pages 0x0D and 0x0E. The loop then sends one command for each
     * of pages 16 to 119, 104 in all.
     */
    private void writeIntent(Tag tag) {
        tv_message.setText(R.string.nfc_init_tips);
        NfcA nfca = NfcA.get(tag);

        try {
            nfca.connect();
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            nfca.transceive(new byte[]{});
            byte[] bytes = ConvertUtils.integerTo4Bytes((int) (System.currentTimeMillis() / 1000));
            nfca.transceive(new byte[]{(byte) 0xA2, (byte) 0x0D, bytes[0], bytes[1], bytes[2], bytes[3]});       //写入当前 unix时间戳
            nfca.transceive(new byte[]{(byte) 0xA2, (byte) 0x0E, bytes[0], bytes[1], bytes[2], bytes[3]});       //写入当前 unix时间戳
            nfca.transceive(new byte[]{});
            //由 16 到 119 循环执行
            for (int pos = 16; pos < 120; pos++) {
                nfca.transceive(new byte[]{});
            }
            // Only the success path puts LOCK_ACTION back to LOCK_FREE here; both paths close the
            // dialog after 1000 ms, and finally always closes the NfcA connection.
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
                nfca.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the record log. The first 4 bytes of the header reply hold the count (byte 0) and a
     * 3-byte number, and two more replies carry 4-byte times. A count byte of 0x00 or 0x80 closes
     * the dialog with nothing to show.
     */
    private void getResult(Tag tag) throws Exception {
        NfcA nfca = NfcA.get(tag);
        try {
            tv_message.setText(R.string.nfc_reading);
            nfca.connect();
            byte header[] = nfca.transceive(new byte[]{});
            byte[] headers = new byte[4];
            System.arraycopy(header, 0, headers, 0, 4);
            if (headers[0] == (byte) 0x00 | headers[0] == (byte) 0x80) {
                switchAnimStatus(false);
                return;
            }
            String s = headers[0] + "";
            s += "";
            s += ConvertUtils.threeBytesToInteger(new byte[]{headers[1], headers[2], headers[3]});
            byte header1[] = nfca.transceive(new byte[]{});
            byte header2[] = nfca.transceive(new byte[]{});
            s += "";
            s += DateKit.timeToString(DateKit.format, ConvertUtils.fourBytesToLong(header1));
            s += "";
            s += DateKit.timeToString(DateKit.format, ConvertUtils.fourBytesToLong(header2));
            List<TobaccoBean> commands = new ArrayList<>();
            // Reads one record per page, starting at page 16, with the Type 2 READ command 0x30.
            // That command returns 16 bytes, and only the first 4 are kept. headers[0] is a signed
            // byte, so counts 1 to 127 drive the loop; a count of 3, for example, reads pages 16,
            // 17 and 18.
            for (int i = 16; i < headers[0] + 16; i++) {
                TobaccoBean tobaccoBean = new TobaccoBean();
                byte response[] = nfca.transceive(new byte[]{0x30, (byte) i});
                byte newResponse[] = new byte[4];
                System.arraycopy(response, 0, newResponse, 0, 4);
                System.out.println("orderMessage=" + ConvertUtils.bytes2HexString(newResponse));
                // Bit 7 of a record's first byte is a status flag. A negative byte gives a
                // 32-character binary string from Integer.toBinaryString, so the last 8 characters
                // are kept. For example, 0x85 gives "10000101"; the leading 1 marks the flag, and
                // parsing "0" + "0000101" stores 5 back so the time is decoded without the flag.
                String toBinaryString = Integer.toBinaryString(newResponse[0]);
                System.out.println("toBinaryString=" + toBinaryString);
                if (toBinaryString.length() > Byte.SIZE) {
                    toBinaryString = toBinaryString.substring(toBinaryString.length() - Byte.SIZE);
                } else {
                    toBinaryString = String.format("", Long.valueOf(toBinaryString));
                }
                System.out.println("toBinaryString2=" + toBinaryString);
                char[] orderCharArrays = toBinaryString.toCharArray();
                if (orderCharArrays[0] == '1') {
                    newResponse[0] = (byte) Integer.parseInt("0" + toBinaryString.substring(1), 2);
                }
                String s1 = DateKit.timeToString(DateKit.format, ConvertUtils.fourBytesToLong(newResponse));
                s += "";
                s += i - 15;
                s += ":";
                s += s1;
                s += "  ";
                s += orderCharArrays[0] == '1' ? "" : "";
                tobaccoBean.setUseTime(s1);
                tobaccoBean.setLockStatus(orderCharArrays[0] == '1' ? "" : "");
                commands.add(tobaccoBean);
            }
            s += "";
            System.out.println(s);
            // Records go to TobaccoLogActivity as Gson JSON under "data", with the raw count under
            // "count", after a 1000 ms pause that lets the sound play and the dialog close.
            Bundle bundle = new Bundle();
            String json = new Gson().toJson(commands);
            bundle.putString("data", json);
            bundle.putInt("count", headers[0]);
            tv_message.setText(R.string.nfc_read_ok);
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
                    IntentUtils.startActivity(LockNfcInfoActivity.this, TobaccoLogActivity.class, bundle);
                }
            }, 1000);
        } catch (Exception e) {
            Log.e(TAG, "IOException while writing MifareUltralight message...", e);
            tv_message.setTextColor(Color.parseColor(""));
            // Read failures use the same errorCount threshold as the other paths: a retry hint
            // while the count is 1 or 2, and the stronger error hint from 3 on.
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
            if (nfca != null) {
                try {
                    nfca.close();
                } catch (IOException e) {
                    Log.e(TAG, "Error closing tag...", e);
                }
            }
        }
    }

    /**
     * Set by openLock and read by its onOperate callback; closeLock and resetLock declare a local
     * of the same name that hides this field.
     */
    String lockType;

    /**
     * Maps the tag protocol to an SDK lock category: "nfcbase10" gives O50, "nfc15693" gives S2,
     * and everything else O55. It then starts command type 1100 with the tag's private key, using
     * the same NFC intent.
     */
    private void openLock(Intent intent) {
        lockType = tagInfo.getProtocol();
        timeStart = System.currentTimeMillis();
        String lCategory;
        if ("".equals(lockType)) {
            lCategory = "LOCK_CATEGORY_O55";
        } else if ("nfcbase10".equals(lockType)) {
            lCategory = "LOCK_CATEGORY_O50";
        } else if ("nfc15693".equals(lockType)) {
            lCategory = "LOCK_CATEGORY_S2";
        } else {
            lCategory = "LOCK_CATEGORY_O55";
        }
        isControlSuccess = false;
        isCharge = false;
        LockControlSdk.init(this)
                .initSpec().lockCategory(lCategory)
                .control(new ControlBuilder.Builder()
                        .type(1100)
                        .authCode(tagInfo.getPrivatekey())
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockOpenListener() {
                    @Override
                    public void onOpenedSuccess() {
                        // Results that arrive after the activity is destroyed, or after
                        // LOCK_ACTION has moved on, are dropped. Otherwise the state returns to
                        // free, errorCount resets, the log is uploaded, the dialog shows success
                        // and closes after 1200 ms, and the timer stops.
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_OPEN) return;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.lock_open_success));
                        errorCount = 1;
                        timeOpen = System.currentTimeMillis() - timeStart;

                        GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        SoundPoolUtils.play(soundPool, 7);
                        // The upload uses the last known location when there is one, and 0.00 for
                        // both coordinates otherwise. Its first numeric argument is 1 for a
                        // successful open; the other handlers pass 3 for a failed open, 0 and 2
                        // for close, and 4 and 5 for reset.
                        if (App.amapLocation != null)
                            getPresenter().upLockLog(name, lockId, 1, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        else
                            getPresenter().upLockLog(name, lockId, 1, 5, 0, 0.00, 0.00, timeOpen);
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.lock_open_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // With the two-step flag set, a failure report is turned into the success
                        // handler. This check runs before the LOCK_ACTION guard, but
                        // onOpenedSuccess applies that guard itself.
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onOpenedSuccess();
                            return;
                        }
                        if (LOCK_ACTION != LOCK_ACTION_OPEN) return;
                        cancelTime();
                        LOCK_ACTION = LOCK_FREE;
                        if (isDestroyed()) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.retry_nfc));
                        }
                        errorCount++;
                        // Error code 2100 stops after the error hint and the errorCount increment,
                        // with no log upload, usage update or delayed dialog close.
                        if (errorCode == 2100) {
                            return;
                        }
                        if (App.amapLocation != null)
                            getPresenter().upLockLog(name, lockId, 3, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        else
                            getPresenter().upLockLog(name, lockId, 3, 5, 0, 0.00, 0.00, timeOpen);
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                    }

                    @Override
                    public void onOperate(int type, String msg) {
                        Log.e("test", msg);
                        // For the protocol checked here, onOperate only advances the two-step
                        // flag: a message carrying the marker sets isCharge, and the next message
                        // then marks control success and moves the dialog to 95.
                        if (lockType.equals("")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(95, true, false);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (msg.contains("")) {
                                isCharge = true;
                            }
                            return;
                        } else {
                            // Otherwise type 1500 carries a step count and type 1510 a byte count.
                            // A step of 15 sets the dashboard to 15 / 31 ≈ 0.48 and keeps the
                            // move-phone prompt, because it is below 30. A byte value of 1300
                            // gives (1300 / 2600) * 100 = 50 percent progress.
                            if (type == 1500) {
                                int progre = Integer.parseInt(msg);
                                if (progre < 30) {
                                    mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor(""));
                                } else {

                                    mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                                }
                                mNFCLoadingDialogNew.setDashBoard(progre / 31f);
                            } else if (type == 1510) {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                                double progress = (Double.parseDouble(msg) / 2600) * 100;
                                Log.e("ppro", progress + "");
                                mNFCLoadingDialogNew.setProgress((int) progress, true, false);
                            }
                        }
                        Logger.show(TAG, "operateMsg:" + msg);
                    }
                })
                .start(lockType);
    }

    /**
     * Close always uses the O55 category and command type 1110. Its handlers mirror openLock's,
     * with guards against LOCK_ACTION_CLOSE and log codes 0 for success and 2 for failure.
     */
    private void closeLock(Intent intent) {
        String lockType = tagInfo.getProtocol();
        isControlSuccess = false;
        isCharge = false;
        LockControlSdk.init(this)
                .initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1110)
                        .authCode(tagInfo.getPrivatekey())
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockCloseListener() {
                    @Override
                    public void onCloseSuccess() {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CLOSE) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.close_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        if (App.amapLocation != null)
                            getPresenter().upLockLog(name, lockId, 0, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        else
                            getPresenter().upLockLog(name, lockId, 0, 5, 0, 0.00, 0.00, timeOpen);
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.close_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);
                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();

                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CLOSE) return;
                        // Here the two-step success check comes after the LOCK_ACTION guard, so it
                        // applies only while a close is still armed.
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onCloseSuccess();
                            return;
                        }
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.retry_nfc));
                        }
                        errorCount++;
                        if (App.amapLocation != null)
                            getPresenter().upLockLog(name, lockId, 2, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        else
                            getPresenter().upLockLog(name, lockId, 2, 5, 0, 0.00, 0.00, timeOpen);
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onOperate(int type, String msg) {
                        // The local lockType read here is this method's own copy of the protocol,
                        // not the lockType field.
                        if (lockType.equals("")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(95, false, false);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (msg.contains("")) {
                                isCharge = true;
                            }
                            return;
                        } else {
                            if (type == 1500) {
                                int progre = Integer.parseInt(msg);
                                if (progre < 30) {
                                    mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor(""));
                                } else {

                                    mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                                }
                                mNFCLoadingDialogNew.setDashBoard(progre / 31f);
                            } else if (type == 1510) {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                                double progress = (Double.parseDouble(msg) / 2600) * 100;
                                Log.e("ppro", progress + "");
                                mNFCLoadingDialogNew.setProgress((int) progress, false, false);
                            }
                        }
                        Logger.show(TAG, "operateMsg:" + msg);
                    }
                })
                .start(tagInfo.getProtocol());
    }

    /**
     * Reset picks its command from the stored firmware version: a parsed value of 301 or less
     * selects 1110, and anything above selects 1111. If parsing throws, for a null or non-numeric
     * version, version stays 0 and 1110 is used.
     */
    private void resetLock(Intent intent) {
        String lockType = tagInfo.getProtocol();
        int version = 0;
        try {
            version = Integer.parseInt(firmwareVersion.replace("", ""));
        } catch (Exception e) {
        }
        isControlSuccess = false;
        isCharge = false;
        LockControlSdk.init(this)
                .initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(version <= 301 ? 1110 : 1111)
                        .authCode(tagInfo.getPrivatekey())
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockCloseListener() {
                    @Override
                    public void onCloseSuccess() {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_RESET) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.reset_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        if (App.amapLocation != null)
                            getPresenter().upLockLog(name, lockId, 4, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        else
                            getPresenter().upLockLog(name, lockId, 4, 5, 0, 0.00, 0.00, timeOpen);
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.reset_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);
                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_RESET) return;
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onCloseSuccess();
                            return;
                        }
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.retry_nfc));
                        }
                        errorCount++;
                        if (App.amapLocation != null)
                            getPresenter().upLockLog(name, lockId, 5, 5, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        else
                            getPresenter().upLockLog(name, lockId, 5, 5, 0, 0.00, 0.00, timeOpen);
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onOperate(int type, String msg) {
                        if (lockType.equals("")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(95, false, true);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (msg.contains("")) {
                                isCharge = true;
                            }
                            return;
                        } else {
                            if (type == 1500) {
                                int progre = Integer.parseInt(msg);
                                if (progre < 30) {
                                    mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor(""));
                                } else {
                                    mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                                }
                                mNFCLoadingDialogNew.setDashBoard(progre / 31f);
                            } else if (type == 1510) {
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor(""));
                                double progress = (Double.parseDouble(msg) / 2600) * 100;
                                Log.e("ppro", progress + "");
                                mNFCLoadingDialogNew.setProgress((int) progress, false, true);
                            }
                        }
                        Logger.show(TAG, "operateMsg:" + msg);
                    }
                })
                .start(tagInfo.getProtocol());
    }

    /**
     * Sends the four parameters from mUpdateParametersBean (force time, motor time, stop delay,
     * work mode) as command type 1120. It has no two-step success handling, and its progress
     * callback does nothing.
     */
    private void setParameterLock(Intent intent) {
        LockControlSdk.init(this)
                .initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1120)
                        .authCode(tagInfo.getPrivatekey())
                        .lockParameter(new LockParameter(mUpdateParametersBean.getForceTime(), mUpdateParametersBean.getMotorTime(), mUpdateParametersBean.getStopDelayTime(), mUpdateParametersBean.getWorkModal()))
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockSetParameterListener() {
                    @Override
                    public void onSetParameterSuccess() {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CONFIG) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.setting_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.setting_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);
                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CONFIG) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor(""));
                        } else {
                            // Failure text here is the weak-signal hint rather than the plain
                            // retry hint, but it is then replaced by the retry text a few lines
                            // later.
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor(""));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onOperate(int type, String msg) {
                    }
                }).start(tagInfo.getProtocol());
    }

    /**
     * First stage of configuration, command type 1310 with the same four parameters. For protocols
     * that pass the success check it chains into setWorkModel with the same intent, and
     * LOCK_ACTION stays CONFIG so the second stage's guard accepts its result.
     */
    private void setConfig(Intent intent) {
        LockControlSdk.init(this)
                .initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1310)
                        .authCode(tagInfo.getPrivatekey())
                        .lockParameter(new LockParameter(mUpdateParametersBean.getForceTime(), mUpdateParametersBean.getMotorTime(), mUpdateParametersBean.getStopDelayTime(), mUpdateParametersBean.getWorkModal()))
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockSetParameterListener() {
                    @Override
                    public void onSetParameterSuccess() {
                        if (LOCK_ACTION != LOCK_ACTION_CONFIG) return;
                        if (!tagInfo.getProtocol().equals("") && !tagInfo.getProtocol().equals("")) {
                            // 继续设置工作模式
                            setWorkModel(
                                    intent,
                                    tagInfo.getPrivatekey(),
                                    mUpdateParametersBean.getForceTime(),
                                    mUpdateParametersBean.getMotorTime(),
                                    mUpdateParametersBean.getStopDelayTime(),
                                    mUpdateParametersBean.getWorkModal());
                            return;
                        }
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.setting_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.setting_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);
                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CONFIG) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor(""));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor(""));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onOperate(int type, String msg) {
                        // 操作进度
                        Logger.show(TAG, "operateMsg:" + msg);
                    }
                }).start(tagInfo.getProtocol());
    }

    /**
     * Second configuration stage, command type 1380, using the key and parameters passed in from
     * setConfig. It finishes with the same success or failure handling as the other configuration
     * paths.
     */
    private void setWorkModel(Intent intent, String privateKey, int force_time, int motor_time, int stop_delay_time, int work_model) {
        LockControlSdk.init(this)
                .initSpec().lockCategory("LOCK_CATEGORY_O55")
                .control(new ControlBuilder.Builder()
                        .type(1380)
                        .authCode(privateKey)
                        .lockParameter(new LockParameter(force_time, motor_time, stop_delay_time, work_model))
                        .build())
                .nfcIntent(intent)
                .lockControlListener(new LockSetParameterListener() {
                    @Override
                    public void onSetParameterSuccess() {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CONFIG) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setText(getRsString(R.string.setting_lock_success));
                        errorCount = 1;
                        GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        SoundPoolUtils.play(soundPool, 7);
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.setting_lock_success), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        mHandler.postDelayed(mRunnable, 1200);
                        mNFCLoadingDialogNew.setOpening(false);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        if (isDestroyed()) return;
                        if (LOCK_ACTION != LOCK_ACTION_CONFIG) return;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        LOCK_ACTION = LOCK_FREE;
                        tv_message.setTextColor(Color.parseColor(""));
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor(""));
                        } else {
                            GlideUtils.loadImgGif(LockNfcInfoActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor(""));
                        }
                        errorCount++;
                        tvUseName.setText(App.getInstance().getUserBean().getNickName());
                        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                        GlideUtils.loadAdapterCircle(LockNfcInfoActivity.this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                        mNFCLoadingDialogNew.setTv1(getString(R.string.retry_nfc), Color.parseColor(""));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        mHandler.postDelayed(mRunnable, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onOperate(int type, String msg) {
                        // 操作进度
                        Logger.show(TAG, "operateMsg:" + msg);
                    }
                }).start(tagInfo.getProtocol());
    }

    private void initNfc() {
        // Any missing piece causes all of them to be rebuilt together. getDefaultAdapter returns
        // null on devices without NFC, and every failure is logged and leaves the fields as they
        // are.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                // Handle all of our received NFC intents in this activity.
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

                IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                try {
                    tech.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    Log.e("wjcError", e.getMessage());
                }

                mFilters = new IntentFilter[]{tech, new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED), new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),};

                // SINGLE_TOP makes tags reach onNewIntent of this running activity rather than
                // starting a new copy. FLAG_MUTABLE lets the system add the tag extras to the
                // intent.
                Intent i = new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0, i, 0);
                }

                techLists = new String[][]{{NfcF.class.getName()}, {NfcA.class.getName()}, {NfcB.class.getName()}, {NfcV.class.getName()}, {Ndef.class.getName()}, {NdefFormatable.class.getName()}, {IsoDep.class.getName()}, {MifareClassic.class.getName()}, {MifareUltralight.class.getName()},};
            } catch (Exception e) {
                Log.e("wjcError", e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void setEnable() {
        if (mNfcAdapter != null) {
            // With null filters and null tech lists, foreground dispatch sends every tag to this
            // activity as ACTION_TAG_DISCOVERED, which is the action onNewIntent checks for one
            // group of locks.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);//启动前台调度系统
        }
    }

    private void setDisable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);//关闭前台发布系统
        }
    }

    /**
     * The dialog is shown only if it is not already visible, so the fragment is never added twice.
     * It is hidden with dismissAllowingStateLoss so late SDK callbacks can close it even after
     * state is saved. Exceptions from either step are caught and only printed.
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
     * All button and menu actions come through here. Close and reset arm LOCK_ACTION only while
     * Bluetooth is not connected; when connected, the dialog still opens, but onNewIntent ignores
     * the next tag because nothing is armed.
     */
    void click(int id) {
        switch (id) {
            case R.id.btn_auth_lock:
                //授权管理
                authorized();
                break;
            case R.id.btn_close_lock:
                showEnterClose(getString(R.string.close_hint), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!getConnectStatus()) {
                            LOCK_ACTION = LOCK_ACTION_CLOSE;
                        }
                        tv_message.setText(getString(R.string.open_wait_hint));
                        switchAnimStatus(true);
                    }
                }, false);
                break;
            case R.id.btn_edit_name:
                //修改设备名
                changeName();
                break;
            case R.id.tv_self_check1:
            case R.id.tv_self_check:
                // Self-check first fetches parameters from the presenter; the reply arrives in
                // updateParameters, which arms CONFIG so the next tag writes them.
                getPresenter().updateParameters(lockId);
                break;
            case R.id.tv_reset_lock1:
            case R.id.tv_reset_lock:
                //重置
                if (!getConnectStatus()) {
                    LOCK_ACTION = LOCK_ACTION_RESET;
                }
                tv_message.setText(getString(R.string.open_wait_hint));
                switchAnimStatus(true);
                break;
            case R.id.btn_unbind:
                //解绑门锁
                showEnterClose(getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().unBind(lockId, mac);
                    }
                }, false);
                break;
            case R.id.layout_type_usage_history:
                //使用记录
                usageHistory();
                break;
            case R.id.layout_type_synchronize:
                //同步开锁记录
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                WLSAPI.READ_OPEN_LOG();
                break;
            case R.id.layout_type_safety:
                //安全验证
                Bundle bundle = new Bundle();
                bundle.putString("mac", mac);
                IntentUtils.startActivity(this, LockSafeActivity.class, bundle);
                break;
            // Clear-log arms LOCK_ACTION_CLEAN, and the next matching tag goes to writeIntent in
            // onNewIntent's productDesc branch.
            case R.id.layout_clear_log:
                tv_message.setText(getRsString(R.string.nfc_init_tips));
                mNFCLoadingDialogNew.setTv2(getRsString(R.string.nfc_init_tips), Color.parseColor(""));
                switchAnimStatus(true);
                LOCK_ACTION = LOCK_ACTION_CLEAN;
                break;
            case R.id.layout_type_nfc:
                //连接nfc
                if (barcode.startsWith("") || barcode.startsWith("")) {
                    NFCUnlockActivity2.startActivityForResult(this, REQUEST_CODE_NFC_UNLOCK, false);
                } else if (barcode.startsWith("")) {
                    NFCUnlockActivity4.startActivityForResult(this, REQUEST_CODE_NFC_UNLOCK, false);
                } else {
                    if (barcode.substring(1, 2).equals("")) {
                        NFCUnlockActivity3.startActivityForResult(this, REQUEST_CODE_NFC_UNLOCK);
                    } else {
                        IntentUtils.startActivityForResult(this, NFCUnlockActivity.class, REQUEST_CODE_NFC_UNLOCK);
                    }
                }
                break;
            case R.id.layout_wristband_open:
                tv_message.setText(getRsString(R.string.nfc_init_tips));
                mNFCLoadingDialogNew.setTv2(getRsString(R.string.nfc_init_tips), Color.parseColor(""));
                switchAnimStatus(true);
                connect(false);
                break;
            default:
                break;
        }
    }

    /**
     * Location permissions are needed for Bluetooth scanning, and the method returns without
     * scanning if they are missing. Any running scan is stopped before a new one starts, with this
     * activity receiving the results.
     */
    private void connect(boolean isAutoConnect) {
        this.isAutoConnect = isAutoConnect;
        if (!checkPermissions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        })) {
            return;
        }
        BLEUtils.stopLeScan(this);
        BLEUtils.startLeScan(this, this);
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        tvBluetooth.setText(R.string.connecting);
    }

    /**
     * Passes the lock's id, admin flag, name, icon URL and productDesc to the usage log screen.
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
     * Passes the lock's id, mac and name to the authorisation screen.
     */
    void authorized() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("mac", mac);
        bundle.putString("name", name);
        IntentUtils.startActivity(this, LockAuthActivity.class, bundle);
    }

    @OnClick({R.id.tv_more})
    void setTvMore(View view) {
        // Plays the video URL taken from the "videoUrl" extra.
        VideoPlayerActivity.start(this, videoUrl, false);
    }

    /**
     * 修改设备名
     */
    private void changeName() {
        // The edited name comes back through onActivityResult, which reads it from the "name"
        // extra.
        EditNameActivity.start(this, name, getString(R.string.edit_name), getString(R.string.lock_name_text));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK with request code 2022 is acted on, and its data intent must then carry
        // the new name.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2022) {
                String newName = data.getStringExtra("name");
                confirmChangeName(newName);
            }
        }
    }

    private void confirmChangeName(String newName) {
        // TextUtils.isEmpty covers both null and "". A name equal to the current one sends nothing
        // to the presenter.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }
        if (newName.equals(name)) {
            return;
        }
        getPresenter().editLockInfo(lockId, newName);
    }

    public void editLockInfoSuccess(String newName) {
        // Updating the cached name keeps later comparisons in confirmChangeName and the bundles
        // sent to other screens in step with the toolbar.
        name = newName;
        setToolBarInfo(newName, true);
    }

    public void updateParameters(UpdateParametersBean bean) {
        // Stores the fetched parameters, then arms CONFIG and shows the dialog; the next matching
        // tag runs setConfig or setParameterLock with them.
        mUpdateParametersBean = bean;
        tv_message.setText(getString(R.string.open_wait_hint));
        LOCK_ACTION = LOCK_ACTION_CONFIG;
        switchAnimStatus(true);

    }

    public void setDeviceList(List<DeviceListBean> list) {
        // If this lock's mac is missing from the refreshed list, including when the list is empty,
        // the user is told the lock was removed, the stored open type under mac +
        // "com.nokelock.y.activity.openTpye" is set to 0, and the screen closes.
        List<String> macList = new ArrayList<>();
        for (DeviceListBean bean : list) {
            macList.add(bean.getMac());
        }
        if (!macList.contains(mac)) {
            ToastUtils.show(name + getString(R.string.delete_by_friends));

            UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);
        }
    }

    /**
     * Stops the timeout timer; the null check covers the field having no timer.
     */
    private void cancelTime() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Restarts the 15-second timeout, after which onFinish puts LOCK_ACTION back to LOCK_FREE.
     */
    private void startTime() {
        if (timer != null) {
            timer.start();
        }
    }

}
