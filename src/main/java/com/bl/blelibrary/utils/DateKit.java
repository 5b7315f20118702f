package com.bl.blelibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the Unix times (seconds) that locks store.
 */
public class DateKit {

    public static String format = "yyyy-MM-dd HH:mm:ss";

    public static String timeToString(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}
