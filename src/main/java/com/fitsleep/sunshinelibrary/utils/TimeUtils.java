package com.fitsleep.sunshinelibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time conversions between milliseconds, seconds, dates and strings.
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";

    public static long getCurTimeMills() {
        return System.currentTimeMillis();
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * Formats ms as "yyyy-MM-dd HH:mm:ss".
     */
    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    /**
     * Parses time with format, -1 if it does not match.
     */
    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static Date milliseconds2Date(long milliseconds) {
        return new Date(milliseconds);
    }

    /**
     * Formats seconds as "yyyy-MM-dd HH:mm:ss".
     */
    public static String convertTotime(long seconds) {
        return milliseconds2String(seconds * 1000);
    }

    /**
     * Formats seconds as "yyyy-MM-dd HH:mm".
     */
    public static String convertToYYMMDDHHMM(long seconds) {
        return convertToYYMMDDHHMM2(seconds * 1000);
    }

    /**
     * Formats ms as "yyyy-MM-dd HH:mm".
     */
    public static String convertToYYMMDDHHMM2(long milliseconds) {
        return milliseconds2String(milliseconds, new SimpleDateFormat(MINUTE_PATTERN, Locale.getDefault()));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" to ms, -1 if it does not match.
     */
    public static long getTimelong(String time) {
        return string2Milliseconds(time, new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()));
    }

    /**
     * Number of days in month (1-12) of year.
     */
    public static int getDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
