/*
 * Converts between bytes and Base32 text over the 32-character alphabet below, five bits per
 * character, with no padding. encode walks a bit offset through the input bytes and takes five
 * bits at a time, borrowing from the next byte when a group straddles two bytes. decode maps each
 * character through base32Lookup and ORs its five bits into the output at a running offset.
 * Characters outside the lookup range, or whose entry is 0xFF, are skipped.
 */
package com.bl.locker2019.utils;

public class Base32 {
    private static final String base32Chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final int[] base32Lookup = {0xFF, 0xFF, 0x1A, 0x1B, 0x1C, 0x1D, 0x1E, 0x1F, // '0', '1', '2', '3', '4', '5', '6', '7'
            0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, // '8', '9', ':', ';', '<', '=', '>', '?'
            0xFF, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, // '@', 'A', 'B', 'C', 'D', 'E', 'F', 'G'
            0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, // 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O'
            0x0F, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, // 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W'
            0x17, 0x18, 0x19, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, // 'X', 'Y', 'Z', '[', '\', ']', '^', '_'
            0xFF, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, // '`', 'a', 'b', 'c', 'd', 'e', 'f', 'g'
            0x07, 0x08, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, // 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o'
            0x0F, 0x10, 0x11, 0x12, 0x13, 0x14, 0x15, 0x16, // 'p', 'q', 'r', 's', 't', 'u', 'v', 'w'
            0x17, 0x18, 0x19, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF  // 'x', 'y', 'z', '{', '|', '}', '~', 'DEL'
    };

    /** Base32编码算法
     *
     * @param data 要编码的字节流
     * @return 编码后的字符串
     */
    public static String encode(byte[] data) {
        // index is the bit position, 0 to 7, inside data[i] where the next five-bit group starts.
        int i = 0, index = 0, digit = 0;
        int current;
        int nextByte;
        StringBuffer ans = new StringBuffer(((data.length + 7) * 8) / 5);
        while (i < data.length) {
            current = data[i];

            if (current < 0) {
                current += 256;
            }

            // A group starting past bit 3 straddles two bytes. With index 6, the low 2 bits of the
            // current byte are shifted left 3 and the top 3 bits of the next byte fill the rest;
            // after the last byte, zeros are used instead.
            if (index > 3) {
                if ((i + 1) < data.length) {
                    if (data[i + 1] < 0) {
                        nextByte = data[i + 1] + 256;
                    } else {
                        nextByte = data[i + 1];
                    }
                } else {
                    nextByte = 0;
                }

                digit = (current & (0xFF >> index));
                index = (index + 5) % 8;
                digit <<= index;
                digit |= nextByte >> (8 - index);
                i++;
            } else {
                // Otherwise the group fits in the current byte, and the input only advances when
                // the offset wraps to 0. One input byte gives two characters: its top 5 bits, then
                // its low 3 bits padded with two zeros.
                digit = (current >> (8 - (index + 5))) & 0x1F;
                index = (index + 5) % 8;
                if (index == 0) {
                    i++;
                }
            }
            ans.append(base32Chars.charAt(digit));
        }
        return ans.toString();
    }



    /**
     * Base32解码算法
     *
     * @param  data 要解码的字符串
     * @return 原字节流
     */
    public static byte[] decode(String data) {
        // Output length is floor(chars × 5 / 8), so trailing bits that do not fill a byte are
        // dropped; two characters decode to one byte.
        byte[] ansBytes = new byte[(data.length() * 5) / 8];
        int byteIndex = 0, digit = 0, offset = 0;
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) - 0x30 < 0 || data.charAt(i) - 0x30 >= base32Lookup.length) {
                continue;
            }
            digit = base32Lookup[data.charAt(i) - 0x30];
            if (digit == 0xFF) {
                continue;
            }
            // Up to offset 3 the five bits fit in the current byte. From offset 0 they land in
            // bits 7–3; from offset 3 they fill bits 4–0 and finish the byte.
            if (offset <= 3) {
                /* 偏移从高位到低位变化 */
                offset = (offset + 5) % 8;
                if (offset == 0) {
                    ansBytes[byteIndex] |= digit;
                    byteIndex++;
                    if (byteIndex >= ansBytes.length) {
                        break;
                    }
                } else {
                    ansBytes[byteIndex] |= digit << (8 - offset);
                }
            } else {
                // Beyond offset 3 the bits split: from offset 5, the top 3 bits finish this byte
                // and the low 2 go to the top of the next. The byte narrowing of the compound
                // assignment drops the bits already written to the previous byte.
                offset = (offset + 5) % 8;
                ansBytes[byteIndex] |= digit >>> offset;
                byteIndex++;
                if (byteIndex >= ansBytes.length) {
                    break;
                }
                ansBytes[byteIndex] |= digit << (8 - offset);
            }
        }
        return ansBytes;
    }
    /*字节数组转十六进制字符串*/
    private static String toHex(byte[] bytes) {
        // Adding 256 makes toHexString always return three digits, and dropping the first one
        // keeps a leading zero: 10 becomes 266, then "10a", then "0a". The trailing comma is
        // removed before the closing brace.
        StringBuffer hex = new StringBuffer();
        hex.append('{');
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i];
            if (b < 0) {
                b = b + 256;
            }
            b = b + 256;
            hex.append("0x" + Integer.toHexString(b).substring(1) + ",");

        }
        hex.deleteCharAt((hex.length() - 1));
        hex.append('}');
        return hex.toString();
    }
}
