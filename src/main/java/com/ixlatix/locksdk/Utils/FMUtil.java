package com.ixlatix.locksdk.Utils;

import java.util.Arrays;

public class FMUtil {

    /**
     * Upper-case hex, two characters per byte.
     */
    public static String byteToHex(byte[] bytes) {
        return ConvertUtils.bytes2HexString(bytes);
    }

    public static byte[] hexToByte(String hex) {
        return ConvertUtils.hexString2Bytes(hex);
    }

    /**
     * A new array with the bytes in reverse order.
     */
    public static byte[] reverseByte(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }

    public static byte[] subByteArray(byte[] bytes, int start, int length) {
        return Arrays.copyOfRange(bytes, start, start + length);
    }

    /**
     * The low length bytes of value; bigEndian false puts the lowest byte first.
     */
    public static byte[] longToBytes(long value, boolean bigEndian, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[bigEndian ? length - 1 - i : i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }
}
