package com.bl.blelibrary;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The BLE lock protocol, for BLEService and WLSAPI and for whatever plays the lock or builds its
 * frames elsewhere.
 * <p>
 * GATT: service SERVICE; the app writes frames to WRITE and gets the lock's frames as
 * notifications of NOTIFY (enabled through its CCCD descriptor).
 * <p>
 * Frame: AES-128/ECB/NoPadding, with the lock's 16-byte key, over
 * [cmd, len, data (len bytes), token (4)] padded with zeros to a multiple of 16 bytes. cmd is an
 * Order.TYPE code. token is the one the lock handed out with its last GET_TOKEN or GET_INFO answer
 * (zeros before); the lock refuses other frames with a wrong token (status BAD_TOKEN). The lock's
 * frames carry its current token; byte 0 of their data is a status.
 */
public class LockProtocol {

    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Statuses; cards add 0xE1..0xE9 (0xE4 already enrolled, 0xE8 no door info).
     */
    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int ABORTED = 2;
    public static final int BAD_TOKEN = 3;
    public static final int BAD_PASSWORD = 4;

    /**
     * Bolt state in LOCK_STATUS, OPEN_LOCK and LOCKED answers; 0 is closed.
     */
    public static final int OPENED = 2;

    public static class Frame {
        public final int cmd;
        public final byte[] data;
        public final byte[] token;

        Frame(int cmd, byte[] data, byte[] token) {
            this.cmd = cmd;
            this.data = data;
            this.token = token;
        }
    }

    public static byte[] encode(byte[] key, int cmd, byte[] data, byte[] token) {
        byte[] plain = new byte[(data.length + 6 + 15) / 16 * 16];
        plain[0] = (byte) cmd;
        plain[1] = (byte) data.length;
        System.arraycopy(data, 0, plain, 2, data.length);
        System.arraycopy(token, 0, plain, 2 + data.length, 4);
        return aes(Cipher.ENCRYPT_MODE, key, plain);
    }

    /**
     * The frame in these bytes, or null when they are not one (wrong size, or a length that does
     * not fit, as with another key).
     */
    public static Frame decode(byte[] key, byte[] frame) {
        if (frame == null || frame.length == 0 || frame.length % 16 != 0) return null;
        byte[] plain = aes(Cipher.DECRYPT_MODE, key, frame);
        int length = plain[1] & 0xff;
        if (length + 6 > plain.length) return null;
        return new Frame(plain[0] & 0xff, Arrays.copyOfRange(plain, 2, 2 + length),
                Arrays.copyOfRange(plain, 2 + length, 6 + length));
    }

    private static byte[] aes(int mode, byte[] key, byte[] bytes) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
