/*
 * Screen for one lock that reads and writes NFC tags holding a Wi-Fi credential, a web address or
 * an app package name, and also offers lock management actions. A tile in layout_type stores the
 * content type in the static ACTION_TAG, and the read/write radio group sets isRead. In write mode
 * the content is gathered first, from LockWifiActivity, AppPackageActivity or the URL editor,
 * before the progress dialog opens. NFC foreground dispatch is enabled in onResume and disabled in
 * onPause, and it hands each tag to onNewIntent, which routes it to readMessage or writeMessage.
 * Both drive the shared progress dialog through switchAnimStatus and timed Handler posts, while
 * presenter results rename the lock or close the screen when the lock disappears from the device
 * list.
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
import android.graphics.Rect;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.net.wifi.WifiNetworkSuggestion;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bl.blelibrary.utils.ConvertUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.auth.LockAuthActivity;
import com.bl.locker2019.activity.lock.wifi.AppPackageActivity;
import com.bl.locker2019.activity.lock.wifi.LockWifiActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.VibrateHelp;
import com.bl.locker2019.utils.WifiKit;
import com.bl.locker2019.view.CircularProgressView;
import com.bl.locker2019.view.CustomAlert;
import com.bl.locker2019.view.LaybelLayout;
import com.bl.locker2019.view.SharePopWindow;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.AppUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.common.primitives.Bytes;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.NestRadioGroup;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import static com.fitsleep.sunshinelibrary.utils.ConvertUtils.bytes2HexString;
import static com.fitsleep.sunshinelibrary.utils.ConvertUtils.hexString2Bytes;

/**
 * The presenter named in the annotation is reached through getPresenter() for unbinding, renaming
 * and refreshing the device list; editLockInfoSuccess and setDeviceList are the public methods
 * that take those results.
 */
@RequiresPresenter(NfcLabelInfoPresenter.class)
public class NFCLabelActivity extends BaseActivity<NfcLabelInfoPresenter> {

