package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex and dp conversions.
 */
public class ConvertUtils {

    /**
     * Upper-case hex, no separators: {0x1A, 0x02} gives "1A02".
     */
    public static String bytes2HexString(byte[] bytes) {
        return new String(Hex.encodeHex(bytes, false));
    }

    /**
     * "1a02" or "1A02" gives {0x1A, 0x02}.
     */
    public static byte[] hexString2Bytes(String hex) {
        try {
            return Hex.decodeHex(hex.toCharArray());
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
