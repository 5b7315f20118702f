/*
 * Drives a lock over NFC-A: the constructor wraps the tag and marks it usable only when its
 * upper-case hex id matches one of two fixed ids. Each public operation checks the tag and that
 * flag, then sends text commands through send, which connects on first use. Each operation returns
 * false instead of throwing when the tag is missing, unrecognised or a send fails.
 */
package com.belvozo.cre.smartlocklibrary;

import android.nfc.Tag;
import android.nfc.tech.NfcA;

import com.belvozo.cre.smartlocklibrary.b11.factory.CommandFactoryBuilder;
import com.belvozo.cre.smartlocklibrary.b11.factory.NfcCommandFactory;

import org.apache.commons.codec.binary.Hex;

/**
 * Smartlock API library interface
 */
public class SmartLockAPI {

    /**
     * One factory instance is shared by all instances; it turns command text into bytes.
     */
    private static NfcCommandFactory factory = (NfcCommandFactory) CommandFactoryBuilder.getInstance();
    private NfcA nfcATag;
    private boolean isAsig = false;

    /**
     * A null tag leaves nfcATag null, so every later operation returns false.
     */
    public SmartLockAPI(Tag tag) {
        if (tag == null) {
            return;
        }
        nfcATag = NfcA.get(tag);

        // Bytes {0x0A, 0xFF} would encode to "0AFF".
        String deviceId = new String(Hex.encodeHex(tag.getId())).toUpperCase();
        // Only the known lock tag ids are accepted
        if (deviceId.equals("FF1100120B01C0") || deviceId.equals("03F41300110C03")) {
            isAsig = true;
        }
    }

    public boolean init() {

        if (nfcATag == null) {
            return false;
        }

        if (!isAsig) return false;

        // The writes go out in order; if one throws, the rest are skipped and false is returned,
        // though earlier writes have already reached the tag.
        try {
            send("W 5B 00");    // No rotation
            send("W 50 01");
            send("W 51 01");
            send("W 57 00");
            send("W 58 00");

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public boolean rotateLeft() {
        if (nfcATag == null) {
            return false;
        }

        if (!isAsig) return false;

        try {
            send("W 5B 02");

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public boolean rotateRight() {
        if (nfcATag == null) {
            return false;
        }

        if (!isAsig) return false;

        try {
            send("W 5B 04");

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    public boolean disableRotation() {
        if (nfcATag == null) {
            return false;
        }

        if (!isAsig) return false;

        try {
            send("W 5B 00");

            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Write a command.
     */
    private void send(String in) throws Exception {
        // The connection is opened lazily and left open for later sends.
        if (!nfcATag.isConnected()) {
            nfcATag.connect();
        }

        // Only the first byte array is sent, and the tag's reply is ignored.
        nfcATag.transceive(factory.getCommand(in).toByte().get(0));

    }
}