    @BindView(R.id.rb_read)
    RadioButton rb_read;
    @BindView(R.id.rb_write)
    RadioButton rb_write;
    @BindView(R.id.rg_select)
    NestRadioGroup rg_select;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.layout_bottom)
    RelativeLayout layout_bottom;
    /**
     * Starts true to match rb_read, which initWidget checks first; onNewIntent uses it to choose
     * between reading and writing, and click() uses it to decide whether content must be gathered
     * first.
     */
    private boolean isRead = true;

    /**
     * A new client is built on each startLocation call; lat and lon keep the last successful fix.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private double lat;
    private double lon;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Request code 100; if any of these is refused, permissionFail shows an alert that closes
        // the screen.
        String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.CHANGE_WIFI_STATE
        };
        requestPermission(permissions, 100);
        // The order matters: initWidget reads name and isAdmin from the launching intent, so it
        // has to run before setToolBarInfo uses name and setBottomButton uses isAdmin.
        checkNfc();
        initWidget();
        setToolBarInfo(name, true);
        initTTS();
        // The receiver is unregistered and nulled in onDestroy; it reacts to the three lock-change
        // actions handled in broadcastReceiver.
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();
        // Scrolls the URL editor above the soft keyboard. Example: decor height 2000 and visible
        // frame bottom 1200 give 800 hidden pixels; with rlEdit ending at 1900, 100 of them were
        // already below it, so the editor scrolls up by 700. A zero or negative result resets the
        // scroll.
        rlEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int rootInvisibleHeight = getWindow().getDecorView().getHeight() - rect.bottom;
                int windInvisibleHeight = getWindow().getDecorView().getHeight() - rlEdit.getBottom();
                int softInputHeight = rootInvisibleHeight - windInvisibleHeight;
                if (softInputHeight > 0) {
                    rlEdit.scrollTo(0, softInputHeight);
                } else {
                    rlEdit.scrollTo(0, 0);
                }
            }
        });
        // Confirming the URL with the keyboard's Done key stores it and opens the waiting dialog;
        // the write then happens when the next tag arrives in onNewIntent.
        etUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideSoftInput(NFCLabelActivity.this, etUrl);

                    // createRecord reads contentUrl for the web case, so it has to be set before a
                    // tag is presented.
                    contentUrl = etUrl.getText().toString().trim();
                    // An empty address keeps the editor open and only shows a toast.
                    if (TextUtils.isEmpty(contentUrl)) {
                        ToastUtils.show(getString(R.string.remark_name_too_short));
                        return true;
                    }
                    rlEdit.setVisibility(View.GONE);
                    // switchAnimStatus(true) resets the progress to 0, so the 20% step has to be
                    // set after it.
                    switchAnimStatus(true);
                    progressView.setProgress(20);
                }
                // True is returned for every action id, so the editor's own handling of other
                // actions never runs.
                return true;
            }
        });
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        new AlertView(null, getRsString(R.string.unlock_no_location), null,
                new String[]{getRsString(R.string.confirm)}, null, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Shortcut buttons for the URL editor; each one appends to the end of the text, whatever the
     * cursor position.
     */
    @OnClick({R.id.id_net, R.id.id_com, R.id.id_cn, R.id.id_https, R.id.id_www, R.id.id_http, R.id.tv_cancel, R.id.id_moon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_www:
                etUrl.append("www.");
                break;
            case R.id.id_com:
                etUrl.append(".com");
                break;
            case R.id.id_net:
                etUrl.append(".net");
                break;
            case R.id.id_cn:
                etUrl.append(".cn");
                break;
            case R.id.id_http:
                etUrl.append("http://");
                break;
            case R.id.id_https:
                etUrl.append("https://");
                break;
            case R.id.tv_cancel:
                // The keyboard is asked to hide first, and the editor itself is hidden 300 ms
                // later on a new Handler.
                KeyboardUtils.hideSoftInput(this, etUrl);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlEdit.setVisibility(View.GONE);
                    }
                }, 300);
                break;
            case R.id.id_moon:
                // Appends one fixed, complete address to whatever text is already in the editor.
                etUrl.append("https://www.vendor.example/festiva/mid-autumn-2022.html");
        }
    }

    /**
     * Builds the progress dialog once; its four views are kept in fields and reused by every read
     * and write through switchAnimStatus.
     */
    private void initWidget() {
        View view = View.inflate(this, R.layout.pop_progress_nfc, null);
        progressView = (CircularProgressView) view.findViewById(R.id.progress_view);
        iv_progress_ok = (ImageView) view.findViewById(R.id.iv_progress_ok);
        iv_progress_error = (ImageView) view.findViewById(R.id.iv_progress_error);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        // waveLoadingView is the Dialog that switchAnimStatus shows and dismisses.
        waveLoadingView = DialogUtils.getCenterDialog(this, view);
        progressView.setProgress(0);

        mac = getIntent().getStringExtra("mac");
        lockId = getIntent().getStringExtra("lockId");
        // The lock id is also copied into the App singleton, where code outside this class can
        // read it.
        App.getInstance().lockId = lockId;
        name = getIntent().getStringExtra("name");
        // isAdmin defaults to 0 when the extra is missing, and 0 is the value that adds the
        // admin-only tiles in setBottomButton.
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        barcode = getIntent().getStringExtra("barcode");
        productName = getIntent().getStringExtra("productName");
        password = getIntent().getStringExtra("password");
        // The lock password is handed to the GlobalParameterUtils singleton rather than kept only
        // in this activity.
        GlobalParameterUtils.getInstance().setNfcPassword(password);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.icon_share), null);

        rg_select.check(R.id.rb_read);
        // Only the two radio ids change isRead; any other id leaves the current mode as it is.
        rg_select.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_read:
                        isRead = true;
                        break;
                    case R.id.rb_write:
                        isRead = false;
                        break;
                }
            }
        });
    }

    private void initTTS() {
        soundPool = SoundPoolUtils.getInstance(this);
    }

    /**
     * Builds the tile list from the parallel arrays btn_ids, btn_img and btn_txt, so the same
     * index must be used in all three.
     */
    private void setBottomButton() {
        // Indexes 0 and 1 (Wi-Fi and web) and 5 (unbind) are always added; for example, isAdmin 1
        // gives three tiles and isAdmin 0 gives all six.
        btn_list.add(new LockTypeBean(btn_ids[0], btn_img[0], btn_txt[0]));
        btn_list.add(new LockTypeBean(btn_ids[1], btn_img[1], btn_txt[1]));
        if (isAdmin == 0) {
            btn_list.add(new LockTypeBean(btn_ids[2], btn_img[2], btn_txt[2]));
            btn_list.add(new LockTypeBean(btn_ids[3], btn_img[3], btn_txt[3]));
            btn_list.add(new LockTypeBean(btn_ids[4], btn_img[4], btn_txt[4]));
        }
        btn_list.add(new LockTypeBean(btn_ids[5], btn_img[5], btn_txt[5]));
        // Each tile is a vertical LinearLayout: a 90dp square with 15dp side margins, holding a
        // 29dp icon over a 13sp label.
        layout_type.setAdapter(new LaybelLayout.Adapter(btn_list.size()) {
            @Override
            public View getView(int position) {
                LockTypeBean bean = btn_list.get(position);
                LinearLayout layout = new LinearLayout(NFCLabelActivity.this);
                // The tile's view id is the button id, which is how click() tells tiles apart.
                layout.setId(bean.getBtnId());
                LinearLayout.MarginLayoutParams params = new LinearLayout.MarginLayoutParams(
                        (int) getResources().getDimensionPixelOffset(R.dimen.dp_90),
                        (int) getResources().getDimensionPixelOffset(R.dimen.dp_90)
                );
                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_15);
                layout.setLayoutParams(params);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                layout.setBackgroundResource(R.drawable.bg_button_3);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                        (int) getResources().getDimensionPixelOffset(R.dimen.dp_29),
                        (int) getResources().getDimensionPixelOffset(R.dimen.dp_29)
                );
                ImageView img = new ImageView(NFCLabelActivity.this);
                img.setLayoutParams(imgParams);
                img.setImageResource(bean.getBtnImg());

                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                TextView text = new TextView(NFCLabelActivity.this);
                text.setMinHeight(getResources().getDimensionPixelOffset(R.dimen.dp_30));
                text.setLayoutParams(textParams);
                text.setTextSize(13);
                text.setGravity(Gravity.CENTER);
                text.setTextColor(getResources().getColor(R.color.text));
                text.setText(bean.getBtnText());

                layout.addView(img);
                layout.addView(text);

                return layout;
            }
        });
        // Each tap gives a short vibration, then click() acts on the tapped view's id.
        layout_type.setOnItemClickListener(new LaybelLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                VibrateHelp.vSimple(getApplicationContext());
                click(view);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location restarts and NFC foreground dispatch is enabled on every resume, because
        // onPause stops both.
        startLocation();
        setEnable();
    }

    private void startLocation() {
        // One-shot, high-accuracy request that returns the latest fix, so the listener fires once
        // per start.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度模式
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);

        // The previous client is destroyed before a new one replaces it, because onResume can run
        // many times in one activity's life.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置定位监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only error code 0 updates lat and lon; any other code is logged and the previous
                // values stay.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        Logger.show(TAG, aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                        lon = aMapLocation.getLongitude();
                        lat = aMapLocation.getLatitude();
                    } else {
                        Logger.show(TAG, "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        // The option has to be set before startLocation for the one-shot mode to apply.
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        // Foreground dispatch is turned off before super.onPause, because NFC foreground dispatch
        // may only be active while the activity is resumed.
        setDisable();
        super.onPause();
        mLocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
        // Unregisters the Wi-Fi request callback that connectWifi may have left, and nulls each
        // field so nothing is unregistered twice.
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }


    }

    /**
     * Three outcomes: no NFC hardware gives a toast; NFC switched off gives a dialog leading to
     * the NFC settings; NFC on builds the adapter and intents in initNfc. mNfcAdapter is set only
     * in that last case, so setEnable does nothing in the first two.
     */
    private boolean checkNfc() {
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        } else {
            if (!openNFC()) {
                DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        gotoNFCSet();
                    }
                });
                return false;
            } else {
                initNfc();
            }
        }
        return true;
    }

    /**
     * Content types for a tag; click() sets one of them, and readMessage and createRecord branch
     * on it.
     */
    private static final int ACTION_TAG_WIFI = 0;
    private static final int ACTION_TAG_WEB = 1;
    private static final int ACTION_TAG_APP = 2;
    private static final int ACTION_TAG_UNKNOWN = -1;

    /**
     * Static, so the chosen type is shared by every instance of this activity in the process and
     * is still set when a new instance opens.
     */
    private static int ACTION_TAG = ACTION_TAG_UNKNOWN;

    @BindView(R.id.layout_type)
    LaybelLayout layout_type;

    /**
     * Filled by initNfc.
     */
    private String[][] techLists;
    private IntentFilter[] mFilters;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    /**
     * The one active Wi-Fi network request, if any; connectWifi replaces it and onDestroy
     * unregisters it.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    SoundPool soundPool;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no intent or no tag, dispatch is disabled until the next onResume enables it again.
        if (intent == null) {
            setDisable();
            return;
        }
        // setIntent makes later getIntent() calls return the tag intent instead of the launching
        // one.
        setIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            setDisable();
            return;
        }
        byte[] id = tag.getId();
        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(id));
        String action = intent.getAction();
        System.out.println("action=" + action);
        // Tags are ignored until a tile has chosen a content type.
        if (ACTION_TAG == ACTION_TAG_UNKNOWN) {
            return;
        } else {
            if (isRead) {
                readMessage(intent);
            } else {
                writeMessage(intent);
            }
        }
    }

    /**
     * Reads only the first record of the first NDEF message, the same single-record layout that
     * writeMessage produces. Each outcome reports through the dialog: a success message, the ok
     * icon after 500 ms and dismissal after 1000 ms, or a failure message and dismissal after 1000
     * ms.
     */
    private void readMessage(Intent intent) {
        Parcelable[] rect = intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES);
        // A tag with no NDEF data returns at once and leaves the dialog as it is.
        if (null == rect || rect.length == 0) {
            return;
        }
        NdefMessage msg = (NdefMessage) rect[0];
        NdefRecord record = msg.getRecords()[0];
        if (record == null) {
            return;
        }
        try {
            // Wi-Fi case: the payload uses the byte layout built by createRecord and is parsed at
            // fixed offsets.
            if (ACTION_TAG == ACTION_TAG_WIFI) {
                progressView.setProgress(50);
                byte[] bytes = record.getPayload();
                short tnf = record.getTnf();
                // The payload must be a MIME-media record and pass the bounds checks in
                // isWifiPayloadValid before any offsets are used.
                if (bytes.length > 4 && tnf == NdefRecord.TNF_MIME_MEDIA && isWifiPayloadValid(bytes)) {
                    // Index 12 holds the SSID length because createRecord writes 3 version bytes,
                    // 1 length byte and 8 capability bytes ahead of it.
                    int ssidLength = bytes[12];
                    byte[] ssidBytes = new byte[ssidLength];
                    System.arraycopy(bytes, 13, ssidBytes, 0, ssidLength);
                    System.out.println("ssid=" + new String(ssidBytes));
                    // The 15 bytes skipped after the SSID are the ssidPrefix block. For SSID
                    // "Home" (4 bytes) the SSID sits at 13 to 16, the password length at 32, and
                    // the password starts at 33.
                    int position = (13 + 15) + ssidLength;
                    byte passwordLength = bytes[position];
                    byte[] passwordBytes = new byte[passwordLength];
                    position++;
                    System.arraycopy(bytes, position, passwordBytes, 0, passwordLength);
                    WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // A network id of -1 means the configuration is not known to WifiManager yet,
                    // so it is added and its new id is used.
                    WifiConfiguration config = WifiKit.configWifiInfo(this, new String(ssidBytes), new String(passwordBytes), 2);
                    int netId = config.networkId;
                    progressView.setProgress(100);
                    tv_message.setText(getString(R.string.read_success_tag1));
                    System.out.println("netId=" + netId);
                    if (netId == -1) {
                        netId = mWifiManager.addNetwork(config);
                    }
                    System.out.println("netId=" + netId);
                    mWifiManager.enableNetwork(netId, true);

                    // On Android 10 and later this also adds a network suggestion and a Wi-Fi
                    // network request; on older versions only the WifiManager calls above run.
                    connectWifi(new String(ssidBytes), new String(passwordBytes));


                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.INVISIBLE);
                            iv_progress_ok.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    SoundPoolUtils.play(soundPool, 7);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);
                        }
                    }, 1000);
                } else {
                    // A payload that fails the checks only sets the failure text, with all three
                    // icons hidden, and the dialog closes after 1000 ms.
                    SoundPoolUtils.play(soundPool, 7);
                    progressView.setVisibility(View.INVISIBLE);
                    iv_progress_ok.setVisibility(View.INVISIBLE);
                    iv_progress_error.setVisibility(View.INVISIBLE);
                    tv_message.setText(getString(R.string.read_failed_tag));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);
                        }
                    }, 1000);
                }
            } else if (ACTION_TAG == ACTION_TAG_APP) {
                // App case: the payload is taken as the package name, as written by
                // createApplicationRecord.
                byte[] bytes = record.getPayload();
                System.out.println("payload = " + bytes2HexString(bytes));
                // Decoded with the platform default charset and trimmed; packName must stay
                // effectively final for the delayed Runnable below.
                String packName = new String(bytes).trim();
                progressView.setProgress(100);
                SoundPoolUtils.play(soundPool, 7);
                // An installed app is launched after the dialog closes; a missing app only shows a
                // different message.
                if (AppUtils.isInstallApp(this, packName)) {
                    tv_message.setText(getString(R.string.read_success_tag2));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.INVISIBLE);
                            iv_progress_ok.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);
                            AppUtils.openAppByPackageName(NFCLabelActivity.this, packName);
                        }
                    }, 1000);
                } else {
                    //未安装应用
                    tv_message.setText(getString(R.string.read_success_tag3));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.INVISIBLE);
                            iv_progress_ok.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);
                        }
                    }, 1000);
                }

            } else if (ACTION_TAG == ACTION_TAG_WEB) {
                // Web case: the first payload byte is the URI prefix code written by
                // NdefRecord.createUri.
                progressView.setProgress(100);
                SoundPoolUtils.play(soundPool, 7);
                byte[] bytes = record.getPayload();
                // trim() drops every leading char at or below a space, which strips the one-byte
                // URI prefix code (0x00–0x04, 0x12) from s. The prefix is then read from bytes[0]
                // and re-expanded below; 0x00 means the address was written without one.
                String s = new String(bytes).trim();
                System.out.println("====================" + s);
                // Only a non-empty address is acted on.
                if (!TextUtils.isEmpty(s)) {
                    String readResult;
                    byte head = bytes[0];
                    if (head == 0x1) {
                        readResult = "http://www." + s;
                    } else if (head == 0x2) {
                        readResult = "https://www." + s;
                    } else if (head == 0x3) {
                        readResult = "http://" + s;
                    } else if (head == 0x4) {
                        readResult = "https://" + s;
                    } else if (head == 0x12) {
                        readResult = "rtsp://" + s;
                    } else if (head == 0x0) {
                        readResult = s;
                    } else {
                        progressView.setVisibility(View.INVISIBLE);
                        iv_progress_ok.setVisibility(View.INVISIBLE);
                        iv_progress_error.setVisibility(View.INVISIBLE);
                        tv_message.setText(getString(R.string.read_failed_tag));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchAnimStatus(false);
                            }
                        }, 1000);
                        return;
                    }
                    tv_message.setText(getString(R.string.read_success_tag4));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setVisibility(View.INVISIBLE);
                            iv_progress_ok.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                    // After the dialog closes, the address is opened through a chooser, so the
                    // user picks the app that views it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            switchAnimStatus(false);

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(readResult);
                            intent.setData(content_url);
                            startActivity(Intent.createChooser(intent, "请选择浏览器"));
                        }
                    }, 1000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressView.setVisibility(View.INVISIBLE);
            iv_progress_ok.setVisibility(View.INVISIBLE);
            iv_progress_error.setVisibility(View.INVISIBLE);
            tv_message.setText("操作失败");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                }
            }, 1000);
        }
    }

    /**
     * Checks that every offset used by the Wi-Fi branch of readMessage falls inside the payload.
     * Length bytes are signed, so a stored length of 128 or more reads as negative and is
     * rejected. Example: SSID length 4 needs at least 17 bytes; the password length must then sit
     * at 32, and with length 8 the payload must reach index 40.
     */
    private static boolean isWifiPayloadValid(byte[] bytes) {
        if (bytes.length <= 12) {
            return false;
        }
        int ssidLength = bytes[12];
        if (ssidLength < 0 || 13 + ssidLength > bytes.length) {
            return false;
        }
        int position = (13 + 15) + ssidLength;
        if (position >= bytes.length) {
            return false;
        }
        int passwordLength = bytes[position];
        return passwordLength >= 0 && position + 1 + passwordLength <= bytes.length;
    }

    /**
     * Only runs on Android 10 and later: it adds a WPA2 suggestion and, when adding succeeds,
     * requests that exact network through a WifiNetworkSpecifier, for which the system asks the
     * user to approve the connection.
     */
    private void connectWifi(String ssid,String password) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSuggestion suggestion1 =
                    new WifiNetworkSuggestion.Builder()
                            .setSsid(ssid)
                            .setWpa2Passphrase(password)
                            .setIsAppInteractionRequired(true)
                            .build();
            List<WifiNetworkSuggestion> list = new ArrayList<>();
            list.add(suggestion1);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A status other than success skips the network request entirely.
            int status = wifiManager.addNetworkSuggestions(list);
            if (status == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS) {
                WifiNetworkSpecifier specifier =
                        new WifiNetworkSpecifier.Builder()
                                .setSsid(ssid)
                                .setWpa2Passphrase(password)
                                .build();
                NetworkRequest request =
                        new NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                .setNetworkSpecifier(specifier)
                                .build();
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                ConnectivityManager.NetworkCallback networkCallback1 = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {

                        super.onAvailable(network);
                    }

                    @Override
                    public void onUnavailable() {
                        super.onUnavailable();
                    }
                };
                // Only one request stays registered: the previous callback is released before the
                // new one is stored and registered.
                if (networkCallback != null) {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                }
                networkCallback = networkCallback1;
                connectivityManager.requestNetwork(request, networkCallback1);
            }
        }
    }
    /**
     * 通过网络建议连接wifi，并监听连接后的广播
     */
    private void connectWifi1(String ssid,String password) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSuggestion suggestion1 =
                    new WifiNetworkSuggestion.Builder()
                            .setSsid(ssid)
                            .setWpa2Passphrase(password)
                            .setIsAppInteractionRequired(true)
                            .build();
            List<WifiNetworkSuggestion> list = new ArrayList<>();
            list.add(suggestion1);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.addNetworkSuggestions(list);
            IntentFilter intentFilter = new IntentFilter(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION);

            BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    intent.getAction().equals(WifiManager.ACTION_WIFI_NETWORK_SUGGESTION_POST_CONNECTION);
                }
            };

            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * 初始化NFC
     */
    private void initNfc() {
        // Builds the NFC objects once; the block runs again only if any of the four is still null.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            // 初始化
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
                try {
                    filter.addDataType("*/*");
                } catch (IntentFilter.MalformedMimeTypeException e) {
                }
                mFilters = new IntentFilter[]{
                        filter,
                        new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                        new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
                };
                // SINGLE_TOP makes the tag intent go to this running instance through onNewIntent
                // instead of starting a new activity.
                Intent intent = new Intent(this, getClass());
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The PendingIntent is mutable so the system can add the tag extras to it when it
                // fires.
                if (Build.VERSION.SDK_INT >= 23) {
                    mPendingIntent = PendingIntent.getActivity(this, 0,
                            intent, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0,
                            intent, 0);
                }
                // Each inner array holds a single technology, so a tag that supports any one of
                // them matches.
                techLists = new String[][]{
                        new String[]{NfcF.class.getName()},
                        new String[]{NfcA.class.getName()},
                        new String[]{NfcB.class.getName()},
                        new String[]{NfcV.class.getName()},
                        new String[]{android.nfc.tech.Ndef.class.getName()},
                        new String[]{android.nfc.tech.NdefFormatable.class.getName()},
                        new String[]{android.nfc.tech.IsoDep.class.getName()},
                        new String[]{android.nfc.tech.MifareClassic.class.getName()},
                        new String[]{android.nfc.tech.MifareUltralight.class.getName()}
                };
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Passing null filters and tech lists makes the adapter send every discovered tag to this
     * activity while it is in the foreground.
     */
    private void setEnable() {
        if (null != mNfcAdapter) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent,
                    null, null);
        }
    }

    /**
     * Safe to call whether or not dispatch was enabled; it only needs an adapter, which exists
     * once initNfc has run.
     */
    private void setDisable() {
        if (null != mNfcAdapter) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Parallel arrays: the same index gives a tile's id, icon and label; setBottomButton depends
     * on this order.
     */
    int[] btn_ids = {R.id.layout_type_wifi, R.id.layout_web, R.id.layout_start_app,
            R.id.layout_type_authorized, R.id.layout_type_rename, R.id.layout_type_unbind};
    int[] btn_img = {R.mipmap.icon_wifi, R.mipmap.icon_web_nfc, R.mipmap.icon_start_app, R.mipmap.authority, R.mipmap.changename,
            R.mipmap.untying};
    int[] btn_txt = {R.string.wifi_config, R.string.web_address, R.string.start_app,
            R.string.authorized_management, R.string.rename, R.string.unbing_lock};
    List<LockTypeBean> btn_list = new ArrayList<>();
    boolean isAutoConnect = false;
    boolean isGprsOpen = false;
    private String lockId;
    private String mac;
    private String name;
    private int isAdmin;
    private String barcode;
    private String productName;
    private String password;

    /**
     * Dispatches tile taps by view id. For the three tag types it first records ACTION_TAG; in
     * read mode it just opens the waiting dialog, and in write mode it gathers the content first.
     */
    void click(View v) {
        switch (v.getId()) {
            case R.id.layout_type_usage_history:
                usageHistory();
                break;
            case R.id.layout_type_wifi:
                ACTION_TAG = ACTION_TAG_WIFI;
                if (isRead) {
                    switchAnimStatus(true);
                    return;
                }
                // Request code 2456 returns the SSID and password to onActivityResult.
                IntentUtils.startActivityForResult(this, LockWifiActivity.class,2456);
                break;
            case R.id.layout_web:
                ACTION_TAG = ACTION_TAG_WEB;
                if (isRead) {
                    switchAnimStatus(true);
                    return;
                }
                // The editor starts empty each time; the address is taken when Done is pressed.
                etUrl.setText("");
                rlEdit.setVisibility(View.VISIBLE);
                KeyboardUtils.showSoftInput(this, etUrl);
                break;
            case R.id.layout_start_app:
                ACTION_TAG = ACTION_TAG_APP;
                if (isRead) {
                    switchAnimStatus(true);
                    return;
                }
                // Request code 2457 returns the chosen package name to onActivityResult.
                IntentUtils.startActivityForResult(this, AppPackageActivity.class,2457);
                break;
            case R.id.layout_type_authorized:
                authorized();
                break;
            case R.id.layout_type_rename:
                changeName(1);
                break;
            case R.id.layout_type_unbind:
                // The presenter unbind runs only after the user confirms the dialog.
                CustomAlert.showCancelDialog(this, getString(R.string.remove_lock_confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().unBind(lockId, mac);
                    }
                });
                break;
        }
    }


    /**
     * Views inside the progress dialog built in initWidget.
     */
    private ImageView iv_progress_ok;
    private ImageView iv_progress_error;
    private TextView tv_message;
    private CircularProgressView progressView;
    Dialog waveLoadingView;

    /**
     * true opens the dialog (if it is not already showing) in its waiting state, with the hint
     * text, progress 0 and both result icons hidden; false hides everything and dismisses it.
     * Callers set a higher progress after opening, because opening resets it to 0.
     */
    private void switchAnimStatus(boolean flag) {
        if (flag) {
            if (!waveLoadingView.isShowing()) {
                waveLoadingView.show();
            }
            tv_message.setText(getString(R.string.tag_hint));
            progressView.setProgress(0);
            progressView.setVisibility(View.VISIBLE);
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
    }

    /**
     * Content for the next write: set by onActivityResult or the URL editor and read by
     * createRecord.
     */
    private String ssidString;
    private String passwordString;
    private String contentUrl;
    /**
     * Starts with a fixed package name, which createRecord uses if no package has been picked.
     */
    private String mPackageName = "com.bl.locker2019";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                if (requestCode == 2456) {
                    ssidString = data.getStringExtra("ssidString");
                    passwordString= data.getStringExtra("passwordString");
                    switchAnimStatus(true);
                    progressView.setProgress(20);
                } else if (requestCode == 2457) {
                    mPackageName = data.getStringExtra("packName");
                    switchAnimStatus(true);
                    progressView.setProgress(20);
                }
            }
        }
    }

    int logSize;

    /**
     * Opens the usage log for this lock with its id and admin flag.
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
        // Share popup anchored to the toolbar button that was tapped.
        new SharePopWindow(this, null).show(v);
    }

    /**
     * Set each time changeName builds its dialog, and read by confirmChangeName and by the type-2
     * branch.
     */
    EditText etName;

    /**
     * type 1 renames the lock through confirmChangeName; type 2 takes the text as the web address
     * and opens the waiting dialog.
     */
    private void changeName(final int type) {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.rename), null, getString(R.string.cancel), null,
                new String[]{getString(R.string.confirm)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(NFCLabelActivity.this);
                // Only position 0 is handled; for any other position the keyboard is just hidden.
                switch (position) {
                    case 0:
                        if (type == 1) {
                            confirmChangeName();
                        } else if (type == 2) {
                            contentUrl = etName.getText().toString().trim();
                            if (TextUtils.isEmpty(contentUrl)) {
                                ToastUtils.show(getString(R.string.remark_name_too_short));
                                return;
                            } else {
                                switchAnimStatus(true);
                                progressView.setProgress(20);
                            }
                        }

                        break;
                }
            }
        });

        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        // Raises the alert by 120 while the field has focus and the input method is active, so the
        // keyboard does not cover it.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    /**
     * Rules before the presenter call: the trimmed name must not be empty, must be at most 12
     * characters, and must differ from the current name; a name equal to the current one returns
     * without any message.
     */
    private void confirmChangeName() {
        String newName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        } else if (newName.length() > 12) {
            ToastUtils.show(getString(R.string.lock_name_long_10));
            return;
        } else if (newName.equals(name)) {
            return;
        }
        getPresenter().editLockInfo(lockId, newName);
    }

    /**
     * Applies the new name to the field and the toolbar, then confirms with a toast.
     */
    public void editLockInfoSuccess(String newName) {
        this.name = newName;
        setToolBarInfo(name, true);
        ToastUtils.show(getString(R.string.successfully_modified));
    }

    /**
     * Compares the refreshed device list with this lock's mac; if the lock is no longer listed,
     * its stored open-type value is reset to 0 and the screen closes.
     */
    public void setDeviceList(List<DeviceListBean> lists) {
        List<String> deviceLists = new ArrayList<>();
        for (DeviceListBean bean : lists) {
            deviceLists.add(bean.getMac());
        }
        if (!deviceLists.contains(mac)) {
            ToastUtils.show(name + getString(R.string.delete_by_friends));
            // The preference key is the lock's mac joined with a fixed suffix, so each lock has
            // its own entry.
            UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_n_f_c_label;
    }

    /****************************************写卡逻辑***********************************************/
    private void writeMessage(Intent intent) {
        // Writes the record built by createRecord as a one-record NDEF message. Success and
        // failure follow the same timed dialog steps as readMessage.
        progressView.setProgress(50);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Ndef.get returns null for a tag without NDEF support; connect then throws, and the catch
        // block reports a failed write.
        Ndef ndef = Ndef.get(tag);
        try {
            ndef.connect();
            //写数据
            NdefRecord ndefRecord = createRecord(tag);
            // The message holds exactly one record, which is what readMessage expects when it
            // reads the first record back.
            NdefMessage message = new NdefMessage(new NdefRecord[]{ndefRecord});
            ndef.writeNdefMessage(message);
            progressView.setProgress(100);
            tv_message.setText(getString(R.string.write_success));
            SoundPoolUtils.play(soundPool, 7);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.INVISIBLE);
                    iv_progress_ok.setVisibility(View.VISIBLE);
                }
            }, 500);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            SoundPoolUtils.play(soundPool, 7);
            progressView.setVisibility(View.INVISIBLE);
            iv_progress_ok.setVisibility(View.INVISIBLE);
            iv_progress_error.setVisibility(View.INVISIBLE);
            tv_message.setText("写入失败");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchAnimStatus(false);
                }
            }, 1000);
        } finally {
            // The tag connection is closed whether the write succeeded or failed.
            if (ndef != null) {
                try {
                    ndef.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds the single record for the current ACTION_TAG from the content stored earlier; with no
     * type chosen it returns null.
     */
    private NdefRecord createRecord(Tag tag) {
        List<Byte> byteList = new ArrayList<>();
        if (ACTION_TAG == ACTION_TAG_WIFI) {
            // The byte lengths of the hex blocks fix the offsets that readMessage uses: 3 version
            // bytes, 8 capability bytes, a 15-byte ssidPrefix and a 10-byte macPrefix.
            byte[] version = hexString2Bytes("100E00");
            byte[] capability = hexString2Bytes("1026000101104500");
            byte[] ssidBytes = ssidString.getBytes();
            int ssidLength = ssidBytes.length;
            byte[] ssidPrefix = hexString2Bytes("100300020001100F0002000C102700");
            byte[] passBytes = passwordString.getBytes();
            int passLength = passBytes.length;
            byte[] macPrefix = hexString2Bytes("10200006FFFFFFFFFFFF");
            // Counts every byte after the length byte. Example: SSID "Home" (4) and password
            // "12345678" (8) give 8+1+4+15+1+8+10 = 47, for a 51-byte payload.
            int contentLength = capability.length + 1 + ssidLength + ssidPrefix.length + 1 + passLength + macPrefix.length;

            byteList.addAll(Bytes.asList(version));
            // Written as one byte, so only the low 8 bits of contentLength are stored.
            byteList.add((byte) contentLength);
            byteList.addAll(Bytes.asList(capability));
            byteList.add((byte) ssidLength);
            byteList.addAll(Bytes.asList(ssidBytes));
            byteList.addAll(Bytes.asList(ssidPrefix));
            byteList.add((byte) passLength);
            byteList.addAll(Bytes.asList(passBytes));
            byteList.addAll(Bytes.asList(macPrefix));

            // MIME-media record of type "application/vnd.wfa.wsc", with the tag's UID as the
            // record id; readMessage tests for this TNF before parsing.
            NdefRecord wifiRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "application/vnd.wfa.wsc".getBytes(Charset.forName("US-ASCII")), tag.getId(), Bytes.toArray(byteList));
            return wifiRecord;
        } else if (ACTION_TAG == ACTION_TAG_WEB) {
            // createUri replaces a known scheme prefix with a one-byte code, which readMessage
            // turns back into the prefix.
            return NdefRecord.createUri(contentUrl);
        } else if (ACTION_TAG == ACTION_TAG_APP) {
            // An application record with the package name as its payload; readMessage reads it
            // back as packName.
            return NdefRecord.createApplicationRecord(mPackageName);
        }
        return null;
    }

    /**
     * 接收广播
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // All three lock-change actions lead to the same device-list refresh, whose result
            // arrives in setDeviceList.
            String action = intent.getAction();
            switch (action) {
                case "com.nokelock.y.utils.config.deleteAuth":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                    getPresenter().getDeviceList();
                    break;
            }
        }
    };

}
