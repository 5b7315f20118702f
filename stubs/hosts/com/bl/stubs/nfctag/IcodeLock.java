// Stand-in for the S2 NFC-V lock of com.ixlatix.locksdk LockS2Command (and NFCUnlockActivity), an ICODE
// SLIX style chip: GET RANDOM NUMBER 22 B2 04 uid is answered 00 r0 r1 (LockS2Command sends a blank
// frame in its place, which the chip refuses); SET PASSWORD 22 B3 04 uid 01 p0^r0 p1^r1 p2^r0 p3^r1 opens the lock and is
// answered 00 when p is its 4-byte password, else with the error 01 0F.
package com.bl.stubs.nfctag;

import java.io.IOException;
import java.util.Arrays;

public class IcodeLock extends TagEngine {
    private final byte[] password;
    private byte[] rnd;
    private boolean open;

    /** uid: 8 bytes; password: 8 hex digits (the SDK's authCode). */
    public IcodeLock(byte[] uid, String password) {
        super(uid);
        this.password = hex(password);
    }

    public synchronized boolean isOpen() {
        return open;
    }

    @Override
    synchronized void newSession() {
        rnd = null;
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) throws IOException {
        if (frame.length == 11 && isCustom(frame, 0xB2)) {
            rnd = random(2);
            return new byte[]{0x00, rnd[0], rnd[1]};
        }
        if (frame.length == 16 && isCustom(frame, 0xB3) && frame[11] == 0x01 && rnd != null) {
            byte[] sent = {(byte) (frame[12] ^ rnd[0]), (byte) (frame[13] ^ rnd[1]),
                    (byte) (frame[14] ^ rnd[0]), (byte) (frame[15] ^ rnd[1])};
            rnd = null;
            if (!Arrays.equals(sent, password)) {
                return new byte[]{0x01, 0x0F};
            }
            open = true;
            return new byte[]{0x00};
        }
        throw nak();
    }

    /** Addressed NXP custom command: flags 22, code, manufacturer 04, this tag's UID. */
    private boolean isCustom(byte[] frame, int code) {
        return frame[0] == 0x22 && (frame[1] & 0xFF) == code && frame[2] == 0x04
                && Arrays.equals(Arrays.copyOfRange(frame, 3, 11), uid);
    }
}
