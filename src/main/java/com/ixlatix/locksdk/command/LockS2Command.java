/*
 * Runs a lock operation over NfcV. Its own checkConnected override connects the tag; after that,
 * startCommand waits one second on commandHandler, then a new thread reports 4300 and performs one
 * authentication exchange whose outcome is the whole result. The authentication frame carries the
 * tag ID and four key bytes formed by XORing the auth code with two bytes from a preceding reply.
 * Success calls successResult(null), and a failure reports an error code chosen by control type.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.tech.NfcV;
import android.text.TextUtils;

import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;

public class LockS2Command extends LockCommand {
    /**
     * Default password
     */
    public byte[] defaultKeys = {0, 0, 0, 0};

    public LockS2Command(Context context) {
        super(context);
    }

    @Override
    public void startCommand() {
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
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
        }, 1000);
    }

    @Override
    public boolean checkConnected() {
        // Reports 4100, then connects the NfcV handle; a null handle or any exception returns
        // false, which startCommand turns into 2100.
        operateResult(4100, context.getString(R.string.lock_sdk_nfc_connecting));
        try {
            boolean isConnect = false;
            NfcV nfcV = getNfcV();
            if (nfcV != null) {
                nfcV.connect();
                isConnect = nfcV.isConnected();
            }
            return isConnect;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Null, empty or unparseable auth codes fall back to defaultKeys; authentication reads bytes 0
     * to 3 of the result, so a shorter parsed code makes it fail.
     */
    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        byte[] validCodes;
        try {
            if (!TextUtils.isEmpty(authCode))
                validCodes = ByteUtil.toBytes(authCode);
            else {
                validCodes = defaultKeys;
            }
        } catch (Exception e) {
            e.printStackTrace();
            validCodes = defaultKeys;
        }
        return validCodes;
    }

    /**
     * Volume authentication
     */
    private boolean authentication() {
        boolean isSuccess = false;
        try {
            byte[] command = {};
            byte[] result = getNfcV().transceive(command);
            // Keeps bytes 1 and 2 of the first reply; a reply shorter than three bytes throws and
            // authentication returns false.
            byte[] volumeCardUUID = new byte[2];
            System.arraycopy(result, 1, volumeCardUUID, 0, 2);

            // The 16-byte frame holds 0x22, -77 and 0x04 in bytes 0 to 2, the tag ID in bytes 3 to
            // 10, 0x01 in byte 11 and the four keys in bytes 12 to 15.
            byte[] authenticationCommand = new byte[16];
            authenticationCommand[0] = 0x22; // Request marking
            authenticationCommand[1] = -77; // Command code
            authenticationCommand[2] = 0x04;
            byte[] uid = getTag().getId();

            // Copies exactly eight ID bytes; an ID shorter than eight bytes throws and counts as
            // failure.
            System.arraycopy(uid, 0, authenticationCommand, 3, 8);
            authenticationCommand[11] = 0x01;

            // auth code bytes XORed with the two bytes read from the tag
            byte[] keys = new byte[4];
            byte[] userAuthKey = getAuthCode();

            // Key bytes alternate between the two read bytes: auth code 11 22 33 44 with read
            // bytes 0F F0 gives keys 1E D2 3C B4.
            keys[0] = (byte) (userAuthKey[0] ^ volumeCardUUID[0]);
            keys[1] = (byte) (userAuthKey[1] ^ volumeCardUUID[1]);
            keys[2] = (byte) (userAuthKey[2] ^ volumeCardUUID[0]);
            keys[3] = (byte) (userAuthKey[3] ^ volumeCardUUID[1]);

            System.arraycopy(keys, 0, authenticationCommand, 12, 4);
            byte[] authenticationResult = getNfcV().transceive(authenticationCommand);
            // Success needs a non-empty reply whose first byte is 0x00; any other reply leaves
            // isSuccess false.
            if (authenticationResult != null && authenticationResult.length > 0 && authenticationResult[0] == 0x00)
                isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Send command
     */
    private void sendCommand() {
        int controlType = mSpec.controlBuilder.controlType;

        operateResult(4300, getOperateMsg());
        if (authentication()) {
            successResult(null);
        } else {
            // Only 1100, 1110 and 1160 report a failure; for any other control type a failed
            // authentication sends no result at all.
            switch (controlType) {
                case 1100:
                    failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                    break;
                case 1110:
                    failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
                    break;
                case 1160:
                    failedResult(2190, context.getString(R.string.lock_sdk_authorization_fail));
                    break;
            }
        }
    }

}
