/*
 * Drives one lock operation over an NfcA connection. After a connection check it waits one second
 * on commandHandler, then on a new background thread authenticates with a four-byte auth code and
 * polls a status byte until the tag reports it is ready. It then exchanges a token, writes the
 * command chosen by getCommand, polls again and reads a two-byte result. Progress goes out through
 * operateResult with codes 4200 and 4300, and failures go through failedResult with 21xx codes.
 * The exchanges depend on each other's order, so steps between the status checks must not be
 * moved.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.TagLostException;
import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.util.Log;

import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;
import com.ixlatix.locksdk.Utils.ConvertUtils;

/**
 * o55tencent
 */
public class LockO55TencentCommand extends LockCommand {
    /**
     * Fallback auth code returned by getAuthCode when controlBuilder.authCode is empty, null or
     * fails to parse.
     */
    public byte[] defaultKeys = {0, 0, 0, 0};
    // tencent key
    byte[] tokenKeys;

    public LockO55TencentCommand(Context context) {
        super(context);
    }

    @Override
    public void startCommand() {
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // The one-second delay runs on commandHandler, and the exchange then moves to a new thread
        // because transceive blocks; auth must succeed before 4300 is reported and
        // sendCommandMessage starts.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int controlType = mSpec.controlBuilder.controlType;
                        if (!auth(getNfcA(), controlType)) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                            return;
                        }
                        operateResult(4300, getOperateMsg());
                        sendCommandMessage();
                    }
                }).start();
            }
        }, 1000);
    }

    /**
     * Test the permissions
     */
    private boolean auth(NfcA nfcA, int controlType) {
        operateResult(4200, context.getString(R.string.lock_sdk_nfc_authenticating));
        try {
            // Builds the frame 0x1b plus the four auth-code bytes; a parsed code shorter than four
            // bytes throws here and auth returns false.
            byte[] authCode = getAuthCode();
            byte[] authCommand = {
                    0x1b, authCode[0], authCode[1],
                    authCode[2], authCode[3]
            };
            byte[] authResult = nfcA.transceive(authCommand);
            if (authResult != null && authResult.length > 1) {
                // Needs at least two reply bytes, both zero: reply 00 00 gives true, while 00 01
                // or a one-byte reply gives false.
                if (ByteUtil.unsignedByteToInt(authResult[0]) == 0 && ByteUtil.unsignedByteToInt(authResult[1]) == 0) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            // any other failure counts as a failed authentication
        }
        return false;
    }

    public void sendCommandMessage() {
        // Allows up to 150 probes for status 0x21 before the lock sequence; if none match, 2115 is
        // reported and nothing is written.
        if (checkSendCommand(getNfcA(), 0x21, 150)) {
            sendLockCommand();
        } else {
            failedResult(2115, context.getString(R.string.lock_sdk_check_command_failed));
        }
    }

    /**
     * Sends a two-byte probe whose second byte depends on LockControlSdk.isIsNew (0x08 when true,
     * 0xed otherwise) and returns true once a reply longer than four bytes has byte 2 equal to
     * ret, e.g. reply 00 00 21 00 00 with ret 0x21. Any exception stops polling and returns false;
     * a TagLostException also closes NFC first.
     */
    private boolean checkSendCommand(NfcA nfcA, int ret, int count) {
        byte[] checkCommand;
        if (LockControlSdk.isIsNew()) {
            checkCommand = new byte[]{0x30, 0x08};
        } else {
            checkCommand = new byte[]{0x30, (byte) 0xed};
        }
        // Unlike checkReadStatus there is no pause between attempts, so count limits tries rather
        // than elapsed time.
        for (int i = 0; i < count; i++) {
            try {
                System.out.println("\u68c0\u67e5\u662f\u5426\u53ef\u4ee5\u53d1\u9001=" + ConvertUtils.bytes2HexString(checkCommand));
                byte[] checkResult = nfcA.transceive(checkCommand);
                System.out.println("" + ConvertUtils.bytes2HexString(checkResult));

                if (checkResult != null && checkResult.length > 4 && ByteUtil.unsignedByteToInt(checkResult[2]) == ret) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof TagLostException) {
                    closeNfc();
                }
                break;
            }
        }

        return false;
    }

    private void sendLockCommand() {

        // Any exception in this sequence, including indexing a token or reply that is too short,
        // ends in failedResult 2120 with the exception message.
        try {
            NfcA nfcA = getNfcA();
            byte[] noKeyRead = {};
            nfcA.transceive(noKeyRead);

            byte[] authCode = getAuthCode();
            // Writes the four auth-code bytes in an 0xa2 0xf9 frame before waiting for status
            // 0x29.
            byte[] authCodes = {(byte) 0xa2, (byte) 0xf9, authCode[0], authCode[1], authCode[2], authCode[3]};
            nfcA.transceive(authCodes);

            byte[] command = {};
            nfcA.transceive(command);
            if (!checkReadStatus(0x29, 150)) {
                failedResult(2120, "");
                return;
            }

            byte[] tokenResult = nfcA.transceive(command);
            // Frames built later index tokenKeys[0] to tokenKeys[3], so a reply shorter than four
            // bytes throws and is reported as 2120.
            tokenKeys=tokenResult;
            Log.e("", "");

            if (!checkSendCommand(getNfcA(), 0x21, 100)) {
                failedResult(2120, "");
                return;
            }
            byte[] getAddress = {};
            Log.e("", ConvertUtils.bytes2HexString(getAddress));
            nfcA.transceive(getAddress);

            // Writes the first four token bytes back in the same 0xa2 0xf9 frame shape used for
            // the auth code.
            byte[] writeFn = {(byte) 0xa2, (byte) 0xf9, tokenKeys[0], tokenKeys[1], tokenKeys[2], tokenKeys[3]};
            nfcA.transceive(writeFn);

            byte[] writeFX = {(byte) 0xa2, (byte) 0xff, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
            Log.e("", ConvertUtils.bytes2HexString(writeFX));
            nfcA.transceive(writeFX);

            // Waits 300 ms after the 0xff write before status polling starts again.
            Thread.sleep(300);

            if (!checkReadStatus(0x29, 150)) {
                failedResult(2120, "");
                return;
            }
            byte[] readUnlockCountCmd = {0x30, (byte) 0xc1};
            Log.e("", ConvertUtils.bytes2HexString(readUnlockCountCmd));
            byte[] readUnlockCountResult = nfcA.transceive(readUnlockCountCmd);
            Log.e("", ConvertUtils.bytes2HexString(readUnlockCountResult));
            // Byte 1 of this read must equal 1 to continue; a one-byte reply throws and the catch
            // reports 2120.
            if (readUnlockCountResult[1] != 1) {
                failedResult(2120, "");
                return;
            }

            if (!checkSendCommand(getNfcA(), 0x21, 150)) {
                failedResult(2120, "");
                return;
            }
            byte[] setUnlockCmd;
            // getCommand picks the bytes from mSpec.controlBuilder.controlType; the ready check
            // for 0x21 above must pass before they are sent.
            setUnlockCmd = getCommand();
            System.out.println("send command = " + ConvertUtils.bytes2HexString(setUnlockCmd));
            nfcA.transceive(setUnlockCmd);
            if(setUnlockCmd==setProductId){
                byte[] productIdKey= ConvertUtils.hexString2Bytes("mSpec.controlBuilder.newProductId");
                byte[] setProductIdshang = {(byte) 0xa2, (byte) 0xf9, productIdKey[0], productIdKey[1], productIdKey[2], productIdKey[3]};
                Log.e("", ConvertUtils.bytes2HexString(setProductIdshang));
                nfcA.transceive(setProductIdshang);
                byte[] setProductIdzhong = {(byte) 0xa2, (byte) 0xfa, productIdKey[4], productIdKey[5], productIdKey[6], productIdKey[7]};
                Log.e("", ConvertUtils.bytes2HexString(setProductIdzhong));
                nfcA.transceive(setProductIdzhong);
                byte[] setProductIdxia = {(byte) 0xa2, (byte) 0xfb, productIdKey[8], productIdKey[9], 0x00, 0x00 };
                Log.e("", ConvertUtils.bytes2HexString(setProductIdxia));
                nfcA.transceive(setProductIdxia);
            }else if(setUnlockCmd!=readProductId){

                byte[] writeFn1 = {(byte) 0xa2, (byte) 0xf9, tokenKeys[0], tokenKeys[1], tokenKeys[2], tokenKeys[3]};
                nfcA.transceive(writeFn1);


            }



            byte[] d={};
            nfcA.transceive(d);
            // Waits 50 ms before checkLockStatus begins polling for 0x29.
            Thread.sleep(50);
            checkLockStatus();

        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Polls up to 150 times for status 0x29, then sleeps getFirstWaitTime milliseconds and reads
     * the result through getLockResult; if the status never appears it reports 2110. closeNfc runs
     * after both branches, so the connection is closed once the attempt finishes.
     */
    private void checkLockStatus() {
        boolean isSuccess = checkReadStatus(0x29, 150); // 41
        if (isSuccess) {
            try {

                int firstWaitTime = getFirstWaitTime();
                Thread.sleep(firstWaitTime);
                getLockResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
        closeNfc();
    }

    /**
     * Uses the same probe as checkSendCommand, but sleeps 50 ms and sets a 3000 ms transceive
     * timeout before each try, so 150 non-matching replies take at least 7.5 seconds. Any
     * exception here, not only a lost tag, closes NFC and returns false; a null reply throws on
     * its length and is handled the same way.
     */
    private boolean checkReadStatus(int status, int count) {
        byte[] checkStatusCommand;
        if (LockControlSdk.isIsNew()) {
            checkStatusCommand = new byte[]{0x30, 0x08};
        } else {
            checkStatusCommand = new byte[]{0x30, (byte) 0xed};
        }
        for (int i = 0; i < count; i++) {
            try {

                Thread.sleep(50);
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(3000);
                System.out.println("\u4e0b\u53d1\u67e5\u8be2\u72b6\u6001=" + ConvertUtils.bytes2HexString(checkStatusCommand));
                byte[] checkStatusResult = nfcA.transceive(checkStatusCommand);
                System.out.println("\u547d\u4ee4\u6267\u884c\u53cd\u9988=" + ConvertUtils.bytes2HexString(checkStatusResult));
                if (checkStatusResult.length > 4 && ByteUtil.unsignedByteToInt(checkStatusResult[2]) == status) {
                    return true;
                }
            } catch (Exception e) {
                closeNfc();
                e.printStackTrace();
                break;
            }
        }
        return false;
    }

    /**
     * Returns 0 for every control type, so checkLockStatus reads the result with no extra wait.
     */
    private int getFirstWaitTime() {
        int controlType = mSpec.controlBuilder.controlType;
        return 0;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so both null and empty codes yield defaultKeys, as
     * does any exception from ByteUtil.toBytes; callers read bytes 0 to 3 of the result.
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


    private byte[] openCommand = {};
    private byte[] setProductId = {};
    private byte[] readProductId = {};

    /**
     * Starts from openCommand and switches on controlType; 1100 and every other value return
     * openCommand.
     */
    private byte[] getCommand() {
        int controlType = mSpec.controlBuilder.controlType;
        byte[] command=openCommand;
        switch (controlType) {
            case 1100:
                command = openCommand;
                break;
        }
        return command;
    }

    /**
     * Both the 1100 case and the default case call openResult.
     */
    private void getLockResult() {
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
                openResult();
                break;
            default:
                openResult();
                break;
        }
    }

    private void openResult() {
        // Reads with 0x30 and an address chosen by isIsNew (0x18 when true, 0xc1 otherwise).
        byte[] resultCommand = {0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
        try {
            byte[] resultCommandBytes = getNfcA().transceive(resultCommand);

            if (resultCommandBytes != null && resultCommandBytes.length > 1) {
                // Maps the first two bytes: 01 01 is success, 02 02 is 2135, and 00 00, any other
                // pair, a reply shorter than two bytes or an exception all give 2130.
                if (ByteUtil.unsignedByteToInt(resultCommandBytes[0]) == 0x01 && ByteUtil.unsignedByteToInt(resultCommandBytes[1]) == 0x01) {
                    successResult(null);
                } else if (ByteUtil.unsignedByteToInt(resultCommandBytes[0]) == 0x00 && ByteUtil.unsignedByteToInt(resultCommandBytes[1]) == 0x00) {
                    failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                } else if (ByteUtil.unsignedByteToInt(resultCommandBytes[0]) == 0x02 && ByteUtil.unsignedByteToInt(resultCommandBytes[1]) == 0x02) {
                    failedResult(2135, context.getString(R.string.lock_sdk_open_already));
                } else {
                    failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                }
            } else {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
        }
    }

    private void readProductIdResult() {
        try {
            byte[] resultCommandBytes = getNfcA().transceive(new byte[]{});

            // Reports bytes 0 to 9 of the reply as a hex string and logs the same ten bytes; a
            // reply shorter than ten bytes throws and gives 2130.
            successResult(ConvertUtils.bytes2HexString(new byte[]{
                    resultCommandBytes[0],
                    resultCommandBytes[1],
                    resultCommandBytes[2],
                    resultCommandBytes[3],
                    resultCommandBytes[4],
                    resultCommandBytes[5],
                    resultCommandBytes[6],
                    resultCommandBytes[7],
                    resultCommandBytes[8],
                    resultCommandBytes[9]
            }));

            Log.e("productId",ConvertUtils.bytes2HexString(new byte[]{
                    resultCommandBytes[0],
                    resultCommandBytes[1],
                    resultCommandBytes[2],
                    resultCommandBytes[3],
                    resultCommandBytes[4],
                    resultCommandBytes[5],
                    resultCommandBytes[6],
                    resultCommandBytes[7],
                    resultCommandBytes[8],
                    resultCommandBytes[9]
            }));
        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
        }

    }

    private void setProductIdResult() {
        try {
            byte[] resultCommandBytes = getNfcA().transceive(new byte[]{});
            if (resultCommandBytes != null && resultCommandBytes.length > 1) {
                // Only 01 01 in the first two bytes counts as success; any other pair gives 1111
                // with an empty message, and a short reply or exception gives 2130.
                if (ByteUtil.unsignedByteToInt(resultCommandBytes[0]) == 0x01 && ByteUtil.unsignedByteToInt(resultCommandBytes[1]) == 0x01) {
                    successResult(null);
                } else {
                    failedResult(1111, "");
                }
            } else {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
        }

    }

}
