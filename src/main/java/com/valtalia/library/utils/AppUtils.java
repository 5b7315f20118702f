/*
 * Reports whether Build.MANUFACTURER is HUAWEI, ignoring case.
 */
package com.valtalia.library.utils;

import android.os.Build;

public class AppUtils {

    public static boolean isHuaWei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
