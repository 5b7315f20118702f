package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * App language and version.
 */
public class ToolsUtils {

    /**
     * 0 when the system language is Chinese, 1 otherwise.
     */
    public static int getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return "zh".equals(locale.getLanguage()) ? 0 : 1;
    }

    /**
     * The app's versionName, or "" if the package cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
