package com.bl.locker2019.utils;

import android.text.TextUtils;

public class DataKit {

    /**
     * True when any of the values is null or blank.
     */
    public static boolean checkNull(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
                return true;
            }
        }
        return false;
    }
}
