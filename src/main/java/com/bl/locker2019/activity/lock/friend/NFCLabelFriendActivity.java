/*
 * Drives a screen that reads or writes one NDEF record on a tapped NFC tag and edits the label's
 * profile and link list. Foreground dispatch sends each tag to onNewIntent while the screen is
 * resumed. There, the radio-driven isRead flag and the static ACTION_TAG chosen in click decide
 * whether readMessage or writeMessage runs, and whether the Wi-Fi, web address or app format is
 * used. Data to write is gathered first, through child activities or a text dialog, and the
 * progress dialog opened by switchAnimStatus stays up until a tag result closes it. Public methods
 * getTagInfo, setDeviceList, editLockInfoSuccess and addSuccess take results from outside and
 * update the screen, and popupLinkWindow shares the clientType field with setTutorialsData to
 * build and submit link entries.
 */
package com.bl.locker2019.activity.lock.friend;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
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
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.bl.locker2019.activity.lock.friend.peeling.PeelingActivity;
import com.bl.locker2019.activity.lock.wifi.AppPackageActivity;
import com.bl.locker2019.activity.lock.wifi.LockWifiActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.user.info.UserInfoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.LockTypeBean;
import com.bl.locker2019.bean.TagInfoBean;
import com.bl.locker2019.dialog.DialogLinkFragment;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.WifiKit;
import com.bl.locker2019.view.CircularProgressView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.AppUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.KeyboardUtils;
import com.fitsleep.sunshinelibrary.utils.SharedPreferencesUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.common.primitives.Bytes;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.CircleImageView;
import com.valtalia.library.widget.NestRadioGroup;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * getPresenter() returns an instance of the class named here; every request this screen makes
 * (lock log, tag activation, link add, log upload) goes through it.
 */
@RequiresPresenter(NFCLabelPresenter.class)
public class NFCLabelFriendActivity extends BaseActivity<NFCLabelPresenter> {
    @BindView(R.id.tv_more) TextView tvMore;
    /**
     * Not bound by annotation: changeName inflates a fresh form and reassigns this on each call,
     * and both the rename and web-address confirm paths read it.
     */
    EditText etName;
    @BindView(R.id.recycler_link) RecyclerView recyclerLink;
    @BindView(R.id.rg_select) NestRadioGroup rg_select;
    @BindView(R.id.rb_read) RadioButton rb_read;
    @BindView(R.id.rb_write) RadioButton rb_write;
    private ImageView iv_progress_ok, iv_progress_error;
    /**
     * Progress dialog built once in initWidget and reused for every read and write;
     * switchAnimStatus shows and dismisses it, and result paths swap between progressView, the ok
     * icon and the error icon inside it.
     */
    Dialog waveLoadingView;
    private CircularProgressView progressView;
    @BindView(R.id.tv_user_name) TextView tvUserName;
    @BindView(R.id.tv_signature) TextView tvSignature;
    @BindView(R.id.iv_user_icon) CircleImageView ivUserIcon;
    @BindView(R.id.iv_bg) ImageView ivBg;
    /**
     * Wi-Fi credentials from the request-2456 result; createRecord reads both when writing a Wi-Fi
     * record, so they must be set before a Wi-Fi write reaches a tag.
     */
    private String passwordString;
    private String ssidString;
    /**
     * Stays null when checkNfc stops early, in which case setEnable and setDisable do nothing and
     * no tag ever reaches onNewIntent.
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mFilters;
    private String[][] techLists;
    /**
     * Read from the launch intent in initWidget. mac is compared with the tapped tag's hex ID in
     * onNewIntent, so writing is allowed only on the tag whose ID equals it; it also keys the
     * saved background and the device-list check.
     */
    private String mac, lockId, name, barcode, productName, password;
    private TextView tv_message;
    private int isAdmin;
    /**
     * Kept in step with the radio group: true sends tapped tags to readMessage, false to
     * writeMessage. Starts true, matching the initial rb_read check.
     */
    private boolean isRead = true;
    int logSize;

    /**
     * Overwritten by the location listener only when a result arrives with error code 0.
     */
    private double lat, lon;
    /**
     * Web address to write: set from the text dialog, cleared to null by the link dialog in
     * getTagInfo, and given a per-tag default in createRecord when empty.
     */
    private String contentUrl;

