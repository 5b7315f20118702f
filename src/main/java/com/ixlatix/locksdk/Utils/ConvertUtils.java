package com.ixlatix.locksdk.Utils;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class ConvertUtils {

    /**
     * Upper-case hex, two characters per byte.
     */
    public static String bytes2HexString(byte[] bytes) {
        return Hex.encodeHexString(bytes, false);
    }

    public static byte[] hexString2Bytes(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Low 16 bits, high byte first.
     */
    public static byte[] integerTo2Bytes(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * Unsigned, bytes[0] is the high byte.
     */
    public static int twoBytesToInteger(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
