/*
 * Null or zero-length text is empty; whitespace such as " " is not.
 */
package com.ixlatix.locksdk.Utils;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
