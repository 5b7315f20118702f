/*
 * Stores and reads strings, ints and booleans in one private SharedPreferences file named by
 * PREFERENCE_NAME. Each call looks the file up again through WkqLibrary's context, so that context
 * must be set before first use.
 */
package com.valtalia.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtalia.library.WkqLibrary;

/**
 * One preferences file for the app, opened on WkqLibrary's context.
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "valtalia";

    private static SharedPreferences getPreferences() {
        // Android returns the same SharedPreferences instance for a given name, so repeating the
        // lookup on every call does not reopen the file.
        return WkqLibrary.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Null when the key was never stored.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        // defaultValue is returned only when the key is absent.
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }
}
