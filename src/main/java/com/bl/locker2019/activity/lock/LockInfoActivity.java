/*
 * Runs the screen for one lock. It copies the lock's address, keys, password, protocol and feature
 * description from the launching Intent into fields and into the shared GlobalParameterUtils
 * instance that WLSAPI commands read. It then builds the feature list from that data. An unlock
 * starts from a tap, a shake or the radar image: unlock() rescans, onLeScan connects to the
 * matching address, and the WLSAPI connection, token, mode and power callbacks pass control along
 * until UNLOCK is sent; when a link already exists, the command goes out at once. setUnlockStatus
 * owns the status views and the Handler messages 1001 (a 15-second unlock timeout) and 1002 (a
 * one-second return to idle after a result). Open, close, fingerprint, key, NFC and record results
 * are reported through the presenter's upLockLog with the last location fix, or 0,0 when there is
 * none.
 */
package com.bl.locker2019.activity.lock;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.lock.bluetooth.LockBluetoothAdapter;
import com.bl.locker2019.activity.lock.card.CardListActivity;
import com.bl.locker2019.activity.lock.card.dialog.SynchronizeRecordDialog;
import com.bl.locker2019.activity.lock.fingerprint.FingerprintListActivity;
import com.bl.locker2019.activity.lock.password.PasswordActivity;
import com.bl.locker2019.activity.lock.password.key.ChangeKeyPasswordActivity;
import com.bl.locker2019.activity.lock.wifi.LockWifiActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.shop.video.VideoActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.dialog.LedDialog;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.Constant;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.GpsUtil;
import com.bl.locker2019.utils.GuideView;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.VibrateHelp;
import com.bl.locker2019.view.AudioRecordView;
import com.bl.locker2019.view.CircularProgressView;
import com.bl.locker2019.view.CustomAlert;
import com.bl.locker2019.view.DensityUtil;
import com.bl.locker2019.view.RemindPopWindow;
import com.bl.nokeiotlibrary.IOTUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.wang.avi.AVLoadingIndicatorView;
import com.valtalia.library.base.CardLogBean;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.DateUtils;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.SensorManagerHelper;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(LockInfoPresenter.class)
public class LockInfoActivity extends BaseBleActivity<LockInfoPresenter> {

    @BindView(R.id.tv_more)
    ImageButton tvMore;//操作说明

    @BindView(R.id.tv_open_lock)
    Button tvOpenLock;//开锁

    @BindView(R.id.img_radar)
    ImageView img_radar;//点击重连

