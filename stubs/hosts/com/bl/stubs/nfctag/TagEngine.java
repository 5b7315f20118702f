// Stand-in for the chip of an NFC tag (a lock, a label or an e-ink screen) in Robolectric tests: the
// shadows in this package hand every frame the app sends to a tag to the engine with that tag's UID.
package com.bl.stubs.nfctag;

import android.nfc.NdefMessage;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import java.io.IOException;
import java.security.SecureRandom;

public abstract class TagEngine {
    /** What a type 2 tag answers to an accepted write. */
    static final byte[] ACK = {0x0A};
    static final SecureRandom RANDOM = new SecureRandom();

    final byte[] uid;
    private NdefMessage ndef;

    protected TagEngine(byte[] uid) {
        this.uid = uid.clone();
    }

    /** Answers one raw frame; a frame the chip refuses (an empty one too) ends as Android reports a NAK. */
    public abstract byte[] transceive(byte[] frame) throws IOException;

    /** The tag enters the field (NfcTags.tag): what the chip keeps only while powered starts afresh. */
    synchronized void newSession() {
    }

    public synchronized void writeNdef(NdefMessage message) {
        ndef = message;
    }

    /** The NDEF message last written, or null. */
    public synchronized NdefMessage ndef() {
        return ndef;
    }

    static IOException nak() {
        return new IOException("Transceive failed");
    }

    static byte[] hex(String hex) {
        try {
            return Hex.decodeHex(hex);
        } catch (DecoderException e) {
            throw new IllegalArgumentException(e);
        }
    }

    static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
