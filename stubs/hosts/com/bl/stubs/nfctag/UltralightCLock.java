// Stand-in for the O50 NFC lock of com.ixlatix.locksdk LockO50Command, a MIFARE Ultralight C style
// chip: 1A 00 is answered AF + E(RndB); AF + E(RndA) + E(RndB rotated left) must carry its RndB, and is
// answered 00 + E(RndA rotated left) (2-key 3DES CBC, IV chained as on the chip). A lock that
// authenticates the phone opens; a wrong answer is refused.
package com.bl.stubs.nfctag;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UltralightCLock extends TagEngine {
    private final byte[] key = new byte[24];
    private byte[] rndB;
    private byte[] challenge;
    private boolean open;

    /** key: the lock's 16-byte key as 32 hex digits (the SDK's authCode). */
    public UltralightCLock(byte[] uid, String key) {
        super(uid);
        byte[] k = hex(key);
        System.arraycopy(k, 0, this.key, 0, 16);
        System.arraycopy(k, 0, this.key, 16, 8);
    }

    public synchronized boolean isOpen() {
        return open;
    }

    @Override
    synchronized void newSession() {
        rndB = null;
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) throws IOException {
        if (frame.length == 2 && frame[0] == 0x1A && frame[1] == 0x00) {
            rndB = random(8);
            challenge = des(Cipher.ENCRYPT_MODE, rndB, new byte[8]);
            return concat((byte) 0xAF, challenge);
        }
        if (frame.length == 17 && frame[0] == (byte) 0xAF && rndB != null) {
            byte[] x1 = Arrays.copyOfRange(frame, 1, 9);
            byte[] x2 = Arrays.copyOfRange(frame, 9, 17);
            byte[] rndA = des(Cipher.DECRYPT_MODE, x1, challenge);
            boolean fits = Arrays.equals(des(Cipher.DECRYPT_MODE, x2, x1), rotate(rndB));
            rndB = null;
            if (!fits) {
                throw nak();
            }
            open = true;
            return concat((byte) 0x00, des(Cipher.ENCRYPT_MODE, rotate(rndA), x2));
        }
        throw nak();
    }

    private static byte[] rotate(byte[] block) {
        byte[] rotated = new byte[8];
        System.arraycopy(block, 1, rotated, 0, 7);
        rotated[7] = block[0];
        return rotated;
    }

    private static byte[] concat(byte first, byte[] rest) {
        byte[] all = new byte[rest.length + 1];
        all[0] = first;
        System.arraycopy(rest, 0, all, 1, rest.length);
        return all;
    }

    private byte[] des(int mode, byte[] block, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
            return cipher.doFinal(block);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
