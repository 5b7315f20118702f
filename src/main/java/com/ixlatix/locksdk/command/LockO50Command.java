/*
 * Runs the open (1100) and authorization (1160) control types against a lock over NfcA by a mutual
 * challenge–response exchange; a passed exchange is itself reported as success for either type.
 * startCommand connects on the calling thread, waits 1.5 s on the main looper, then runs
 * sendCommand on a new worker thread because transceive blocks. The key comes from
 * controlBuilder.authCode through getAuthCode and feeds Util.encrypt and Util.decrypt, whose
 * outputs chain as IVs from one step to the next.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.text.TextUtils;

import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;
import com.ixlatix.locksdk.Utils.Util;

import java.security.SecureRandom;
import java.util.Arrays;

public class LockO50Command extends LockCommand {
    /**
     * Fallback key used when authCode is empty or cannot be parsed; getAuthCode widens it to 24
     * bytes like any other key.
     */
    byte defaultKeys[] = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    byte[] defaultRandom = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08};

    public LockO50Command(Context context) {
        super(context);
    }

    @Override
    public void startCommand() {
        boolean connected = checkConnected();
        if (!connected) {
            failedResult(LockConstant.LOCK_CONNECT_FAILED, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // The delay runs on the main looper and the work moves to a new thread, since
        // NfcA.transceive blocks and must not run on the main thread.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendCommand();
                    }
                }).start();
            }
        }, 1500);
    }

    /**
     * Both handled types post the operation step, then either success with no payload or a
     * type-specific failure code; other control types are not handled here and post nothing.
     */
    private void sendCommand() {
        boolean result = false;
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
                operateResult(LockConstant.LOCK_CONTROL_STEP_OPERRATION, getOperateMsg());
                result = authentication();
                if (result) {
                    successResult(null);
                } else {
                    failedResult(LockConstant.LOCK_OPEN_FAILED, context.getString(R.string.lock_sdk_open_failed));
                }
                break;
            case 1160:
                operateResult(LockConstant.LOCK_CONTROL_STEP_OPERRATION, getOperateMsg());
                result = authentication();
                if (result) {
                    successResult(null);
                } else {
                    failedResult(LockConstant.LOCK_AUTHORIZATION_FAILED, context.getString(R.string.lock_sdk_authorization_fail));
                }
                break;
        }
    }

    /**
     * Returns true only when every step runs without exception and the lock's final block decrypts
     * to the host nonce rotated by one byte; a response shorter than 9 bytes makes arraycopy
     * throw, which is caught and yields false.
     */
    private boolean authentication() {
        boolean result = false;
        try {
            byte[] authCode = getAuthCode();
            // Request the challenge: response is 1 status byte + 8 data bytes
            byte[] commandClearChallenage = new byte[]{0x1A, 0x00};
            byte[] responseClearChallenage = getNfcA().transceive(commandClearChallenage);
            byte[] resultClearChallenage = new byte[8];
            System.arraycopy(responseClearChallenage, 1, resultClearChallenage, 0, 8);
            // The lock's 8-byte challenge, reused below as the IV when encrypting the host nonce.
            byte[] randomS = resultClearChallenage;
            byte[] iV = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            // Decrypts the challenge with a fixed IV to recover the lock's value randomRM.
            byte[] randomRM = Util.decrypt(randomS, authCode, iV);
            iV = randomS;
            byte[] randomA = new byte[8];
            // Fresh host nonce; the lock proves it recovered it by sending it back rotated.
            new SecureRandom().nextBytes(randomA);
            byte[] randomRC = Util.encrypt(randomA, authCode, iV);
            byte[] randomRCNew = new byte[8];
            // Rotates randomRM left by one byte: {r0,r1,...,r7} becomes {r1,...,r7,r0}.
            System.arraycopy(randomRM, 1, randomRCNew, 0, 7);
            randomRCNew[7] = randomRM[0];
            // Uses randomRC as IV, chaining this block to the nonce block just built.
            byte[] randomRCRC = Util.encrypt(randomRCNew, authCode, randomRC);
            // Frame of 17 bytes: one command byte, randomRC in bytes 1–8 and randomRCRC in bytes
            // 9–16.
            byte[] authenticationData = new byte[1 + 8 + 8];
            authenticationData[0] = (byte) 0xAF;
            System.arraycopy(randomRC, 0, authenticationData, 1, 8);
            System.arraycopy(randomRCRC, 0, authenticationData, 9, 8);// data

            byte[] responseAuthentication = getNfcA().transceive(authenticationData);
            byte[] responseAuthenticationData = new byte[8];
            System.arraycopy(responseAuthentication, 1, responseAuthenticationData, 0, 8);

            // Decrypts the reply with the last block sent, randomRCRC, as IV, continuing the
            // chain.
            byte[] decrypt3 = Util.decrypt(responseAuthenticationData, authCode, randomRCRC);
            byte[] expectedRandomA = new byte[8];
            // Expected reply is randomA rotated left by one byte, e.g. {a0,...,a7} becomes
            // {a1,...,a7,a0}.
            System.arraycopy(randomA, 1, expectedRandomA, 0, 7);
            expectedRandomA[7] = randomA[0];
            if (decrypt3 == null || decrypt3.length < 8
                    || !Arrays.equals(Arrays.copyOf(decrypt3, 8), expectedRandomA)) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * Parses authCode with ByteUtil.toBytes, falling back to defaultKeys when it is empty or
     * parsing throws, then widens the result to 24 bytes.
     */
    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        byte[] authcode = null;
        try {
            if (!TextUtils.isEmpty(authCode)) {
                authcode = ByteUtil.toBytes(authCode);
            } else {
                authcode = defaultKeys;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            authcode = defaultKeys;
        }

        int length = authcode.length;
        // Shorter keys are extended by repeating their leading bytes: a 16-byte key K1|K2 is
        // copied whole, then its first 8 bytes fill bytes 16–23, giving K1|K2|K1; keys of 24 bytes
        // or more are returned unchanged.
        if (length < 24) {
            byte[] keyBytes = new byte[24];
            System.arraycopy(authcode, 0, keyBytes, 0, length);
            System.arraycopy(authcode, 0, keyBytes, length, 24 - length);
            return keyBytes;
        } else {
            return authcode;
        }
    }
}
