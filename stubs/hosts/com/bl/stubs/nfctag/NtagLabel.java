// Stand-in for a plain NFC label (an NTAG21x sticker, protocol nfc_aniot): it keeps the NDEF message the
// phone writes (Ndef/NdefFormatable) and 4-byte pages the phone reads with 30 (16 bytes from the page on)
// and writes with A2 (one page).
package com.bl.stubs.nfctag;

import java.io.IOException;
import java.util.Arrays;

public class NtagLabel extends TagEngine {
    private final byte[] memory = new byte[231 * 4];

    public NtagLabel(byte[] uid) {
        super(uid);
        System.arraycopy(uid, 0, memory, 0, Math.min(uid.length, 8));
    }

    /** The 4 bytes of page, as last written. */
    public synchronized byte[] page(int page) {
        return Arrays.copyOfRange(memory, page * 4, page * 4 + 4);
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) throws IOException {
        if (frame.length == 2 && frame[0] == 0x30 && (frame[1] & 0xFF) * 4 < memory.length) {
            byte[] data = new byte[16];
            for (int i = 0; i < 16; i++) {
                data[i] = memory[((frame[1] & 0xFF) * 4 + i) % memory.length];
            }
            return data;
        }
        if (frame.length == 6 && frame[0] == (byte) 0xA2 && (frame[1] & 0xFF) * 4 < memory.length) {
            System.arraycopy(frame, 2, memory, (frame[1] & 0xFF) * 4, 4);
            return ACK;
        }
        throw nak();
    }
}
