/*
 * Null or zero-length text is empty; whitespace such as " " is not.
 */
package com.fitsleep.sunshinelibrary.utils;

/**
 * String checks.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
