package com.bl.blelibrary.utils;

import java.util.Arrays;

/**
 * Reads BLE advertising data: a run of structures [length, AD type, data (length - 1 bytes)].
 */
public class ParseLeAdvData {

    /**
     * The data of the first structure of type adType (e.g. 0xFF, manufacturer specific data), or
     * null when the record holds none.
     */
    public static byte[] adv_report_parse(short adType, byte[] scanRecord) {
        int i = 0;
        while (i + 1 < scanRecord.length && scanRecord[i] != 0) {
            int length = scanRecord[i] & 0xff;
            if ((scanRecord[i + 1] & 0xff) == adType) {
                return Arrays.copyOfRange(scanRecord, i + 2, Math.min(i + 1 + length, scanRecord.length));
            }
            i += length + 1;
        }
        return null;
    }
}
