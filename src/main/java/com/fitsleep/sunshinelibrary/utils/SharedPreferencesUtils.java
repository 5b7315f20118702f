/*
 * Stores and reads strings in one private preferences file whose name is fixed when the object is
 * built. Writes use apply, so a read sees the new value at once while the disk write finishes in
 * the background.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings in a named preferences file.
 */
public class SharedPreferencesUtils {

    private final SharedPreferences sp;

    public SharedPreferencesUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }
}