    @BindView(R.id.ic_master_icon)
    ImageView ivMasterIcon;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.tv1)
    TextView tv1;

    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.iv_status)
    ImageView ivStatus;

    @BindView(R.id.indicatorView)
    AVLoadingIndicatorView indicatorView;
    @BindView(R.id.view_anim)
    AudioRecordView viewAnim;


    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;

    private RotateAnimation rotateAnimation;
    @BindView(R.id.tv_bluetooth)
    TextView tvBluetooth;

    @BindView(R.id.chk_sensor)
    CheckBox chk_sensor;

    @BindView(R.id.tv_fm_version)
    TextView tv_fm_version;
    @BindView(R.id.txt_electric)
    TextView txt_electric;

    @BindView(R.id.iv_lock_title)
    ImageView iv_lock_title;


    @BindView(R.id.btn_auth_lock)
    Button btnAuthLock;
    @BindView(R.id.btn_close_lock)
    Button btnCloseLock;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.btn_edit_name)
    ImageButton btnEditName;

    @BindView(R.id.recycler_open)
    RecyclerView recyclerOpen;
    @BindView(R.id.view_empty)
    View mView;

    /**
     * Address from the Intent. setDeviceList closes the screen when no item in the received list
     * has this address, and the unbind and reset presenter calls send it along with lockId.
     */
    private String mac; //当前的设备mac
    private String password;
    private String lockId; //设备id
    private String name;
    /**
     * Read from the Intent in initWidget, defaulting to 0. A value of 0 gets the feature rows, the
     * authorization button, the LED and switch rows, and the on-device unbind path. Any other
     * value hides those and shows the owner's icon and name instead.
     */
    private int isAdmin;
    private String barcode;
    private String lockKey;
    private String productName;
    private String productDesc;
    /**
     * Picks the key setup branch in initWidget. The value k_ble_p2 makes every unlock send a
     * second argument, the saved interval, and adds the interval row to the list.
     */
    private String protocol;
    private String product;
    private String firmwareVersion;
    LockBluetoothAdapter mLockBluetoothAdapter;

    private SynchronizeRecordDialog mSynchronizeRecordDialog;


    private Dialog disDialog;
    private Dialog loadDialog;
    Dialog waveLoadingView;
    private CircularProgressView progressView;
    private ImageView iv_progress_ok;
    private ImageView iv_progress_error;
    private TextView tv_message;
    private Handler mHandler;
    /**
     * Request codes handled in onActivityResult. Both log with method code 4: state 1 for 4002 and
     * state 0 for 4003.
     */
    final int REQUEST_CODE_NFC_UNLOCK = 4002;
    final int REQUEST_CODE_NFC_LOCK = 4003;
    /**
     * Battery percentage. It is parsed from the Intent, then replaced by each power reply, with 0
     * when the reply reports failure. The delayed low-battery toast fires at 20 or below.
     */
    int electricity = 0;
    SoundPool soundPool;
    SensorManagerHelper sensorManagerHelper;
    Vibrator vibrator;


    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The three arrays are parallel: index i holds a row's click id, icon and label. The last two
     * ids and icons are 0, so the LED and light-switch rows built from btn_txt's last two labels
     * get id -1 instead. btn_ids.length - 3 (index 19) is the remote row, and btn_ids.length - 4
     * (index 18) is the settings row.
     */
    int[] btn_ids = {R.id.layout_type_key_password, R.id.layout_type_fingerprint, R.id.layout_type_usage_history, R.id.layout_type_authorized, R.id.layout_type_wifi
            , R.id.layout_type_card, R.id.layout_type_id_card, R.id.layout_type_close, R.id.layout_type_synchronize, R.id.layout_type_rename
            , R.id.layout_type_unbind, R.id.layout_type_safety, R.id.layout_type_reset, R.id.layout_type_nfc, R.id.layout_read_tag
            , R.id.layout_write_tag, R.id.layout_read_status, R.id.layout_wristband_open, R.id.layout_setting, R.id.layout_remote
            , 0, 0};

    int[] btn_img = {R.mipmap.password, R.mipmap.fingerprints, R.mipmap.uselist, R.mipmap.authority, R.mipmap.wifi
            , R.mipmap.icon_id_card, R.mipmap.icon_id_card, R.mipmap.close_lock, R.mipmap.icon_synchronize, R.mipmap.changename
            , R.mipmap.untying, R.mipmap.icon_safety, R.mipmap.icon_reset, R.mipmap.icon_nfc, R.mipmap.readtag
            , R.mipmap.writetag, R.mipmap.readstatus, R.mipmap.icon_wristband_nfc, R.mipmap.icon_setting, R.mipmap.icon_remote
            , 0, 0};

    int[] btn_txt = {R.string.password_set, R.string.fingerprint_set, R.string.record, R.string.authorized_management, R.string.wifi_config
            , R.string.card_add, R.string.new_id_card, R.string.close1, R.string.synchronize, R.string.rename
            , R.string.unbing_lock, R.string.safety_verification, R.string.reset, R.string.nfc_unlock, R.string.read_tag
            , R.string.write_tag, R.string.read_status, R.string.wristband_open, R.string.lock_setting, R.string.remote_open_lock
            , R.string.led_set, R.string.auto_lock};


    /**
     * Rows shown by mLockBluetoothAdapter. setBottomButton fills the list, so the list order is
     * the order rows are added there.
     */
    List<LockTypeBean> btn_list = new ArrayList<>();

    //授权或绑定关系变化时重新拉取设备列表
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the three listed actions asks the presenter for the device list again, so
            // setDeviceList can check whether this lock is still in it. Other actions are ignored.
            String action = intent.getAction();
            intent.getStringExtra("data");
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_info;
    }

    /**
     * Order matters here. initWidget fills isAdmin, productDesc, protocol, product and the keys
     * before the admin check below and before setBottomButton reads them. The adapter is created
     * before setBottomButton calls setSwitchPosition on it. Permission request code 100 leads to
     * permissionSuccess, which starts the one-shot location fix.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);

        // android 12 起需要蓝牙扫描/连接权限，android 13 起存储权限换成媒体权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.requestPermission(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES}, 100);
            } else {
                this.requestPermission(new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            this.requestPermission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
        if (!GpsUtil.isOPen(this)) {
            GpsUtil.openGPS(this);
        }
        initWidget();
        tvBluetooth.getPaint().setFakeBoldText(true);
        // Shows the last-use time passed by the caller, then the recently_used label with its
        // colon removed, in parentheses. The result is "time(label)".
        tvUseContent.setText(getIntent().getStringExtra("useTime") + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
        tvMasterName.setText(getIntent().getStringExtra("ownName"));
        tvUseName.setText(getIntent().getStringExtra("useName"));
        GlideUtils.loadAdapterCircle(this, getIntent().getStringExtra("ownIcon"), ivMasterIcon);
        GlideUtils.loadAdapterCircle(this, getIntent().getStringExtra("useIcon"), ivUseIcon);
        // The owner's avatar and name are shown only when isAdmin is nonzero, so the non-admin
        // user can see who owns the lock.
        if (isAdmin == 0) {
            tv1.setVisibility(View.GONE);
            ivMasterIcon.setVisibility(View.GONE);
            tvMasterName.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            ivMasterIcon.setVisibility(View.VISIBLE);
            tvMasterName.setVisibility(View.VISIBLE);
        }
        mLockBluetoothAdapter = new LockBluetoothAdapter(this, btn_list);

        // One full turn about the view's centre every 2 seconds, repeated without end (-1), with a
        // linear interpolator so the speed stays constant. switchAnimStatus restarts this same
        // instance on ivLoading.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2000);//设置动画持续周期
        rotateAnimation.setRepeatCount(-1);//设置重复次数
        ivLoading.startAnimation(rotateAnimation);

        setToolBarInfo(name, true);
        toolbar.setBackgroundColor(0);
        line.setVisibility(View.INVISIBLE);
        initTTS();
        GlideUtils.loadImg(this, iv_lock_title, getIntent().getStringExtra("iconUrl"));
        // Registered here with the filter from Config and unregistered in onDestroy. The receiver
        // only reloads the device list.
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();
        // The shake-to-open setting is stored under barcode + "_sensor", so each lock keeps its
        // own value. The shake listener reads the stored value again on every shake rather than
        // the checkbox.
        chk_sensor.setChecked(PreferencesUtils.getBoolean(barcode + "_sensor", false));
        chk_sensor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferencesUtils.putBoolean(barcode + "_sensor", isChecked);

            }
        });

        // The screen starts disconnected. This also clears any pending 1001 or 1002 message and
        // enables both buttons.
        setUnlockStatus(UNLOCK_STATUS_DISCONNECTED);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        sensorManagerHelper = new SensorManagerHelper(LockInfoActivity.this);
        sensorManagerHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
            @Override
            public void onShake() {
                if (!PreferencesUtils.getBoolean(barcode + "_sensor", false))
                    return;
                vibrator.vibrate(100);
                // A disabled open button means an unlock is already running. Returning here, and
                // disabling both buttons below, stops repeated shakes from sending more commands
                // until a status change or switchAnimStatus(false) enables them again.
                if (!tvOpenLock.isEnabled())
                    return;
                tvOpenLock.setEnabled(false);
                img_radar.setEnabled(false);
                // With a live link, the unlock command goes out at once, using the interval
                // argument for k_ble_p2. Without a link, unlock() reconnects first, and the
                // connection callbacks send the command.
                if (getConnectStatus()) {
                    switchAnimStatus(true);
                    if (protocol.equals("k_ble_p2")) {
                        WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword(), Integer.parseInt(new SPUtils(LockInfoActivity.this, "lock_interval_setting").getString("time", "3")));
                    } else {
                        WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword());
                    }
                    // isClose becomes false to mark an unlock as sent. The check 4 seconds later
                    // warns about low battery only if no lock or failure result has set isClose
                    // back to true by then.
                    isClose = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isClose) {
                                if (product.contains("BR38")) {
                                    if (electricity <= 20) {
                                        ToastUtils.show(getString(R.string.low_power), Toast.LENGTH_LONG);
                                    }
                                }
                            }
                        }
                    }, 4000);
                } else {
                    unlock();
                }
            }
        });

        recyclerOpen.setNestedScrollingEnabled(true);
        recyclerOpen.setLayoutManager(new LinearLayoutManager(this));
        recyclerOpen.setAdapter(mLockBluetoothAdapter);
        // The first-run guide. Posting to the view queue defers the work until the target buttons
        // are laid out, so getGlobalVisibleRect in setGuide returns real screen positions.
        if (new SPUtils(this, "bluetoothGuide").getBoolean("isFirst", true)) {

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

    GuideView guideView1;
    GuideView guideView2;
    GuideView guideView3;

    /**
     * Builds the third guide step, a circle around the radar image, and writes isFirst false so
     * the sequence is not built again. Nothing shows this step here; guideView2's click handler
     * shows it. The step is built after both guide() calls, so it exists before that click can
     * happen.
     */
    private void guideOpenLock() {
        View rightView = View.inflate(this, R.layout.item_guide_open_lock, null);
        Rect rect = new Rect();
        new SPUtils(this, "bluetoothGuide").putBoolean("isFirst", false);
        ImageView iv0 = rightView.findViewById(R.id.iv0);
        iv0.setImageResource(R.mipmap.connect);
        setGuide(img_radar, iv0);

        guideView3 = GuideView.Builder.newInstance(this)
                .setTargetView(img_radar)
                .setCustomGuideView(rightView)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setBgColor(Color.parseColor("#A8000000"))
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
     * Moves the arrow image to the target's top edge. For the edit-name and help buttons, it also
     * centres the image horizontally using the edit-name drawable's width. For example, a target
     * from 900 to 1000 px with a 60 px drawable gives 900 + 50 - 30 = 920.
     */
    private void setGuide(ImageButton guide, ImageView iv) {
        Rect rect = new Rect();

        guide.getGlobalVisibleRect(rect);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.topMargin = rect.top;
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_guide_edit_name);
        if (guide.getId() == R.id.btn_edit_name || guide.getId() == R.id.tv_more) {
            layoutParams.leftMargin = rect.left + (rect.right - rect.left) / 2 - drawable.getMinimumWidth() / 2;

        }
    }
    /**
     * Same placement for ImageView targets. It uses the connect drawable's width and applies
     * horizontal centring only for the radar image.
     */
    private void setGuide(ImageView guide, ImageView iv) {
        Rect rect = new Rect();

        guide.getGlobalVisibleRect(rect);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
        layoutParams.topMargin = rect.top;
        Drawable drawable = getResources().getDrawable(R.mipmap.connect);
        if (guide.getId() == R.id.img_radar) {
            layoutParams.leftMargin = rect.left+ (rect.right - rect.left) / 2 - drawable.getMinimumWidth() / 2;

        }
    }

    /**
     * Builds one guide step. Index 0 targets the edit-name button, and any other index targets the
     * help button with the question icon. The click handlers chain the steps: guideView1 hides and
     * shows guideView2, and guideView2 hides and shows guideView3.
     */
    private void guide(String text, int index) {
        View rightView = View.inflate(this, R.layout.item_guide_home, null);
        TextView tv2 = rightView.findViewById(R.id.tv2);
        ImageView iv0 = rightView.findViewById(R.id.iv0);
        tv2.setText(text);
        if (index == 0) {
            setGuide(btnEditName, iv0);

            guideView1 = GuideView.Builder.newInstance(this)
                    .setTargetView(btnEditName)
                    .setCustomGuideView(rightView)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(DensityUtil.dp2px(12))
                    .setBgColor(Color.parseColor("#A8000000"))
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
                    .setCustomGuideView(rightView)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setRadius(DensityUtil.dp2px(12))
                    .setBgColor(Color.parseColor("#A8000000"))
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


        // Only the first step is shown directly. When the edit-name button is visible, guideView2
        // waits for guideView1's click; otherwise it is shown here, because its step is the first
        // one.
        if (index == 0)
            guideView1.show();
        else {

            if (btnEditName.getVisibility() != View.VISIBLE)
                guideView2.show();
        }

    }

    /**
     * Shows a reminder popup once per barcode, half a second later, when
     * Constant.lockTypeActivation returns something other than -1. The flag is written in either
     * case, so a barcode with no popup is not looked up again.
     */
    private void showGif() {
        if (!PreferencesUtils.getBoolean(barcode + "_remind", false)) {
            int id = Constant.lockTypeActivation(barcode);
            if (id != -1)
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new RemindPopWindow(LockInfoActivity.this, id).show(layout_bottom);
                    }
                }, 500);
            PreferencesUtils.putBoolean(barcode + "_remind", true);
        }
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
    }


    /**
     * Builds the centred progress dialog, copies every Intent extra the screen uses into fields,
     * and then loads the type, key and password for the protocol into GlobalParameterUtils. Later
     * calls to wlsBleConnectionSucceeded, click and resetDevice branch on the type set here.
     */
    private void initWidget() {
        View view = View.inflate(this, R.layout.dialog_nfc_loading, null);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        iv_progress_ok = (ImageView) view.findViewById(R.id.iv_progress_ok);
        iv_progress_error = (ImageView) view.findViewById(R.id.iv_progress_error);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        tv_message.getPaint().setFakeBoldText(true);
        waveLoadingView = DialogUtils.getCenterDialog(this, view);

        progressView.setProgress(0);

        mac = getIntent().getStringExtra("mac");
        lockId = getIntent().getStringExtra("lockId");
        // Stores the lock id in the App singleton as well, where other screens can read it.
        App.getInstance().lockId = lockId;
        name = getIntent().getStringExtra("name");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);

        barcode = getIntent().getStringExtra("barcode");

        //固件版本
        firmwareVersion = getIntent().getStringExtra("firmwareVersion");
        lockKey = getIntent().getStringExtra("lockKey");
        productName = getIntent().getStringExtra("productName");
        product = getIntent().getStringExtra("product");
        productDesc = getIntent().getStringExtra("productDesc");
        protocol = getIntent().getStringExtra("protocol");
        password = getIntent().getStringExtra("password");
        // A missing or empty extra gives 0. Otherwise the string is parsed as an integer, so "85"
        // gives 85 and the label shows "85%".
        electricity = TextUtils.isEmpty(getIntent().getStringExtra("electricity")) ? 0 : Integer.parseInt(getIntent().getStringExtra("electricity").toString());
        txt_electric.setText(electricity + "%");
        Drawable dr_full = getDrawable(R.mipmap.icon_battery_full1);
        Drawable dr_normal = getDrawable(R.mipmap.icon_battery_normal1);
        Drawable dr_low_30 = getDrawable(R.mipmap.icon_battery_low3);
        Drawable dr_low_10 = getDrawable(R.mipmap.icon_battery_low1);

        dr_full.setBounds(0, 0, dr_full.getMinimumWidth(), dr_full.getMinimumHeight());
        dr_normal.setBounds(0, 0, dr_normal.getMinimumWidth(), dr_normal.getMinimumHeight());
        dr_low_30.setBounds(0, 0, dr_low_30.getMinimumWidth(), dr_low_30.getMinimumHeight());
        dr_low_10.setBounds(0, 0, dr_low_10.getMinimumWidth(), dr_low_10.getMinimumHeight());

        tv_fm_version.setText(String.format(getString(R.string.lock_version), firmwareVersion));

        Logger.show(TAG, "mac=" + GlobalParameterUtils.getInstance().getMac());
        switch (protocol) {
            case "shanghai":
                // Type 7 is the value later checks use to choose the alternate connect,
                // password-screen and reset paths. This case also passes the user id and the
                // deviceId extra to IOTUtils.
                GlobalParameterUtils.getInstance().setType(7);
                IOTUtils.setData(App.getInstance().getUserBean().getId(), getIntent().getStringExtra("deviceId"));
                //长度为16的密钥，补全，变成32
                if (lockKey.length() == 16) {
                    GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(lockKey + lockKey));
                } else {
                    GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(lockKey));
                }
                // A 32-character password is cut to its first 16 characters before conversion for
                // the HMAC key. Any other length is converted whole.
                if (password.length() == 32) {
                    GlobalParameterUtils.getInstance().setHmacKey(ConvertUtils.hexString2Bytes(password.substring(0, 16)));
                } else {
                    GlobalParameterUtils.getInstance().setHmacKey(ConvertUtils.hexString2Bytes(password));
                }
                break;
            case "shanghai2":
                // Same key and HMAC setup as the case above, with type 6. On connection, type 6
                // only sends GET_INFO.
                GlobalParameterUtils.getInstance().setType(6);
                //长度为16的密钥，补全，变成32
                if (lockKey.length() == 16) {
                    GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(lockKey + lockKey));
                } else {
                    GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(lockKey));
                }
                if (password.length() == 32) {
                    GlobalParameterUtils.getInstance().setHmacKey(ConvertUtils.hexString2Bytes(password.substring(0, 16)));
                } else {
                    GlobalParameterUtils.getInstance().setHmacKey(ConvertUtils.hexString2Bytes(password));
                }

                break;
            default:
                // Type 0. A key that contains a comma goes to the String overload of setKey
                // unchanged; any other key is converted to bytes first. Of the three cases, only
                // this one stores the password, which the unlock commands and the master-password
                // reset check read back.
                GlobalParameterUtils.getInstance().setType(0);
                if (lockKey.contains(",")) {
                    GlobalParameterUtils.getInstance().setKey(lockKey);

                } else {
                    GlobalParameterUtils.getInstance().setKey(ConvertUtils.hexString2Bytes(lockKey));

                }
                GlobalParameterUtils.getInstance().setPassword(password);
                break;
        }
    }

    /**
     * Location starts only after the permission grant, so logs use 0,0 coordinates until a fix
     * arrives.
     */
    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        startLocation();
    }

    private void initTTS() {
        soundPool = SoundPoolUtils.getInstance(this);
    }


    /**
     * Sets button visibility and fills btn_list from keywords in productDesc, isAdmin, the product
     * strings and the protocol. Rows are appended in this order: remote, the admin feature rows,
     * settings, usage history, then the LED and switch rows, then the interval row. The adapter is
     * notified once, after all additions.
     */
    private void setBottomButton() {
        if (getIntent().getBooleanExtra("isTest", false)) {
            btnUnbind.setVisibility(View.INVISIBLE);
        } else {
            btnUnbind.setVisibility(View.VISIBLE);
        }
        btnUnbind.setOnClickListener(v -> click(v.getId()));
        btnEditName.setOnClickListener(v -> click(v.getId()));
        btnCloseLock.setOnClickListener(v -> click(v.getId()));
        btnAuthLock.setOnClickListener(v -> click(v.getId()));

        // The close-lock keyword shows btnCloseLock in place of the spacer view. The isAdmin
        // branch below sets the spacer's visibility again and overrides this choice.
        if (productDesc.contains("关锁")) {
            btnCloseLock.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
        } else {
            btnCloseLock.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);

        }
        if (productDesc.contains("远程")) {
            // Index 19, the remote row. Its click id layout_remote sends gprsOpenLock through the
            // presenter without needing a Bluetooth link.
            btn_list.add(new LockTypeBean(btn_ids[btn_ids.length - 3], btn_img[btn_ids.length - 3], btn_txt[btn_ids.length - 3]));
        }
        if (isAdmin == 0) {
            if (productDesc.contains("指纹")) {
                btn_list.add(new LockTypeBean(btn_ids[1], btn_img[1], btn_txt[1]));
            }
            if (productDesc.contains("蓝牙墨水屏")) {
                btn_list.add(new LockTypeBean(btn_ids[0], btn_img[0], btn_txt[0]));
            }
            if (productDesc.contains("卡")) {
                btn_list.add(new LockTypeBean(btn_ids[5], btn_img[5], btn_txt[5]));

            }

            if (productDesc.contains("按键") | productDesc.contains("密码")) {
                btn_list.add(new LockTypeBean(btn_ids[0], btn_img[0], btn_txt[0]));
            }


            if (productDesc.contains("离线记录")) {
                btn_list.add(new LockTypeBean(btn_ids[8], btn_img[8], btn_txt[8]));
            }
        }
        // The settings row, index 18, is added for isAdmin 0 when either of the two keywords
        // appears. The spacer view is hidden for isAdmin 0 and shown otherwise.
        if (isAdmin == 0) {
            btnAuthLock.setVisibility(View.VISIBLE);
            btnEditName.setVisibility(View.VISIBLE);

            mView.setVisibility(View.GONE);

            if (productDesc.contains("通开") | productDesc.contains("常开")) {

                btn_list.add(new LockTypeBean(btn_ids[btn_ids.length - 4], btn_img[btn_ids.length - 4], btn_txt[btn_ids.length - 4]));
            }
        } else {
            btnAuthLock.setVisibility(View.GONE);
            mView.setVisibility(View.VISIBLE);
        }


        // Usage history is the one row added for every lock, after any settings row and before the
        // LED and switch rows.
        btn_list.add(new LockTypeBean(btn_ids[2], btn_img[2], btn_txt[2]));
        if (productName.contains("BR38") || product.contains("BR3")) {
            if (productDesc.contains("LED")) {
                // The LED row has id -1, so its click reaches click's case -1, which sends
                // QUERY_LED_MODE. The reply arrives in wlsQueryLedMode.
                if (isAdmin == 0)//管理员才显示LED设置
                    btn_list.add(new LockTypeBean(-1, 0, btn_txt[btn_txt.length - 2]));
            }
            // The switch row is the last row added at this point, so btn_list.size() - 1 is its
            // index. That index is passed to the adapter. A click whose view is a SwitchButton
            // sends SET_NORMAL_MODE and does not go through click().
            if (isAdmin == 0)//管理员才显示开关灯设置
                btn_list.add(new LockTypeBean(-1, 0, btn_txt[btn_txt.length - 1]));
            //设置开关灯位置
            if (isAdmin == 0) mLockBluetoothAdapter.setSwitchPosition(btn_list.size() - 1);
        }
        if (protocol.equals("k_ble_p2")) {
            // The row's type is the resource id R.id.lock_interval_setting, which matches the
            // interval case in click(). Its icon is 0.
            btn_list.add(new LockTypeBean(R.id.lock_interval_setting, 0, R.string.lock_interval_setting));
        }
        mLockBluetoothAdapter.notifyDataSetChanged();
        mLockBluetoothAdapter.setOnItemClickListener(new LockBluetoothAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                // Without a link, the switch is turned back off and a toast is shown, so the
                // switch never shows a state the lock did not receive. With a link, a checked
                // switch sends 1 and an unchecked one sends 0.
                if (view instanceof SwitchButton) {
                    SwitchButton switchButton = (SwitchButton) view;
                    if (!getConnectStatus()) {
                        switchButton.setChecked(false);
                        ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                        return;
                    }
                    WLSAPI.SET_NORMAL_MODE(switchButton.isChecked() ? 1 : 0);
                } else {
                    VibrateHelp.vSimple(getApplicationContext());
                    click(type);
                }

            }
        });
        VibrateHelp.vSimple(getApplicationContext());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so power replies may send unlocks again once the screen is in front.
        isPause = false;

    }

    /**
     * Requests one high-accuracy fix with the latest-location option. On success the fix goes into
     * App.amapLocation, which every upLockLog call here reads for coordinates, and the client
     * stops. Failures are only logged.
     */
    private void startLocation() {
        mLocationOption = new AMapLocationClientOption();

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setOnceLocation(true);//设置单次定位
        mLocationOption.setOnceLocationLatest(true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置定位监听

        mLocationClient.setLocationListener(new AMapLocationListener() {

            @Override

            public void onLocationChanged(AMapLocation amapLocation) {
                if (null != amapLocation) {

                    if (amapLocation.getErrorCode() == 0) {

                        //定位成功

                        Logger.show(TAG, amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                        App.amapLocation = amapLocation;
                        mLocationClient.stopLocation();

                    } else {

                        //定位失败

                        Logger.show(TAG, "location Error, ErrCode:"

                                + amapLocation.getErrorCode() + ", errInfo:"

                                + amapLocation.getErrorInfo());

                    }

                }

            }

        });

        mLocationClient.setLocationOption(mLocationOption);

        mLocationClient.startLocation();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, wlsGetPower updates the battery text but does not send an unlock. A power
        // reply that arrives while another screen is on top therefore does not open the lock.
        isPause = true;
    }

    /**
     * Returns without feedback when coarse location permission is missing. Any running scan is
     * stopped before a new one starts, so only one scan runs, and results arrive in onLeScan with
     * this activity as the callback.
     */
    public void connect() {
        if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {

        } else
            return;
        img_radar.clearAnimation();
        img_radar.setVisibility(View.VISIBLE);
        BLEUtils.stopLeScan(this);
        BLEUtils.startLeScan(this, this);
        tvBluetooth.setText(R.string.connecting);

    }

    /**
     * Dismisses any disconnect dialog, then branches on the type set in initWidget. Type 7 shows
     * connected, asks for the lock status and unlocks one second later; the UNLOCKING call at that
     * point starts the 15-second timeout again. Type 6 sends only GET_INFO. Other types continue
     * in the base class.
     */
    @Override
    public void wlsBleConnectionSucceeded(int mStatus) {
        if (disDialog != null) {
            disDialog.dismiss();
            disDialog = null;
        }
        if (GlobalParameterUtils.getInstance().getType() == 7) {
            setUnlockStatus(UNLOCK_STATUS_CONNECTED);
            WLSAPI.GET_LOCK_STATUS();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setUnlockStatus(UNLOCK_STATUS_UNLOCKING);
                    WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword());

                }
            }, 1000);
        } else if (GlobalParameterUtils.getInstance().getType() == 6) {
            WLSAPI.GET_INFO();
        } else {
            super.wlsBleConnectionSucceeded(mStatus);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the link and the scan first, then unregisters the receiver and stops the shake
        // listener that initViews started.
        super.onDestroy();
        BLEUtils.disconnectBLE(this);
        BLEUtils.stopLeScan(this);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Setting the receiver to null keeps a second pass from unregistering it again.
            // Unregistering a receiver that is not registered throws IllegalArgumentException.
            broadcastReceiver = null;
        }
        sensorManagerHelper.stop();
    }

    /**
     * Shared by the open button and the radar image. With a live link, the check below refuses a
     * second open for the listed product strings until isClose becomes true again after a lock,
     * close or failure result; otherwise the command is sent on the existing link. Without a link,
     * unlock() reconnects, and the connection callbacks send the command.
     */
    @OnClick({R.id.tv_open_lock, R.id.img_radar})
    void setTvOpenLock(View view) {
        VibrateHelp.vSimple(getApplicationContext());

        if (getConnectStatus()) {
            if (!isClose && (product.contains("M3") || product.contains("BR38") || product.contains("BR3"))) {
                ToastUtils.show(getString(R.string.lock_opened));
                return;
            }
            isClose = false;
            switchAnimStatus(true);
            // The second argument is read from the "time" key in the lock_interval_setting
            // preferences, with "3" as the default, and passed through Integer.parseInt.
            if (protocol.equals("k_ble_p2")) {
                WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword(), Integer.parseInt(new SPUtils(LockInfoActivity.this, "lock_interval_setting").getString("time", "3")));
            } else {
                WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword());
            }

            // Checked 4 seconds later, so the warning only appears for an unlock that has not been
            // followed by a result that sets isClose.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isClose) {
                        if (product.contains("BR38")
                                && product.contains("BR3")) {
                            if (electricity <= 20) {
                                ToastUtils.show(getString(R.string.low_power), Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
            }, 4000);

        } else {
            isClose = false;
            unlock();
        }
        //开锁，并在开锁状态上进行动画操作
    }

    /**
     * true shows work in progress: both buttons are disabled, and either the ripple view (with a
     * link) or the spinner (without one) is shown. false enables the buttons, stops both
     * animations and, 2 seconds later, shows the connected icon and text if the link is still up
     * at that time.
     */
    public void switchAnimStatus(boolean isOpenAnim) {
        if (isOpenAnim) {
            tvOpenLock.setEnabled(false);
            img_radar.setEnabled(false);

            indicatorView.setVisibility(View.GONE);
            // The ripple starts only when it is not already running, so repeated calls do not
            // restart it.
            if (!viewAnim.isDiffuse()) {
                viewAnim.start();
            }
            if (getConnectStatus()) {
                viewAnim.setVisibility(View.VISIBLE);

            } else {
                ivLoading.setVisibility(View.VISIBLE);
                ivLoading.startAnimation(rotateAnimation);
            }
        } else {
            ivLoading.clearAnimation();
            tvOpenLock.setEnabled(true);
            img_radar.setEnabled(true);
            ivLoading.setVisibility(View.GONE);
            if (viewAnim.isDiffuse()) {
                viewAnim.stop();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getConnectStatus()) {
                        ivStatus.setImageResource(R.mipmap.ic_bluetooth_return_black);
                        tvBluetooth.setText(getString(R.string.connected));
                    }
                }
            }, 2000);

            tvOpenLock.setVisibility(View.VISIBLE);
            viewAnim.setVisibility(View.GONE);
            indicatorView.setVisibility(View.GONE);
        }
    }

    /**
     * With Bluetooth off, this only enables the adapter, provided BLUETOOTH_CONNECT is granted on Android 12+,
     * and returns; the user has to tap again to connect. With Bluetooth on, the unlock runs on a
     * fresh connection.
     */
    public void unlock() {
        if (!App.getInstance().getIBLE().isEnabled()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            App.getInstance().getIBLE().enable();
        } else {
            switchAnimStatus(true);
            //先断开，再连接
            BLEUtils.disconnectBLE(this);
            // UNLOCKING disables both buttons and starts the 15-second 1001 timeout before
            // scanning begins. If the lock is never found, the timeout runs the failure handling
            // and returns the screen to disconnected.
            setUnlockStatus(UNLOCK_STATUS_UNLOCKING);
            tvBluetooth.setText(R.string.connecting);
            connect();
        }
    }

    /**
     * Dispatches both the bottom-button ids and the row types. Most lock actions need a live link
     * and otherwise only show a toast. History, rename, authorization, remote open, the interval
     * and unbind for other products go ahead without one, and so do the type-7 password screen and
     * the card screen for the listed product strings.
     */
    void click(int type) {
        switch (type) {
            case R.id.layout_type_key_password:
                if (GlobalParameterUtils.getInstance().getType() == 7) {
                    Bundle bundle = new Bundle();
                    bundle.putString("lockId", lockId);
                    bundle.putString("productName", productName);
                    IntentUtils.startActivity(LockInfoActivity.this, PasswordActivity.class, bundle);
                } else {
                    if (!getConnectStatus()) {
                        ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                        return;
                    }

                    // Without a link these screens are not reached. The 单组6位密码 keyword opens
                    // ChangeKeyPasswordActivity with lock 1, another 6位密码 description opens
                    // PasswordActivity, and a description with neither opens
                    // ChangeKeyPasswordActivity with lock 0.
                    if (productDesc.contains("6位密码")) {
                        if (productDesc.contains("单组6位密码")) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("lock", 1);
                            bundle.putString("productName", productName);
                            IntentUtils.startActivity(LockInfoActivity.this, ChangeKeyPasswordActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("lockId", lockId);
                            bundle.putString("productName", productName);
                            IntentUtils.startActivity(LockInfoActivity.this, PasswordActivity.class, bundle);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("lock", 0);
                        bundle.putString("productName", productName);
                        IntentUtils.startActivity(LockInfoActivity.this, ChangeKeyPasswordActivity.class, bundle);
                    }

                }
                break;
            case R.id.layout_type_fingerprint://指纹管理
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                FingerprintListActivity.startActivity(this, lockId, productName);
                break;
            case R.id.layout_type_usage_history://使用记录
                usageHistory();
                break;
            case R.id.layout_type_wifi://wifi配置
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("lockId", lockId);
                IntentUtils.startActivity(this, LockWifiActivity.class, bundle);
                break;
            case R.id.layout_type_card:
                // For the listed product strings, the card list opens even without a link. For
                // other products a link is required.
                if (!getConnectStatus() && !product.contains("M3") && !product.contains("BR38") && !product.contains("BR3")) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                Bundle bundle2 = new Bundle();
                bundle2.putString("lockId", lockId);
                bundle2.putString("product", product);
                bundle2.putString("productName", productName);
                IntentUtils.startActivity(this, CardListActivity.class, bundle2);
                break;
            case R.id.layout_type_synchronize://同步记录
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                // Starts reading the open records. The count arrives in the two-argument
                // wlsReadOpenLogV2, and each record arrives in the four-argument overload.
                WLSAPI.READ_OPEN_LOG_V2();
                break;
            case R.id.btn_edit_name:
                changeName();
                break;
            case R.id.layout_remote:
                // The second argument is 6 when the protocol equals "shanghai" ignoring case, and
                // 0 otherwise.
                getPresenter().gprsOpenLock(barcode, protocol.equalsIgnoreCase("shanghai") ? 6 : 0);
                break;
            case R.id.layout_setting://锁设置
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                bundle = new Bundle();
                bundle.putString("desc", productDesc);
                IntentUtils.startActivity(this, LockSettingActivity.class, bundle);
                break;
            // Shared by the LED row and the switch row. Switch clicks are handled before click()
            // is called, so in practice this case serves the LED row.
            case -1://led设置
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                WLSAPI.QUERY_LED_MODE();
                break;
            case R.id.btn_close_lock:
                // With a link, this sends RESET_CLOSE_LOCK, whose reply is wlsResetCloseLock.
                // Without one it only starts connecting, and the user has to tap again once
                // connected.
                if (getConnectStatus()) {
                    WLSAPI.RESET_CLOSE_LOCK();
                } else {
                    connect();
                }
                break;
            case R.id.btn_auth_lock:
                authorized();
                break;
            case R.id.btn_unbind:
                // For the listed product strings and isAdmin 0, confirming sends RESET_DEVICE_V2
                // over Bluetooth; the server-side reset then waits for a successful
                // wlsResetDeviceV2. Every other case confirms and calls the presenter's unBind
                // with lockId and mac directly.
                if (product.contains("M3") || product.contains("BR38") || product.contains("BR3")) {
                    if (isAdmin == 0) {
                        if (!getConnectStatus()) {
                            ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                            return;
                        }
                        showEnterClose(getString(isAdmin == 0 ? R.string.remove_lock_confirm_br38 : R.string.remove_lock_confirm_br38_1), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WLSAPI.RESET_DEVICE_V2();
                            }
                        }, false);
                    } else {
                        showEnterClose(getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getPresenter().unBind(lockId, mac);
                            }
                        }, false);
                    }
                } else {
                    showEnterClose(getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPresenter().unBind(lockId, mac);
                        }
                    }, false);
                }
                break;
            case R.id.lock_interval_setting://锁间隔时间
                // Opens the editor with the interval title. Unlocks for k_ble_p2 read the value it
                // leaves under "time".
                EditTimeActivity.start(LockInfoActivity.this, getString(R.string.lock_interval_setting));
                break;
            case R.id.layout_type_reset://重置
                if (!getConnectStatus()) {
                    ToastUtils.show(getString(R.string.ble_not_connect_please_connected));
                    return;
                }
                resetDevice();
                break;
            default:
                break;
        }


    }

    /**
     * Passes the lock id, isAdmin, name, icon URL and feature description, so the log screen can
     * work out its own display without another lookup.
     */
    void usageHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putInt("isAdmin", isAdmin);
        bundle.putString("name", name);
        bundle.putString("iconUrl", getIntent().getStringExtra("iconUrl"));
        bundle.putString("productDesc", productDesc);
        IntentUtils.startActivity(this, LogActivity.class, bundle);
    }

    void authorized() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("mac", mac);
        bundle.putString("name", name);
        bundle.putString("productDesc", productDesc);
        IntentUtils.startActivity(this, LockAuthActivity.class, bundle);
    }

    @OnClick(R.id.tv_more)
    void setTvMore(View view) {
        // Plays the video whose URL came in the launching Intent's videoUrl extra.
        VideoActivity.start(this, getIntent().getStringExtra("videoUrl"));
    }

    /**
     * Type 7 confirms and then resets through IOTUtils. Other types ask for the master password
     * and send RESET_DEVICE over Bluetooth only when it matches. Both paths show a loading dialog
     * that bleConnectFail or wlsResetDeviceV2 later removes.
     */
    void resetDevice() {
        if (GlobalParameterUtils.getInstance().getType() == 7) {
            CustomAlert.showCancelDialog(this, getString(R.string.reset_device_prompt), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IOTUtils.resetDevice(LockInfoActivity.this);
                    if (loadDialog == null) {
                        loadDialog = DialogUtils.getLoadingDialog(LockInfoActivity.this, "");
                        loadDialog.show();
                    }

                }
            });
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            AlertView mAlertViewExt = new AlertView(getString(R.string.enter_master_password_to_reset), null, getString(R.string.cancel), null,
                    new String[]{getString(R.string.confirm)},
                    this, AlertView.Style.Alert, new OnItemClickListener() {

                @Override
                public void onItemClick(Object o, int position) {
                    KeyboardUtils.hideSoftInput(LockInfoActivity.this);
                    if (position == 0) {
                        // The trimmed input is compared with the password stored in
                        // GlobalParameterUtils by initWidget. A mismatch sends nothing and shows a
                        // toast.
                        if (GlobalParameterUtils.getInstance().getPassword().equals(etName.getText().toString().trim())) {
                            WLSAPI.RESET_DEVICE();
                            // A dialog is created only when none exists, so repeated confirms do
                            // not stack dialogs. The field goes back to null when the dialog is
                            // dismissed elsewhere.
                            if (loadDialog == null) {
                                loadDialog = DialogUtils.getLoadingDialog(LockInfoActivity.this, "");
                                loadDialog.show();
                            }
                        } else {
                            ToastUtils.show(R.string.pwd_error_agein_enter);
                        }
                    }
                }
            });
            // etName is assigned here, after the AlertView's click listener was created. The
            // listener reads the field at click time, when it already points at this input.
            ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
            extView.findViewById(R.id.etName).setVisibility(View.GONE);
            etName = (EditText) extView.findViewById(R.id.etName1);
            etName.setVisibility(View.VISIBLE);
            etName.setHint(R.string.enter_master_password);
            etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Lifts the dialog by 120 when the input method is active and the field has
                    // focus, so the keyboard does not cover the input, and drops it back to 0
                    // otherwise.
                    boolean isOpen = imm.isActive();
                    mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
                }
            });
            mAlertViewExt.addExtView(extView);
            mAlertViewExt.show();
        }
    }

    EditText etName;

    private void changeName() {
        EditNameActivity.start(this, name, getString(R.string.edit_name), getString(R.string.lock_name_text));
    }

    /**
     * An empty name shows a toast, and an unchanged name does nothing. Only a new name reaches the
     * presenter, and editLockInfoSuccess then updates the field and the toolbar.
     */
    private void confirmChangeName(String text) {
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }

        if (text.equals(name)) {
            return;
        }

        getPresenter().editLockInfo(lockId, text);
    }

    /**
     * Runs once per scan result. When the shared target address is empty, every result shows a
     * toast and returns. A case-insensitive address match stops the scan, records timeStart for
     * the open-time measurement and connects.
     */
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String deviceAddress = device.getAddress();
        Log.d(TAG, deviceAddress + " (device : " + device.getAddress() + ")");
        if (TextUtils.isEmpty(GlobalParameterUtils.getInstance().getMac())) {
            ToastUtils.show(getString(R.string.device_abnormal));
            return;
        }
        if (GlobalParameterUtils.getInstance().getMac().equalsIgnoreCase(device.getAddress())) {
            BluetoothAdapter.getDefaultAdapter().stopLeScan(this);
            timeStart = System.currentTimeMillis();
            BLEUtils.connectLockByBLE(this, device);
        }
    }

    /**
     * A status change from the lock means the link is alive, so any disconnect dialog is removed.
     */
    @Override
    protected void onLockStatusChange(Intent myIntent) {
        if (disDialog != null) {
            disDialog.dismiss();
            disDialog = null;
        }
    }


    @Override
    public void wlsBleConnectionFailed(int mStatus) {
        super.wlsBleConnectionFailed(mStatus);
        bleConnectFail();
    }

    /**
     * Returns the screen to idle and disconnected, and shows the cached battery value again. Both
     * dialogs are set to null so the next reset or disconnect creates fresh ones.
     */
    void bleConnectFail() {
        switchAnimStatus(false);
        txt_electric.setText(electricity + "%");
        setUnlockStatus(UNLOCK_STATUS_DISCONNECTED);
        if (disDialog != null) {
            disDialog.dismiss();
            disDialog = null;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    public void editLockInfoSuccess(String name) {
        this.name = name;
        setToolBarInfo(name, true);
    }

    /**
     * Collects the address of every item and compares it with this lock's mac. For example, a list
     * holding only other locks' addresses shows the deleted toast, sets the saved open-type value
     * for this address back to 0 and closes the screen.
     */
    public void setDeviceList(List<DeviceListBean> myDeviceList) {
        List<String> macs = new ArrayList<>();
        for (DeviceListBean item : myDeviceList) {
            macs.add(item.getMac());
        }
        if (!macs.contains(mac)) {
            ToastUtils.show(name + getString(R.string.delete_by_friends));
            UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);
        }
    }

    /**
     * The one place that changes the status views and their timers. Both pending messages are
     * removed first, so only the latest state's timer survives. For example, UNLOCKING followed by
     * SUCCESS 3 seconds later cancels the 15-second timeout and leaves only the one-second 1002
     * that returns the screen to idle.
     */
    private void setUnlockStatus(int status) {
        //1001：开锁超时消息，1002：恢复状态消息
        handler.removeMessages(1001);
        handler.removeMessages(1002);
        switch (status) {
            case UNLOCK_STATUS_DISCONNECTED://未连接
                tvOpenLock.setEnabled(true);
                img_radar.setEnabled(true);
                ivStatus.setImageResource(R.mipmap.ic_bluetooth_device_background_round_lock);
                tvOpenLock.setText(R.string.open);
                tvBluetooth.setText(getString(R.string.disconnected));
                break;
            case UNLOCK_STATUS_CONNECTED://已连接
                tvOpenLock.setEnabled(true);
                img_radar.setEnabled(true);
                ivStatus.setImageResource(R.mipmap.ic_bluetooth_return_black);
                tvOpenLock.setText(R.string.open);
                tvBluetooth.setText(getString(R.string.connected));
                break;
            case UNLOCK_STATUS_UNLOCKING://开锁中
                // UNLOCKING changes no text; callers set "connecting" themselves where needed. The
                // 15-second message 1001 is the timeout handled by handler.
                tvOpenLock.setEnabled(false);
                img_radar.setEnabled(false);
                handler.sendEmptyMessageDelayed(1001, 15000);
                break;
            case UNLOCK_STATUS_SUCCESS://开锁成功
                ivLoading.clearAnimation();
                indicatorView.setVisibility(View.GONE);
                tvBluetooth.setText(R.string.lock_open_success);
                ivLoading.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.ic_bluetooth_device_background_round_success);
                handler.removeMessages(1001);
                handler.sendEmptyMessageDelayed(1002, 1000);
                break;
            case UNLOCK_STATUS_FAILED://开锁失败
                // Setting isClose to true lets the open button try again for the listed product
                // strings. The radar error image stays until handler handles message 1002.
                isClose = true;
                tvBluetooth.setText(R.string.lock_open_failed);
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);
                img_radar.setImageResource(R.mipmap.connect_error);
                ivStatus.setImageResource(R.mipmap.icon_open_fail);
                handler.removeMessages(1001);
                handler.sendEmptyMessageDelayed(1002, 1000);

                break;
            // LOCKING shows nothing new; this case only cancels the pending timers.
            case UNLOCK_STATUS_LOCKING://关锁中
                break;
            case UNLOCK_STATUS_LOCK_SUCCESS://关锁成功
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);
                tvBluetooth.setText(R.string.close_lock_success);
                ivStatus.setImageResource(R.mipmap.ic_bluetooth_close_success);
                handler.sendEmptyMessageDelayed(1002, 1000);
                isClose = true;

                break;
            case UNLOCK_STATUS_LOCK_FAILED://关锁失败
                isClose = true;
                tvBluetooth.setText(R.string.close_lock_fail);
                ivLoading.clearAnimation();
                ivLoading.setVisibility(View.GONE);
                ivStatus.setImageResource(R.mipmap.icon_open_fail);
                handler.sendEmptyMessageDelayed(1002, 1000);
                break;
            default:
                break;
        }
    }


    /**
     * States passed to setUnlockStatus. Only the switch there interprets them, and LOCKING has no
     * visible effect.
     */
    private final int UNLOCK_STATUS_DISCONNECTED = 0;
    private final int UNLOCK_STATUS_CONNECTED = 1;
    private final int UNLOCK_STATUS_UNLOCKING = 2;
    private final int UNLOCK_STATUS_SUCCESS = 3;
    private final int UNLOCK_STATUS_LOCKING = 4;
    private final int UNLOCK_STATUS_FAILED = 5;
    private final int UNLOCK_STATUS_LOCK_SUCCESS = 6;
    private final int UNLOCK_STATUS_LOCK_FAILED = 7;

    /**
     * For type 7, only the firmware version is updated. Other types mark the token as received,
     * show connected and set the lock's time, and 500 ms later query the normal mode for the
     * listed product strings or the power otherwise. The mode reply also asks for power 100 ms
     * later, so both paths reach wlsGetPower, where the unlock is sent. The base class handles the
     * token last.
     */
    @Override
    public void wlsGetToken(byte[] doorStatus, String FMVersion) {
        if (GlobalParameterUtils.getInstance().getType() == 7) {
            this.firmwareVersion = FMVersion;
            tv_fm_version.setText(String.format(getString(R.string.lock_version), FMVersion));

        } else {
            BLEUtils.setGetToken(true);
            this.firmwareVersion = FMVersion;
            tv_fm_version.setText(String.format(getString(R.string.lock_version), FMVersion));
            setUnlockStatus(UNLOCK_STATUS_CONNECTED);
            WLSAPI.SET_TIME();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (productName.contains("BR38") || product.contains("BR3")) {
                        WLSAPI.QUERY_NORMAL_MODE();
                    } else {
                        WLSAPI.GET_POWER(100);
                    }
                }
            }, 500);
        }
        super.wlsGetToken(doorStatus, FMVersion);

    }

    @Override
    public void wlsSetTime(boolean onState, int errorCode) {
        super.wlsSetTime(onState, errorCode);

    }

    @Override
    public void wlsGetPower(boolean onState, int power) {
        // A failed power reading is shown as 0%, and a later low-battery check therefore counts it
        // as low.
        if (onState) {
            electricity = power;
        } else {
            electricity = 0;
        }
        txt_electric.setText(electricity + "%");
        // For types other than 7, the power reply is the step that sends the unlock. A connection
        // made by unlock() therefore opens the lock without a second tap, unless the screen is
        // paused.
        if (GlobalParameterUtils.getInstance().getType() != 7) {
            if (isPause) return;
            setUnlockStatus(UNLOCK_STATUS_UNLOCKING);

            if (protocol.equals("k_ble_p2")) {
                WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword(), Integer.parseInt(new SPUtils(LockInfoActivity.this, "lock_interval_setting").getString("time", "3")));
            } else {
                WLSAPI.UNLOCK(GlobalParameterUtils.getInstance().getPassword());
            }

            // new Handler() binds to the looper of the calling thread. Creating it inside
            // runOnUiThread puts the 4-second low-battery check on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isClose) {
                                if (product.contains("BR38") || product.contains("BR3")) {
                                    if (electricity <= 20) {
                                        ToastUtils.show(getString(R.string.low_power), Toast.LENGTH_LONG);
                                    }
                                }
                            }
                        }
                    }, 4000);
                }
            });

        }
    }


    /**
     * true until an unlock is sent. Lock, close and failure results set it back to true. It gates
     * the second open for the listed product strings and the delayed low-battery toast.
     */
    private boolean isClose = true;
    /**
     * Reset in onLeScan at the moment the target lock is found. timeOpen measures from here.
     */
    private long timeStart = System.currentTimeMillis();
    /**
     * -1 until the first unlock reply, and then fixed for the rest of this screen's life.
     */
    private long timeOpen = -1;

    /**
     * Replies that arrive without a link are ignored. Success plays sound 7 and logs state 1.
     * Failure logs state 3 and shows a dialog. Both log method code 0, and both refresh the
     * last-user name, time and avatar.
     */
    @Override
    public void wlsUnlock(boolean isOpen, int type) {

        if (!getConnectStatus())
            return;


        // Measured only once. For example, a match at time t and a reply at t + 1800 ms give 1800,
        // and later replies keep 1800 because the value is then above 0.
        if (timeOpen <= 0) {
            timeOpen = System.currentTimeMillis() - timeStart;
        }
        setUnlockStatus(UNLOCK_STATUS_SUCCESS);
        if (isOpen) {
            SoundPoolUtils.play(soundPool, 7);
            setUnlockStatus(UNLOCK_STATUS_SUCCESS);
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 1, 0, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 1, 0, electricity, 0, 0, timeOpen);
        } else {
            setUnlockStatus(UNLOCK_STATUS_FAILED);
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 3, 0, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 3, 0, electricity, 0, 0, timeOpen);
            CustomAlert.showDialog(this, getString(R.string.lock_open_failed));
        }
        tvUseName.setText(App.getInstance().getUserBean().getNickName());
        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
        GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

    }

    /**
     * Logs state 0 for a successful close and state 2 for a failed one. The last-user views change
     * only on success.
     */
    @Override
    public void wlsLock(boolean state, int errorCode) {
        setUnlockStatus(UNLOCK_STATUS_CONNECTED);
        if (state) {
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 0, 0, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 0, 0, electricity, 0, 0, timeOpen);
            setUnlockStatus(UNLOCK_STATUS_LOCK_SUCCESS);
            tvUseName.setText(App.getInstance().getUserBean().getNickName());
            tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
            GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);

        } else {
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 2, 0, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 2, 0, electricity, 0, 0, timeOpen);
            setUnlockStatus(UNLOCK_STATUS_LOCK_FAILED);
        }
    }

    /**
     * Same flow as wlsUnlock, with method code 1 and no link or timing checks.
     */
    @Override
    public void wlsFingerprintUnlock(boolean isOpen, int fingerprintId, int errorCode) {
        if (isOpen) {
            setUnlockStatus(UNLOCK_STATUS_SUCCESS);
            SoundPoolUtils.play(soundPool, 7);
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 1, 1, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 1, 1, electricity, 0, 0, timeOpen);
        } else {
            setUnlockStatus(UNLOCK_STATUS_FAILED);
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 3, 1, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 3, 1, electricity, 0, 0, timeOpen);
            CustomAlert.showDialog(this, getString(R.string.lock_open_failed));
        }
        tvUseName.setText(App.getInstance().getUserBean().getNickName());
        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
        GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
    }

    @Override
    public void wlsFingerprintMode(boolean isOpen, int type) {
    }

    /**
     * The loading dialog is removed first. If the base class's showing flag is false, the reply is
     * dropped. Success asks the presenter to reset the lock on the server, and failure only shows
     * a toast.
     */
    @Override
    public void wlsResetDeviceV2(boolean isSuccess, int errorCode) {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (!this.showing)
            return;

        if (isSuccess) {
            getPresenter().resetDevice(lockId, mac);
        } else {

            ToastUtils.show(getString(R.string.reset_device_fail));
        }
    }

    /**
     * Same flow as the fingerprint result, with method code 7.
     */
    @Override
    public void wlsKeyResult(boolean success, byte keyIndex) {

        if (success) {
            SoundPoolUtils.play(soundPool, 7);
            setUnlockStatus(UNLOCK_STATUS_SUCCESS);
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 1, 7, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 1, 7, electricity, 0, 0, timeOpen);
        } else {
            setUnlockStatus(UNLOCK_STATUS_FAILED);
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, 3, 7, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, 3, 7, electricity, 0, 0, timeOpen);
            CustomAlert.showDialog(this, getString(R.string.lock_open_failed));
        }
        tvUseName.setText(App.getInstance().getUserBean().getNickName());
        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
        GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
    }

    /**
     * Re-enables the buttons and ends the animation for any reply. Logging and the close status
     * only apply when productDesc has the close-lock keyword, the same check that made
     * btnCloseLock visible.
     */
    @Override
    public void wlsResetCloseLock(boolean isSuccess, int errorCode) {
        isClose = true;
        tvOpenLock.setEnabled(true);
        img_radar.setEnabled(true);
        ivStatus.setImageResource(R.mipmap.ic_bluetooth_return_black);
        switchAnimStatus(false);

        if (productDesc.contains("关锁")) {
            if (isSuccess) {
                if (App.amapLocation != null)
                    getPresenter().upLockLog(name, lockId, 0, 0, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                else
                    getPresenter().upLockLog(name, lockId, 0, 0, electricity, 0, 0, timeOpen);
                setUnlockStatus(UNLOCK_STATUS_LOCK_SUCCESS);

            } else {
                setUnlockStatus(UNLOCK_STATUS_LOCK_FAILED);
                if (App.amapLocation != null)
                    getPresenter().upLockLog(name, lockId, 2, 0, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                else
                    getPresenter().upLockLog(name, lockId, 2, 0, electricity, 0, 0, timeOpen);
            }
            tvUseName.setText(App.getInstance().getUserBean().getNickName());
            tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
            GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
        }


    }

    int logSize;

    /**
     * A count of zero or less opens no progress dialog, and the progress callbacks then have
     * nothing to finish.
     */
    @Override
    public void wlsReadLogStart(int logSize) {
        this.logSize = logSize;
        if (this.logSize <= 0) {


            return;
        }
        showProgressDialog();

    }

    @Override
    public void wlsReadLogProgress(int index, int logType, int openState, long openTime, byte[] id) {
        // Maps the lock's record type to a log method code: 1 gives 1, 2 gives 4, 3 gives 2, and
        // anything else gives 5. An openState of 0 becomes lockState 1. Only those records are
        // uploaded, but the last-user views update for every record.
        int type = logType == 1 ? 1 : logType == 2 ? 4 : logType == 3 ? 2 : 5;
        int lockState = openState == 0 ? 1 : 0;
        Logger.show(TAG, "日志id" + index + " 开锁类型:" + type + " 锁状态:" + lockState + " 开锁时间:" + DateUtils.longToString(openTime, "yyyy-MM-dd HH:mm"));
        if (lockState == 1) {
            if (App.amapLocation != null)
                getPresenter().upLockLog(name, lockId, lockState, type, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            else
                getPresenter().upLockLog(name, lockId, lockState, type, electricity, 0, 0, timeOpen);
        }
        tvUseName.setText(App.getInstance().getUserBean().getNickName());
        tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
        GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
        // The dialog closes when the index equals the count from wlsReadLogStart. For example,
        // with logSize 3, the record with index 3 ends the sync.
        if (logSize == index) {
            dismissProgressDialog();
            ToastUtils.show(getString(R.string.synchronization_succeeded));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request 2022 passes its name extra to
        // confirmChangeName, and the two request codes below log an unlock or a lock with method
        // code 4.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2022:
                    confirmChangeName(data.getStringExtra("name"));
                    break;
                case REQUEST_CODE_NFC_UNLOCK:
                    if (App.amapLocation != null)
                        getPresenter().upLockLog(name, lockId, 1, 4, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                    else
                        getPresenter().upLockLog(name, lockId, 1, 4, electricity, 0, 0, timeOpen);
                    tvUseName.setText(App.getInstance().getUserBean().getNickName());
                    tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                    GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                    break;
                case REQUEST_CODE_NFC_LOCK:
                    if (App.amapLocation != null)
                        getPresenter().upLockLog(name, lockId, 0, 4, electricity, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                    else
                        getPresenter().upLockLog(name, lockId, 0, 4, electricity, 0, 0, timeOpen);
                    tvUseName.setText(App.getInstance().getUserBean().getNickName());
                    tvUseContent.setText(TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")) + "(" + getRsString(R.string.recently_used).replace(":", "") + ")");
                    GlideUtils.loadAdapterCircle(this, App.getInstance().getUserBean().getPicUrl(), ivUseIcon);
                    break;
            }
        }
    }

    /**
     * Number of records announced at the start of a sync. It is the target for mIndex and the
     * divisor for progress.
     */
    private int recordCount;

    CardLogBean cardLogBean;
    private ArrayList<CardLogBean> mCardLogBeans = new ArrayList<>();
    /**
     * Counts received records from 1. It is compared with recordCount to detect the last record,
     * independently of the readIndex the lock sends.
     */
    private int mIndex = 1;

    /**
     * Starts a new sync batch. The collected list and counter are reset, and a new dialog replaces
     * any earlier one. With no records, a hint dialog whose confirm does nothing is shown instead.
     */
    @Override
    public void wlsReadOpenLogV2(boolean isStart, int recordCount) {
        this.recordCount = recordCount;
        mCardLogBeans.clear();
        mIndex = 1;
        Log.e("wjc日志条数", recordCount + " ");
        mSynchronizeRecordDialog = SynchronizeRecordDialog.newInstance();
        if (this.recordCount > 0) {
            mSynchronizeRecordDialog.setNoData(false);
            mSynchronizeRecordDialog.show(getSupportFragmentManager(), "SynchronizeRecordDialog");
        } else {
            showEnterClose(getString(R.string.sync_hint), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }, true);
        }

    }

    //上传超时设置
    private long timeOut = 3000;
    /**
     * Time the last record arrived. mRunnable compares against it.
     */
    private long topTime = 0;


    /**
     * Idle timeout for a sync that stops early. If at least 3000 ms have passed since the last
     * record, the dialog is filled and the records collected so far are uploaded. For example,
     * with 5 announced and only 3 received, the upload happens 3.5 seconds after the third record.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (TimeUtils.getCurTimeMills() - topTime >= timeOut) {
                if (mSynchronizeRecordDialog != null) {
                    mSynchronizeRecordDialog.setProgress(100);
                }
                Log.e("wjc日志", " 结束");
                if (mSynchronizeRecordDialog != null) {
                    mSynchronizeRecordDialog.setEnd(recordCount);
                }
                getPresenter().syncCardUseLog(mCardLogBeans);
            }
        }
    };

    /**
     * Each record's open time is multiplied by 1000 before it is stored. The record goes into the
     * batch, and the idle timer restarts.
     */
    @Override
    public void wlsReadOpenLogV2(int readIndex, int logId, long openTime, String code) {
        //上传数据至服务器
        cardLogBean = new CardLogBean(this.lockId, openTime * 1000L, code);
        mCardLogBeans.add(cardLogBean);
        topTime = TimeUtils.getCurTimeMills();
        // The removal goes through the previous Handler, which is the one that posted the
        // runnable. Callbacks are tied to the Handler that posted them.
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        Log.e("wjc日志", new Gson().toJson(cardLogBean) + " ");
        if (mSynchronizeRecordDialog != null) {
            // Integer division happens before the multiplication. With recordCount 4, each step is
            // 100 / 4 = 25, so readIndex 3 shows 75.
            mSynchronizeRecordDialog.setProgress(100 / recordCount * readIndex);

        }
        // The last expected record uploads the batch at once. Any earlier record arms the
        // 3.5-second idle check instead.
        if (mIndex == recordCount) {
            Log.e("wjc日志", " 结束");
            if (mSynchronizeRecordDialog != null) {
                mSynchronizeRecordDialog.setEnd(recordCount);
            }
            getPresenter().syncCardUseLog(mCardLogBeans);

        } else {
            mHandler = new Handler();
            mHandler.postDelayed(mRunnable, 3500);
        }
        mIndex++;
    }

    /**
     * Runs on the thread that created the activity, the main thread. It processes the timers set
     * by setUnlockStatus.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1001 is the unlock timeout. Unless isGprsOpen is set, it counts as a connection
                // failure with status 11, which runs bleConnectFail. Either way the screen returns
                // to disconnected if no link remains.
                case 1001:
                    //开锁超时

                    if (!isGprsOpen)
                        wlsBleConnectionFailed(11);
                    switchAnimStatus(false);
                    if (!getConnectStatus()) {
                        setUnlockStatus(UNLOCK_STATUS_DISCONNECTED);
                    }
                    break;
                case 1002://结果显示结束，恢复状态
                    switchAnimStatus(false);
                    if (!getConnectStatus()) {
                        setUnlockStatus(UNLOCK_STATUS_DISCONNECTED);
                    }
                    break;
            }
            // Puts the radar image back after any message, undoing the error image set by a failed
            // unlock.
            img_radar.setImageResource(R.mipmap.connect);
        }
    };

    /**
     * When true, the unlock timeout skips the connection-failure handling and only resets the
     * animation.
     */
    boolean isGprsOpen = false;

    private boolean isPause = false;

    /**
     * Mode 0 turns the switch row off, and any other value turns it on; the adapter is updated on
     * the UI thread. The GET_POWER sent 100 ms later carries the connection chain on to
     * wlsGetPower, which sends the unlock.
     */
    @Override
    public void wlsQueryNormalMode(byte type) {
        if (type == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLockBluetoothAdapter != null) {
                        mLockBluetoothAdapter.setSwitchCheck(false);
                        mLockBluetoothAdapter.notifyDataSetChanged();
                    }
                }
            });

        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mLockBluetoothAdapter != null) {
                        mLockBluetoothAdapter.setSwitchCheck(true);
                        mLockBluetoothAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WLSAPI.GET_POWER(100);

            }
        }, 100);

    }

    /**
     * Opens the LED dialog on the UI thread with the mode byte and the on value from the reply.
     */
    @Override
    public void wlsQueryLedMode(byte byte1, int on, int off) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LedDialog d = LedDialog.newInstance(byte1, on);
                d.show(getSupportFragmentManager(), "ledDialog");
            }
        });
    }
}
