// Stand-in for the rotate lock of com.belvozo.cre.smartlocklibrary SmartLockAPI: frames A3 aH aL value
// write the chip's special function registers, which it keeps (0x5B: motor, 00 stopped, 02 left,
// 04 right).
package com.bl.stubs.nfctag;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SfrLock extends TagEngine {
    public static final int MOTOR = 0x5B;
    private final Map<Integer, Integer> registers = new HashMap<>();

    public SfrLock(byte[] uid) {
        super(uid);
    }

    /** The value last written to the register, or null. */
    public synchronized Integer register(int address) {
        return registers.get(address);
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) throws IOException {
        if (frame.length == 4 && frame[0] == (byte) 0xA3) {
            registers.put((frame[1] & 0xFF) << 8 | frame[2] & 0xFF, frame[3] & 0xFF);
            return ACK;
        }
        throw nak();
    }
}
