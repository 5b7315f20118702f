/*
 * Drives an NFC-powered e-ink screen: the user picks or composes a picture through other screens,
 * and when a tag is then held to the phone the picture is packed into bytes and pushed to the tag,
 * either through the LockControlSdk refresh call or through a hand-written NfcA exchange in
 * writeTag. Foreground dispatch is turned on in onResume and off in onPause, so while this screen
 * is in front each tag arrives in onNewIntent, which starts a worker thread for the transfer.
 * Progress from either path goes through updateView, which posts message 2439 to the handler that
 * drives the progress dialog on the main thread and reports failure or completion to the presenter
 * as a lock log entry. The bottom buttons open lock management screens, rename or unbind the lock,
 * and start the picker screens whose results replace bmp_black_white with the bitmap held by the
 * App singleton. A 15-second timer closes the progress dialog if no success update arrives first.
 */
package com.bl.locker2019.activity.lock;

import android.app.Activity;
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
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.utils.BitmapToBytes;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.VibrateHelp;
import com.bl.locker2019.view.CircularProgressView;
import com.bl.locker2019.view.LaybelLayout;
import com.bl.locker2019.view.SharePopWindow;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.ScreenUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.listenner.RefreshStatusListener;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.code.BarcodeWriter;

/**
 * The annotation ties this screen to InkScreenPresenter; every getPresenter() call below reaches
 * it, for the device list refresh, unbinding, renaming and the log upload.
 */
@RequiresPresenter(InkScreenPresenter.class)
public class InkScreenActivity extends BaseActivity<InkScreenPresenter> {

    /**
     * Flow layout holding the bottom buttons that setBottomButton builds; its item click listener
     * hands the tapped cell to click().
     */
    @BindView(R.id.layout_type)
    LaybelLayout layout_type;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    /**
     * iv_photo previews bmp_black_white, and ll_photo, its container, is made visible only once a
     * picker screen returns a bitmap.
     */
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    /**
     * tvMore gets the share icon in initWidget and opens SharePopWindow through setTvMore.
     */
    @BindView(R.id.tv_more)
    TextView tvMore;

