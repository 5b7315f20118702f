/*
 * Hosts the app's main screen: four fragment pages in a pager switched by a bottom radio group,
 * plus handling for NFC tags tapped while the screen is in front. initViews asks for permissions,
 * builds the pages and dialogs, starts the update check and prepares NFC dispatch. onResume and
 * onPause turn tag dispatch on and off, so tags arrive through onNewIntent. onNewIntent resolves
 * the tag's UID from the local database or the server and then either opens a device screen or
 * runs openLock, which shows progress in NFCLoadingDialogNew and uploads a log through the
 * presenter. The tagInfo and bundle fields are written in onNewIntent and read later by openLock's
 * callbacks; the update path runs updateVersion, then a permission grant, then downApk and
 * installApk.
 */
package com.bl.locker2019.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.SoundPool;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bl.blelibrary.utils.BLEUtils;
import com.bl.blelibrary.utils.CMDUtils;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.badge.BadgeActivity;
import com.bl.locker2019.activity.badge.BadgeActivityV2;
import com.bl.locker2019.activity.community.CommunityFragment;
import com.bl.locker2019.activity.home.HomeFragment;
import com.bl.locker2019.activity.lock.AddDeviceActivity;
import com.bl.locker2019.activity.lock.InkScreenActivity;
import com.bl.locker2019.activity.lock.InkScreenRedActivityV2;
import com.bl.locker2019.activity.lock.LockNfcInfoActivity;
import com.bl.locker2019.activity.lock.LockNfcInfoActivityV2;
import com.bl.locker2019.activity.lock.NFCLabelActivity;
import com.bl.locker2019.activity.lock.NFCLoadingDialogNew;
import com.bl.locker2019.activity.lock.bluetooth.EnterCloseDialogFragment;
import com.bl.locker2019.activity.lock.nfc.TagInfo;
import com.bl.locker2019.activity.lock.screen.InkScreenRedActivity;
import com.bl.locker2019.activity.shop.ShopFragmentV2;
import com.bl.locker2019.activity.user.UserFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.bean.VersionBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.DownLoadCompleteReceiver;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.GpsUtil;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.SPUtils;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.bl.locker2019.utils.VibrateHelp;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.LocationServiceUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.ixlatix.locksdk.ControlBuilder;
import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.listenner.LockOpenListener;
import com.peldevia.dao.db.DeviceListBeanDao;
import com.valtalia.library.base.BaseViewPagerAdapter;
import com.valtalia.library.http.BaseSubscriberDevice;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ActManager;
import com.valtalia.library.utils.AppUtils;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.NetUtils;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;
import com.valtalia.library.widget.NestRadioGroup;
import com.valtalia.library.widget.NoScrollViewPager;

import dalvik.system.DexClassLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RequiresPresenter(MainPresenter.class)
public class MainActivity extends BaseActivity<MainPresenter> {
    /**
     * Small marker shown or hidden by setCount; it is null-checked there because the presenter may
     * call setCount before or after the view is bound.
     */
    @BindView(R.id.img_message_has_new)
    View messageCount;
    @BindView(R.id.rg_main_menu)
    NestRadioGroup rg_main_menu;
    @BindView(R.id.main_viewpager)
    NoScrollViewPager mainViewpager;
    @BindView(R.id.layout_bg)
    View layout_bg;
    /**
     * Time of the last back press that only showed the exit hint; onBackPressed compares against
     * it with a 2000 ms window.
     */
    private long exitTime = 0;//退出
    public static final int REQUEST_CODE_QR_DEVICE_CODE = 0x402;
    public static final int REQUEST_CODE_QR_ADD_FRIEND = 0x403;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;

