// Stand-in for an NFC lock behind an NTAG mailbox, the locks of com.ixlatix.locksdk LockO55Command and
// LockO55Command1_1 (password check 1B, command page F8 or F0), LockO55CommandV2 (token from page 08),
// LockO55CommandV2_3 (one write: operation in F8, key in F9) and LockO55CommandV41 (00 4A frames in the
// SRAM). It keeps its key, a token, open/closed and its motor times, and answers open, close, status
// and set parameters; other commands are ignored (the device stays ready and the phone times out). A
// token holds for the tap it was issued in.
package com.bl.stubs.nfctag;

import java.util.Arrays;

public class MailboxLock extends NtagMailbox {
    private static final int RESULT_PAGE = 0xC1;
    private static final int TOKEN_PAGE = 0x08;
    private static final int SRAM = 0xF0;

    private boolean open;
    private byte[] token;
    /** The token was written to F9 since the last command. */
    private boolean tokenSeen;
    private final int[] parameters = {0, 0, 0, 0};

    /** key: the lock's 4-byte key as 8 hex digits (the SDK's authCode). */
    public MailboxLock(byte[] uid, String key, boolean open) {
        super(uid, hex(key));
        this.open = open;
    }

    public synchronized boolean isOpen() {
        return open;
    }

    /** Rotate, constraint-rotate and standstill time, and mode, as last set. */
    public synchronized int[] parameters() {
        return parameters.clone();
    }

    @Override
    synchronized void newSession() {
        super.newSession();
        token = null;
        tokenSeen = false;
    }

    @Override
    void written(int page) {
        if (page == 0xF9 && token != null && Arrays.equals(page(0xF9), token)) {
            tokenSeen = true;
        }
    }

    @Override
    void command() {
        if (commandPage == -1) {
            return;
        }
        byte[] command = page(commandPage);
        if (commandPage == 0xF8 && command[0] == 0x03 && command[1] == 0x07) {
            if (command[2] == 0x00) {
                issueToken();
            } else {
                operate(command[2]);
            }
        } else if (commandPage == 0xF8 && command[0] == 0x01 && command[1] == 0x09) {
            if (tokenSeen) {
                byte[] result = new byte[16];
                result[1] = (byte) 0xA1;
                done(RESULT_PAGE, result);
            }
        } else if (authenticated || tokenSeen) {
            byte[] result = classic(command[0] & 0xFF, command[1] & 0xFF, tokenSeen);
            if (result != null) {
                done(RESULT_PAGE, result);
            }
        }
        tokenSeen = false;
    }

    /** V2: key in F9, a fresh token on page 08. */
    private void issueToken() {
        if (!Arrays.equals(page(0xF9), password)) {
            return;
        }
        token = random(4);
        done(TOKEN_PAGE, Arrays.copyOf(token, 16));
    }

    /** O55 commands: 35 CB open, 73 8D close, A3 5D status, A5 5B set parameters (F9, summed). */
    private byte[] classic(int c0, int c1, boolean v2) {
        byte[] result = new byte[16];
        result[0] = (byte) 0xA3;
        switch (c0 << 8 | c1) {
            case 0x35CB:
                result[1] = (byte) (!open ? 0xA4 : v2 ? 0xA6 : 0xA5);
                open = true;
                return result;
            case 0x738D:
                result[1] = (byte) (open ? 0xA4 : 0xA5);
                open = false;
                return result;
            case 0xA35D:
                result[0] = (byte) (open ? 0x53 : 0x63);
                result[1] = (byte) (open ? 0xAD : 0x9D);
                return result;
            case 0xA55B:
                byte[] data = page(0xF9);
                boolean summed = (byte) (data[0] + data[1] + data[2]) == data[3];
                if (summed) {
                    setParameters(data[0], data[1], data[2], parameters[3]);
                }
                result[1] = (byte) (summed ? 0xA4 : 0xA5);
                return result;
            default:
                return null;
        }
    }

    /** V2_3: operation 1 open, 2 close, 3 status, 7 set parameters (FA); answer 01 kind 00 code. */
    private void operate(byte operation) {
        byte[] result = new byte[16];
        if (!Arrays.equals(page(0xF9), password)) {
            result[0] = 0x02;
            done(RESULT_PAGE, result);
            return;
        }
        result[0] = 0x01;
        result[3] = (byte) 0xA3;
        switch (operation) {
            case 1:
                result[1] = 0x03;
                result[4] = (byte) (open ? 0xA6 : 0xA4);
                open = true;
                break;
            case 2:
                result[1] = 0x04;
                result[4] = (byte) (open ? 0xA4 : 0xA5);
                open = false;
                break;
            case 3:
                result[1] = 0x05;
                result[3] = (byte) (open ? 0x53 : 0x63);
                result[4] = (byte) (open ? 0xAD : 0x9D);
                break;
            case 7:
                byte[] data = page(0xFA);
                setParameters(data[0], data[1], data[2], data[3]);
                result[1] = 0x09;
                result[4] = (byte) 0xA4;
                break;
            default:
                return;
        }
        done(RESULT_PAGE, result);
    }

    /**
     * V41 frames 00 4A cmd sub len status data.. token(28..31): 01 00 with the key at 5..8 gets a
     * token, 02 02 opens and 02 03 closes with it; status 00 is success. The answer goes to F0..F7.
     */
    @Override
    void sramFrame(byte[] frame) {
        if (frame[0] != 0x00 || frame[1] != 0x4A) {
            return;
        }
        byte[] result = new byte[32];
        result[1] = 0x4A;
        result[2] = frame[2];
        result[3] = frame[3];
        if (frame[2] == 0x01) {
            if (Arrays.equals(Arrays.copyOfRange(frame, 5, 9), password)) {
                token = random(4);
                System.arraycopy(token, 0, result, 28, 4);
            } else {
                result[3] = 0x01;
                result[5] = 0x01;
            }
        } else if (frame[2] == 0x02 && (frame[3] == 0x02 || frame[3] == 0x03)) {
            if (token != null && Arrays.equals(Arrays.copyOfRange(frame, 28, 32), token)) {
                open = frame[3] == 0x02;
                result[4] = 0x01;
                result[6] = (byte) (open ? 0x01 : 0x00);
            } else {
                result[5] = 0x01;
            }
        } else {
            return;
        }
        done(SRAM, result);
    }

    private void setParameters(int rotate, int constraint, int standstill, int mode) {
        parameters[0] = rotate & 0xFF;
        parameters[1] = constraint & 0xFF;
        parameters[2] = standstill & 0xFF;
        parameters[3] = mode & 0xFF;
    }
}