    /**
     * Centre dialog inflated from dialog_nfc_loading; the ring, ok, error, message and loading
     * views below all live inside it, and switchAnimStatus is what shows and dismisses it.
     */
    Dialog waveLoadingView;
    private CircularProgressView progressView;//圆形进度条
    private ImageView iv_progress_ok;                    //进度条完成
    private ImageView iv_progress_error;                //进度条失败
    private TextView tv_message;                        //通讯中文字
    private ImageView ivLoading;                        //加载动画
    /**
     * mac, lockId, name and isAdmin come from the launching intent in initWidget; isAdmin 0 adds
     * the authorization button, and mac identifies this lock when setDeviceList checks the
     * refreshed list.
     */
    private String mac;
    private String lockId;
    private int isAdmin;
    private String name;
    /**
     * timeStart is reset when each tag arrives, and timeOpen holds the milliseconds elapsed since
     * then, which updateView sends with each success or failure log.
     */
    private long timeStart = System.currentTimeMillis();
    private long timeOpen = -1;
    /**
     * Picture to send to the screen; it stays null until a picker screen returns a bitmap, and
     * while it is null onNewIntent falls back to writeTag.
     */
    private Bitmap bmp_black_white;
    /**
     * NFC objects built by initNfc; the pending intent reopens this same instance so that tags
     * land in onNewIntent.
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mFilters;
    private String[][] techLists;
    /**
     * Location client recreated on each onResume, stopped in onPause and destroyed in onDestroy;
     * mLocationOption asks for a single, most recent fix in high accuracy mode.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Bottom sheet for choosing a layout mode; each of its buttons dismisses it and sets the field
     * back to null.
     */
    private Dialog modeDialog;
    /**
     * Read from the launching extras and forwarded to every picker screen; onNewIntent also tests
     * it when choosing the transfer size.
     */
    private String productName;
    /**
     * Shared instance from SoundPoolUtils, fetched once in initTTS.
     */
    SoundPool soundPool;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }


    /**
     * Order matters here: initWidget reads name, isAdmin and the other extras that setToolBarInfo
     * and setBottomButton then use. The receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // checkNfc only warns or offers the settings page; the screen opens either way, and the
        // rest of the setup runs regardless of its result.
        checkNfc();
        initWidget();
        setToolBarInfo(name, true);
        initTTS();
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();
        // getExtras() has to return a bundle here; a bundle without the productName key yields the
        // empty string instead.
        productName = getIntent().getExtras().getString("productName","");
    }

    /**
     * Inflates the progress dialog once, keeps references to its inner views for the handler, and
     * copies the launching extras into fields.
     */
    private void initWidget() {
        View view = View.inflate(this, R.layout.dialog_nfc_loading,null);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        ivLoading = (ImageView) view.findViewById(R.id.iv_loading);
        iv_progress_ok = (ImageView) view.findViewById(R.id.iv_progress_ok);
        iv_progress_error = (ImageView) view.findViewById(R.id.iv_progress_error);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        // The dialog is built once and reused for every transfer; switchAnimStatus decides when it
        // is visible.
        waveLoadingView = DialogUtils.getCenterDialog(this,view);
        progressView.setProgress(0);
        mac = getIntent().getStringExtra("mac");
        lockId = getIntent().getStringExtra("lockId");
        // The lock id is also stored on the App singleton, where code outside this screen can read
        // it.
        App.getInstance().lockId = lockId;
        name = getIntent().getStringExtra("name");
        isAdmin = getIntent().getIntExtra("isAdmin",0);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.mipmap.icon_share),null);
    }
    private void initTTS() {
        soundPool = SoundPoolUtils.getInstance(this);
    }
    /**
     * btn_ids, btn_img and btn_txt are parallel arrays: the same index gives a button's view id,
     * icon and label, so entries must be added, removed or reordered in all three together.
     */
    int[] btn_ids = {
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
            R.id.layout_read_tag,
            R.id.layout_write_tag,
            R.id.layout_read_status,
            R.id.layout_wristband_open,

            R.id.layout_tou_ping,
            R.id.layout_update_title,
            R.id.layout_update_one,
            R.id.layout_update_two,
            R.id.layout_update_qr_code,
            R.id.layout_select_mode,
            R.id.layout_img,
            R.id.layout_fount,
    };
    int[] btn_img = {
            R.mipmap.password,
            R.mipmap.fingerprints,
            R.mipmap.uselist,
            R.mipmap.authority,
            R.mipmap.wifi,
            R.mipmap.icon_id_card,
            R.mipmap.icon_id_card,
            R.mipmap.close_lock,
            R.mipmap.icon_synchronize,
            R.mipmap.changename,
            R.mipmap.untying,
            R.mipmap.icon_safety,
            R.mipmap.icon_reset,
            R.mipmap.icon_nfc,
            R.mipmap.readtag,
            R.mipmap.writetag,
            R.mipmap.readstatus,
            R.mipmap.icon_wristband_nfc,
            R.mipmap.icon_touping,
            R.mipmap.icon_title,
            R.mipmap.icon_update_one,
            R.mipmap.icon_update_two,
            R.mipmap.icon_update_qr_code,
            R.mipmap.icon_select_mode,
            R.mipmap.icon_img,
            R.mipmap.icon_fount,
    };
    int[] btn_txt = {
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
            R.string.read_tag,
            R.string.write_tag,
            R.string.read_status,
            R.string.wristband_open,
            R.string.tou_ping,
            R.string.update_title,
            R.string.update_one,
            R.string.update_two,
            R.string.update_qr_code,
            R.string.select_mode,
            R.string.img,
            R.string.fount,
    };
    /**
     * Buttons actually shown, filled once by setBottomButton.
     */
    List<LockTypeBean> btn_list = new ArrayList<>();

    /**
     * Picks entries by index from the parallel arrays: 23 (select mode), 3 (authorized management,
     * only when isAdmin is 0), 10 (unbind), 24 (image) and 25 (text). With isAdmin 0 this gives
     * five buttons, with any other value four.
     */
    private void setBottomButton() {
        btn_list.add(new LockTypeBean(btn_ids[23], btn_img[23], btn_txt[23]));
        if (isAdmin == 0) {
            btn_list.add(new LockTypeBean(btn_ids[3], btn_img[3], btn_txt[3]));
        }
        btn_list.add(new LockTypeBean(btn_ids[10], btn_img[10], btn_txt[10]));
        btn_list.add(new LockTypeBean(btn_ids[24], btn_img[24], btn_txt[24]));
        btn_list.add(new LockTypeBean(btn_ids[25], btn_img[25], btn_txt[25]));

        // The adapter is sized from btn_list at this moment, so the list must be complete before
        // setAdapter is called.
        layout_type.setAdapter(new LaybelLayout.Adapter(btn_list.size()) {
            @Override
            public View getView(int position) {
                LockTypeBean bean = btn_list.get(position);
                LinearLayout linearLayout = new LinearLayout(InkScreenActivity.this);
                // Giving the generated cell the button's own id is what lets click() tell the
                // buttons apart through v.getId().
                linearLayout.setId(bean.getBtnId());
                // Each cell is a 90dp square with 15dp margins on both sides, holding a 29dp icon
                // above a centred 13sp label with a minimum height of 30dp.
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_90), getResources().getDimensionPixelOffset(R.dimen.dp_90));
                lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                lp.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                linearLayout.setLayoutParams(lp);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setBackgroundResource(R.drawable.bg_button_3);

                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_29), getResources().getDimensionPixelOffset(R.dimen.dp_29));
                ImageView imageView = new ImageView(InkScreenActivity.this);
                imageView.setLayoutParams(lp1);
                imageView.setImageResource(bean.getBtnImg());

                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(InkScreenActivity.this);
                textView.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dp_30));
                textView.setLayoutParams(lp2);
                textView.setTextSize(13);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(getResources().getColor(R.color.text));
                textView.setText(bean.getBtnText());

                linearLayout.addView(imageView);
                linearLayout.addView(textView);
                return linearLayout;
            }
        });
        layout_type.setOnItemClickListener(new LaybelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // A short vibration confirms the tap before the action runs.
                VibrateHelp.vSimple(getApplicationContext());
                click(v);
            }
        });
    }

    /**
     * Re-enables the foreground dispatch that onPause turned off; initNfc rebuilds its objects
     * only if one of them is still null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
        initNfc();
        setEnable();
    }

    /**
     * A fresh client is created each time this runs; if its constructor throws, the exception is
     * printed and the following calls use whatever mLocationClient already holds.
     */
    private void startLocation() {
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 marks a valid fix; the result is only logged here, while
                    // updateView reads App.amapLocation for the log upload.
                    if (amapLocation.getErrorCode() == 0) {
                        Logger.show(TAG, amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                    } else {
                        //定位失败时，输出错误码和错误信息
                        Logger.show(TAG, "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        });
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Android requires foreground dispatch to be turned off before onPause returns, which is why
     * setDisable runs ahead of super.onPause().
     */
    @Override
    protected void onPause() {
        setDisable();
        super.onPause();
        // Pairs with startLocation in onResume, so no location request runs while the screen is in
        // the background.
        mLocationClient.stopLocation();
    }

    /**
     * Besides releasing the location client, clears the bitmaps kept on the App singleton so that
     * a later visit to this screen does not start with the previous picture.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
        App.getInstance().setSrcBitmap(null);
        App.getInstance().setBitmap(null);
        App.getInstance().getBitmapList().clear();
        // The null check and reset keep the receiver from being unregistered twice.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Returns false with a toast when the device has no NFC, or with a confirm dialog leading to
     * the NFC settings when NFC is switched off; only when both checks pass does it build the
     * dispatch objects.
     */
    private boolean checkNfc() {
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

    /**
     * Builds the adapter, filters, pending intent and tech lists only while any of them is still
     * null, so repeated onResume calls reuse the first complete set. Any exception is printed and
     * leaves the fields as they were, in which case setEnable does nothing if the adapter is still
     * null.
     */
    private void initNfc() {
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                try {
                    // Any MIME type is accepted for NDEF tags; the checked exception is caught and
                    // ignored.
                    ndef.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                }
                mFilters = new IntentFilter[]{ndef, // 过滤器
                        new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                        new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),};
                // FLAG_ACTIVITY_SINGLE_TOP makes the system deliver the tag intent to onNewIntent
                // of this running instance instead of starting a new copy of the activity.
                Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The pending intent is mutable on these versions so that the NFC system can add
                // the tag extras to it when it fires.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                }

                techLists = new String[][]{new String[]{NfcF.class.getName()},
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

    /**
     * Null filters and tech lists ask the adapter to send every discovered tag to this activity
     * while it is in front; without an adapter nothing happens.
     */
    private void setEnable() {
        if (mNfcAdapter != null) mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
    }

    private void setDisable() {
        if (mNfcAdapter != null) mNfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Runs on the main thread for each tag delivered by foreground dispatch. A null intent, or one
     * without EXTRA_TAG, turns dispatch off until the next onResume; otherwise the dialog is
     * shown, the timer started, timeStart reset and the blocking transfer moved to a worker
     * thread.
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            setDisable();
            return;
        }
        // 需重新设置intent，否则getIntent获得的还是上一个
        setIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            setDisable();
            return;
        }
        byte[] tagId = tag.getId();

        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(tagId));
        switchAnimStatus(true);
        // Resetting here means timeOpen in every later update measures from this tag's arrival.
        timeStart = System.currentTimeMillis();

        // The transfer runs on its own thread because NFC exchanges block; results reach the UI
        // only through updateView and the handler.
        new Thread() {
            @Override
            public void run() {
                // The branches are tested in order and the first whose test passes wins: 640x384
                // with type 0xD1, 296x128 with 0xB1, or 250x128 with 0xB0. Each passes isRotate
                // false, so the data is packed column by column. With no picture set, writeTag
                // runs instead.
                if (bmp_black_white != null && productName.contains("")) {
                    byte[] bytes = bitmapToBytes(bmp_black_white, false, 640, 384);
                    refreshScreen(intent, bytes, (byte) 0xD1);
                } else if (bmp_black_white != null && productName.contains("")) {
                    byte[] bytes = bitmapToBytes(bmp_black_white, false, 296, 128);
                    refreshScreen(intent, bytes, (byte) 0xB1);
                }else if (bmp_black_white != null && productName.contains("")) {
                    byte[] bytes = bitmapToBytes(bmp_black_white, false, 250, 128);
                    refreshScreen(intent, bytes, (byte) 0xB0);
                }else {
                    writeTag(tag);
                }
            }
        }.start();
    }

    /**
     * Returns a rotated copy and recycles the source, except when Bitmap.createBitmap hands back
     * the source itself, where recycling would destroy the result. A null source gives null.
     */
    private Bitmap rotateBitmap(Bitmap srcBitmap, float degree){
        if (srcBitmap == null) return null;
        int w = srcBitmap.getWidth();
        int h = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, w, h, matrix, false);
        if (dstBitmap.equals(srcBitmap)) return dstBitmap;
        srcBitmap.recycle();
        return dstBitmap;
    }

    /**
     * Hands the packed image to LockControlSdk for the NFC_SCREEN_01 category and starts it with
     * the screen's type byte. The SDK reports through three callbacks, each of which only calls
     * updateView, so the dialog updates correctly whichever thread they arrive on.
     */
    private void refreshScreen(Intent intent, byte[] bytes, byte deviceType) {
        LockControlSdk.init(this)
                .initSpec()
                .lockCategory("NFC_SCREEN_01")
                .refreshData(bytes)
                .control(new ControlBuilder.Builder().type(1200).authCode("00000000").build())
                .nfcIntent(intent)
                .lockControlListener(new RefreshStatusListener() {

                    @Override
                    public void onRefreshStatusSuccess() {
                        // The screen link is up; the dialog moves to 20% while the image data is
                        // still to be sent.
                        timeOpen = System.currentTimeMillis() - timeStart;
                        Log.e("mkScreen","可以发送数据了");
                        updateView(20, getString(R.string.initialization_screen));
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        Log.e("mkScreen", msg);
                        timeOpen = System.currentTimeMillis() - timeStart;
                        // Failure maps to progress -1, so the dialog shows its error state and a
                        // failure log is uploaded.
                        updateView(-1, getString(R.string.connect_failed));
                    }

                    @Override
                    public void onOperate(int code, String msg) {
                        // Keeps only characters from '(' to '9' in ASCII order, which are the
                        // digits plus ( ) * + , - . and /, and parses what remains as a number
                        // below.
                        String result = "";
                        for (int i = 0; i < msg.length(); i++) {
                            if (msg.charAt(i) >= '(' && msg.charAt(i) <= '9') {
                                result += msg.charAt(i);
                            }
                        }
                        Log.e("mkScreen" + result, msg);
                        // Code 4300 with a number becomes a percentage: for type 0xD1 the number
                        // is divided by 512, for any other type by 67. For example 256 with 0xD1
                        // gives (int)(256 / 512 * 100) = 50, and 33 with 0xB1 gives (int)49.25 =
                        // 49. Any other callback shows a fixed 30% with the SDK's own text.
                        if (code == 4300 && !result.isEmpty()) {
                            double now = 0;
                            int percentage = 0;
                            if(deviceType == (byte) 0xd1){
                                now = Double.parseDouble(result);
                                percentage = (int) (now / 512 * 100);
                            }else {
                                now = Double.parseDouble(result);
                                percentage = (int) (now / 67 * 100);
                            }
                            // The logged value adds 30, while the value passed to updateView does
                            // not.
                            Log.e("", (percentage + 30) + "");
                            updateView(percentage, percentage + "%");
                        } else {
                            updateView(30, msg);
                        }
                    }
                })
                .start(deviceType);
    }

    /**
     * Scales the picture to width x height and packs it at one bit per pixel, most significant bit
     * first, with a set bit for white and a cleared bit for dark. Rotation by 90 degrees applies
     * only to widths strictly between 250 and 296, so the 640, 296 and 250 widths used by
     * onNewIntent are packed unrotated.
     */
    public byte[] bitmapToBytes(Bitmap bmp, boolean isRotate, int width, int height) {
        Bitmap bmpTemp = Bitmap.createScaledBitmap(bmp, width, height, false);
        // A mutable ARGB_8888 copy is what rotateBitmap receives; on the unrotated path this copy
        // is dropped and bmpTemp is packed instead.
        Bitmap tempToMap = bmpTemp.copy(Bitmap.Config.ARGB_8888, true);
        if(width>250 && width<296){
            tempToMap = rotateBitmap(tempToMap,90);
        } else {
            tempToMap = bmpTemp;
        }
        int w = tempToMap.getWidth();
        int h = tempToMap.getHeight();
        // Pixels are read row by row, so the pixel at column x and row y sits at rgb[y * w + x].
        int[] rgb = new int[w * h];
        tempToMap.getPixels(rgb, 0, w, 0, 0, w, h);

        // Row mode: bits run along each row, and a pixel counts as dark when its red channel is 10
        // or less.
        if (isRotate)//按行打包
        {
            // Bytes per row are w / 8 rounded up; for w = 296 that is 37, and for w = 250 it is
            // 32.
            int byteNum = (w % 8 == 0) ? (w / 8) * h : (w / 8 + 1) * h;
            byte[] bw = new byte[byteNum];
            // Each byte starts at 0xff, all white, and a dark pixel flips its bit with XOR;
            // because every bit is visited once, the flip always turns a 1 into a 0.
            bw[0] = (byte) 0xff;
            int n = 0;
            for (int i = 0; i < h; i++) {
                bw[n] = (byte) 0xff;
                int bit = 0;
                for (int j = 0; j < w; j++) {
                    if (bit > 7) {
                        bit = 0;
                        n++;
                        if (n < byteNum) {
                            bw[n] = (byte) 0xff;
                        }
                    }
                    int grey = rgb[i * w + j];
                    int red = ((grey & 0x00FF0000) >> 16);
                    if (red <= 10)
                    {
                        // Bit 0 maps to 0x80 and bit 7 to 0x01, so the first pixel of each group
                        // of eight lands in the high bit.
                        switch (bit) {
                            case 0:
                                bw[n] ^= 0x80;
                                break;
                            case 1:
                                bw[n] ^= 0x40;
                                break;
                            case 2:
                                bw[n] ^= 0x20;
                                break;
                            case 3:
                                bw[n] ^= 0x10;
                                break;
                            case 4:
                                bw[n] ^= 0x08;
                                break;
                            case 5:
                                bw[n] ^= 0x04;
                                break;
                            case 6:
                                bw[n] ^= 0x02;
                                break;
                            case 7:
                                bw[n] ^= 0x01;
                                break;
                            default:
                                break;
                        }
                    }
                    bit++;
                }
            }
            return bw;
        } else {
            // Column mode: h / 8 rounded up bytes per column, times w columns. For 296x128 that is
            // 16 * 296 = 4736 bytes, for 250x128 it is 16 * 250 = 4000, and for 640x384 it is 48 *
            // 640 = 30720.
            int byteNum = (h % 8 == 0) ? (h / 8) * w : (h / 8 + 1) * w;
            byte[] bw = new byte[byteNum];
            bw[0] = (byte) 0xff;
            int n = 0;
            // Each outer pass walks one column from top to bottom; a new byte starts after every
            // eight pixels, and the n++ after the column moves to the next column's first byte.
            // With h = 128 the inner steps add 15 and the end adds 1, so each column fills exactly
            // 16 bytes.
            for (int i = 0; i < w; i++) {
                bw[n] = (byte) 0xff;
                int bit = 0;
                for (int j = 0; j < h; j++) {
                    if (bit > 7) {
                        bit = 0;
                        n++;
                        if (n < byteNum) {
                            bw[n] = (byte) 0xff;
                        }
                    }
                    // rgb[j * w + i] is the pixel in column i and row j, matching the column order
                    // of this loop.
                    int grey = rgb[j * w + i];
                    int red = ((grey & 0x00FF0000) >> 16);
                    int green = ((grey & 0x0000FF00) >> 8);
                    int blue = (grey & 0x000000FF);
                    // A pixel stays white only when its brightest channel is 255; for instance
                    // (255, 0, 0) stays white, while (254, 254, 254) becomes a dark dot.
                    int vaule = Math.max(red, Math.max(green, blue));
                    if (vaule < 255)//非纯白即为黑点
                    {
                        switch (bit) {
                            case 0:
                                bw[n] ^= 0x80;
                                break;
                            case 1:
                                bw[n] ^= 0x40;
                                break;
                            case 2:
                                bw[n] ^= 0x20;
                                break;
                            case 3:
                                bw[n] ^= 0x10;
                                break;
                            case 4:
                                bw[n] ^= 0x08;
                                break;
                            case 5:
                                bw[n] ^= 0x04;
                                break;
                            case 6:
                                bw[n] ^= 0x02;
                                break;
                            case 7:
                                bw[n] ^= 0x01;
                                break;
                            default:
                                break;
                        }
                    }
                    bit++;
                }
                n++;
            }
            return bw;
        }
    }

    /**
     * Listens for the three authorization and binding actions from Config.initFilter(); any of
     * them asks the presenter for a fresh device list, so that setDeviceList can check whether
     * this lock is still listed.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.nokelock.y.utils.config.deleteAuth":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                    getPresenter().getDeviceList();
                    break;
            }
        }
    };
    /**
     * Created with the activity on the main thread, so handleMessage runs there; only messages
     * with what 2439, as built by updateView, are acted on.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==2439){
                int progress = msg.arg1;
                String message =(String) msg.obj;
                // Progress -1 hides the ring, shows the failure text and image, and closes the
                // dialog 1.2 seconds later so the user can read it.
                if(progress==-1){
                    progressView.setVisibility(View.INVISIBLE);
                    iv_progress_error.setVisibility(View.INVISIBLE);
                    tv_message.getPaint().setFakeBoldText(true);
                    tv_message.setText(getRsString(R.string.operation_fail_try_again));
                    GlideUtils.loadImg(InkScreenActivity.this,ivLoading, R.mipmap.ic_dialog_nfc_error);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);
                        }
                    }, 1200);
                }else if(progress==100){
                    tv_message.setText(message);
                    progressView.setProgress(progress,500);
                    GlideUtils.loadImgGif(InkScreenActivity.this, ivLoading, R.drawable.ic_dialog_nfc_success,1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.INVISIBLE);
                            iv_progress_ok.setVisibility(View.INVISIBLE);
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);
                        }
                    }, 1200);
                    cancelTime();
                }else{
                    // Any other value, including values above 100, animates the ring over one
                    // second and shows the message text.
                    progressView.setProgress(progress,1000);
                    tv_message.setText(message);
                }
            }
        }
    };

    /**
     * Fifteen-second fallback started when the dialog opens; if no 100% update cancels it first,
     * onFinish closes the dialog, and onTick only logs the remaining time.
     */
    CountDownTimer timer = new CountDownTimer(15000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.show(TAG,"millisUntilFinished:"+millisUntilFinished);
        }

        @Override
        public void onFinish() {
            switchAnimStatus(false);
        }
    };
    /**
     * Transfer that talks to the screen directly over NfcA with a fixed script of exchanges. Each
     * exchange must answer with two leading zero bytes; the first that does not ends the transfer
     * through updateView(-1), and since updateView always returns false, every exit returns false.
     * Tags whose first technology is not NfcA return without any progress update, so the dialog
     * stays until the 15-second timer closes it.
     */
    boolean writeTag(Tag tag) {
        try {
            // Progress starts at 5% before the connection is even opened.
            updateView(5, getString(R.string.initialize_image));
            setWindowFade(false);
            String[] tech = tag.getTechList();
            if (tech[0].equals("android.nfc.tech.NfcA")) {

                NfcA tech_nfc = NfcA.get(tag);

                try {

                    // setTimeout(50) limits each exchange to 50 ms; a slower answer, or a tag
                    // moved out of range, throws IOException (TagLostException is one), which the
                    // catch below turns into an update error.
                    tech_nfc.connect();
                    tech_nfc.setTimeout(50);

                    // 每包图像数据的字节数
                    final int n = 100;

                    // Fixed pauses separate the exchanges throughout: 200 ms around the first
                    // steps, mostly 10 ms between commands, 100 ms around the image burst, 3 ms
                    // between image packets and 500 ms between status polls.
                    SystemClock.sleep(200);

                    updateView(10, getString(R.string.initialization_screen));
                    byte[] rx_data;
                    byte[] tx_data;
                    rx_data = tech_nfc.transceive(new byte[]{});
                    // An answer shorter than two bytes throws ArrayIndexOutOfBoundsException
                    // instead, which the outer catch also turns into an update error.
                    if (rx_data[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    rx_data = tech_nfc.transceive(new byte[]{});
                    if (rx_data[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    rx_data = tech_nfc.transceive(new byte[]{});
                    if (rx_data[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }

                    updateView(15, getString(R.string.initialization_screen));
                    SystemClock.sleep(200);
                    SystemClock.sleep(10);

                    // sf is the packed image from BitmapToBytes; the packet loop below reads its
                    // first 40 * 100 = 4000 bytes, so it has to be at least that long.
                    byte[] sf = BitmapToBytes.getBlackWhiteByte4(bmp_black_white);

                    rx_data = tech_nfc.transceive(new byte[]{});
                    if (rx_data[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    updateView(18, getString(R.string.initialization_screen));
                    SystemClock.sleep(10);

                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }

                    // The dialog has so far moved through 5, 10, 15, 18 and now 25%; it shows 40
                    // before the image, 90 after it, 95 at the refresh step and 100 when the
                    // screen reports completion.
                    updateView(25, getString(R.string.Ready_Transmission));

                    SystemClock.sleep(10);
                    Logger.show(TAG, "Write LUT register");

                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }

                    SystemClock.sleep(10);

                    Logger.show(TAG, "set RAM x address count to 0");
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    // Progress 40 is shown while the last setup exchanges still run, before any
                    // image packet is sent.
                    updateView(40, getString(R.string.Transmitting_data));
                    SystemClock.sleep(10);
                    Logger.show(TAG, "set RAM y address count to 296");
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(10);

                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    SystemClock.sleep(100);

                    // Forty packets of n = 100 bytes each: packet i copies sf[i * 100] through
                    // sf[i * 100 + 99] into tx_data from offset 3 on, so packet 39 ends at byte
                    // 3999 of sf.
                    for (int i = 0; i < 40; i++) {
                        tx_data = new byte[n + 3];
                        System.arraycopy(new byte[]{}, 0, tx_data, 0, 3);
                        System.arraycopy(sf, i * n, tx_data, 3, n);
                        Log.v("tess", "cmd=___i=" + i + "___" + Arrays.toString(tx_data));
                        rx_data = tech_nfc.transceive(tx_data);
                        // The logged percentage is i / 39 scaled to 100, so i = 0 logs 0% and i =
                        // 39 logs 100%.
                        Logger.show(TAG, "Updating black" + (int) ((i / 39.0f) * 100) + "%");
                        Log.v("tess", "setStatusBody=" + "___i=" + i + "___" + Arrays.toString(tx_data));
                        if (rx_data[0] != 0 || rx_data[1] != 0) {
                            return updateView(-1, getString(R.string.update_error));
                        }
                        SystemClock.sleep(3);
                    }
                    // Every packet was acknowledged with two zero bytes by this point.
                    updateView(90, getString(R.string.Transmission_complete));
                    SystemClock.sleep(100);
                    if ((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0) {
                        return updateView(-1, getString(R.string.update_error));
                    }
                    updateView(95, getString(R.string.Refresh_screen));
                    // Only a zero answer here enters the polling loop; a nonzero answer falls
                    // through to the update error below.
                    if (!((rx_data = tech_nfc.transceive(new byte[]{}))[0] != 0 || rx_data[1] != 0)) {

                        SystemClock.sleep(100);

                        // 轮询直到墨水屏刷新完成
                        while (true) {
                            // Polls every 500 ms until the answer starts with 0x22 0x22; there is
                            // no retry limit, so the loop ends only on that answer or on an
                            // exception, such as the tag being taken away.
                            rx_data = tech_nfc.transceive(new byte[]{});
                            if (rx_data[0] == 0x22 && rx_data[1] == 0x22) {
                                Logger.show(TAG, "EINK refresh OK");
                                return updateView(100, getString(R.string.Update_succeeded));
                            } else {
                                Logger.show(TAG, "EINK refreshing");
                                SystemClock.sleep(500);
                            }
                        }
                    }
                    return updateView(-1, getString(R.string.update_error));
                } catch (IOException e) {
                   setWindowFade(true);
                    e.printStackTrace();
                    return updateView(-1, getString(R.string.update_error));
                } finally {
                    // The finally block runs on every exit, including the return from inside the
                    // polling loop, clearing keep-screen-on and closing the NfcA connection; a
                    // failure while closing is only logged.
                    setWindowFade(true);
                    if (tech_nfc != null) try {
                        tech_nfc.close();
                    } catch (IOException e) {
                        Logger.show(TAG, "IO error occurred.");
                    }
                }
            }
            // Reached only for tags whose first technology is not NfcA.
            return false;
        } catch (Exception e) {
            // Any other exception is printed and reported as an update error in the same way as a
            // failed exchange.
            e.printStackTrace();
            setWindowFade(true);
            return updateView(-1, getString(R.string.update_error));
        }
    }

    /**
     * Called from the transfer thread by both paths, so it never touches views itself and only
     * queues message 2439 for the handler. It also records the elapsed time and uploads a lock log
     * through the presenter, with 3 for progress -1 and 1 for progress of 100 or more, using the
     * last App.amapLocation or 0, 0 when there is none. Intermediate progress is not logged. It
     * always returns false, so writeTag can return its result directly.
     */
    private boolean updateView(int progress, String message) {
        setWindowFade(true);
        Message msg = new Message();
        msg.what = 2439;
        msg.arg1 = progress;
        msg.obj = message;
        handler.sendMessage(msg);
        // timeOpen is refreshed on every update, so the value uploaded with a result is the time
        // from tag arrival to that result.
        timeOpen = System.currentTimeMillis() - timeStart;
        if (progress == -1) {
            if (App.amapLocation != null) {
                getPresenter().upLockLog(name, lockId, 3, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            } else {
                getPresenter().upLockLog(name, lockId, 3, 8, 0, 0, 0, timeOpen);
            }
        }else if(progress>=100){
            if (App.amapLocation != null) {
                getPresenter().upLockLog(name, lockId, 1, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
            } else {
                getPresenter().upLockLog(name, lockId, 1, 8, 0, 0, 0, timeOpen);
            }
        }
        return false;
    }
    /**
     * true clears and false sets FLAG_KEEP_SCREEN_ON; window flags have to change on the UI
     * thread, so the change is posted with runOnUiThread, which makes this callable from the
     * transfer thread.
     */
    private void setWindowFade(boolean isCancel){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isCancel){
                    getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }else{
                    getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });
    }

    /**
     * true opens the dialog with the loading animation, not cancelable, and starts the timer, but
     * only when it is not already showing; either way it resets the ring to 0 and hides the three
     * state views. false hides those views and dismisses the dialog if it is shown. Any exception
     * is printed and swallowed.
     */
    private void switchAnimStatus(boolean isStatus) {
        try {
            if (isStatus) {
                if (!waveLoadingView.isShowing()) {
                    GlideUtils.loadImgGif(this, ivLoading, R.drawable.ic_dialog_screen_loading);
                    startTime();
                    waveLoadingView.setCancelable(false);
                    waveLoadingView.show();
                }
                progressView.setProgress(0);
                progressView.setVisibility(View.INVISIBLE);
                iv_progress_error.setVisibility(View.INVISIBLE);
                iv_progress_ok.setVisibility(View.INVISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
                iv_progress_ok.setVisibility(View.INVISIBLE);
                iv_progress_error.setVisibility(View.INVISIBLE);
                if (waveLoadingView.isShowing()) {
                    waveLoadingView.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ink_sreen;
    }

    /**
     * Dispatches on the id that setBottomButton gave the tapped cell; ids without a case are
     * ignored. The mode, image and text buttons start picker screens for a result, with request
     * codes 2146, 2147 and 2148, each carrying productName.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.layout_type_usage_history:
                usageHistory();
                break;
            case R.id.layout_type_unbind:
                DialogUtils.showConfirmDialog(this, getString(R.string.remove_lock_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unbinding runs only after the user confirms, and it passes both lockId
                        // and mac to the presenter.
                        getPresenter().unBind(lockId, mac);
                    }
                });
                break;
            case R.id.layout_type_authorized:
                authorized();
                break;
            case R.id.layout_type_rename:
                changeName(null);
                break;
            // Each of the three options closes the sheet, clears modeDialog and opens ModeActivity
            // with selectMode 1, 2 or 3; all three share request code 2146, and cancel only closes
            // the sheet.
            case R.id.layout_select_mode: {
                View view1 = View.inflate(this, R.layout.pop_select_mode, null);
                // The bottom sheet is half the screen height.
                modeDialog = DialogUtils.getBottomDialog(this, view1, ScreenUtils.getScreenHeight(this) / 2);
                view1.findViewById(R.id.iv_mode_one).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modeDialog.dismiss();
                        modeDialog = null;
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectMode",1);
                        bundle.putString("productName",productName);
                        IntentUtils.startActivityForResult(InkScreenActivity.this, ModeActivity.class, 2146, bundle);
                    }
                });
                view1.findViewById(R.id.iv_mode_two).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modeDialog.dismiss();
                        modeDialog = null;
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectMode",2);
                        bundle.putString("productName",productName);
                        IntentUtils.startActivityForResult(InkScreenActivity.this, ModeActivity.class, 2146, bundle);
                    }
                });
                view1.findViewById(R.id.iv_mode_three).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modeDialog.dismiss();
                        modeDialog = null;
                        Bundle bundle = new Bundle();
                        bundle.putInt("selectMode",3);
                        bundle.putString("productName",productName);
                        IntentUtils.startActivityForResult(InkScreenActivity.this, ModeActivity.class, 2146, bundle);
                    }
                });
                view1.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        modeDialog.dismiss();
                        modeDialog = null;
                    }
                });
                modeDialog.show();
            }
            break;
            case R.id.layout_img:{
                Bundle bundle = new Bundle();
                bundle.putString("productName",productName);
                IntentUtils.startActivityForResult(InkScreenActivity.this, PhotoActivity.class, 2147,bundle);
            }
            break;
            case R.id.layout_fount:{
                Bundle bundle = new Bundle();
                bundle.putString("productName",productName);
                IntentUtils.startActivityForResult(InkScreenActivity.this, TextActivity.class, 2148,bundle);
            }
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves the current picture in place;
        // the three request codes are treated alike.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2146:
                case 2147:
                case 2148:{
                    // This is the no-argument overload that loads the picked picture, not the
                    // progress updateView used by the transfers.
                    updateView();
                }
                break;
            }
        }
    }
    /**
     * Takes the bitmap the App singleton holds after a picker returns and makes it the picture for
     * the next tag; when there is none, bmp_black_white and the preview keep their previous state.
     */
    private void updateView() {
        if (App.getInstance().getBitmap() != null) {
            bmp_black_white = App.getInstance().getBitmap();
            ll_photo.setVisibility(View.VISIBLE);
            iv_photo.setImageBitmap(bmp_black_white);
        }
    }
    /**
     * Opens the log list for this lock, passing lockId and isAdmin.
     */
    void usageHistory() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putInt("isAdmin", isAdmin);
        IntentUtils.startActivity(this, LogActivity.class, bundle);
    }

    /**
     * Opens authorization management for this lock with lockId, mac and name.
     */
    void authorized() {
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("mac", mac);
        bundle.putString("name", name);
        IntentUtils.startActivity(this, LockAuthActivity.class, bundle);
    }

    @OnClick(R.id.tv_more)
    void setTvMore(View view) {
        // The share window is created without extra data and anchored to the tapped view.
        new SharePopWindow(this, null).show(view);
    }

    /**
     * Field of the most recent rename dialog; confirmChangeName reads it, so changeName has to run
     * first.
     */
    EditText etName;

    /**
     * Builds an alert with a confirm button and an empty name field; a tap on position 0 hides the
     * keyboard and runs confirmChangeName, while other positions only hide the keyboard.
     */
    private void changeName(View view) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.rename), null, getString(R.string.cancel), null,
                new String[]{getString(R.string.confirm)},
                this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(InkScreenActivity.this);
                if (position == 0) {
                    confirmChangeName();
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setText("");
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Raises the dialog with a bottom margin of 120 while the field has focus and the
                // input method is active, and drops it back to 0 otherwise.
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    /**
     * Trims the input, then rejects empty names and names longer than 12 characters with a toast,
     * and quietly ignores a name equal to the current one. For example "  Front door " becomes
     * "Front door", which is 10 characters long and is sent to the presenter.
     */
    private void confirmChangeName() {
        String nickName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        } else if (nickName.length() > 12) {
            ToastUtils.show(getString(R.string.lock_name_long_10));
            return;
        } else if (nickName.equals(name)) {
            return;
        }
        getPresenter().editLockInfo(lockId, nickName);
    }

    /**
     * Called with the accepted name; it updates the field that later rename checks compare
     * against, and the toolbar title.
     */
    public void editLockInfoSuccess(String name) {
        this.name = name;
        setToolBarInfo(name, true);
        ToastUtils.show(getString(R.string.successfully_modified));
    }

    /**
     * 当前锁已不在设备列表中时提示并关闭页面
     */

    public void setDeviceList(List<DeviceListBean> deviceList) {
        // Matching is by mac alone, so an empty list also closes the screen.
        List<String> macList = new ArrayList<>();
        for (DeviceListBean bean : deviceList) {
            macList.add(bean.getMac());
        }
        if (!macList.contains(mac)) {
            ToastUtils.show(name + getString(R.string.delete_by_friends));
            // Before the screen finishes, the saved open-type value keyed by this lock's mac is
            // reset to 0.
            UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);
        }
    }

    /**
     * Static helper that delegates to the czxing BarcodeWriter with the given text and pixel
     * width.
     */
    public static Bitmap createQRImage(String url, final int widthPix) {
        BarcodeWriter barcodeWriter = new BarcodeWriter();
        return barcodeWriter.write(url, widthPix);
    }

    /**
     * Both timer helpers guard against a null timer; cancelTime runs only on a 100% update, and
     * startTime restarts the 15-second countdown from the beginning.
     */
    private void cancelTime(){
        if(timer!=null){
            timer.cancel();
        }
    }
    private void startTime(){
        if(timer!=null){
            timer.start();
        }
    }
}