    /**
     * Pager adapter over the fragments list; page indices follow the order fragments are added in
     * initWidget.
     */
    BaseViewPagerAdapter adapter;
    /**
     * Page fragments in fixed order: 0 home, 1 shop, 2 community, 3 user. The broadcast receiver
     * and onPause cast index 0 to HomeFragment, so that position must stay a HomeFragment.
     */
    ArrayList<Fragment> fragments;
    /**
     * Receiver for download-manager broadcasts, registered in initUpdate and unregistered in
     * onDestroy.
     */
    private DownLoadCompleteReceiver receiver;
    /**
     * Latest version info passed to updateVersion; permissionSuccess reads its URL when request
     * code 200 is granted, and does nothing while it is still null.
     */
    private VersionBean mVersionBean;
    private double lon;
    private double lat;
    /**
     * Location client created by startLocation; it writes each good fix into App.amapLocation,
     * which openLock reads when it uploads a lock log.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Progress dialog for NFC operations. switchAnimStatus(false) and the open-tag click replace
     * it with a new instance, so code holding an older reference may point at a dismissed dialog.
     */
    private NFCLoadingDialogNew mNFCLoadingDialogNew;
    /**
     * ivLoading and tv_message belong to the view built in initWidget for waveLoadingView, and
     * openLock's callbacks update them.
     */
    private ImageView ivLoading;
    private TextView tv_message;
    Dialog waveLoadingView;
    @BindView(R.id.iv_open_tag)
    ImageView ivOpenTag;
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The four NFC dispatch fields are built once by initNfc and passed to
     * enableForegroundDispatch in setEnable; while mNfcAdapter is null, dispatch is skipped.
     */
    private NfcAdapter mNfcAdapter;
    private PendingIntent mPendingIntent;
    private IntentFilter[] mFilters;
    private String[][] techLists;
    /**
     * Tag being opened. onNewIntent sets it before calling openLock or switchAnimStatus(true),
     * because both read its protocol.
     */
    private TagInfo tagInfo;
    /**
     * Extras for the next device screen. The delayed runnables in openLock read this field when
     * they run, so they launch with whatever the most recent tag stored here.
     */
    private Bundle bundle;
    private DexClassLoader dexClassLoader;
    /**
     * True while the dialog opened by the open-tag button is showing; its dismiss listener sets it
     * back to false.
     */
    private boolean isOpen = false;
    /**
     * Reacts to app broadcasts: every action listed below reloads the home page's device list
     * through HomeFragment's presenter; any other action is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            intent.getStringExtra("data");
            switch (action) {
                case "com.nokelock.y.utils.config.MESSAGE_TALK":
                case "com.nokelock.y.utils.config.REQUEST_AUTH":
                case "com.nokelock.y.utils.config.sendFriend":
                case "com.nokelock.y.utils.config.rejectAuth":
                case "com.nokelock.y.utils.config.UNBIND_LOCK":
                case "com.nokelock.y.utils.config.UNAUTH_LOCK":
                case "com.nokelock.y.utils.config.deleteAuth":
                case "com.nokelock.y.utils.config.consentAuth":
                case "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST":
                    ((HomeFragment) fragments.get(0)).getPresenter().getDeviceList();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Count of failed opens, starting at 1. onFailed shows the weak-signal hint while it is 1 or 2
     * and the error hint from 3 on; a success resets it to 1.
     */
    private int errorCount = 1;
    /**
     * Start time of the current open attempt, reset in openLock; success and failure callbacks
     * subtract it to get timeOpen, the duration sent with the lock log.
     */
    private long timeStart = System.currentTimeMillis();
    private long timeOpen = -1;
    /**
     * isControlSuccess and isCharge carry state between onOperate calls for the nfcstd23 protocol;
     * onFailed checks isControlSuccess and turns the failure into a success.
     */
    boolean isControlSuccess = false;
    private boolean isCharge = false;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Permission prompts are throttled: the request below runs when no time is stored yet or
        // at least 3 * 60 * 60 * 1000 = 10,800,000 ms (3 hours) have passed, and never when
        // AppUtils.isHuaWei() is true. The time is saved right after asking.
        new SPUtils(this, "welcome").putBoolean("isFirst", true);
        long timeTemp = new SPUtils(this, "welcome").getLong("permissionTime", 0);
        if (!AppUtils.isHuaWei() && (System.currentTimeMillis() - timeTemp >= 3 * 60 * 60 * 1000 || timeTemp == 0)) {
            if (Build.VERSION.SDK_INT >= 33) {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, 100);
            } else {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
            new SPUtils(this, "welcome").putLong("permissionTime", System.currentTimeMillis());
        }
        // A second request follows whenever checkPermissions returns true for the same set; API 33
        // and up adds POST_NOTIFICATIONS to the location permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS})) {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        } else {
            if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        }
        // initWidget must run before the receiver is registered, since the receiver reads
        // fragments.get(0), which initWidget fills.
        initWidget();
        initUpdate();
        // The boolean result is not used here; checkNfc shows its own toast or dialog when NFC is
        // missing or off.
        checkNfc();
        if (!GpsUtil.isOPen(this)) {
            GpsUtil.openGPS(this);
        }
        //注册广播
        registerReceiver(broadcastReceiver, Config.initFilter());
        // When NetUtils reports no network, a dialog with a single dismiss button is shown;
        // startup continues either way.
        if (NetUtils.isAvailable(this) != true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.network_poor_state)
                    .setPositiveButton(getString(R.string.locker9_text_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
        // The phone guide is requested while the "videoGuid" preference "isFirst" is true, and a
        // missing value counts as true.
        if(new SPUtils(this, "videoGuid").getBoolean("isFirst", true)){
            getPresenter().getPhoneGuide();
        }
    }
    public static String getRawFilePath(Context context, int raw_id){
        return "android.resource://" + context.getPackageName() + "/" + raw_id;
    }
    @OnClick({R.id.iv_open_tag})
    public void onClick(View view) {
        int id = view.getId();
        // Shows a fresh progress dialog that waits for a tag. The previous instance is discarded,
        // and isOpen follows the new dialog's lifetime through its dismiss listener.
        if (id == R.id.iv_open_tag) {
            isOpen = true;
            mNFCLoadingDialogNew = null;
            mNFCLoadingDialogNew = NFCLoadingDialogNew.newInstance();
            mNFCLoadingDialogNew.setOnDismissListener(
                    dialog -> {
                        isOpen = false;
                    }
            );
            mNFCLoadingDialogNew.show(
                    getSupportFragmentManager(),
                    "NFCLoadingDialogNew1"
            );
            // DialogFragment.show only schedules a fragment transaction, so the text is set 100 ms
            // later, after the dialog's views should exist.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNFCLoadingDialogNew.setTv1(getString(R.string.operate_near_device), Color.parseColor("#D9000000"));

                }
            }, 100);
        }
    }

    /**
     * Registers the download receiver for completion and notification-click broadcasts, then asks
     * the presenter to check the version; the presenter's answer comes back through updateVersion.
     */
    private void initUpdate() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new DownLoadCompleteReceiver();
        registerReceiver(receiver, intentFilter);
        getPresenter().checkVersion();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        if (requestCode == 100) {
            startLocation();
        } else if (requestCode == 200) {
            if (mVersionBean != null) {
                downApk(mVersionBean.getUrl());
            }
        }
    }

    private void initWidget() {
        // The status bar colour set here is overwritten a few lines below by the transparent
        // colour that matches the home page.
        StatusBarCompat.compat(this, Color.parseColor("#005BD8"));
        soundPool = SoundPoolUtils.getInstance(this);
        if (!LocationServiceUtils.isOpenLocService(this)) {
            DialogUtils.showConfirmDialog(this, getString(R.string.location_hint_open),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LocationServiceUtils.gotoLocServiceSettings(MainActivity.this);
                        }
                    });
        }
        getPresenter().upCid();
        // Created here so openLock and switchAnimStatus have a dialog even before the open-tag
        // button is pressed.
        mNFCLoadingDialogNew = NFCLoadingDialogNew.newInstance();
        View rootView = View.inflate(MainActivity.this, R.layout.dialog_nfc_loadingv2, null);
        ivLoading = rootView.findViewById(R.id.iv_loading);
        tv_message = rootView.findViewById(R.id.tv_message);
        tv_message.getPaint().setFakeBoldText(true);
        tv_message.setText(getString(R.string.connecting_wait1));
        // The center dialog wraps rootView; ivLoading and tv_message above are its children, and
        // openLock changes them.
        waveLoadingView = DialogUtils.getCenterDialog(this, rootView);
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ShopFragmentV2());
        fragments.add(new CommunityFragment());
        fragments.add(new UserFragment());
        adapter = new BaseViewPagerAdapter(fragments, getSupportFragmentManager());
        mainViewpager.setAdapter(adapter);
        // Limit 3 (size 4 minus 1) keeps every page alive offscreen, so switching tabs does not
        // rebuild fragments.
        mainViewpager.setOffscreenPageLimit(fragments.size() - 1);
        StatusBarCompat.compat(this, Color.parseColor("#00000000"));
        iv_bg.setBackgroundResource(R.mipmap.ic_home_top_bg);
        layout_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rg_main_menu.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup rg, int checkedId) {
                VibrateHelp.vSimple(getApplicationContext());
                layout_bg.setBackgroundColor(Color.parseColor("#F8F8F8"));
                iv_bg.setBackgroundResource(R.mipmap.ic_mine_user_bg);
                ivOpenTag.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.rdo_main_menu_1:
                        ivOpenTag.setVisibility(View.VISIBLE);
                        StatusBarCompat.compat(MainActivity.this, Color.parseColor("#00000000"));
                        mainViewpager.setCurrentItem(0, false);
                        layout_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        iv_bg.setBackgroundResource(R.mipmap.ic_home_top_bg);
                        break;
                    case R.id.rdo_main_menu_2:
                        StatusBarCompat.compat(MainActivity.this, Color.parseColor("#FFFFFF"));
                        mainViewpager.setCurrentItem(1, false);
                        break;
                    case R.id.rdo_main_menu_3:
                        StatusBarCompat.compat(MainActivity.this, Color.parseColor("#FFFFFF"));
                        mainViewpager.setCurrentItem(4, false);
                        break;
                    case R.id.rdo_main_menu_4:
                        StatusBarCompat.compat(MainActivity.this, Color.parseColor("#00000000"));
                        mainViewpager.setCurrentItem(3, false);
                        break;
                    case R.id.rdo_main_menu_5:
                        StatusBarCompat.compat(MainActivity.this, Color.parseColor("#FFFFFF"));
                        mainViewpager.setCurrentItem(2, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered and set to null so this runs at most once per receiver.
        // The location client is destroyed and any download polling is disposed so no ticks reach
        // a destroyed activity.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    Disposable disposable;

    /**
     * Enqueues the APK download into the public Downloads folder, named after the URL's last path
     * segment (a URL ending in /app.apk saves app.apk), then polls its progress once a second.
     */
    private void downApk(String apkUrl) {
        DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request download = new DownloadManager.Request(Uri.parse(apkUrl));
        download.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkUrl.substring(apkUrl.lastIndexOf("/") + 1));
        download.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        long downloadId = dm.enqueue(download);
        // take(10000) stops the polling after 10,000 one-second ticks even if the download never
        // ends. Ticks run on the main thread because installApk starts an activity.
        disposable = Observable.interval(1, TimeUnit.SECONDS).take(10000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Each tick reads three values: index 0 is bytes so far, 1 is total bytes,
                        // 2 is status. Install runs only when status is successful and both byte
                        // counts match; the isDisposed check stops a second install from a later
                        // tick.
                        int[] bytesAndStatus = getBytesAndStatus(downloadId, dm);
                        Log.e("wjc", "" + bytesAndStatus[0]);
                        Log.e("wjc", "" + bytesAndStatus[1]);
                        Log.e("wjc", "" + bytesAndStatus[2]);
                        if (bytesAndStatus[2] == DownloadManager.STATUS_SUCCESSFUL) {
                            if (bytesAndStatus[1] == bytesAndStatus[0]) {
                                //完成
                                if (!disposable.isDisposed()) {
                                    disposable.dispose();
                                    Uri downLoadUri = dm.getUriForDownloadedFile(downloadId);
                                    installApk(downLoadUri);
                                }
                            }
                        } else if (bytesAndStatus[2] == DownloadManager.STATUS_FAILED) {
                            disposable.dispose();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Hands the downloaded file's content URI to the system package installer as a new task,
     * granting read access to the URI so the installer can open it.
     */
    private void installApk(Uri downLoadUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(downLoadUri, "application/vnd.android.package-archive");
        startActivity(intent);
    }

    private int[] getBytesAndStatus(long downloadId, DownloadManager dm) {
        // Defaults {-1, -1, 0} are returned when the query finds no row; a status of 0 matches
        // neither success nor failure, so downApk just keeps polling.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = dm.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }


    /**
     * Called with the presenter's version result. It stores the bean for permissionSuccess and
     * shows a confirm dialog whose button requests storage permissions with code 200, which leads
     * to downApk.
     */
    public void updateVersion(VersionBean bean) {
        this.mVersionBean = bean;
        final EnterCloseDialogFragment enterCloseDialogFragment = EnterCloseDialogFragment.newInstance(bean.getDesc(), getString(R.string.cancel), getString(R.string.update_immediately));
        // getMust() == 0 turns close and cancel off, and any other value turns both on; what each
        // flag does is up to EnterCloseDialogFragment.
        if (bean.getMust() == 0) {
            enterCloseDialogFragment.setClose(false);
            enterCloseDialogFragment.setCancel(false);
        } else {
            enterCloseDialogFragment.setClose(true);
            enterCloseDialogFragment.setCancel(true);
        }
        enterCloseDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= 33) {
                    requestPermission(Config.permission33_main, 200);
                }else{
                    requestPermission(Config.permission_main, 200);
                }
            }
        });
        enterCloseDialogFragment.show(getSupportFragmentManager(), "EnterCloseDialogFragment");
    }

    /**
     * Configures high-accuracy, GPS-first positioning every 3000 ms. The listener stops the client
     * after the first fix with error code 0, so one good fix is kept in App.amapLocation; failed
     * fixes are logged and positioning goes on.
     */
    private void startLocation() {
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setGpsFirst(true);
        mLocationOption.setInterval(3000);
        mLocationOption.setOnceLocationLatest(true);
        // If the client cannot be created, the method returns with no listener set and
        // App.amapLocation keeps whatever it held before.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        Logger.show(TAG, aMapLocation.getLatitude() + "," + aMapLocation.getLongitude(), 6);
                        App.amapLocation = aMapLocation;
                        mLocationClient.stopLocation();
                    } else {
                        Logger.show(TAG, "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo(), 2);
                    }
                }
            }
        });
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Returns true only when NFC exists and is switched on, and then builds the dispatch setup.
     * When NFC is off, the dialog leads to the NFC settings and false is returned.
     */
    private boolean checkNfc() {
        if (!hasNfc()) {
            ToastUtils.show(getString(R.string.none_nfc_function));
            return false;
        } else if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoNFCSet();
                        }
                    });
        } else {
            initNfc();
            return true;
        }
        return false;
    }


    private void initNfc() {
        // Builds the dispatch objects only if any of them is still null, so repeated calls reuse
        // the first set. Any exception leaves the fields as they were.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                tech.addDataType("*/*");
                mFilters = new IntentFilter[]{
                        tech,
                };
                // SINGLE_TOP sends tag intents to this running instance's onNewIntent instead of
                // stacking a new MainActivity.
                Intent intentNfc = new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The pending intent must be mutable so the system can add EXTRA_TAG to it when a
                // tag is found; before API 23 no flag is passed.
                if (Build.VERSION.SDK_INT >= 23) {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intentNfc, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0, intentNfc, 0);
                }
                // Each inner array is one alternative: a tag matches if it supports every
                // technology in any one inner array, so NdefFormatable, NfcA or NfcV alone is
                // enough.
                techLists = new String[][]{
                        new String[]{NdefFormatable.class.getName()},
                        new String[]{NfcA.class.getName()},
                        new String[]{NfcV.class.getName()},
                };
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Foreground dispatch may only be enabled while the activity is resumed, so it is turned
        // on here and off in onPause.
        super.onResume();
        setEnable();
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS})) {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, 100);
            }
        } else {
            if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        }
    }

    @Override
    protected void onPause() {
        // Dispatch is disabled before super.onPause, as foreground dispatch must be released
        // before the activity leaves the resumed state.
        setDisable();
        super.onPause();
        // Location updates stop when checkPermissions returns true for coarse location and a
        // client exists.
        if (checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            if (null != mLocationClient) {
                mLocationClient.stopLocation();
            }
        }
        // The home page's add-device dialog is dismissed with state loss allowed, since state may
        // already be saved by now; any exception from the cast or the dismiss is only printed.
        try {
            if (((HomeFragment) fragments.get(0)).homeAddDeviceDialog != null)
                ((HomeFragment) fragments.get(0)).homeAddDeviceDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setEnable() {
        /*进入到本页面后，由本页面接收NFC标签*/
        if (null != mNfcAdapter) {
            // While enabled, tags matching mFilters and techLists go to this activity through
            // mPendingIntent instead of other apps.
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, techLists);
        }
    }

    private void setDisable() {
        /*在暂停Activity时停止前端调度系统*/
        if (null != mNfcAdapter) {
            Log.e("mNfcAdapter", "" + mNfcAdapter.isEnabled());
            try {
                // disableForegroundDispatch can throw if dispatch was never enabled, so its
                // exception is caught and printed.
                mNfcAdapter.disableForegroundDispatch(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    SoundPool soundPool;
    /**
     * 15-second countdown with 1-second ticks. When it finishes it closes the progress dialog and
     * disconnects BLE; openLock's callbacks cancel it on success and on failure.
     */
    CountDownTimer timer = new CountDownTimer(15000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            Logger.show(TAG, "millisUntilFinished:" + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            switchAnimStatus(false);
            BLEUtils.disconnectBLE(MainActivity.this);
        }
    };

    /**
     * Entry point for every tag sent by foreground dispatch. Intents without EXTRA_TAG are
     * ignored; otherwise the tag's UID, as uppercase hex, is the key used to find the device.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        Tag detectedTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (null == detectedTag) {
            return;
        }
        byte[] uid = detectedTag.getId();
        // The UID bytes become a hex string in upper case, so 4-byte UIDs give 8 characters and
        // 7-byte UIDs give 14.
        String mac = CMDUtils.toHexString(uid).toUpperCase();
        Logger.show(TAG, "mac=" + mac);
        // A UID equal to this fixed literal skips every lookup and opens the V2 ink-screen page
        // with protocol "boda" and global type 9.
        if(mac.equals("00000000000000")){
            DeviceListBean bean = new DeviceListBean();
            bean.setProtocol("boda");
            bean.setMac(mac);
            GlobalParameterUtils.getInstance().setType(9);
            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
            bundle = new Bundle();
            bundle.putString("mac", mac);
            bundle.putString("protocol", bean.getProtocol());
            IntentUtils.startActivity(this, InkScreenRedActivityV2.class,bundle);
            return;
        }
        Log.e("wjc", mac);
        // The local database is searched first with the upper-case MAC, then with toHexString's
        // own casing, so rows saved in either case are found.
        DeviceListBean bean = App.getInstance().getDaoSession().getDeviceListBeanDao().queryBuilder().where(DeviceListBeanDao.Properties.Mac.eq(mac)).unique();
        if (bean == null) {
            bean = App.getInstance().getDaoSession().getDeviceListBeanDao().queryBuilder().where(DeviceListBeanDao.Properties.Mac.eq(CMDUtils.toHexString(uid))).unique();
        }
        if (bean != null) {
            // Copies the stored device into the extras used by every device screen below, and
            // pushes MAC, password, key, type and device id into GlobalParameterUtils before any
            // screen starts.
            bundle = new Bundle();
            bundle.putString("lockId", "" + bean.getId());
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
            bundle.putString("firmwareVersion", bean.getFirmwareVersion());
            bundle.putBoolean("enterOpen", false);
            bundle.putString("iconUrl", bean.getIcon_url());
            bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(TimeUtils.getCurTimeMills()));
            bundle.putString("useName", bean.getUseNickName());
            bundle.putString("useIcon", bean.getUseIcon());
            bundle.putString("ownIcon", bean.getOwnIcon());
            bundle.putString("ownName", bean.getOwnName());
            bundle.putString("videoUrl", bean.getVideo_url());
            GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
            GlobalParameterUtils.getInstance().setPassword(bean.getLockPwd().trim());
            GlobalParameterUtils.getInstance().setKey(bean.getLockKey().trim());
            GlobalParameterUtils.getInstance().setType(bean.getType());
            GlobalParameterUtils.getInstance().setDeviceId(bean.getDeviceId());
            // Routing by protocol (case-insensitive): "nfc_aniot" sets type 8 and opens the label
            // screen; "ANIOT" or "boda" set type 9 and pick a screen from the product name; every
            // other protocol is handled as a lock.
            if (bean.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                GlobalParameterUtils.getInstance().setType(8);
                IntentUtils.startActivity(this, NFCLabelActivity.class,bundle);
            } else if(bean.getProtocol().equalsIgnoreCase("ANIOT")||bean.getProtocol().equalsIgnoreCase("boda")){
                GlobalParameterUtils.getInstance().setType(9);
                GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                // Product names containing TN-R-7.5 or TN-1.54 go to the red ink-screen page and
                // TN-3.7 goes to the badge page; all other names go to the plain ink-screen page.
                // Checks run in this order, so the first match wins.
                if (bean.getProduct_name().contains("TN-R-7.5")||bean.getProduct_name().contains("TN-1.54")) {
                    IntentUtils.startActivity(this, InkScreenRedActivity.class,bundle);
                } else if(bean.getProduct_name().contains("TN-3.7")){
                    BadgeActivity.start(MainActivity.this,bundle);
                }else{
                    IntentUtils.startActivity(this, InkScreenActivity.class,bundle);
                }
            }
            else {
                // C35-N products only open the info screen. Other locks build tagInfo and are
                // opened at once, and openLock reads tagInfo from this field.
                if (bean.getProduct_name().contains("C35-N")) {
                    IntentUtils.startActivity(this, LockNfcInfoActivity.class,bundle);
                } else {
                    tagInfo = new TagInfo();
                    tagInfo.setModel(bean.getProduct_name());
                    tagInfo.setPrivatekey(bean.getLockKey());
                    tagInfo.setQrCode(bean.getBarcode());
                    tagInfo.setUid(bean.getMac());
                    tagInfo.setProtocol(bean.getProtocol());
                    // For products whose name contains SN31, the protocol is replaced by "SN31" no
                    // matter what the database holds.
                    if (bean.getProduct_name().contains("SN31")) {
                        tagInfo.setProtocol("SN31");
                    }
                    tagInfo.setTagType(3);
                    tagInfo.setName(bean.getName());
                    tagInfo.setLockId(bean.getId());
                    tv_message.setText(getString(R.string.operate_near_device));
                    // tagInfo must be set before this call, because showing the dialog reads its
                    // protocol.
                    switchAnimStatus(true);
                    tv_message.setText("快完成了，在“叮”一声之前不要移开手机哦！");
                    // false marks the local-database path: openLock then shows the no-location
                    // toast and launches LockNfcInfoActivity when it finishes.
                    openLock(intent, false);
                }
            }
        } else {
            // The UID is unknown locally, so the server is asked. Code "5016" means the server
            // returned a device to open, any other success code leads to the add-device screen,
            // and onFail shows a not-on-server toast.
            LockModel.queryDevice(mac)
                    .subscribe(new BaseSubscriberDevice(MainActivity.this, true) {

                        @Override
                        public void onSuccess(String resultJson, String code) {
                            DeviceListBean bean = GsonUtil.GsonToBean(resultJson, DeviceListBean.class);
                            // Same extras and routing as the local branch, except the badge and
                            // C35-N cases use the V2 screens and the lock is opened with true,
                            // which leads to LockNfcInfoActivityV2 afterwards.
                            if (code.equals("5016")) {
                                bundle = new Bundle();
                                bundle.putString("lockId", "" + bean.getId());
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
                                bundle.putString("firmwareVersion", bean.getFirmwareVersion());
                                bundle.putBoolean("enterOpen", false);
                                bundle.putString("iconUrl", bean.getIcon_url());
                                bundle.putString("useTime", TimeUtils.convertToYYMMDDHHMM2(TimeUtils.getCurTimeMills()));
                                bundle.putString("useName", bean.getUseNickName());
                                bundle.putString("useIcon", bean.getUseIcon());
                                bundle.putString("ownIcon", bean.getOwnIcon());
                                bundle.putString("ownName", bean.getOwnName());
                                bundle.putString("videoUrl", bean.getVideo_url());
                                GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                                GlobalParameterUtils.getInstance().setPassword(bean.getLockPwd().trim());
                                GlobalParameterUtils.getInstance().setKey(bean.getLockKey().trim());
                                GlobalParameterUtils.getInstance().setType(bean.getType());
                                GlobalParameterUtils.getInstance().setDeviceId(bean.getDeviceId());
                                if (bean.getProtocol().equalsIgnoreCase("nfc_aniot")) {
                                    GlobalParameterUtils.getInstance().setType(8);
                                    IntentUtils.startActivity(MainActivity.this, NFCLabelActivity.class,bundle);
                                } else if(bean.getProtocol().equalsIgnoreCase("ANIOT")||bean.getProtocol().equalsIgnoreCase("boda")){
                                    GlobalParameterUtils.getInstance().setType(9);
                                    GlobalParameterUtils.getInstance().setMac(bean.getMac().trim().toUpperCase());
                                    if (bean.getProduct_name().contains("TN-R-7.5")||bean.getProduct_name().contains("TN-1.54")) {
                                        IntentUtils.startActivity(MainActivity.this, InkScreenRedActivity.class,bundle);
                                    } else if(bean.getProduct_name().contains("TN-3.7")){
                                        BadgeActivityV2.start(MainActivity.this,bundle);
                                    }else{
                                        IntentUtils.startActivity(MainActivity.this, InkScreenActivity.class,bundle);
                                    }
                                }
                                else {

                                    if (bean.getProduct_name().contains("C35-N")) {
                                        IntentUtils.startActivity(MainActivity.this, LockNfcInfoActivityV2.class,bundle);
                                    } else {
                                        tagInfo = new TagInfo();
                                        tagInfo.setModel(bean.getProduct_name());
                                        tagInfo.setPrivatekey(bean.getLockKey());
                                        tagInfo.setQrCode(bean.getBarcode());
                                        tagInfo.setUid(bean.getMac());
                                        tagInfo.setProtocol(bean.getProtocol());
                                        tagInfo.setTagType(3);
                                        tagInfo.setName(bean.getName());
                                        tagInfo.setLockId(bean.getId());
                                        tv_message.setText(getString(R.string.operate_near_device));

                                        // Only a dialog that is already visible, such as one
                                        // opened by the open-tag button, is switched to opening
                                        // mode here; otherwise switchAnimStatus(true) below shows
                                        // and sets up the dialog.
                                        if (mNFCLoadingDialogNew != null) {
                                            if (mNFCLoadingDialogNew.isVisible()) {
                                                mNFCLoadingDialogNew.setOpening(true);
                                                mNFCLoadingDialogNew.setDeviceType(tagInfo.getProtocol());
                                                mNFCLoadingDialogNew.setOpeningStatus();
                                            }
                                        }
                                        switchAnimStatus(true);
                                        tv_message.setText("快完成了，在“叮”一声之前不要移开手机哦！");
                                        openLock(intent, true);
                                    }
                                }
                            } else {
                                // This branch uses a local TagInfo and Bundle that shadow the
                                // fields, so the tag being opened and the stored extras stay as
                                // they were while the add-device screen receives the tag details.
                                TagInfo tagInfo = new TagInfo();
                                tagInfo.setModel(bean.getProduct_name());
                                tagInfo.setPrivatekey(bean.getLockKey());
                                tagInfo.setQrCode(bean.getBarcode());
                                tagInfo.setUid(bean.getMac());
                                tagInfo.setProtocol(bean.getProtocol());
                                tagInfo.setTagType(3);
                                Bundle bundle = new Bundle();
                                bundle.putString("lockId", tagInfo.getUid());
                                bundle.putInt("id", bean.getId());
                                bundle.putString("lockName", tagInfo.getQrCode());
                                bundle.putString("lockType", "NFC");
                                bundle.putParcelable("tagInfo", tagInfo);
                                IntentUtils.startActivity(MainActivity.this, AddDeviceActivity.class, bundle);
                                switchAnimStatus(false);
                            }
                        }


                        @Override
                        public void onFail(String msg) {
                            // The base handler runs first; the toast then says the device is not
                            // registered on the server.
                            super.onFail(msg);
                            ToastUtils.show(R.string.device_not_in_server);
                        }
                    });
        }
    }

    /**
     * nfc开锁
     *
     * @param intent
     */
    private void openLock(Intent intent, boolean isTest) {
        // The dialog's first look depends on protocol: "nfc_fdw" and "nfcfdw30" start at 30 % with
        // a hint to move the phone, protocols without "fdw" start at 95 %, and any other "fdw"
        // protocol shows an animated image instead.
        if (tagInfo.getProtocol().equals("nfc_fdw") || tagInfo.getProtocol().equals("nfcfdw30")) {
            mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone), Color.parseColor("#26262F"));
            mNFCLoadingDialogNew.initImage();
            mNFCLoadingDialogNew.setProgress(30,
                    true, false);
        } else if (!tagInfo.getProtocol().contains("fdw")) {
            mNFCLoadingDialogNew.setProgress(
                    95,
                    true, false
            );
        } else {
            mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif4);
        }
        String protocol = tagInfo.getProtocol();
        // The lock category defaults to O55. nfcbase10 maps to O50 and nfc15693 to S2; nfcstd10
        // and any unlisted protocol keep O55.
        String spec = "LOCK_CATEGORY_O55";
        switch (protocol) {
            case "nfcstd10":
                spec = "LOCK_CATEGORY_O55";
                break;
            case "nfcbase10":
                spec = "LOCK_CATEGORY_O50";
                break;
            case "nfc15693":
                spec = "LOCK_CATEGORY_S2";
                break;

        }
        // The start time is reset just before the SDK call, so timeOpen measures only this
        // attempt.
        timeStart = System.currentTimeMillis();
        // LockControlSdk opens the lock through the tag intent, using the tag's stored key as auth
        // code, and reports back through the three callbacks below; start(protocol) begins the
        // operation.
        LockControlSdk.init(this).initSpec().lockCategory(spec).
                control(new ControlBuilder.Builder().type(1100).authCode(tagInfo.getPrivatekey()).build())
                .nfcIntent(intent)
                .lockControlListener(new LockOpenListener() {
                    @Override
                    public void onOpenedSuccess() {
                        // On success it plays sound 7, resets errorCount, records the duration and
                        // uploads a log with status 1 and the last fix, or 0,0 when there is no
                        // fix or isTest is true.
                        tv_message.setText(getRsString(R.string.lock_open_success));
                        SoundPoolUtils.play(soundPool, 7);
                        errorCount = 1;
                        timeOpen = System.currentTimeMillis() - timeStart;
                        GlideUtils.loadImgGif(MainActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_success, 4);
                        if (null != App.amapLocation&&!isTest) {
                            getPresenter().upLockLog(tagInfo.getName(), "" + tagInfo.getLockId(),
                                    1, 5, 100
                                    , App.amapLocation.getLatitude(), App.amapLocation.getLongitude(), timeOpen);
                        } else {
                            //没有定位
                            if(!isTest){
                                ToastUtils.show(getString(R.string.unlock_no_location1));
                            }

                            getPresenter().upLockLog(tagInfo.getName(), "" + tagInfo.getLockId(),
                                    1, 5, 100
                                    , 0d, 0d, timeOpen);
                        }
                        mNFCLoadingDialogNew.setTv1(getRsString(R.string.lock_open_success), Color.parseColor("#FF282D46"));
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_loading2);
                        // The info screen opens 1200 ms later so the success state stays on
                        // screen; it uses the bundle field as it is when the runnable runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchAnimStatus(false);

                                if (isTest) {
                                    IntentUtils.startActivity(MainActivity.this, LockNfcInfoActivityV2.class,bundle);
                                } else {
                                    IntentUtils.startActivity(MainActivity.this, LockNfcInfoActivity.class,bundle);
                                }
                            }
                        }, 1200);
                        cancelTime();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // For nfcstd23, onOperate may have set isControlSuccess after a charging
                        // message; a later failure report is then treated as success, and both
                        // flags are cleared first so the next attempt starts fresh.
                        if (isControlSuccess) {
                            isControlSuccess = false;
                            isCharge = false;
                            onOpenedSuccess();
                            return;
                        }
                        cancelTime();
                        tv_message.setTextColor(Color.parseColor("#F8606B"));
                        timeOpen = System.currentTimeMillis() - timeStart;
                        // errorCount starts at 1 and is increased after this check: the first and
                        // second failures show the weak-signal hint, and the third and later ones
                        // show the error hint. For example, counts 1 and 2 give the weak-signal
                        // text and count 3 gives the error text.
                        if (errorCount > 2) {
                            GlideUtils.loadImgGif(MainActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error, 4);
                            tv_message.setText(getString(R.string.nfc_error_hint));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.nfc_error_hint), Color.parseColor("#FFF95959"));
                        } else {
                            GlideUtils.loadImgGif(MainActivity.this, ivLoading, R.mipmap.ic_dialog_nfc_error1, 4);
                            tv_message.setText(getString(R.string.weak_signal_try_again));
                            mNFCLoadingDialogNew.setTv1(getString(R.string.weak_signal_try_again), Color.parseColor("#FFF95959"));
                        }
                        errorCount++;

                        // The failure log uses status 3 and otherwise mirrors the success path: it
                        // falls back to 0,0 with no fix or when isTest is true, and the toast is
                        // skipped when isTest is true.
                        if (null != App.amapLocation&&!isTest) {
                            getPresenter().upLockLog(tagInfo.getName(), "" + tagInfo.getLockId(),
                                    3, 5, 100
                                    , App.amapLocation == null ? 0d : App.amapLocation.getLatitude(), (App.amapLocation == null) ? 0d : App.amapLocation.getLongitude(), timeOpen);
                        } else {
                            //没有定位
                            if(!isTest){
                                ToastUtils.show(getString(R.string.unlock_no_location1));
                            }
                            getPresenter().upLockLog(tagInfo.getName(), "" + tagInfo.getLockId(),
                                    3, 5, 100
                                    , 0d, 0d, timeOpen);
                        }
                        mNFCLoadingDialogNew.setImageView(R.mipmap.ic_nfc_load_gif2);
                        // Even after a failure, the info screen is opened after 1200 ms, with the
                        // same isTest choice as on success.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchAnimStatus(false);
                                if (isTest) {
                                    IntentUtils.startActivity(MainActivity.this, LockNfcInfoActivityV2.class,bundle);
                                } else {
                                    IntentUtils.startActivity(MainActivity.this, LockNfcInfoActivity.class,bundle);
                                }
                            }
                        }, 1200);
                    }

                    @Override
                    public void onOperate(int operateState, String operateMsg) {
                        // For nfcstd23, only a two-step pattern counts: if the previous message
                        // contained 正在充电, this call sets isControlSuccess and shows 99 %. isCharge
                        // is then recomputed from the current message, so two charging messages in
                        // a row both count.
                        if (protocol.equals("nfcstd23")) {
                            if (isCharge) {
                                isControlSuccess = true;
                                mNFCLoadingDialogNew.setProgress(99,
                                        true, false);
                            } else {
                                isControlSuccess = false;
                            }
                            isCharge = false;
                            if (operateMsg.contains("正在充电")) {
                                isCharge = true;
                            }
                            return;
                        }
                        // State 1500 carries an integer count: below 30 it asks the user to move
                        // the phone, otherwise to hold still. The dashboard gets count / 31, so 15
                        // gives about 0.48.
                        if (operateState == 1500) {
                            int succed = Integer.parseInt(operateMsg);
                            if (succed < 30)
                                mNFCLoadingDialogNew.setTv1(getString(R.string.move_phone_nfc), Color.parseColor("#26262F"));
                            else
                                mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor("#26262F"));
                            mNFCLoadingDialogNew.setDashBoard(succed / 31f);
                        } else if (operateState == 1510) {
                            mNFCLoadingDialogNew.setTv1(getString(R.string.dont_move_phone), Color.parseColor("#26262F"));
                            double percentage = (Double.parseDouble(operateMsg)) / 2600d * 100d;
                            Log.e("ppro", "" + percentage);
                            mNFCLoadingDialogNew.setProgress((int) percentage,
                                    true, false);
                        }
                        Logger.show(TAG, "operateMsg:" + operateMsg);
                    }
                })
                .start(protocol);
    }


    /**
     * true shows the progress dialog in opening mode if it is not already visible, which needs
     * tagInfo to be set. false dismisses it, allowing state loss, and replaces it with a new
     * instance, so the next operation never reuses a dismissed fragment.
     */
    private void switchAnimStatus(final boolean flag) {
        if (flag) {

            if (mNFCLoadingDialogNew != null) {
                if (!mNFCLoadingDialogNew.isVisible()) {
                    mNFCLoadingDialogNew.setOpening(true);
                    mNFCLoadingDialogNew.setDeviceType(tagInfo.getProtocol());
                    mNFCLoadingDialogNew.show(getSupportFragmentManager(), "mNFCLoadingDialogNew");
                    mNFCLoadingDialogNew.initImage();
                }
            }
        } else {
            try {
                if (mNFCLoadingDialogNew != null) {
                    mNFCLoadingDialogNew.dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mNFCLoadingDialogNew = null;
            mNFCLoadingDialogNew = NFCLoadingDialogNew.newInstance();
        }
    }

    /**
     * Stops the 15-second countdown so its onFinish cannot close the dialog or drop BLE after the
     * result has arrived.
     */
    private void cancelTime() {
        if (null != timer) {
            timer.cancel();
        }
    }

    private void startTime() {
        if (null != timer) {
            timer.start();
        }
    }


    /**
     * 双击返回键退出程序
     */
    @Override
    public void onBackPressed() {
        // The first press shows the hint and records the time. A second press within 2000 ms
        // closes every tracked activity and asks the system to kill this package's background
        // processes.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.show(getString(R.string.press_again_exit));
            exitTime = System.currentTimeMillis();
        } else {
            ActManager.getAppManager().finishAllActivity();
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.killBackgroundProcesses("com.bl.locker2019");
        }
    }


    /**
     * The marker is visible when the combined count is above zero; 0 + 0 hides it with INVISIBLE,
     * so it still takes up layout space.
     */
    public void setCount(int newMessageCount, int newVistorsCount) {
        if (null==messageCount) {
            return;
        }
        if (newMessageCount + newVistorsCount > 0) {
            messageCount.setVisibility(View.VISIBLE);
        } else {
            messageCount.setVisibility(View.INVISIBLE);
        }
    }
}
