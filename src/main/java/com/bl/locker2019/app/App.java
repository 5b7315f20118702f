package com.bl.locker2019.app;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bl.locker2019.bean.BitmapBean;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.service.GTPullIntentService;
import com.bl.locker2019.service.GTPushService;
import com.bl.locker2019.utils.SPUtils;
import com.bl.nokeiotlibrary.NokeLibrary;
import com.igexin.sdk.PushManager;
import com.peldevia.dao.db.DaoMaster;
import com.peldevia.dao.db.DaoSession;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.valtalia.library.WkqLibrary;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.BaseSubscriberDevice;
import com.valtalia.library.http.HttpExceptionHandle;
import com.valtalia.library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: sets up the libraries, holds the signed-in user, the database session and the
 * picture being prepared for an e-ink screen.
 */
public class App extends Application {

    /**
     * The backend's root (ending in "/"); the system property "locker2019.server_url" replaces it,
     * e.g. -Dlocker2019.server_url=http://127.0.0.1:8080/ for a stand-in server on loopback.
     */
    public static final String SERVER_URL = "http://www.lockvendor.example/";
    /**
     * The IoT cloud's root (ending in "/"); the system property "locker2019.iot_url" replaces it.
     */
    public static final String IOT_URL = "http://iot.lockvendor.example/";

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    private static App instance;

    /**
     * The last location fix, set by the screens that locate; null until then.
     */
    public static AMapLocation amapLocation;

    /**
     * The lock whose e-ink picture is being edited.
     */
    public String lockId;

    private UserBean userBean;
    private DaoSession daoSession;
    private IWXAPI api;

    private Bitmap bitmap;
    private Bitmap srcBitmap;
    private final List<BitmapBean> bitmapList = new ArrayList<>();
    private boolean isRed;
    private boolean isCard;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        WkqLibrary.init(this, System.getProperty("locker2019.server_url", SERVER_URL));
        // Every subscriber calls onFail("-1") before the error listener, and onFail calls the fail
        // listener too, so only the error listener shows the reason.
        WkqLibrary.setHttpErrorListener(new BaseSubscriber.OnHttpErrorListener() {
            @Override
            public void onErrorListener(Context context, Throwable e) {
                showError(e);
            }

            @Override
            public void onFailListener(FragmentActivity context, String status) {
            }
        });
        BaseSubscriberDevice.onHttpErrorListener = new BaseSubscriberDevice.OnHttpErrorListener() {
            @Override
            public void onErrorListener(Context context, Throwable e) {
                showError(e);
            }

            @Override
            public void onFailListener(FragmentActivity context, String status) {
            }
        };
        com.bl.nokeiotlibrary.http.ServerAPIClient.SERVER_URL = System.getProperty("locker2019.iot_url", IOT_URL);
        NokeLibrary.init(this);
        NokeLibrary.setHttpErrorListener(new com.bl.nokeiotlibrary.http.BaseSubscriber.OnHttpErrorListener() {
            @Override
            public void onErrorListener(Throwable e) {
                showError(e);
            }

            @Override
            public void onFailListener(int code, String message) {
            }
        });
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "locker2019.db").getWritableDb()).newSession();
        // The SDKs start only once the user has accepted the agreement (WelcomeActivity).
        if (new SPUtils(this, "welcome").getBoolean("isFirst", false)) {
            initSdk();
        }
    }

    private void showError(Throwable e) {
        String message = HttpExceptionHandle.handleException(e).ErrorInfo;
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(message);
        }
    }

    /**
     * Starts statistics, push, the WeChat API and location; run after the agreement is accepted.
     */
    public void initSdk() {
        UMConfigure.init(this, UMENG_APP_KEY, "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PushManager.getInstance().initialize(this, GTPushService.class);
        PushManager.getInstance().registerPushIntentService(this, GTPullIntentService.class);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    /**
     * The signed-in user: the cached one, else the row login stored; null when signed out. Login
     * keeps one row, but GiftPresenter adds one without clearing, so the newest row wins.
     */
    public UserBean getUserBean() {
        if (userBean == null) {
            List<UserBean> users = getDaoSession().getUserBeanDao().loadAll();
            if (!users.isEmpty()) {
                userBean = users.get(users.size() - 1);
            }
        }
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public IWXAPI getApi() {
        return api;
    }

    public BluetoothAdapter getIBLE() {
        return ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    public List<BitmapBean> getBitmapList() {
        return bitmapList;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }

    public boolean isCard() {
        return isCard;
    }

    public void setCard(boolean card) {
        isCard = card;
    }
}
