/*
 * Holds the library's global setup. init stores the context, prepares toasts and a
 * LocalBroadcastManager, and registers a receiver that turns raw lock bytes into hex for
 * IOTUtils.parse. The remaining setters configure BaseSubscriber's error listener and logging.
 */
package com.bl.nokeiotlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bl.blelibrary.utils.CMDUtils;
import com.bl.nokeiotlibrary.constant.Constant;
import com.bl.nokeiotlibrary.http.BaseSubscriber;
import com.bl.nokeiotlibrary.utils.ToastUtils;

public class NokeLibrary {

    private static Context mContext;

    private static LocalBroadcastManager localBroadcastManager;

    /**
     * When init has not run, this prints a stack trace and returns null instead of throwing.
     */
    public static Context getContext() {
        if (mContext != null) return mContext;
        try {
            throw new Exception("WkqLibrary need to initialize");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void init(Context context) {
        mContext = context;
        ToastUtils.init(mContext);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Each call registers a new receiver, so calling init twice makes every incoming packet be
        // parsed twice.
        localBroadcastManager.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                byte[] data = intent.getByteArrayExtra("com.nokelock.y.ble_data_byte");
                IOTUtils.parse(CMDUtils.toHexString(data));
            }
        }, new IntentFilter("com.nokelock.y.ble_data_to_decrypt"));
    }

    public static void setHttpErrorListener(BaseSubscriber.OnHttpErrorListener listener) {
        BaseSubscriber.onHttpErrorListener = listener;
    }

    public static void setDebug(boolean debug) {
        Constant.isShowLog = debug;
    }

    /**
     * localBroadcastManager is set only in init, so calling this first throws a
     * NullPointerException.
     */
    public static void sendBroadcast(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }
}
