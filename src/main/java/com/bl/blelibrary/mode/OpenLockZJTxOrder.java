/*
 * Builds the OPEN_LOCK order payload as eight password bytes followed by two type bytes. The form
 * of the password string picks one of three encodings, tested in order. A string that matches none
 * of them adds no payload at all.
 */
package com.bl.blelibrary.mode;

import com.bl.blelibrary.utils.ConvertUtils;

public class OpenLockZJTxOrder extends TxOrder{

    /**
     * Description : 开锁 / Open the lock
     * format：8字节密码 + type(2字节)  / 8 bytes password + type (2 bytes)
     *
     * @param password 8位字符、16位16进制字符串或逗号分隔的字节 / 8 characters, 16 hex characters or comma-separated bytes
     * @param type 附加在密码后的2字节值 / 2-byte value appended after the password
     */
    public OpenLockZJTxOrder(String password, int type) {
        super(Order.TYPE.OPEN_LOCK);
        // This test runs first, so an eight-character string containing commas also lands here.
        // Each char is cast to its low 8 bits, so "12345678" gives 0x31 to 0x38.
        if (password.length() == 8){
            char[] chars = password.toCharArray();
            add(new byte[]{
                    (byte) chars[0],
                    (byte) chars[1],
                    (byte) chars[2],
                    (byte) chars[3],
                    (byte) chars[4],
                    (byte) chars[5],
                    (byte) chars[6],
                    (byte) chars[7]
            });
            // Element 1 of integerTo2Bytes is written before element 0, so the two type bytes come
            // out in the reverse of that method's order.
            add(new byte[]{ConvertUtils.integerTo2Bytes(type)[1],ConvertUtils.integerTo2Bytes(type)[0]});
        }else if (password.length() == 16 && !password.contains(",")){
            // Only the first eight bytes returned by hexString2Bytes are used.
            byte[] bytes = ConvertUtils.hexString2Bytes(password);
            add(new byte[]{
                    bytes[0],
                    bytes[1],
                    bytes[2],
                    bytes[3],
                    bytes[4],
                    bytes[5],
                    bytes[6],
                    bytes[7]
            });
            add(new byte[]{ConvertUtils.integerTo2Bytes(type)[1],ConvertUtils.integerTo2Bytes(type)[0]});
        }else if(password.contains(",")){
            // Byte.parseByte reads signed decimal, so each field must be -128 to 127 with no
            // spaces; "200" throws NumberFormatException. Fewer than eight fields throws
            // ArrayIndexOutOfBoundsException, and extra fields are ignored.
            String[] split = password.split(",");
            add(new byte[]{
                    Byte.parseByte(split[0]),
                    Byte.parseByte(split[1]),
                    Byte.parseByte(split[2]),
                    Byte.parseByte(split[3]),
                    Byte.parseByte(split[4]),
                    Byte.parseByte(split[5]),
                    Byte.parseByte(split[6]),
                    Byte.parseByte(split[7]),
            });
            add(new byte[]{ConvertUtils.integerTo2Bytes(type)[1],ConvertUtils.integerTo2Bytes(type)[0]});
        }
    }
}
