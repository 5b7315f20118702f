package com.bl.blelibrary.utils;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Hex and big-endian integer conversions for lock frames.
 */
public class ConvertUtils {

    /**
     * Lower-case hex, no separators: {0x1B, 0xDC} gives "1bdc".
     */
    public static String bytes2HexString(byte[] bytes) {
        return Hex.encodeHexString(bytes);
    }

    /**
     * "1bdc" or "1BDC" gives {0x1B, 0xDC}.
     */
    public static byte[] hexString2Bytes(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Low 16 bits, high byte first: 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] integerTo2Bytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * High byte first.
     */
    public static byte[] integerTo4Bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * Unsigned, high byte first.
     */
    public static int twoBytesToInteger(byte[] bytes) {
        return (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff);
    }

    public static int threeBytesToInteger(byte[] bytes) {
        return (bytes[0] & 0xff) << 16 | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff);
    }

    /**
     * Unsigned, high byte first, so 0xFFFFFFFF gives 4294967295.
     */
    public static long fourBytesToLong(byte[] bytes) {
        return ((long) (bytes[0] & 0xff) << 24) | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
    }
}
