package com.ixlatix.locksdk.Utils;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

public class ByteUtil {

    /**
     * Hex string, e.g. "A1B2C3D4", to its bytes A1 B2 C3 D4.
     */
    public static byte[] toBytes(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }
}
