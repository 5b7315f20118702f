/*
 * Forwards debug and error messages to Android's Log with the caller's tag unchanged.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.util.Log;

/**
 * Log output.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
