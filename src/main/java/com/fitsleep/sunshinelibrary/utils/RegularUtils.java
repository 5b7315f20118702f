/*
 * Checks account input against two anchored patterns; null input returns false instead of
 * throwing.
 */
package com.fitsleep.sunshinelibrary.utils;

import java.util.regex.Pattern;

/**
 * Regular expression checks for account input.
 */
public class RegularUtils {

    /**
     * Needs 1, then a digit from 3 to 9, then nine more digits, eleven in all.
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    private static final String REGEX_EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    public static boolean isMobileExact(String input) {
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }

    public static boolean isEmail(String input) {
        return input != null && Pattern.matches(REGEX_EMAIL, input);
    }
}
