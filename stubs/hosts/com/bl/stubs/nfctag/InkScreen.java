// Stand-in for an NFC e-ink screen or badge as com.ixlatix.locksdk ScreenCommand drives it: handshake
// A1 nH nL panel on page F0 (+ FF) answered A1 5F 00 panel (01 if the panel type is not its own), then n
// SRAM packets B1 3C + 60 image bytes, collected in order; after the last one F0 reads AA 05 00 panel.
package com.bl.stubs.nfctag;

import java.io.ByteArrayOutputStream;

public class InkScreen extends NtagMailbox {
    private final byte panel;
    private int expected;
    private int received;
    private ByteArrayOutputStream incoming;
    private byte[] image;

    /** panel: the screen type byte the SDK's start(byte) names, e.g. 0xD1. */
    public InkScreen(byte[] uid, byte panel) {
        super(uid, null);
        this.panel = panel;
    }

    /** The image bytes of the last complete upload (60 per packet), or null. */
    public synchronized byte[] image() {
        return image;
    }

    @Override
    synchronized void newSession() {
        super.newSession();
        expected = 0;
        received = 0;
    }

    @Override
    void command() {
        byte[] handshake = page(0xF0);
        if (commandPage != 0xF0 || handshake[0] != (byte) 0xA1) {
            return;
        }
        boolean mine = handshake[3] == panel;
        expected = mine ? (handshake[1] & 0xFF) << 8 | handshake[2] & 0xFF : 0;
        received = 0;
        incoming = new ByteArrayOutputStream();
        done(0xF0, new byte[]{(byte) 0xA1, 0x5F, (byte) (mine ? 0x00 : 0x01), panel});
    }

    @Override
    void sramFrame(byte[] frame) {
        if (frame[0] != (byte) 0xB1 || frame[1] != 0x3C || received >= expected) {
            return;
        }
        incoming.write(frame, 2, 60);
        received++;
        if (received == expected) {
            image = incoming.toByteArray();
            done(0xF0, new byte[]{(byte) 0xAA, 0x05, 0x00, panel});
        }
    }
}