    public static void start(Context context) {
        Intent starter = new Intent(context, NFCLabelFriendActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Order matters: initWidget reads name from the launch intent before setToolBarInfo shows
        // it, and checkNfc builds the adapter and pending intent that setEnable uses in onResume.
        requestPermission(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
        initWidget();
        checkNfc();
        setToolBarInfo(name, true);//init toolbar
        initTTS();
        // Registered here and unregistered in onDestroy, which nulls the field so it happens only
        // once.
        registerReceiver(broadcastReceiver, Config.initFilter());
        setBottomButton();
    }

    private void initWidget() {
        View view = View.inflate(this, R.layout.pop_progress_nfc, null);
        progressView = view.findViewById(R.id.progress_view);
        iv_progress_ok = view.findViewById(R.id.iv_progress_ok);
        iv_progress_error = view.findViewById(R.id.iv_progress_error);
        tv_message = view.findViewById(R.id.tv_message);
        waveLoadingView = DialogUtils.getCenterDialog(this, view);
        // The dialog view is inflated once, and its progress starts at 0.
        progressView.setProgress(0);

        mac = getIntent().getStringExtra("mac");
        lockId = getIntent().getStringExtra("lockId");
        App.getInstance().lockId = lockId;
        name = getIntent().getStringExtra("name");
        isAdmin = getIntent().getIntExtra("isAdmin", 0);
        barcode = getIntent().getStringExtra("barcode");
        productName = getIntent().getStringExtra("productName");
        password = getIntent().getStringExtra("password");
        // The password extra is handed to the BLE library's global parameters; an absent extra
        // passes null.
        GlobalParameterUtils.getInstance().setNfcPassword(password);
        tvMore.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_nfc_label_peeling), null);

        recyclerLink.setHasFixedSize(true);
        recyclerLink.setLayoutManager(new GridLayoutManager(NFCLabelFriendActivity.this, 3));
        nfcLabelLinkAdapter = new NFCLabelLinkAdapter(NFCLabelFriendActivity.this, true, tagLists);
        // Cells flagged isAddItem open an empty link popup in add mode; other cells open it in
        // edit mode with that entry's URL and client type.
        nfcLabelLinkAdapter.setOnItemClickListener(new NFCLabelLinkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isAddItem) {
                if (isAddItem) {
                    popupLinkWindow(false, "", -1);
                } else {
                    popupLinkWindow(true, tagLists.get(position).getClientUrl(), tagLists.get(position).getClientType());
                }
            }
        });
        // Avatar, name and signature all open the user info screen with the current user's picture
        // URL.
        ivUserIcon.setOnClickListener(v -> UserInfoActivity.startActivity(this, App.getInstance().getUserBean().getPicUrl()));
        tvUserName.setOnClickListener(v -> UserInfoActivity.startActivity(this, App.getInstance().getUserBean().getPicUrl()));
        tvSignature.setOnClickListener(v -> UserInfoActivity.startActivity(this, App.getInstance().getUserBean().getPicUrl()));

        recyclerLink.setAdapter(nfcLabelLinkAdapter);

        // The check is made before the listener is attached, so it does not fire; isRead's default
        // already matches it.
        rg_select.check(R.id.rb_read);
        rg_select.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_read:
                        isRead = true;
                        break;
                    case R.id.rb_write:
                        isRead = false;
                        break;
                }
            }
        });
        // Requests the lock log for this mac as the last setup step.
        getPresenter().getLockLog(mac);
    }

    SoundPool soundPool;

    private void initTTS() {
        // Most read and write result paths play sound id 7 from this pool.
        soundPool = SoundPoolUtils.getInstance(this);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // The alert cannot be cancelled and its only button requests the same permission again
        // with request code 100, so each denial reported here leads to another request.
        new AlertView(null, getRsString(R.string.unlock_no_location), null,
                new String[]{getRsString(R.string.confirm)},
                null, NFCLabelFriendActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                NFCLabelFriendActivity.this.requestPermission(new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 100);
            }
        }).setCancelable(false).show();
    }

    private void setBottomButton() {
        // Picks entries 1 and 6 from the parallel button arrays, the label-link and unbind
        // buttons; the arrays must stay index-aligned so id, icon and text pair up.
        btn_list.add(new LockTypeBean(btn_ids[1], btn_img[1], btn_txt[1]));
        btn_list.add(new LockTypeBean(btn_ids[6], btn_img[6], btn_txt[6]));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Foreground dispatch is turned on here and off in onPause, so tags reach this screen only
        // while it is resumed.
        startLocation();
        setEnable();
        // The background URL saved per mac by getTagInfo is shown at once, before any new tag info
        // arrives; the fixed default URL applies when nothing was saved for this mac.
        SharedPreferencesUtils peelingBackground = new SharedPreferencesUtils(this, "peelingBackground");
        loadImg(peelingBackground.getString(mac, "http://image.example/peeling_default"));
    }

    private void startLocation() {
        // Builds a one-shot, high-accuracy request on every resume. A client left from an earlier
        // resume is destroyed first, so only one listener stays live.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Error code 0 is the success case; only then are lat and lon replaced, so a
                    // failed attempt keeps the previous coordinates.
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
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onPause() {
        // disableForegroundDispatch has to run while the activity is still resumed, which is why
        // setDisable comes before super.onPause().
        setDisable();
        super.onPause();
        mLocationClient.stopLocation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();//销毁定位客户端
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);//注销广播
            broadcastReceiver = null;
        }
    }

    private boolean checkNfc() {
        // Returns true only when both checks pass and initNfc has run. When the second check
        // fails, a confirm dialog offers gotoNFCSet and mNfcAdapter stays null.
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        }
        if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit),
                    new DialogInterface.OnClickListener() {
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
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Entry point for each tag tap, delivered here because the pending intent targets this
        // activity with SINGLE_TOP. A null intent, or one without a tag, turns foreground dispatch
        // off until the next onResume.
        if (intent == null) {
            setDisable();
            return;
        }
        // setIntent makes this tag intent the one getIntent returns from now on; the launch extras
        // were already read in initWidget.
        setIntent(intent);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) {
            try {
                setDisable();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        byte[] deviceId = tag.getId();
        Log.e(TAG, "deviceId=" + ConvertUtils.bytes2HexString(deviceId));
        // Upper-cased hex of the tag UID; this is the string compared with mac and sent with
        // activationTag.
        tagId = ConvertUtils.bytes2HexString(deviceId).toUpperCase();
        String action = intent.getAction();
        System.out.println("action=" + action);
        if (ACTION_TAG == ACTION_TAG_UNKNOWN) {
            return;
        }
        // Read mode accepts any tag. Write mode needs the tag ID to equal mac, tag info to have
        // arrived and its status not to be "2"; otherwise the tap is ignored and any open progress
        // dialog stays up.
        if (isRead) {
            readMessage(intent);
        } else {
            if (tagId.equals(mac) && tagInfoBean != null && !tagInfoBean.getStatus().equals("2")) {
                writeMessage(intent);
            }
        }
    }

    private void readMessage(Intent intent) {
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        // Decodes the record in the format chosen by ACTION_TAG, then joins a Wi-Fi network,
        // launches an app or opens a URL chooser. With no NDEF messages in the intent it returns
        // here and leaves the dialog as it was.
        if (rawMsgs == null) {
            return;
        }
        // Only the first record of the first message is used; any others are ignored.
        NdefMessage ndefMessage = (NdefMessage) rawMsgs[0];
        NdefRecord record = ndefMessage.getRecords()[0];
        if (record == null) {
            return;
        }
        try {
            if (ACTION_TAG == ACTION_TAG_WIFI) {
                progressView.setProgress(50);
                byte[] payload = record.getPayload();
                short tnf = record.getTnf();
                // Offsets match the layout createRecord writes: SSID length at byte 12, SSID from
                // 13, 15 fixed bytes, then the password length. With a 4-byte SSID the password
                // length is at 4 + 13 + 15 = 32 and the password starts at 33.
                if (payload.length > 4 && tnf == NdefRecord.TNF_MIME_MEDIA) {
                    byte ssidLength = payload[12];
                    byte[] ssidByte = new byte[ssidLength];
                    System.arraycopy(payload, 13, ssidByte, 0, ssidLength);
                    System.out.println("ssid=" + new String(ssidByte));
                    int passwordIndex = ssidLength + 13 + 15;
                    byte passwordLength = payload[passwordIndex];
                    byte[] passwordByte = new byte[passwordLength];
                    System.arraycopy(payload, passwordIndex + 1, passwordByte, 0, passwordLength);
                    String ssid = new String(ssidByte);
                    String pwd = new String(passwordByte);
                    // 连接WIFI
                    WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    // A networkId of -1 is treated as not yet added: addNetwork then registers the
                    // configuration and returns its id, and enableNetwork with true asks the
                    // system to switch to it.
                    WifiConfiguration wifiConfig = WifiKit.configWifiInfo(this, ssid, pwd, 2);
                    int netId = wifiConfig.networkId;
                    progressView.setProgress(100);
                    // The success text is set once parsing is done, before enableNetwork runs, so
                    // it reports a decoded tag rather than a finished connection.
                    tv_message.setText(getString(R.string.read_success_tag1));
                    System.out.println("netId=" + netId);
                    if (netId == -1) {
                        netId = mWifiManager.addNetwork(wifiConfig);
                    }
                    System.out.println("netId=" + netId);
                    mWifiManager.enableNetwork(netId, true);
                    // Two delayed steps on the main thread: at 500 ms the spinner is swapped for
                    // the ok icon, and at 1000 ms the dialog closes. Every success path in this
                    // class uses the same timing.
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
                    // Not a MIME record, or too short: all three visuals are hidden so only the
                    // failure text shows, then the dialog closes after 1000 ms.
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
                byte[] payload = record.getPayload();
                System.out.println("payload = " + com.fitsleep.sunshinelibrary.utils.ConvertUtils.bytes2HexString(payload));
                // An application record's payload is the package name bytes; trim removes
                // surrounding whitespace.
                String packName = new String(payload).trim();
                progressView.setProgress(100);
                SoundPoolUtils.play(soundPool, 7);
                // Only an installed package is launched, and only after the dialog closes;
                // otherwise a different success message shows and nothing is opened.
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
                            AppUtils.openAppByPackageName(NFCLabelFriendActivity.this, packName);
                        }
                    }, 1000);
                } else {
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
                progressView.setProgress(100);
                SoundPoolUtils.play(soundPool, 7);
                //解析数据并跳转
                byte[] payload = record.getPayload();
                // String.trim strips each leading char at or below U+0020. That removes the prefix
                // code in payload[0], since every code handled below is in that range, and leaves
                // the rest of the address.
                String status = new String(payload).trim();
                System.out.println("====================" + status);
                // An empty remainder returns after the sound has played, leaving the dialog open
                // at 100%.
                if (TextUtils.isEmpty(status)) {
                    return;
                }
                String readResult;
                if (payload[0] == 0x01) {
                    readResult = "http://www." + status;
                } else if (payload[0] == 0x02) {
                    readResult = "https://www." + status;
                } else if (payload[0] == 0x03) {
                    readResult = "http://" + status;
                } else if (payload[0] == 0x04) {
                    readResult = "https://" + status;
                } else if (payload[0] == 0x12) {
                    readResult = "rtsp://" + status;
                } else if (payload[0] == 0x00) {
                    readResult = status;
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
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchAnimStatus(false);
                        Intent intent1 = new Intent();
                        intent1.setAction(Intent.ACTION_VIEW);
                        intent1.setData(Uri.parse(readResult));
                        // A chooser lets the user pick which app opens the address.
                        startActivity(Intent.createChooser(intent1, ""));
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // An exception from any branch above shows a fixed failure text, plays no sound, and
            // closes the dialog after 1000 ms.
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

    private void initNfc() {
        // Returns early once all four fields are built, so repeated calls do nothing.
        if (mNfcAdapter != null && mFilters != null && mPendingIntent != null && techLists != null) {
            return;
        }
        try {
            mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
            // setEnable passes null filters and tech lists rather than these fields, and with
            // nulls the system hands every tag to this activity.
            IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
            // 设置我们想要过滤的数据类型
            try {
                ndef.addDataType("*/*");
            } catch (IntentFilter.MalformedMimeTypeException e) {
            }
            //实例化IntentFilter对象
            mFilters = new IntentFilter[]{
                    ndef, new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED), new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
            };

            // SINGLE_TOP delivers the tag intent to the running instance's onNewIntent instead of
            // starting a new copy.
            Intent targetIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The pending intent is mutable on newer releases because the system fills in the tag
            // extras when it fires.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPendingIntent = PendingIntent.getActivity(this, 0, targetIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                mPendingIntent = PendingIntent.getActivity(this, 0, targetIntent, 0);
            }
            techLists = new String[][]{
                    new String[]{NfcF.class.getName()},
                    new String[]{NfcA.class.getName()},
                    new String[]{NfcB.class.getName()},
                    new String[]{NfcV.class.getName()},
                    new String[]{Ndef.class.getName()},
                    new String[]{NdefFormatable.class.getName()},
                    new String[]{IsoDep.class.getName()},
                    new String[]{MifareClassic.class.getName()},
                    new String[]{MifareUltralight.class.getName()},
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEnable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, null, null);
        }
    }

    private void setDisable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }


    //region 按钮初始化

    void click(View view) {
        // Each action button sets ACTION_TAG first. In read mode it only opens the progress dialog
        // and waits for a tap. In write mode it gathers the data first (Wi-Fi via request 2456, an
        // app via request 2457, a web address via the text dialog), and the dialog opens once that
        // data is in.
        switch (view.getId()) {
            case R.id.layout_start_app: //启动APP
                ACTION_TAG = ACTION_TAG_APP;
                if (isRead) {
                    switchAnimStatus(true);
                } else {
                    IntentUtils.startActivityForResult(this, AppPackageActivity.class, 2457);
                }
                break;
            case R.id.layout_type_authorized:// 授权管理
                authorized();
                break;
            case R.id.layout_type_rename: // 修改名称
                changeName(1);
                break;
            case R.id.layout_type_usage_history: // 使用记录
                usageHistory();
                break;
            case R.id.layout_type_wifi: //配置WIFI
                ACTION_TAG = ACTION_TAG_WIFI;
                if (isRead) {
                    switchAnimStatus(true);
                } else {
                    IntentUtils.startActivityForResult(this, LockWifiActivity.class, 2456);
                }
                break;
            case R.id.layout_web: //网址
                ACTION_TAG = ACTION_TAG_WEB;
                if (isRead) {
                    switchAnimStatus(true);
                } else {
                    changeName(2);
                }
                break;
        }
    }
    //endregion

    int[] btn_ids = new int[]{R.id.layout_type_wifi, R.id.layout_label_link, R.id.layout_web, R.id.layout_start_app,
            R.id.layout_type_authorized, R.id.layout_type_rename, R.id.layout_type_unbind};
    /**
     * btn_ids, btn_img and btn_txt are parallel: index i of each gives one button's view id, icon
     * and label. Indices 1 and 2 share the same icon.
     */
    int[] btn_img = new int[]{R.mipmap.icon_wifi, R.mipmap.icon_web_nfc, R.mipmap.icon_web_nfc, R.mipmap.icon_start_app,
            R.mipmap.authority, R.mipmap.changename, R.mipmap.untying};
    int[] btn_txt = new int[]{R.string.wifi_config, R.string.label_link, R.string.web_address, R.string.start_app,
            R.string.authorized_management, R.string.rename, R.string.unbing_lock};

    /**
     * Filled by setBottomButton with two entries.
     */
    List<LockTypeBean> btn_list = new ArrayList<>();
    boolean isAutoConnect = false;
    boolean isGprsOpen = false;

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 只识别授权相关广播，不做处理
            switch (action) {
                case "com.nokelock.y.utils.config.deleteAuth":
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                    break;
            }
        }
    };

    /**
     * Set on every tap that carries a tag, before the read/write split, so it holds the last
     * tapped tag's ID.
     */
    private String tagId = "";
    /**
     * -1 means no type is chosen. The popup's enter button submits only when this is not -1, and
     * setTutorialsData switches on it.
     */
    private int clientType = -1;//所选链接类型的下标
    /**
     * The same list object is given to the grid adapter and is refilled in place by getTagInfo,
     * never reassigned.
     */
    private ArrayList<TagInfoBean.TagList> tagLists = new ArrayList<>();
    NFCLabelLinkAdapter nfcLabelLinkAdapter;
    /**
     * Null until getTagInfo runs; write mode in onNewIntent refuses to write while it is null.
     */
    private TagInfoBean tagInfoBean;

    void usageHistory() {
        // Opens the log screen for this lockId, passing isAdmin along.
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putInt("isAdmin", isAdmin);
        IntentUtils.startActivity(this, LogActivity.class, bundle);
    }

    /**
     * 授权管理
     */
    void authorized() {
        // Passes lockId, mac and name to the authorization screen.
        Bundle bundle = new Bundle();
        bundle.putString("lockId", lockId);
        bundle.putString("mac", mac);
        bundle.putString("name", name);
        IntentUtils.startActivity(this, LockAuthActivity.class, bundle);
    }

    @OnClick(R.id.tv_more)
    void setTvMore(View view) {
        // The top-right button opens the peeling screen for this mac.
        PeelingActivity.start(this, mac);
    }

    /**
     * 修改name
     */
    private void changeName(int type) {
        // type picks what confirm does: 1 validates a new name through confirmChangeName. 2 takes
        // the text as the web address to write and opens the progress dialog at 20%, ready for a
        // tap. Position 0 is handled as the confirm choice.
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final AlertView mAlertViewExt = new AlertView(getString(R.string.rename), null, getString(R.string.cancel),
                null, new String[]{getString(R.string.confirm)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                KeyboardUtils.hideSoftInput(NFCLabelFriendActivity.this);
                if (position == 0) {
                    if (type == 1) {
                        confirmChangeName();
                    } else if (type == 2) {
                        contentUrl = etName.getText().toString().trim();
                        // An empty address shows a toast and opens no progress dialog.
                        if (TextUtils.isEmpty(contentUrl)) {
                            ToastUtils.show(getString(R.string.remark_name_too_short));
                            return;
                        } else {
                            switchAnimStatus(true);
                            progressView.setProgress(20);
                        }
                    }
                }
            }
        });
        ViewGroup extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        // etName is replaced each time the dialog is built, so reads see the field of the latest
        // dialog.
        etName = (EditText) extView.findViewById(R.id.etName);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the keyboard is active and the field has focus, the alert is lifted by a
                // bottom margin of 120; otherwise the margin goes back to 0.
                boolean isOpen = imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    /**
     * 确认修改名字
     */
    private void confirmChangeName() {
        // Rejects an empty name, one longer than 12 characters (13 is refused, 12 passes), and one
        // equal to the current name.
        String content = etName.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getString(R.string.lock_name_not_empty));
            return;
        }
        if (content.length() > 12) {
            ToastUtils.show(getString(R.string.lock_name_long_10));
            return;
        }
        if (content.equals(name)) {
            return;
        }
    }

    public void editLockInfoSuccess(String name) {
        // Updates the cached name and the toolbar title after a rename succeeds.
        this.name = name;
        setToolBarInfo(name, true);
        ToastUtils.show(getString(R.string.successfully_modified));
    }

    public void setDeviceList(List<DeviceListBean> data) {
        // Collects the macs in data and finishes this screen when its own mac is absent, so an
        // empty list always closes it. Before finishing, it zeroes the open-type preference stored
        // under this mac.
        List<String> macList = new ArrayList<>();
        for (DeviceListBean listBean : data) {
            macList.add(listBean.getMac());
        }
        if (!macList.contains(mac)) { // macList里不包含mac，则表示账号被别人删除
            ToastUtils.show(name + getString(R.string.delete_by_friends));
            UtilSharedPreference.saveInt(this, mac + "com.nokelock.y.activity.openTpye", 0);
            IntentUtils.finish(this);
        }
    }

    /**
     * 写入数据
     */
    private void writeMessage(Intent intent) {
        // Writes a single-record message built by createRecord. activationTag is called only after
        // a successful write, because any exception jumps to the catch first.
        progressView.setProgress(50);
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Ndef.get returns null for a tag without NDEF support. connect then throws, the catch
        // shows the failure text, and the finally block skips close.
        Ndef ndef = Ndef.get(tag);
        try {
            ndef.connect();
            NdefRecord record = createRecord(tag);
            NdefMessage ndefMessage = new NdefMessage(new NdefRecord[]{record});
            ndef.writeNdefMessage(ndefMessage);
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
            getPresenter().activationTag(tagId, tag);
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
            // close sits in finally so the connection is released on both the success and the
            // failure path.
            try {
                if (ndef != null) {
                    ndef.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置NdefRecord数据
     */
    private NdefRecord createRecord(Tag tag) {
        List<Byte> payload = new ArrayList<>();
        // Wi-Fi payload layout: 3 fixed bytes, one length byte, 8 fixed bytes, SSID length, SSID,
        // 15 fixed bytes, password length, password, 10 fixed bytes. The fixed counts come from
        // the hex strings' 6, 16, 30 and 20 digits.
        if (ACTION_TAG == ACTION_TAG_WIFI) {
            byte[] stringCredentialBytes = com.fitsleep.sunshinelibrary.utils.ConvertUtils.hexString2Bytes("100E00");
            byte[] stringAuthenticationBytes = com.fitsleep.sunshinelibrary.utils.ConvertUtils.hexString2Bytes("1026000101104500");
            byte[] stringSSIDByte = ssidString.getBytes();
            int ssidLength = stringSSIDByte.length;
            byte[] stringAuthTypeBytes = com.fitsleep.sunshinelibrary.utils.ConvertUtils.hexString2Bytes("100300020001100F0002000C102700");
            byte[] stringPwdByte = passwordString.getBytes();
            int keyLength = stringPwdByte.length;
            byte[] stringMacAddressBytes = com.fitsleep.sunshinelibrary.utils.ConvertUtils.hexString2Bytes("10200006FFFFFFFFFFFF");
            // Counts everything after the length byte: 8 + 1 + ssid + 15 + 1 + key + 10. For SSID
            // "home" (4 bytes) and an 8-byte password this is 47, with the SSID length at index 12
            // and the password length at 32, the offsets readMessage uses.
            int length = stringAuthenticationBytes.length + 1 + ssidLength + stringAuthTypeBytes.length + 1 + keyLength + stringMacAddressBytes.length;
            payload.addAll(Bytes.asList(stringCredentialBytes));
            // Each length is cast to one byte, so values above 127 are stored as negative bytes
            // and values above 255 wrap.
            payload.add((byte) length);
            payload.addAll(Bytes.asList(stringAuthenticationBytes));
            payload.add((byte) ssidLength);
            payload.addAll(Bytes.asList(stringSSIDByte));
            payload.addAll(Bytes.asList(stringAuthTypeBytes));
            payload.add((byte) keyLength);
            payload.addAll(Bytes.asList(stringPwdByte));
            payload.addAll(Bytes.asList(stringMacAddressBytes));

            // The record uses MIME type application/vnd.wfa.wsc and carries the tag's own ID as
            // its record ID.
            return new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "application/vnd.wfa.wsc".getBytes(Charset.forName("US-ASCII")),
                    tag.getId(), Bytes.toArray(payload));
        }else if (ACTION_TAG == ACTION_TAG_WEB) {
            // With no address entered, for example after the link dialog in getTagInfo cleared it,
            // the default social link for this tag's ID is written. It is also kept in contentUrl,
            // so later web writes reuse it until it is cleared or replaced.
            if (TextUtils.isEmpty(contentUrl)) {
                contentUrl = "http://social.example/#/social?uid=" + tagId;
            }
            return NdefRecord.createUri(contentUrl);
        } else if (ACTION_TAG == ACTION_TAG_APP) {
            // Writes mPackageName, which is this app's own package until a 2457 result replaces
            // it.
            return NdefRecord.createApplicationRecord(mPackageName);
        }
        return null;
    }

    /**
     * Static, so the last chosen action carries over to later instances of this screen in the same
     * process; it starts at 1, the web format.
     */
    private static int ACTION_TAG = 1;
    private static final int ACTION_TAG_WIFI = 0;
    private static final int ACTION_TAG_WEB = 1;
    private static final int ACTION_TAG_APP = 2;
    private static final int ACTION_TAG_UNKNOWN = -1;

    public void getTagInfo(TagInfoBean tagInfoBean) {
        // Stores the info that gates writing in onNewIntent, then refreshes the background,
        // profile and link grid from it.
        this.tagInfoBean = tagInfoBean;
        // Any status other than "2" shows the link dialog. Choosing it selects write and opens the
        // write dialog at progress 0.
        if (!TextUtils.equals("2", tagInfoBean.getStatus())) {
            DialogLinkFragment dialogLinkFragment = DialogLinkFragment.newInstance();
            dialogLinkFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rg_select.check(R.id.rb_write);
                    contentUrl = null;
                    switchAnimStatus(true);
                    progressView.setProgress(0);
                }
            });
            dialogLinkFragment.show(getSupportFragmentManager(), "dialogLinkFragment");
        }

        // Only a non-empty URL containing "http" is loaded; anything else shows the default
        // background.
        if (!TextUtils.isEmpty(tagInfoBean.getBackgroundUrl()) && tagInfoBean.getBackgroundUrl().contains("http")) {
            loadImg(tagInfoBean.getBackgroundUrl());
        } else {
            loadImg("http://image.example/peeling_default");
        }
        SharedPreferencesUtils peelingBackground = new SharedPreferencesUtils(this, "peelingBackground");
        // The raw backgroundUrl is saved for onResume, not the fallback chosen above.
        peelingBackground.putString(mac, tagInfoBean.getBackgroundUrl());
        tvUserName.setText(tagInfoBean.getName());
        tvSignature.setText(tagInfoBean.getUserDesc());
        // An empty icon URL leaves the current avatar in place.
        if (!tagInfoBean.getIconUrl().isEmpty()) {
            GlideUtils.loadImgCrop(this, ivUserIcon, tagInfoBean.getIconUrl());
        }
        tagLists.clear();
        tagLists.addAll(tagInfoBean.getTagList());
        nfcLabelLinkAdapter.notifyDataSetChanged();
    }

    public void addSuccess() {
        // Sends a log entry with the app-wide location when one exists, and 0.0 for both
        // coordinates otherwise.
        if (App.amapLocation != null) {
            getPresenter().upLockLog(name, lockId, 0, 8, 0, App.amapLocation.getLatitude(), App.amapLocation.getLongitude());
        } else {
            getPresenter().upLockLog(name, lockId, 0, 8, 0, 0.0, 0.0);
        }
    }

    // 应用包名，用于启动APP
    private String mPackageName = "com.bl.locker2019";
    public AMapLocationClient mLocationClient = null;//声明AMapLocationClient类对象
    public AMapLocationClientOption mLocationOption = null;//声明mLocationOption对象
    /**
     * Bottom popup for choosing a link type and entering its value. With isEdit true it opens on
     * the entry form for an existing link; otherwise it opens on the type grid. The chosen type
     * lives in the activity field clientType, which the enter and back buttons reset to -1.
     */
    public void popupLinkWindow(boolean isEdit, String url, int clientType) {
        PopupWindow popupWindow;
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_label_link, null);
        popupWindow = new PopupWindow(popupView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        RecyclerView recyclerLink = popupWindow.getContentView().findViewById(R.id.recycler_link);
        RecyclerView recyclerTutorials = popupWindow.getContentView().findViewById(R.id.recycler_tutorials);
        Button btnEnter = popupWindow.getContentView().findViewById(R.id.btn_enter);
        View viewEdit = popupWindow.getContentView().findViewById(R.id.view_edit);
        EditText etUrl = popupWindow.getContentView().findViewById(R.id.et_url);
        EditText etNickName = popupWindow.getContentView().findViewById(R.id.et_app_nickname);
        EditText etSignature = popupWindow.getContentView().findViewById(R.id.et_app_signature);
        TextView tvTitle = popupWindow.getContentView().findViewById(R.id.tv_title);
        TextView tvDesc = popupWindow.getContentView().findViewById(R.id.tv_desc);
        ImageView ivAppIcon = popupWindow.getContentView().findViewById(R.id.iv_app_icon);
        ImageView ivBack = popupWindow.getContentView().findViewById(R.id.iv_back);
        ivBack.setVisibility(View.GONE);
        TextView tvTutorials = popupWindow.getContentView().findViewById(R.id.tv_tutorials);
        // Tutorial steps are rebuilt from clientType each time. While they show, the enter button
        // is hidden, and back returns to the form.
        tvTutorials.setOnClickListener(v -> {
            recyclerTutorials.setVisibility(View.VISIBLE);
            btnEnter.setVisibility(View.GONE);
            recyclerTutorials.removeAllViews();
            setTutorialsData();
            TutorialsAdapter tutorialsAdapter = new TutorialsAdapter(NFCLabelFriendActivity.this, tutorialsBeans);
            recyclerTutorials.setLayoutManager(new LinearLayoutManager(NFCLabelFriendActivity.this));
            recyclerTutorials.setHasFixedSize(true);
            recyclerTutorials.setAdapter(tutorialsAdapter);
        });
        popupWindow.getContentView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        if (isEdit) {
            btnEnter.setVisibility(View.VISIBLE);
            viewEdit.setVisibility(View.VISIBLE);
            ivAppIcon.setVisibility(View.VISIBLE);
            etUrl.setVisibility(View.VISIBLE);
            etUrl.setText(url);
            // A negative clientType sets no icon and leaves the field as it was.
            if (clientType >= 0) {
                ivAppIcon.setImageResource(images[clientType]);
                this.clientType = clientType;
            }
        }
        // This grid uses its own local adapter; its click listener type is the one the main grid
        // adapter declares.
        NFCLabelLinkLocalAdapter nfcLabelLinkAdapter = new NFCLabelLinkLocalAdapter(NFCLabelFriendActivity.this, false);
        recyclerLink.setHasFixedSize(true);
        recyclerLink.setLayoutManager(new GridLayoutManager(NFCLabelFriendActivity.this, 3));
        recyclerLink.setAdapter(nfcLabelLinkAdapter);
        NFCLabelLinkAdapter.OnItemClickListener itemClickListener;
        nfcLabelLinkAdapter.setOnItemClickListener(itemClickListener = new NFCLabelLinkAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, boolean isAddItem) {
                // position indexes images, strings, hintTexts and desc together. Position 1 is the
                // only one that also shows the nickname and signature fields.
                NFCLabelFriendActivity.this.clientType = position;
                ivAppIcon.setImageResource(images[position]);
                tvTitle.setText(strings[position]);
                etUrl.setHint(hintTexts[position]);
                tvDesc.setText(desc[position]);
                btnEnter.setVisibility(View.VISIBLE);
                viewEdit.setVisibility(View.VISIBLE);
                ivAppIcon.setVisibility(View.VISIBLE);
                ivBack.setVisibility(View.VISIBLE);
                tvDesc.setVisibility(View.VISIBLE);
                etUrl.setVisibility(View.VISIBLE);
                if (position == 1) {
                    etNickName.setVisibility(View.VISIBLE);
                    etSignature.setVisibility(View.VISIBLE);
                } else {
                    etNickName.setVisibility(View.GONE);
                    etSignature.setVisibility(View.GONE);
                }
                // The tutorial link appears only for types whose hint is "URL" (positions 0, 3, 4,
                // 5, 6 and 8), which are exactly the cases setTutorialsData fills.
                if (hintTexts[position].contains("URL")) {
                    tvTutorials.setVisibility(View.VISIBLE);
                }
            }
        });
        View.OnClickListener enterClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is submitted when no type is chosen, but the form is still reset. The
                // type is sent as a decimal string, so 3 becomes "3".
                if (NFCLabelFriendActivity.this.clientType != -1) {
                    getPresenter().addTagInfo(NFCLabelFriendActivity.this.clientType + "", etUrl.getText().toString(), etSignature.getText().toString(), etNickName.getText().toString(), mac);
                }
                etUrl.clearFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etUrl.getWindowToken(), 0);
                btnEnter.setVisibility(View.GONE);
                viewEdit.setVisibility(View.GONE);
                etUrl.setVisibility(View.GONE);
                etUrl.setVisibility(View.GONE);
                tvTutorials.setVisibility(View.GONE);
                tvDesc.setVisibility(View.GONE);
                ivAppIcon.setVisibility(View.GONE);
                ivBack.setVisibility(View.GONE);
                etNickName.setVisibility(View.GONE);
                etSignature.setVisibility(View.GONE);
                NFCLabelFriendActivity.this.clientType = -1;
                etUrl.setText("");
                tvTitle.setText("选择要添加的APP链接");
                // In add mode the popup stays open on the type grid for another entry; in edit
                // mode it closes.
                if (isEdit) {
                    popupWindow.dismiss();
                }
            }
        };
        btnEnter.setOnClickListener(enterClickListener);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first back press leaves the tutorial list; a second one returns from the
                // form to the type grid.
                if (recyclerTutorials.getVisibility() == View.VISIBLE) {
                    recyclerTutorials.removeAllViews();
                    recyclerTutorials.setVisibility(View.GONE);
                    btnEnter.setVisibility(View.VISIBLE);
                } else {
                    btnEnter.setVisibility(View.GONE);
                    viewEdit.setVisibility(View.GONE);
                    etUrl.setVisibility(View.GONE);
                    etUrl.setVisibility(View.GONE);
                    tvDesc.setVisibility(View.GONE);
                    ivAppIcon.setVisibility(View.GONE);
                    ivBack.setVisibility(View.GONE);
                    etNickName.setVisibility(View.GONE);
                    etSignature.setVisibility(View.GONE);
                    tvTutorials.setVisibility(View.GONE);
                    NFCLabelFriendActivity.this.clientType = -1;
                    etUrl.setText("");
                    tvTitle.setText("选择要添加的APP链接");
                }
            }
        });

        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                back(1f);
            }
        });
        // The window is dimmed to 0.4 alpha while the popup shows and set back to 1 on dismiss.
        back(0.4f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * images has 10 entries, while strings, hintTexts and desc have 9 each; an index must be below
     * 9 to be valid in all four.
     */
    int[] images = new int[]{R.mipmap.ic_link_tiktok, R.mipmap.ic_link_wechat, R.mipmap.ic_link_qq,
            R.mipmap.ic_link_kuaishou, R.mipmap.ic_link_yy, R.mipmap.ic_link_weibo, R.mipmap.ic_link_mm,
            R.mipmap.ic_link_call, R.mipmap.ic_link_we_music, R.mipmap.ic_link_add};
    String[] strings = new String[]{"抖音", "微信", "QQ", "快手", "YY", "微博", "脉脉", "手机号", "网易云音乐"};
    String[] hintTexts = new String[]{"URL", "微信号/手机号", "QQ号/手机号", "URL", "URL", "URL", "URL", "手机号", "URL"};
    String[] desc = new String[]{"复制并粘贴你的名片链接 ", "复制并粘贴你的微信号或手机号",
            "复制并粘贴你的QQ号或手机号", "复制并粘贴你的名片链接 ", "复制并粘贴你的名片链接 ", "复制并粘贴你的名片链接 ",
            "复制并粘贴你的名片链接 ", "复制并粘贴你的手机号", "复制并粘贴你的名片链接 "};

    private void setTutorialsData() {
        // Cleared first so repeated opens do not pile up steps. Types with no case (1, 2, 7 and
        // -1) leave the list empty.
        tutorialsBeans.clear();
        switch (clientType) {
            case 0:
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("1、点击个人名片", R.mipmap.ic_tutorials_tiktok1));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("2、分享名片", R.mipmap.ic_tutorials_tiktok2));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("3、复制链接", R.mipmap.ic_tutorials_tiktok3));
                break;
            case 3:
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("1、点击分享", R.mipmap.ic_tutorials_kuaishou1));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("2、复制名片链接", R.mipmap.ic_tutorials_kuaishou2));
                break;
            case 4:
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("1、进入个人主页", R.mipmap.ic_tutorials_yy1));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("2、点击分享", R.mipmap.ic_tutorials_yy2));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("3、复制链接", R.mipmap.ic_tutorials_yy3));
                break;
            case 5:
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("1、个人主页右上角点击更多", R.mipmap.ic_tutorials_wb1));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("2、点击复制链接", R.mipmap.ic_tutorials_wb2));
                break;
            case 6:
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("1、点击分享", R.mipmap.ic_tutorials_mm1));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("2、复制链接", R.mipmap.ic_tutorials_mm2));
                break;
            case 8:
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("1、点击个人名片", R.mipmap.ic_tutorials_we_music1));
                tutorialsBeans.add(new TutorialsAdapter.TutorialsBean("2、复制链接", R.mipmap.ic_tutorials_we_music2));
                break;
        }
    }

    /**
     * One shared list instance, passed to each new TutorialsAdapter.
     */
    ArrayList<TutorialsAdapter.TutorialsBean> tutorialsBeans = new ArrayList<>();

    private void back(float bgAlpha) {
        // Sets the alpha of the whole activity window, and adds FLAG_DIM_BEHIND on every call.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 切换写入动画
     */
    private void switchAnimStatus(boolean isOpen) {
        // Opening resets the dialog to progress 0 with only the spinner visible, so callers that
        // want a start value (such as 20 after gathering write data) must set it after this call.
        // Both directions check isShowing, so repeated opens or closes do no harm.
        if (isOpen) {
            if (!waveLoadingView.isShowing()) {
                waveLoadingView.show();
            }
            tv_message.setText(R.string.nfc_init_tips);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Request 2456 brings Wi-Fi credentials and 2457 a package name;
        // either one stores the data and opens the progress dialog at 20%, and the write happens
        // on the next matching tag tap. A cancelled result or missing data changes nothing.
        if (-1 == resultCode && data != null) {
            if (requestCode == 2456) {
                ssidString = data.getStringExtra("ssidString");
                passwordString = data.getStringExtra("passwordString");
                switchAnimStatus(true);
                progressView.setProgress(20);
            } else if (requestCode == 2457) {
                mPackageName = data.getStringExtra("packName");
                switchAnimStatus(true);
                progressView.setProgress(20);
            }
        }
    }

    private void loadImg(String url) {
        // The image is loaded into a SimpleTarget that sets the drawable on ivBg directly. A
        // placeholder color shows until it is ready, and every cache level is kept on disk.
        RequestOptions mRequestOptions = new RequestOptions().placeholder(R.color.app_bg3)
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop();
        Glide.with(NFCLabelFriendActivity.this).load(url).apply(mRequestOptions).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                ivBg.setImageDrawable(resource);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_n_f_c_label_friend;
    }

}
