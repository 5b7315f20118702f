/*
 * Drives an NFC e-paper screen device: it shows the lock's owner and last use, lets the user pick
 * an image or text page in other activities, packs the result into pixel bytes and writes them to
 * a tag the phone touches. onActivityResult calls updateView(), which builds sendBMP from the
 * bitmap held by App. Tapping the preview runs push, which creates pushDialog and turns on
 * foreground dispatch, so push must come before any tag. onNewIntent then sends the frame on a
 * worker thread, through the lock-control SDK in refreshScreen or through raw NfcA exchanges in
 * writeTag. Progress reaches pushDialog through updateView(int, String) and handler.
 */
package com.bl.locker2019.activity.lock.screen;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Matrix;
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
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.PushDialog;
import com.bl.locker2019.activity.lock.PhotoActivity;
import com.bl.locker2019.activity.lock.TextActivity;
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.shop.video.VideoActivity;
import com.bl.locker2019.activity.user.info.EditNameActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.utils.BitmapPixelUtil;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.EPaperPicture;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.view.CircularProgressView;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import me.devilsen.czxing.code.BarcodeWriter;

@RequiresPresenter(InkScreenRedPresenter.class)
public class InkScreenRedActivity extends BaseActivity<InkScreenRedPresenter> {

    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ic_master_icon)
    ImageView ivMasterIcon;
    @BindView(R.id.tv_master_name)
    TextView tvMasterName;
    @BindView(R.id.iv_use_icon)
    ImageView ivUseIcon;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.tv_use_content)
    TextView tvUseContent;
    @BindView(R.id.tv_more)
    ImageButton tvMore;
    @BindView(R.id.btn_close_lock)
    Button btn_close_lock;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.btn_edit_name)
    ImageButton btnEditName;
    @BindView(R.id.tv_open_lock)
    Button tvOpenLock;
    @BindView(R.id.tv_auth_manager)
    TextView tvAuthManager;
    @BindView(R.id.iv_lock_title)
    ImageView iv_lock_title;

    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;

    /**
     * Any of the three actions makes the presenter reload the device list, whose result arrives in
     * setDeviceList and closes this screen if the lock's mac has gone from it. initViews registers
     * the receiver and onDestroy unregisters it and sets it to null.
     */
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
     * Filled from intent extras in initWidget. mac is matched in setDeviceList and passed to
     * unBind; lockId and name go into every lock log upload that updateView(int, String) sends.
     */
    private String mac;
    private String lockId;
    /**
     * 0 hides the master row and the more button's peer checks in setBottomButton; any other value
     * shows the master row.
     */
    private int isAdmin;
    private String name;

    public static RelativeLayout mContent;
    ImageView ivLoading;
    /**
     * Assigned only in push; onNewIntent, the refreshScreen callbacks and handler all call it
     * without a null check, so a tag must not be handled before push has run.
     */
    private PushDialog pushDialog;
    private Dialog modeDialog;
    private CircularProgressView progressView;  //动画进度
    /**
     * Rebuilt by startLocation on every onResume, stopped in onPause and destroyed in onDestroy;
     * its fixes are only logged.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    Dialog waveLoadingView;
    EditText etName;

    /**
     * btn_ids, btn_img and btn_txt are parallel: entry i of each belongs to the same action, and
     * each holds 26 entries, so an entry added or removed in one must be added or removed at the
     * same index in the other two.
     */
    int[] btn_ids = {R.id.layout_type_key_password, R.id.layout_type_fingerprint, R.id.layout_type_usage_history, R.id.layout_type_authorized,
            R.id.layout_type_wifi, R.id.layout_type_card, R.id.layout_type_id_card, R.id.layout_type_close, R.id.layout_type_synchronize,
            R.id.layout_type_rename, R.id.layout_type_unbind, R.id.layout_type_safety, R.id.layout_type_reset, R.id.layout_type_nfc, R.id.layout_read_tag, R.id.layout_write_tag,
            R.id.layout_read_status, R.id.layout_wristband_open, R.id.layout_tou_ping, R.id.layout_update_title, R.id.layout_update_one
            , R.id.layout_update_two, R.id.layout_update_qr_code, R.id.layout_select_mode, R.id.layout_img, R.id.layout_fount};

    int[] btn_img = {R.mipmap.password, R.mipmap.fingerprints, R.mipmap.uselist, R.mipmap.authority,
            R.mipmap.wifi, R.mipmap.icon_id_card, R.mipmap.icon_id_card, R.mipmap.close_lock, R.mipmap.icon_synchronize, R.mipmap.changename,
            R.mipmap.untying, R.mipmap.icon_safety, R.mipmap.icon_reset, R.mipmap.icon_nfc, R.mipmap.readtag, R.mipmap.writetag,
            R.mipmap.readstatus, R.mipmap.icon_wristband_nfc, R.mipmap.icon_touping, R.mipmap.icon_title, R.mipmap.icon_update_one
            , R.mipmap.icon_update_two, R.mipmap.icon_update_qr_code, R.mipmap.icon_select_mode, R.mipmap.icon_img, R.mipmap.icon_fount};

    int[] btn_txt = {R.string.password_set, R.string.fingerprint_set, R.string.record, R.string.authorized_management,
            R.string.wifi_config, R.string.card_add, R.string.new_id_card, R.string.close1, R.string.synchronize, R.string.rename,
            R.string.unbing_lock, R.string.safety_verification, R.string.reset, R.string.nfc_unlock, R.string.read_tag, R.string.write_tag,
            R.string.read_status, R.string.wristband_open, R.string.tou_ping, R.string.update_title, R.string.update_one
            , R.string.update_two, R.string.update_qr_code, R.string.select_card, R.string.img, R.string.fount};

    List<LockTypeBean> btn_list = new ArrayList<>();
    /**
     * mNfcAdapter, mFilters, mPendingIntent and techLists are built together by initNfc, which
     * rebuilds them while any of the four is still null.
     */
    private NfcAdapter mNfcAdapter;
    private IntentFilter[] mFilters;
    private PendingIntent mPendingIntent;
    private String[][] techLists;
    /**
     * Read from extras with an empty-string default, so later contains calls never meet null from
     * this source; onNewIntent and updateView() use them to pick frame size and encoding.
     */
    private String productName, protocol;
    /**
     * Copied from App in updateView(); writeTag sends the second colour plane from getRWByte when
     * true and a zero-filled plane when false.
     */
    private boolean isRed = false;
    Bitmap blackwhiteBMP;
    /**
     * Built in updateView(); sendBMP is what the preview shows and the only bitmap onNewIntent and
     * writeTag encode and send.
     */
    Bitmap sendBMP, sendBMP_2;
    Bitmap redBMP;
    private Bitmap bmp_black_white;  //从相册、拍摄照片传过来的图片
    /**
     * Shared instance obtained from SoundPoolUtils in initTTS.
     */
    SoundPool soundPool;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ink_red_sreen;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        // initWidget must run first because it fills name, mac, lockId and isAdmin, which the
        // toolbar title and the visibility checks below read.
        initWidget();
        setToolBarInfo(name, true);
        // The boolean result is ignored: without NFC hardware only a toast shows, and with NFC off
        // only a settings dialog shows. push calls initNfc again before enabling dispatch.
        checkNfc();
        initTTS();
        tvUseContent.setText(getRsString(R.string.recently_used) + getIntent().getStringExtra("useTime"));
        tvUseName.setText(getIntent().getStringExtra("useName"));
        tvMasterName.setText(getIntent().getStringExtra(""));
        GlideUtils.loadAdapterCircle(InkScreenRedActivity.this, getIntent().getStringExtra(""), ivMasterIcon);
        GlideUtils.loadAdapterCircle(InkScreenRedActivity.this, getIntent().getStringExtra("useIcon"), ivUseIcon);
        // Only isAdmin equal to 0 hides the master label, icon and name; every other value shows
        // them.
        if (isAdmin == 0) {
            tv1.setVisibility(View.INVISIBLE);
            ivMasterIcon.setVisibility(View.INVISIBLE);
            tvMasterName.setVisibility(View.INVISIBLE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            ivMasterIcon.setVisibility(View.VISIBLE);
            tvMasterName.setVisibility(View.VISIBLE);
        }
        // Pairs with the unregisterReceiver call in onDestroy; registering twice without it would
        // leak the receiver.
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();

        // getExtras must not be null here; missing keys fall back to an empty string.
        productName = getIntent().getExtras().getString("productName", "");
        protocol = getIntent().getExtras().getString("protocol", "");

        GlideUtils.loadImg(this, iv_lock_title, getIntent().getStringExtra("iconUrl"));
        tvMore.setOnClickListener(v -> {
            VideoActivity.start(this, getIntent().getStringExtra("videoUrl"));
        });
    }

    private void initWidget() {
        // The dialog_nfc_loading view is wrapped in waveLoadingView, and its progress, loading, ok
        // and error views are kept in fields for later use.
        View view = View.inflate(this, R.layout.dialog_nfc_loading, null);
        progressView = view.findViewById(R.id.progress_view);   //动画
        iv_progress_ok = view.findViewById(R.id.iv_progress_ok);
        ivLoading = view.findViewById(R.id.iv_loading);
        GlideUtils.loadImgGif(this, ivLoading, R.drawable.ic_dialog_screen_loading);
        iv_progress_error = view.findViewById(R.id.iv_progress_error);
        tv_message = view.findViewById(R.id.tv_message);
        waveLoadingView = DialogUtils.getCenterDialog(this, view);
        mac = getIntent().getStringExtra("mac");
        lockId = getIntent().getStringExtra("lockId");
        // Also publishes lockId on the App singleton so other screens can read the current lock.
        App.getInstance().lockId = lockId;
        name = getIntent().getStringExtra("name");
        // A missing isAdmin extra defaults to 0, which takes the branch that hides the master row.
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
    }

    private void initTTS() {
        soundPool = SoundPoolUtils.getInstance(this);
    }

    /**
     * Every bound button goes through click, which switches on the view id, so a new button needs
     * both a listener here and a case there.
     */
    private void setBottomButton() {
        btnUnbind.setOnClickListener(v -> click(v));
        btnEditName.setOnClickListener(v -> click(v));
        btn_close_lock.setOnClickListener(v -> click(v));
        btnEditName.setOnClickListener(v -> click(v));
        tvAuthManager.setOnClickListener(v -> click(v));
        tvOpenLock.setOnClickListener(v -> click(v));
        // With isAdmin 0 the more button and the authorization entry are shown; otherwise only the
        // authorization entry is hidden and the more button keeps its layout visibility.
        if (isAdmin == 0) {
            tvMore.setVisibility(View.VISIBLE);
            tvAuthManager.setVisibility(View.VISIBLE);
        } else {
            tvAuthManager.setVisibility(View.GONE);
        }
    }

    /**
     * 检查NFC功能
     */
    private boolean checkNfc() {
        // Returns true only when the device has NFC, NFC is switched on and initNfc has run; the
        // two false paths show a toast or a confirm dialog that opens NFC settings.
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        }
        if (!openNFC()) {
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

    @Override
    protected void onResume() {
        super.onResume();
        // A new one-shot location request starts every time the screen comes back to the front.
        startLocation();
    }

    private void startLocation() {
        // High-accuracy mode with OnceLocation and OnceLocationLatest asks for a single recent fix
        // and then stops, so repeated resumes each produce one fix.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fix is only written to the log; the coordinates sent with lock logs come from
        // App.amapLocation, not from this listener.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        //可在其中解析amapLocation获取相应内容。
                        Logger.show(TAG, amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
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
        // Foreground dispatch is turned off before super.onPause while the activity is still in
        // the foreground, which is where the NFC adapter allows the call.
        setDisable();
        super.onPause();
        // Stops the request started in onResume so no location work runs while paused.
        mLocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
        // Clears the image App held for this screen, so updateView() in a later screen does not
        // pick up this one's bitmap or bitmap list.
        App.getInstance().setSrcBitmap(null);
        App.getInstance().setBitmap(null);
        App.getInstance().getBitmapList().clear();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            // Setting the field to null keeps the null check above from unregistering the same
            // receiver twice.
            broadcastReceiver = null;
        }
    }

    /**
     * 初始化NFC的一些必要对象
     */
    private void initNfc() {
        // The guard makes this idempotent: checkNfc and push both call it, and objects are built
        // only while one of the four fields is still null. NfcAdapter.getDefaultAdapter returns
        // null on devices without NFC, which setEnable and setDisable check.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                // 创建一个PendingIntent对象, 这样Android系统就能在一个tag被检测到时定位到这个对象
                IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                try {
                    // The wildcard MIME type lets the NDEF filter match any NDEF tag; a malformed
                    // type would only leave the filter without a data type.
                    ndef.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                }
                mFilters = new IntentFilter[]{
                        ndef,
                        new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                        new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
                };
                // FLAG_ACTIVITY_SINGLE_TOP makes the system deliver tag intents to this running
                // instance through onNewIntent instead of starting a new copy.
                Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // From Android M onward the intent is marked mutable, because the NFC service must
                // add EXTRA_TAG and related extras to it when a tag is found.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                }
                // 设置intent过滤器
                techLists = new String[][]{
                        new String[]{NfcF.class.getName()},
                        new String[]{NfcA.class.getName()},
                        new String[]{NfcB.class.getName()},
                        new String[]{NfcV.class.getName()},
                        new String[]{Ndef.class.getName()},
                        new String[]{NdefFormatable.class.getName()},
                        new String[]{IsoDep.class.getName()},
                        new String[]{MifareClassic.class.getName()},
                        new String[]{MifareUltralight.class.getName()}
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setEnable() {
        // Passing null filters and null tech lists makes foreground dispatch deliver every
        // discovered tag to this activity, so mFilters and techLists are not used for matching
        // here.
        if (mNfcAdapter != null)
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    private void setDisable() {
        // Called from onPause, from the push dialog's cancel button and when onNewIntent receives
        // no intent or no tag.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    //当Android检测到一个Tag时就会调用Activity的onNewIntent()方法，这时会把一个表现此Tag的Intent对象传给你的Activity。
    //将Intent中包含的信息显示出来。
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A null intent or an intent without a tag turns dispatch off and stops, so the dialog is
        // not updated.
        if (intent == null) {
            setDisable();
            return;
        }
        // From here on getIntent returns this tag intent, not the one that started the screen.
        setIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            setDisable();
            return;
        }
        // pushDialog is assumed to exist, which holds only after push has run.
        pushDialog.setTitle(getString(R.string.not_move), false);
        byte[] deviceId = tag.getId();
        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(deviceId));
        if (bmp_black_white != null) {
            switchAnimStatus(true);
        }
        // timeStart is the reference point for timeOpen, the elapsed milliseconds sent with the
        // success or failure log.
        timeStart = System.currentTimeMillis();
        // transceive and SystemClock.sleep block, so the exchange runs off the main thread;
        // writeTag's progress reaches the UI through updateView and handler.
        new Thread() {
            @Override
            public void run() {
                // The first matching branch wins. The protocol branch sends a 640x384 frame at two
                // bits per pixel with type 0xD0; the next sends a 200x200 frame as two one-bit
                // planes joined by concat with type 0xC1; the last writes 800x480 through
                // writeTag. Frame sizes must stay in step with the sizes chosen in updateView(),
                // and nothing is sent while bmp_black_white is null.
                if (bmp_black_white != null && productName.contains("") && protocol.contains("aniot")) {
                    refreshScreen(intent, bitmapToBytes(sendBMP, false, 640, 384), (byte) 0xD0);
                } else if (bmp_black_white != null && productName.contains("")) {
                    // For 200x200, each one-bit plane is 25 bytes per column times 200 columns,
                    // 5000 bytes; concat pads each to 5040, giving 10080 bytes in total.
                    byte[] bytes_black = bitmapToBytes(sendBMP, false, 200, 200, true);
                    byte[] bytes_red = bitmapToBytes(sendBMP, false, 200, 200, false);
                    refreshScreen(intent, concat(bytes_black, bytes_red), (byte) 0xC1);
                } else if (bmp_black_white != null) {
                    writeTag(tag, 800, 480);
                }
            }
        }.start();
    }

    private byte[] concat(byte[] bytes_black, byte[] bytes_red) {
        // Each plane is padded with zero bytes up to the next multiple of 60, and a length already
        // divisible by 60 still gains a whole 60 bytes. Example: 5000 % 60 = 20, so 5000 + 60 - 20
        // = 5040; a 120-byte plane would become 180.
        int blackLength = (bytes_black.length + 60 - bytes_black.length % 60);
        byte[] byte_black = new byte[blackLength];
        int redLength = (bytes_red.length + 60 - bytes_red.length % 60);
        byte[] byte_red = new byte[redLength];
        System.arraycopy(bytes_black, 0, byte_black, 0, bytes_black.length);
        System.arraycopy(bytes_red, 0, byte_red, 0, bytes_red.length);

        // The black plane comes first and the red plane starts right at blackLength; 5040 + 5040
        // gives 10080 bytes, 168 blocks of 60.
        byte[] byte_all = new byte[blackLength + redLength];
        System.arraycopy(byte_black, 0, byte_all, 0, blackLength);
        System.arraycopy(byte_red, 0, byte_all, blackLength, redLength);

        return byte_all;
    }

    /**
     * @param angle 角度
     * @return Bitmap
     */
    private Bitmap rotateBitmap(Bitmap bitmap, float angle) {
        // A null bitmap gives null back; callers pass the result straight to getWidth, so they
        // must not pass null.
        if (bitmap == null) {
            return null;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        Matrix mtx = new Matrix();
        mtx.setRotate(angle);
        // The matrix rotates the whole bitmap; for 90 degrees width and height swap, so a 640x384
        // image comes back 384 wide and 640 tall.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
        // When createBitmap hands back the same object the source is still in use and must not be
        // recycled; otherwise the source is recycled, so callers must not use the bitmap they
        // passed in afterwards.
        if (bitmap2.equals(bitmap)) {
            return bitmap2;
        }
        bitmap.recycle();
        return bitmap2;
    }

    private void refreshScreen(Intent intent, byte[] bytesData, final byte typeName) {
        // Builds the SDK request: the category, the packed frame bytes, a control with type 1200
        // and its auth code, and the tag intent; start then sends typeName as the frame type.
        LockControlSdk.init(InkScreenRedActivity.this)
                .initSpec()
                .lockCategory("NFC_SCREEN_01")
                .refreshData(bytesData)
                .control(new ControlBuilder.Builder().type(1200).authCode("00000000").build())
                .nfcIntent(intent)
                .lockControlListener(new RefreshStatusListener() {

                    @Override
                    public void onRefreshStatusSuccess() {
                        // Reaching this callback sets progress to 20 and switches the dialog to
                        // the success title and image.
                        Log.e("mkScreen", "可以发送数据了");
                        updateView(20, getString(R.string.initialization_screen));
                        pushDialog.setTitle(getString(R.string.refresh_success), false);
                        pushDialog.setImageView(R.mipmap.ic_nfc_loading2);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        Log.e("mkScreen", message);
                        pushDialog.setImageView(R.mipmap.ic_nfc_load_gif2);
                        pushDialog.setTitle(getString(R.string.move_phone), true);
                    }

                    @Override
                    public void onOperate(int operate, String message) {
                        // scale keeps every character of the message from '(' to '9' in ASCII
                        // order, which takes in the digits along with '.', '-', '+', ',', '/', '*'
                        // and the parentheses, and it is parsed as one number below.
                        String scale = "";
                        for (int i = 0; i <message.length(); i++) {
                            if (message.charAt(i)>='('&&message.charAt(i)<='9'){
                                scale +=message.charAt(i);
                            }
                        }
                        Log.e("mkScreen"+scale, message);
                        // Operate 4300 reports sending progress. Example for 0xD0: scale "512"
                        // gives 512 / 1024 * 100 = 50, so t is 50; for 0xC1, "84" gives 84 / 168 *
                        // 100 = 50. The 640x384 frame is 61440 bytes, 60 x 1024, and the 200x200
                        // one is 168 blocks of 60.
                        if (operate == 4300) {
                            if (!scale.isEmpty()) {
                                double s=0;
                                if (typeName == (byte) 0xD0) {
                                    s=Double.parseDouble(scale) / 1024 * 100;
                                }
                                if (typeName == (byte) 0xC1) {
                                    s=Double.parseDouble(scale) / 168 * 100;
                                }
                                int t=(int)s;
                                Log.e("",""+(t+30));
                                // updateView gets 1 below 100 percent and 98 at or above it, never
                                // t itself, and no log is uploaded for these values; the dialog's
                                // own bar is set to t on the next line.
                                updateView(s>=100?98:1, t + "%");
                                pushDialog.setProgress(t);
                            }
                        } else if (operate == 0) {
                            // Operate 0 drives the bar to 100, and operate 200 posts 101, which
                            // uploads the success log and shows the success title through handler;
                            // every other code posts 30 with the raw message.
                            updateView(100, getString(R.string.Refresh_screen));
                        } else if (operate == 200) {
                            updateView(101, getString(R.string.Update_succeeded));
                        } else {
                            updateView(30, message);
                        }
                    }
                }).start(typeName);

    }

    /**
     * Both stay -1 until the first tag arrives; timeOpen holds the milliseconds from tag arrival
     * to the first success or failure report.
     */
    long timeStart = -1, timeOpen = -1;

    // 图片转图片数据
    public byte[] bitmapToBytes(Bitmap image, boolean isReverse, int w, int h) {

        // The image is scaled to w by h with filtering off, so edges stay hard and no blended
        // colours appear between pixels, and then rotated 90 degrees, which swaps width and height
        // before packing.
        Bitmap src = Bitmap.createScaledBitmap(image, w, h, false);
        src = rotateBitmap(src, 90);//要旋转的角度
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every shown caller passes false, so only the column branch below is used. This branch
        // packs rows at one bit per pixel, first pixel in the high bit, starting from 0xFF and
        // flipping a pixel's bit when its red channel is at most 10.
        if (isReverse) {
            int length = (width % 8 == 0) ? (width / 8) * height : (width / 8 + 1) * height;
            byte[] bits = new byte[length];
            bits[0] = (byte) 0xFF;
            int x = 0;
            for (int y = 0; y < height; y++) {
                bits[x] = (byte) 0xFF;
                int bit = 0;
                for (int i = 0; i < width; i++) {
                    if (bit > 7) {
                        x++;
                        if (x < length) {
                            bits[x] = (byte) 0xFF;
                        }
                        bit = 0;
                    }
                    int pixel = pixels[width * y + i];
                    int red = ((pixel & 0x00FF0000) >> 16);
                    if (red <= 10) {
                        switch (bit) {
                            case 0:
                                bits[x] ^= 0x80;
                                break;
                            case 1:
                                bits[x] ^= 0x40;
                                break;
                            case 2:
                                bits[x] ^= 0x20;
                                break;
                            case 3:
                                bits[x] ^= 0x10;
                                break;
                            case 4:
                                bits[x] ^= 0x08;
                                break;
                            case 5:
                                bits[x] ^= 0x04;
                                break;
                            case 6:
                                bits[x] ^= 0x02;
                                break;
                            case 7:
                                bits[x] ^= 0x01;
                                break;
                        }
                    }
                    bit++;
                }
            }
            return bits;
        } else {
            // Column-major, two bits per pixel: each column starts a new byte and uses height / 4
            // bytes, rounded up. Example: 640x384 rotated gives width 384 and height 640, so 160
            // bytes per column times 384 columns is 61440 bytes.
            int length = (height % 4 == 0) ? (height / 4) * width : (height / 4 + 1) * width;
            byte[] bits = new byte[length];
            // 0x55 is 01 in every two-bit slot, so a slot that no case overwrites reads as the 01
            // code.
            bits[0] = (byte) 0x55;
            int y = 0;
            for (int x = 0; x < width; x++) {
                bits[y] = (byte) 0x55;
                int bit = 0;
                for (int i = 0; i < height; i++) {
                    // After four pixels the byte is full and packing moves to the next byte of the
                    // same column; the first pixel of each byte lands in the top two bits.
                    if (bit > 3) {
                        y++;
                        if (y < length) {
                            bits[y] = (byte) 0x55;
                        }
                        bit = 0;
                    }
                    int pixel = pixels[width * i + x];
                    int red = ((pixel & 0x00FF0000) >> 16);
                    int green = ((pixel & 0x0000FF00) >> 8);
                    int blue = pixel & 0x000000FF;
                    int maxValue = Math.max(red, Math.max(blue, green));
                    // Three codes come out of the checks: red above 100 with blue below 255 gives
                    // 00, for example (255,0,0) or (200,50,0); any channel at 255 gives 01, for
                    // example white (255,255,255); everything else gives 11, for example black
                    // (0,0,0). Each case first clears its two-bit slot with the AND mask and then
                    // ORs in the code.
                    if (red > 100 && blue < 255) {
                        switch (bit) {
                            case 0:
                                bits[y] &= 0x3F; // 00111111
                                bits[y] |= 0x00; // 00000000
                                break;
                            case 1:
                                bits[y] &= 0xCF; // 11001111
                                bits[y] |= 0x00; // 00000000
                                break;
                            case 2:
                                bits[y] &= 0xF3; // 11110011
                                bits[y] |= 0x00; // 00000000
                                break;
                            case 3:
                                bits[y] &= 0xFC; // 11111100
                                bits[y] |= 0x00; // 00000000
                                break;
                        }
                    } else {
                        if (maxValue >= 255) {
                            switch (bit) {
                                case 0:
                                    bits[y] &= 0x3F; // 00111111
                                    bits[y] |= 0x40; // 01000000
                                    break;
                                case 1:
                                    bits[y] &= 0xCF; // 11001111
                                    bits[y] |= 0x10; // 00010000
                                    break;
                                case 2:
                                    bits[y] &= 0xF3; // 11110011
                                    bits[y] |= 0x04; // 00000100
                                    break;
                                case 3:
                                    bits[y] &= 0xFC; // 11111100
                                    bits[y] |= 0x01; // 00000001
                                    break;
                            }
                        } else {
                            switch (bit) {
                                case 0:
                                    bits[y] &= 0x3F; // 00111111
                                    bits[y] |= 0xC0; // 11000000
                                    break;
                                case 1:
                                    bits[y] &= 0xCF; // 11001111
                                    bits[y] |= 0x30; // 00110000
                                    break;
                                case 2:
                                    bits[y] &= 0xF3; // 11110011
                                    bits[y] |= 0x0C; // 00001100
                                    break;
                                case 3:
                                    bits[y] &= 0xFC; // 11111100
                                    bits[y] |= 0x03; // 00000011
                                    break;
                            }
                        }
                    }
                    bit++;
                }
                // Moves past the column's last byte, so the next column starts on a fresh byte
                // even when height is not a multiple of 4.
                y++;
            }
            return bits;
        }
    }

    // 图片转图片数据       iswrue 为 true 时取黑白数据，否则取红色数据
    public byte[] bitmapToBytes(Bitmap image, boolean isReverse, int w, int h, boolean iswrue) {

        // Same scaling and 90-degree rotation as the four-argument version, so a 200x200 image
        // stays 200x200 but its columns become the former rows.
        Bitmap src = Bitmap.createScaledBitmap(image, w, h, false);
        src = rotateBitmap(src, 90);//要旋转的角度
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // Every shown caller passes false here too; this row-packed branch is the same as in the
        // four-argument version.
        if (isReverse) {
            int length = (width % 8 == 0) ? (width / 8) * height : (width / 8 + 1) * height;
            byte[] bits = new byte[length];
            bits[0] = (byte) 0xFF;
            int x = 0;
            for (int y = 0; y < height; y++) {
                bits[x] = (byte) 0xFF;
                int bit = 0;
                for (int i = 0; i < width; i++) {
                    if (bit > 7) {
                        x++;
                        if (x < length) {
                            bits[x] = (byte) 0xFF;
                        }
                        bit = 0;
                    }
                    int pixel = pixels[width * y + i];
                    int red = ((pixel & 0x00FF0000) >> 16);
                    if (red <= 10) {
                        switch (bit) {
                            case 0:
                                bits[x] ^= 0x80;
                                break;
                            case 1:
                                bits[x] ^= 0x40;
                                break;
                            case 2:
                                bits[x] ^= 0x20;
                                break;
                            case 3:
                                bits[x] ^= 0x10;
                                break;
                            case 4:
                                bits[x] ^= 0x08;
                                break;
                            case 5:
                                bits[x] ^= 0x04;
                                break;
                            case 6:
                                bits[x] ^= 0x02;
                                break;
                            case 7:
                                bits[x] ^= 0x01;
                                break;
                        }
                    }
                    bit++;
                }
            }
            return bits;
        } else {
            // Column-major, one bit per pixel: each column uses height / 8 bytes rounded up, so
            // 200 rows give 25 bytes per column and 5000 bytes for 200 columns.
            int length = (height % 8 == 0) ? (height / 8) * width : (height / 8 + 1) * width;
            byte[] bits = new byte[length];
            bits[0] = (byte) 0x00;
            int y = 0;
            for (int x = 0; x < width; x++) {
                bits[y] = (byte) 0x00;
                int bit = 0;
                for (int i = 0; i < height; i++) {
                    // A full byte moves packing to the next byte of the column. Each pixel shifts
                    // the byte left and sets the low bit, so the first of eight pixels ends in the
                    // high bit; when height is not a multiple of 8, the column's last byte keeps
                    // its pixels in the low bits.
                    if (bit > 7) {
                        y++;
                        if (y < length) {
                            bits[y] = (byte) 0x00;
                        }
                        bit = 0;
                    }
                    int pixel = pixels[width * i + x];
                    int red = ((pixel & 0x00FF0000) >> 16);
                    int green = ((pixel & 0x0000FF00) >> 8);
                    int blue = pixel & 0x000000FF;
                    int maxValue = Math.max(red, Math.max(blue, green));
                    // With iswrue false a pixel is 1 when red is above 100 and blue below 255;
                    // with iswrue true it is 1 when any channel reaches 255. Examples: (255,0,0)
                    // is 1 in both planes, white is 0 in the red plane and 1 in the other, and
                    // black is 0 in both.
                    if (!iswrue) {
                        if (red > 100 && blue < 255) {
                            bits[y] <<= 1;
                            bits[y] |= 0x01;
                        } else {
                            bits[y] <<= 1;
                            bits[y] |= 0x00;
                        }
                    } else {
                        if (maxValue >= 255) {
                            bits[y] <<= 1;
                            bits[y] |= 0x01;
                        } else {
                            bits[y] <<= 1;
                            bits[y] |= 0x00;
                        }
                    }

                    bit++;
                }
                y++;
            }
            return bits;
        }
    }

    /**
     * Writes an image to the tag by raw NfcA exchanges: a series of checked handshakes, the first
     * colour plane in chunks, one more exchange, the second plane in chunks, and a final exchange
     * followed by status polling. The return value is true only when the closing polling loop
     * finishes.
     */
    boolean writeTag(Tag tag, int w, int h) {
        // Keeps the screen on during the exchange; the finally block and each failure path clear
        // the flag again.
        setWindowFade(false);
        NfcA a = null;
        String techList[] = tag.getTechList();
        // Only a tag whose first listed technology is NfcA is handled; any other tag returns false
        // before connecting.
        if (techList[0].equals("android.nfc.tech.NfcA")) {
            a = NfcA.get(tag);
        } else {
            return false;
        }
        try {
            a.connect();
            // The transceive timeout is set to 50 ms, and the sleeps between steps space out the
            // handshake.
            a.setTimeout(50);
            SystemClock.sleep(200);
            updateView(1, getString(R.string.initialization_screen));
            // Each handshake reply must begin with two zero bytes; any other reply reports -1,
            // which shows the retry state and uploads a failure log, and returns false. A reply
            // shorter than two bytes would throw here.
            byte[] ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(2, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(200);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(3, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(200);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(4, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(5, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(6, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(7, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(8, getString(R.string.initialization_screen));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            // Progress runs from 1 to 10 across the eleven handshakes before data; steps 9 and 10
            // show the ready-to-transmit text.
            updateView(9, getString(R.string.Ready_Transmission));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(10);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            updateView(10, getString(R.string.Ready_Transmission));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {

            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            Log.e("#############", "");
            //发送1,黑
            SystemClock.sleep(100);
            updateView(10, getString(R.string.Transmitting_data));
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(100);
            } else {
                updateView(-1, getString(R.string.update_error));
                setWindowFade(true);
                return false;
            }
            // The first plane is sent in 100-byte chunks, each packet being 3 header bytes plus
            // the chunk, with a shorter packet for the remainder. Example: 250 bytes make mTimes
            // 3, and packets of 103, 103 and 53 bytes.
            byte[] mBuffer = BitmapPixelUtil.getBWByte(sendBMP, w, h, false);
            int mTimes = (mBuffer.length % 100 == 0) ? (mBuffer.length / 100) : (mBuffer.length / 100 + 1);

            for (int x = 0; x < mTimes; x++) {

                byte[] mSendBuffer = new byte[0];
                byte[] mBuffer_packget = new byte[0];
                if (x < mTimes - 1) {
                    mBuffer_packget = new byte[100 + 3];
                    System.arraycopy(mSendBuffer, 0, mBuffer_packget, 0, 3);
                    System.arraycopy(mBuffer, x * 100, mBuffer_packget, 3, 100);
                } else {
                    mBuffer_packget = new byte[mBuffer.length - x * 100 + 3];
                    System.arraycopy(mSendBuffer, 0, mBuffer_packget, 0, 3);
                    System.arraycopy(mBuffer, x * 100, mBuffer_packget, 3, mBuffer.length - x * 100);
                }
                Log.e("#########", "black data: " + ConvertUtils.bytes2HexString(mBuffer_packget));
                ret = a.transceive(mBuffer_packget);
                int progress = (x + 1) * 100 / mTimes;
                Log.e(x + "progress" + mTimes, "" + progress);
                // Over this plane the bar runs from 10 to 50. Example with mTimes 3: progress is
                // 33, 66, 100, so the bar shows 23, 36, 50 and the text shows 16, 33, 50.
                updateView((int) (10 + 0.4 * progress), getResources().getString(R.string.transmitting_data_progress, "" + (int) (0.5 * progress)));
                // A bad reply inside a chunk loop returns false directly, so no -1 is posted and
                // no failure log is sent; the finally block still clears the flag and closes the
                // tag.
                if (ret[0] != 0x00 || ret[1] != 0x00) {
                    return false;
                } else {
                    SystemClock.sleep(2);
                }
            }

            SystemClock.sleep(100);
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {

            } else {
                updateView(-1, getString(R.string.update_error));
                return false;
            }

            //发送2,红
            byte[] mBuffer2;
            // The second plane is taken from sendBMP at a fixed 800x480 when isRed is true;
            // otherwise it is the same length as the first plane and all zeros.
            if (isRed) {
                mBuffer2 = BitmapPixelUtil.getRWByte(sendBMP, 800, 480, false);
            } else {
                mBuffer2 = new byte[mBuffer.length];
                for (int i = 0; i < mBuffer.length; i++) {
                    mBuffer2[i] = (byte) (0x00);
                }
            }
            Log.e("#########", "refresh red data ");
            mTimes = (mBuffer2.length % 100 == 0) ? (mBuffer2.length / 100) : (mBuffer2.length / 100 + 1);

            for (int x = 0; x < mTimes; x++) {

                byte[] mSendBuffer = new byte[0];
                byte[] mBuffer_packget = new byte[0];
                if (x < mTimes - 1) {
                    mBuffer_packget = new byte[100 + 3];
                    System.arraycopy(mSendBuffer, 0, mBuffer_packget, 0, 3);
                    System.arraycopy(mBuffer2, x * 100, mBuffer_packget, 3, 100);
                } else {
                    mBuffer_packget = new byte[mBuffer2.length - x * 100 + 3];
                    System.arraycopy(mSendBuffer, 0, mBuffer_packget, 0, 3);
                    System.arraycopy(mBuffer2, x * 100, mBuffer_packget, 3, mBuffer2.length - x * 100);
                }
                Log.e("#########", "red data: " + ConvertUtils.bytes2HexString(mBuffer_packget));
                ret = a.transceive(mBuffer_packget);
                int progress = (x + 1) * 100 / mTimes;
                Log.e("progressRed" + mTimes, progress + "  " + x / mTimes);
                // Over this plane the bar runs from 50 to 100. Example with mTimes 3: progress 33,
                // 66, 100 gives 66, 83, 100.
                updateView((int) (50 + 0.5 * progress), getResources().getString(R.string.transmitting_data_progress, "" + (int) (50 + 0.5 * progress)));
                if (ret[0] != 0x00 || ret[1] != 0x00) {
                    return false;
                } else {
                    SystemClock.sleep(2);
                }
            }

            SystemClock.sleep(100);
            ret = a.transceive(new byte[]{});
            if (ret[0] == 0x00 && ret[1] == 0x00) {
                SystemClock.sleep(500);
                // After the final exchange succeeds, the tag is polled every 500 ms until either
                // of the first two reply bytes is 0x11; only then is 101 posted, which uploads the
                // success log.
                while (true) {
                    ret = a.transceive(new byte[]{});
                    Log.e("TAG", "" + ConvertUtils.bytes2HexString(ret));
                    if (ret[0] == 0x11 || ret[1] == 0x11) {
                        break;
                    }
                    SystemClock.sleep(500);
                }
                Log.e("------------", "========================");
                updateView(101, getString(R.string.Update_succeeded));
                return true;
            } else {
                updateView(-1, getString(R.string.update_error));
                return false;
            }
        } catch (IOException ex) {
            setWindowFade(true);
            ex.printStackTrace();
            updateView(-1, getString(R.string.update_error));
        } finally {
            // Runs on every exit path: it clears the keep-screen-on flag and closes the
            // connection, and a failing close is reported as another -1.
            setWindowFade(true);
            if (a != null) {
                try {
                    a.close();
                } catch (IOException e) {
                    updateView(-1, getString(R.string.update_error));
                }
            }
        }
        return false;
    }

    private ImageView iv_progress_ok;
    private ImageView iv_progress_error;
    private TextView tv_message;

    // 记录结果日志并把进度交给 handler 显示
    private boolean updateView(int progress, String str) {
        // -1 uploads a failure log and any value of 101 or more uploads a success log, each with
        // the elapsed milliseconds and the last known position from App.amapLocation, or 0.0 and
        // 0.0 when none is known. Values in between only move the bar.
        if (progress == -1) {
            timeOpen = System.currentTimeMillis() - timeStart;
            if (App.amapLocation != null) {
                getPresenter().upLockLog(name, lockId, 3, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            } else {
                getPresenter().upLockLog(name, lockId, 3, 8, 0, 0.0, 0.0, timeOpen);
            }
        } else if (progress >= 101) {
            timeOpen = System.currentTimeMillis() - timeStart;
            if (App.amapLocation != null) {
                getPresenter().upLockLog(name, lockId, 1, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            } else {
                getPresenter().upLockLog(name, lockId, 1, 8, 0, 0.0, 0.0, timeOpen);
            }
        }
        // Every call, including plain progress steps, resets the recently-used text to the current
        // time.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvUseContent.setText(getString(R.string.recently_used) + TimeUtils.getCurTimeString(new SimpleDateFormat("yyyy/MM/dd HH:mm")));
            }
        });
        // Every call clears the keep-screen-on flag, on the main thread through setWindowFade.
        setWindowFade(true);
        // The progress goes to handler through a message, since this method is called from the
        // worker thread in onNewIntent. The return value is always false and no shown caller reads
        // it.
        Message msg = new Message();
        msg.what = 0x987;
        msg.arg1 = progress;
        msg.obj = str;
        handler.sendMessage(msg);
        return false;
    }

    /**
     * Window flags are changed on the main thread, so this is safe to call from the NFC worker
     * thread; true clears keep-screen-on and false sets it.
     */
    private void setWindowFade(final boolean b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (b) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * Created when the activity is constructed, so it runs on the main thread. -1 shows the retry
     * image and title, exactly 101 shows the success state, and every other value, including 100,
     * only moves the bar.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x987) {
                int progress = msg.arg1;
                String str = (String) msg.obj;
                if (progress == -1) {
                    pushDialog.setImageView(R.mipmap.ic_nfc_load_gif2);
                    pushDialog.setTitle(getString(R.string.move_phone), true);
                } else if (progress == 101) {
                    pushDialog.setTitle(getString(R.string.refresh_success), false);
                    pushDialog.setImageView(R.mipmap.ic_nfc_loading2);
                } else {
                    pushDialog.setProgress(progress);
                }

            }
        }
    };

    /**
     * Opens a confirm dialog fragment with cancel and confirm labels; onClickListener is passed to
     * the fragment, and close is handed over unchanged.
     */
    public void showEnterClose(String info, View.OnClickListener onClickListener, boolean close) {
        EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(info, getString(R.string.cancel), getString(R.string.confirm));
        enterCloseDialogFragment.setClose(close);
        enterCloseDialogFragment.setOnClickListener(onClickListener);
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    /**
     * 是否动画中
     */
    private void switchAnimStatus(boolean isAnim) {
    }

    void click(View v) {
        switch (v.getId()) {
            case R.id.btn_unbind:
                // Unbinding needs a confirmation first; confirming asks the presenter to unbind by
                // lockId and mac.
                showEnterClose(getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().unBind(lockId, mac);
                    }
                }, false);
                break;
            case R.id.btn_edit_name:
                changeName(null);
                break;
            case R.id.tv_auth_manager:
                authorized();
                break;
            case R.id.btn_close_lock:
                switchAnimStatus(true);
                break;
            case R.id.layout_type_usage_history:
                usageHistory();
                break;
            // The three pickers below return through onActivityResult. This one and the text
            // picker both use request code 2148, and the image picker uses 2147; all three lead to
            // updateView().
            case R.id.tv_open_lock://table card page
            {
                Bundle bundle = new Bundle();
                bundle.putString("productName", productName);
                bundle.putString("protocol", protocol);
                bundle.putString("iconUrl", getIntent().getStringExtra("iconUrl"));
                TableCardActivity.start(InkScreenRedActivity.this, name, 2148, bundle);
            }
            break;
            case R.id.layout_img:
            {
                Bundle bundle = new Bundle();
                bundle.putString("productName", productName);
                bundle.putString("protocol", protocol);
                IntentUtils.startActivityForResult(InkScreenRedActivity.this, PhotoActivity.class, 2147, bundle);
            }
            break;
            case R.id.layout_fount:
                Bundle bundle = new Bundle();
                bundle.putString("productName", productName);
                bundle.putString("protocol", protocol);
                IntentUtils.startActivityForResult(InkScreenRedActivity.this, TextActivity.class, 2148, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so a picker closed without choosing keeps the current
        // preview.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 2022:
                // 2022 carries the edited lock name in its name extra.
                confirmChangeName(data.getStringExtra("name"));//修改名字
                break;
            case 2146:
            case 2147:
            case 2148:
                // The pickers leave their output in App, so updateView() reads it from there
                // rather than from data.
                updateView();
                break;
        }
    }

    private void updateView() {
        // Runs only when App holds a bitmap; it copies the bitmap into bmp_black_white, which
        // turns on sending in onNewIntent and push.
        if (App.getInstance().getBitmap() != null) {
            bmp_black_white = App.getInstance().getBitmap();
            isRed = App.getInstance().isRed();
            boolean isCard = App.getInstance().isCard();
            if (isRed) {//当时是红黑的把图片转格式
                // The copy is mutable ARGB_8888, so the scaling and indexing work on the copy and
                // leave App's bitmap as it is.
                Bitmap bitmap1 = bmp_black_white.copy(Bitmap.Config.ARGB_8888, true);
                // 800x480 is the default size; the two product checks below override it, and these
                // checks and sizes must match the branches in onNewIntent.
                int w = 800;
                int h = 480;
                if (productName.contains("") && protocol.contains("aniot")) {
                    w = 640;
                    h = 384;
                }
                if (productName.contains("")) {
                    w = 200;
                    h = 200;
                }
                Bitmap scaled = EPaperPicture.bitmapScale(bitmap1, w, h);
                // isCard chooses the boolean passed to createIndexedImage. Each result is scaled
                // again to exactly w by h so later pixel packing sees the expected size.
                if (isCard) {
                    sendBMP = EPaperPicture.createIndexedImage(scaled, true, scaled.getWidth(), scaled.getHeight(), 1);
                    sendBMP = Bitmap.createScaledBitmap(sendBMP, w, h, false);

                    blackwhiteBMP = EPaperPicture.createIndexedImage(scaled, true, scaled.getWidth(), scaled.getHeight(), 0);
                    blackwhiteBMP = Bitmap.createScaledBitmap(blackwhiteBMP, w, h, false);

                    redBMP = EPaperPicture.createIndexedImage(scaled, true, scaled.getWidth(), scaled.getHeight(), 1);
                    redBMP = Bitmap.createScaledBitmap(redBMP, w, h, false);
                } else {
                    sendBMP = EPaperPicture.createIndexedImage(scaled, false, scaled.getWidth(), scaled.getHeight(), 1);
                    sendBMP = Bitmap.createScaledBitmap(sendBMP, w, h, false);

                    blackwhiteBMP = EPaperPicture.createIndexedImage(scaled, false, scaled.getWidth(), scaled.getHeight(), 0);
                    blackwhiteBMP = Bitmap.createScaledBitmap(blackwhiteBMP, w, h, false);
                    redBMP = EPaperPicture.createIndexedImage(scaled, false, scaled.getWidth(), scaled.getHeight(), 0);
                    redBMP = Bitmap.createScaledBitmap(redBMP, w, h, false);

                    // Only the non-card path resets App's card flag; the card path leaves it set.
                    App.getInstance().setCard(false);
                }
            } else {
                // For an image that is not red, all three names point at the picked bitmap itself,
                // at its original size; bitmapToBytes or BitmapPixelUtil scale it when sending.
                blackwhiteBMP = sendBMP = bmp_black_white;
            }
            // Showing ll_photo makes the preview tappable, and a tap runs push.
            ll_photo.setVisibility(View.VISIBLE);
            iv_photo.setImageBitmap(sendBMP);
        }
    }

    /**
     * Opens the usage log for this lock, passing lockId and isAdmin.
     */
    void usageHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putInt("isAdmin", isAdmin);
        IntentUtils.startActivity(this, LogActivity.class, bundle);
    }

    /**
     * Opens authorization management with the lock's id, mac and name.
     */
    void authorized() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("mac", mac);
        bundle.putString("name", name);
        IntentUtils.startActivity(this, LockAuthActivity.class, bundle);
    }


    @OnClick(R.id.tv_more)
    void setTvMore(View v) {
        //点击了名字
        changeName(null);
    }

    @OnClick(R.id.ll_photo)
    void push(View v) {
        // Without a prepared image a tap does nothing, so dispatch is never turned on with nothing
        // to send.
        if (bmp_black_white == null)
            return;
        // A new dialog is created on every tap; onNewIntent and handler use whichever was created
        // last.
        pushDialog = PushDialog.newInstance(1);
        pushDialog.setOnCancelClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Cancelling the dialog turns off foreground dispatch, so later tags no longer
                    // reach onNewIntent until push runs again.
                    setDisable();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pushDialog.show(getSupportFragmentManager(), "SelectModelDialog");
        pushDialog.setImageView(R.mipmap.ic_table_card_gif);
        // initNfc fills any NFC objects that checkNfc did not build, and setEnable then routes the
        // next tag to onNewIntent.
        initNfc();
        setEnable();
    }

    private void changeName(View v) {
        // The view argument is not used; the editor opens with the current name, and its result
        // comes back through onActivityResult.
        EditNameActivity.start(this, name, getString(R.string.edit_name),getString(R.string.lock_name_text));
    }

    private void confirmChangeName(String newName) {
        // Empty names and names longer than 12 characters are rejected with a toast; an unchanged
        // name returns quietly without a request.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }
        if (newName.length() > 12) {
            ToastUtils.show(getString(R.string.lock_name_long_10));
            return;
        }
        if (newName.equals(name)) {
            return;
        }
        // The presenter's success path calls editLockInfoSuccess, which updates the local name.
        getPresenter().editLockInfo(lockId, newName);
    }

    public void editLockInfoSuccess(String newName) {
        // Later log uploads and the title use the new name from here on.
        name = newName;
        setToolBarInfo(newName, true);
        ToastUtils.show(getString(R.string.successfully_modified));
    }

    //好友删设备后
    public void setDeviceList(List<DeviceListBean> sharedList) {
        // Collects the macs the server still lists for this user; an empty list also means this
        // lock is gone.
        List<String> list = new ArrayList<>();
        for (DeviceListBean deviceListBean : sharedList) {
            list.add(deviceListBean.getMac());
        }
        // When this lock's mac is missing, the stored value under mac plus the fixed key is reset
        // to 0 and the screen closes.
        if (!list.contains(mac)) {
            ToastUtils.show(name + getString(R.string.delete_by_friends));
            UtilSharedPreference.saveInt(InkScreenRedActivity.this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);
        }
    }

    public static Bitmap createQRImage(String str, int widthAndHeight)// 生成二维码
    {
        // Encodes str as a square QR bitmap of widthAndHeight pixels and returns whatever the
        // writer produces.
        BarcodeWriter writer = new BarcodeWriter();
        Bitmap bitmap = writer.write(str, widthAndHeight);
        return bitmap;
    }

    /**
     * A 45-second countdown that logs the remaining milliseconds each second; finishing does
     * nothing.
     */
    CountDownTimer timer = new CountDownTimer(45 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.show(TAG, "millisUntilFinished:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
        }
    };

    private void cancelTime() {
        // cancelTime stops the countdown and startTime restarts it from the full 45 seconds; both
        // check for null first.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void startTime() {
        if (timer != null) {
            timer.start();
        }
    }
}
