/*
 * Stores and reads strings, ints and booleans in one private preferences file named by FILE_NAME,
 * so every caller shares the same values without holding an instance. Each call looks the file up
 * again through the given context. For an absent key the getters return "", 0 or false, which
 * cannot be told apart from a stored value equal to that default.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to one app-wide preferences file.
 */
public class UtilSharedPreference {

    private static final String FILE_NAME = "sunshine_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk asynchronously, so a
        // following get sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    /**
     * "" if the key is absent.
     */
    public static String getStringValue(Context context, String key) {
        return getSp(context).getString(key, "");
    }

    public static void saveInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    /**
     * 0 if the key is absent.
     */
    public static int getIntValue(Context context, String key) {
        return getSp(context).getInt(key, 0);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    /**
     * false if the key is absent.
     */
    public static boolean getBooleanValue(Context context, String key) {
        return getSp(context).getBoolean(key, false);
    }
}
