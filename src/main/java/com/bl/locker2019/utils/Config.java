package com.bl.locker2019.utils;

import android.Manifest;
import android.content.IntentFilter;

/**
 * Broadcast actions of the push and pay events, the token key and the permission sets.
 */
public class Config {

    /**
     * The key login stores the token under (valtalia Constant.TOKEN), so logout clears the same one.
     */
    public static String APP_TOKEN = "token";

    private static final String MESSAGE_TALK = "com.nokelock.y.utils.config.MESSAGE_TALK";
    private static final String REQUEST_AUTH = "com.nokelock.y.utils.config.REQUEST_AUTH";
    private static final String UNAUTH_LOCK = "com.nokelock.y.utils.config.UNAUTH_LOCK";
    private static final String UNBIND_LOCK = "com.nokelock.y.utils.config.UNBIND_LOCK";
    private static final String UPDATE_DEVICE_LIST = "com.nokelock.y.utils.config.UPDATE_DEVICE_LIST";
    private static final String WX_PAY = "com.nokelock.y.utils.config.WX_PAY";
    private static final String CONSENT_AUTH = "com.nokelock.y.utils.config.consentAuth";
    private static final String DELETE_AUTH = "com.nokelock.y.utils.config.deleteAuth";
    private static final String REJECT_AUTH = "com.nokelock.y.utils.config.rejectAuth";
    private static final String SEND_FRIEND = "com.nokelock.y.utils.config.sendFriend";
    private static final String GPRS_OPEN_OK = "com.nokelock.y.utils.config.GPRS_OPEN_OK";
    private static final String GPRS_CLOSE_OK = "com.nokelock.y.utils.config.GPRS_CLOSE_OK";

    /**
     * Camera and gallery: storage below Android 13, READ_MEDIA_IMAGES from 13.
     */
    public static String[] permission_photo = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] permission33_photo = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * APK download into the public Downloads folder. From Android 13 DownloadManager needs no
     * runtime permission for it, so the set is empty and the request succeeds at once.
     */
    public static String[] permission_main = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] permission33_main = new String[]{};

    /**
     * BLE scanning: location below Android 12, BLUETOOTH_SCAN and BLUETOOTH_CONNECT from 12.
     */
    public static String[] permission_bluetooth = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] permission33_bluetooth = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Every action the screens' receivers listen for.
     */
    public static IntentFilter initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_TALK);
        filter.addAction(REQUEST_AUTH);
        filter.addAction(UNAUTH_LOCK);
        filter.addAction(UNBIND_LOCK);
        filter.addAction(UPDATE_DEVICE_LIST);
        filter.addAction(WX_PAY);
        filter.addAction(CONSENT_AUTH);
        filter.addAction(DELETE_AUTH);
        filter.addAction(REJECT_AUTH);
        filter.addAction(SEND_FRIEND);
        filter.addAction(GPRS_OPEN_OK);
        filter.addAction(GPRS_CLOSE_OK);
        return filter;
    }
}
