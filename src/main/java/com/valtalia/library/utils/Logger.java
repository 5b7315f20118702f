package com.valtalia.library.utils;

import android.util.Log;

import com.valtalia.library.constant.Constant;

/**
 * Logs only while Constant.isShowLog is on (WkqLibrary.setDebug).
 */
public class Logger {

    public static void show(String tag, String msg) {
        show(tag, msg, Log.DEBUG);
    }

    /**
     * @param level a Log priority, e.g. Log.ERROR
     */
    public static void show(String tag, String msg, int level) {
        if (Constant.isShowLog) {
            Log.println(level, tag, msg);
        }
    }
}
