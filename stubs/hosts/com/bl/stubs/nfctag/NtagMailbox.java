// Stand-in for the NTAG-type chip in front of an NFC lock or e-ink screen: 256 pages of 4 bytes read with
// 30 (16 bytes), written with A2 (one page) or A6 (fast write of the SRAM F0..FF), a 1B password check
// that holds for the tap, and a mailbox between phone and device. Page ED byte 2 is the device status:
// 0x21 ready for a command, 0x29 result ready. Writing page FF (A2) or the SRAM F0..FF (A6) hands the
// mailbox to the device; reading any other page once the result is ready takes it and makes the device
// ready again.
package com.bl.stubs.nfctag;

import java.io.IOException;
import java.util.Arrays;

abstract class NtagMailbox extends TagEngine {
    static final int READY = 0x21;
    static final int DONE = 0x29;
    static final int STATUS_PAGE = 0xED;

    private final byte[] memory = new byte[256 * 4];
    private int status = READY;
    final byte[] password;
    boolean authenticated;
    /** F0 or F8, whichever page the last A2 command write went to. */
    int commandPage = -1;

    NtagMailbox(byte[] uid, byte[] password) {
        super(uid);
        this.password = password;
    }

    /** Page FF was written: the command sits in commandPage, its data in F9/FA. */
    abstract void command();

    /** The phone filled the SRAM with one 64-byte frame. */
    abstract void sramFrame(byte[] frame);

    /** Called after each A2 page write. */
    void written(int page) {
    }

    @Override
    synchronized void newSession() {
        authenticated = false;
        commandPage = -1;
    }

    @Override
    public synchronized byte[] transceive(byte[] frame) throws IOException {
        if (frame.length == 0) {
            throw nak();
        }
        int op = frame[0] & 0xFF;
        if (op == 0x30 && frame.length == 2) {
            return read(frame[1] & 0xFF);
        }
        if (op == 0xA2 && frame.length == 6) {
            int page = frame[1] & 0xFF;
            System.arraycopy(frame, 2, memory, page * 4, 4);
            if (page == 0xF0 || page == 0xF8) {
                commandPage = page;
            }
            written(page);
            if (page == 0xFF) {
                command();
                commandPage = -1;
            }
            return ACK;
        }
        if (op == 0xA6 && frame.length == 67 && (frame[1] & 0xFF) == 0xF0 && (frame[2] & 0xFF) == 0xFF) {
            System.arraycopy(frame, 3, memory, 0xF0 * 4, 64);
            sramFrame(Arrays.copyOfRange(frame, 3, 67));
            return ACK;
        }
        if (op == 0x1B && frame.length == 5 && Arrays.equals(Arrays.copyOfRange(frame, 1, 5), password)) {
            authenticated = true;
            return new byte[]{0x00, 0x00};
        }
        throw nak();
    }

    private byte[] read(int page) {
        byte[] data = new byte[16];
        for (int i = 0; i < 16; i++) {
            data[i] = memory[(page * 4 + i) % memory.length];
        }
        if (page == STATUS_PAGE) {
            data[2] = (byte) status;
        } else if (status == DONE) {
            status = READY;
        }
        return data;
    }

    byte[] page(int page) {
        return Arrays.copyOfRange(memory, page * 4, page * 4 + 4);
    }

    /** Puts a result from page on and reports it ready. */
    void done(int page, byte[] result) {
        System.arraycopy(result, 0, memory, page * 4, result.length);
        status = DONE;
    }
}
