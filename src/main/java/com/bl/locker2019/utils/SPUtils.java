/*
 * Wraps one private SharedPreferences file in typed getters and setters. Each put uses apply,
 * which updates the in-memory values at once and writes to disk later, so a get right after a put
 * already returns the new value.
 */
package com.bl.locker2019.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, named by the caller (e.g. "welcome", "login").
 */
public class SPUtils {

    private final SharedPreferences sp;

    /**
     * MODE_PRIVATE keeps the file to this app, and instances opened with the same name share one
     * file.
     */
    public SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
