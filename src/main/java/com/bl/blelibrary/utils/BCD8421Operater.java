/*
 * Converts between byte arrays and digit strings in packed BCD, two digits per byte with the high
 * nibble first.
 */
package com.bl.blelibrary.utils;

public class BCD8421Operater {
    public String bcd2String(byte[] bytes) {
        StringBuilder temp = new StringBuilder(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // Each nibble is appended as a decimal number, so 0x12 gives "12" but 0xAB gives
            // "1011".
            temp.append((bytes[i] & 0xf0) >>> 4);
            temp.append(bytes[i] & 0x0f);
        }
        return temp.toString();
    }

    public byte[] string2Bcd(String asc) {
        // Odd-length input is padded with 'F', which gives a low nibble of 15; for example, "123"
        // becomes 0x12 0x3F.
        if ((asc.length() & 1) == 1) {
            asc = asc + "F";
        }

        int len = asc.length() / 2;

        byte bbt[] = new byte[len];
        byte abt[] = asc.getBytes();

        for (int p = 0; p < len; p++) {
            byte high = ascII2Bcd(abt[2 * p]);
            bbt[p] = (byte) (ascII2Bcd(abt[2 * p + 1]) | high << 4);
        }
        return bbt;
    }

    private byte ascII2Bcd(byte asc) {
        byte bcd;

        if ((asc >= '0') && (asc <= '9')) {
            bcd = (byte) (asc - '0');
        } else if ((asc >= 'A') && (asc <= 'F')) {
            bcd = (byte) (asc - 'A' + 10);
        } else if ((asc >= 'a') && (asc <= 'f')) {
            bcd = (byte) (asc - 'a' + 10);
        } else {
            bcd = (byte) (asc - '0');
        }

        return bcd;
    }

}
