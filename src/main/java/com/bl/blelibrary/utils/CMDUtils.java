package com.bl.blelibrary.utils;

/**
 * Text forms of lock and tag bytes.
 */
public class CMDUtils {

    /**
     * Lower-case hex without separators, e.g. a tag id {0x04, 0xA1} gives "04a1".
     */
    public static String toHexString(byte[] bytes) {
        return ConvertUtils.bytes2HexString(bytes);
    }
}
