package com.ixlatix.locksdk.Utils;

import java.nio.charset.StandardCharsets;

public class EncodeUtils {

    /**
     * Text whose UTF-8 bytes the hex string spells, e.g. "56312E30" gives "V1.0".
     */
    public static String fromHex(String hex) {
        return new String(ConvertUtils.hexString2Bytes(hex), StandardCharsets.UTF_8);
    }
}
