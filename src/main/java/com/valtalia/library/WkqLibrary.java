/*
 * Keeps library-wide setup in static state: init stores the context, writes the server URL into
 * ServerAPIClient and initialises ToastUtils, while the other setters write a listener and a log
 * flag into static fields of other classes. getContext depends on init having run first, and each
 * later init call replaces the stored context and URL.
 */
package com.valtalia.library;

import android.content.Context;

import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.ServerAPIClient;
import com.valtalia.library.utils.ToastUtils;

public class WkqLibrary {
    private static Context mContext;

    /**
     * get global context
     *
     * @return
     */
    public static Context getContext() {
        // Before init has run, the exception is built and caught only so its stack trace is
        // printed, and the caller then receives null.
        if (mContext != null) {
            return mContext;
        } else {
            try {
                throw new Exception("WkqLibrary need to initialize");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * WkqLibrary init
     *
     * @param context
     */
    public static void init(Context context, String url) {
        mContext = context;
        ServerAPIClient.SERVER_URL = url;
        ToastUtils.init(context);
    }

    /**
     * http error listener
     *
     * @param onHttpErrorListener
     */
    public static void setHttpErrorListener(BaseSubscriber.OnHttpErrorListener onHttpErrorListener) {
        BaseSubscriber.onHttpErrorListener = onHttpErrorListener;
    }

    /**
     * 是否显示log
     *
     * @param isShowLog
     */
    public static void setDebug(boolean isShowLog) {
        Constant.isShowLog = isShowLog;
    }
}
