/*
 * Runs one lock operation over an NFC-A link. startCommand waits 1 s on commandHandler and then
 * starts a worker thread. The thread authenticates with a 4-byte code. It then writes a new key
 * (1150), reports success right after authentication (1160), or, for other types, polls until the
 * tag reports ready. It then sends the 6-byte frame chosen by controlType, an optional second
 * write and a closing write, polls again, and reads back a result frame. The frame bytes and the
 * poll and readback addresses depend on LockControlSdk.isIsNew(). Results leave only through the
 * base class's operateResult, successResult and failedResult. mSpec.controlBuilder is re-read at
 * many steps, so it must not change while an operation runs.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.util.Log;

import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;
import com.ixlatix.locksdk.Utils.ConvertUtils;
import com.ixlatix.locksdk.Utils.StringUtils;

/**
 * The command frames are built once in the constructor. A later change of LockControlSdk.isIsNew()
 * therefore alters the poll and readback addresses but not these frames.
 */
public class LockO55Command extends LockCommand {
    private byte[] openCommand;
    private byte[] closeCommand;
    private byte[] readStatusCommand;
    private byte[] setParameterCommand;
    private byte[] readParameterCommand;
    private byte[] readVersionCommand;
    private byte[] saveKeyCommand;
    /**
     * getAuthCode falls back to this array when authCode is empty or fails to parse. Because it is
     * public and mutable, the array itself is what gets sent, so changes to it alter what auth
     * transmits.
     */
    public byte[] defaultKeys = {0x00, 0x00, 0x00, 0x00};

    public LockO55Command(Context context) {
        super(context);
        // Each frame is 0xa2, then 0x10 or 0xF8 depending on isIsNew, then two bytes that differ
        // per command, then two zero bytes. The follow-up writes in getSetParameterByte and
        // getSaveKey use 0x11 or 0xF9 in the second position.
        openCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0x35, (byte) 0xCB, (byte) 0x00, (byte) 0x00};
        closeCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0x73, (byte) 0x8D, (byte) 0x00, (byte) 0x00};
        readStatusCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA3, (byte) 0x5D, (byte) 0x00, (byte) 0x00};
        setParameterCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA5, (byte) 0x5B, (byte) 0x00, (byte) 0x00};
        readParameterCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA6, (byte) 0x5A, (byte) 0x00, (byte) 0x00};
        readVersionCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA4, (byte) 0x5C, (byte) 0x00, (byte) 0x00};
        // The ternary is written the other way round from the lines above but yields the same
        // byte: 0x10 when new, 0xF8 otherwise.
        saveKeyCommand = new byte[]{(byte) 0xa2, !LockControlSdk.isIsNew() ? (byte) 0xF8 : (byte) 0x10, (byte) 0xA7, (byte) 0x5D, (byte) 0x00, (byte) 0x00};
    }

    @Override
    public void startCommand() {
        // The connection is checked only here, on the caller's thread. It is not checked again
        // after the 1 s delay.
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // All transceive calls and sleeps run on a fresh thread. Polling can take 15 s or more,
        // and this keeps that wait off commandHandler's thread.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // This local copy is used only for auth and the 1160 check. The later
                        // steps read mSpec.controlBuilder.controlType again.
                        int controlType = mSpec.controlBuilder.controlType;
                        if (!auth(getNfcA(), controlType)) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                            return;
                        }
                        if (controlType == 1160) {
                            successResult(null);
                            return;
                        }
                        // Progress code 4300 is reported after authentication and before either
                        // the key write or the command sequence.
                        operateResult(4300, getOperateMsg());
                        if (mSpec.controlBuilder.controlType == 1150) {
                            setNewKey();
                        } else {
                            sendCommandMessage();
                        }
                    }
                }).start();
            }
        }, 1000L);
    }

    /**
     * For 1170 this returns true without sending anything, so the save-key path skips
     * authentication. Other types report progress 4200 and send 0x1b followed by the first four
     * code bytes. Any exception, including a code shorter than four bytes failing at the indexing,
     * yields false.
     */
    public boolean auth(NfcA nfcA, int controlType) {
        if (controlType == 1160) {
            operateResult(4200, String.format(context.getString(R.string.lock_sdk_nfc_in_operation), context.getString(R.string.lock_sdk_authorization)));
        } else if (controlType == 1170) {
            return true;
        } else {
            operateResult(4200, context.getString(R.string.lock_sdk_nfc_authenticating));
        }
        try {
            byte[] authCode = getAuthCode();
            // Only bytes 0 to 3 of the code are used; any further bytes are ignored.
            byte[] authCommand = {(byte) 0x1b, authCode[0], authCode[1], authCode[2], authCode[3]};
            byte[] authResult = nfcA.transceive(authCommand);
            // A reply of 00 00 gives true. A single-byte reply, or one starting 00 01, gives
            // false.
            return authResult != null && authResult.length > 1 && ByteUtil.unsignedByteToInt(authResult[0]) == 0x00 &&
                    ByteUtil.unsignedByteToInt(authResult[1]) == 0x00;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the new key as 0xa2, 0xe5 and four key bytes; this frame does not depend on isIsNew.
     * Success needs a first reply byte of 0x0a. Every failure reports 2180, and an exception's
     * message becomes the failure text.
     */
    private void setNewKey() {
        try {
            String newAuthCode = mSpec.controlBuilder.newAuthCode;
            if (TextUtils.isEmpty(newAuthCode)) {
                failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
                return;
            }
            byte[] newKeyCode = ByteUtil.toBytes(newAuthCode);
            // This checks the string length, not the parsed bytes. If toBytes yields fewer than
            // four bytes, the indexing below throws and the catch reports 2180.
            if (newAuthCode == null || newAuthCode.length() <= 3) {
                failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
                return;
            }
            byte[] newCommand = new byte[]{(byte) 0xa2, (byte) 0xe5, newKeyCode[0], newKeyCode[1], newKeyCode[2], newKeyCode[3]};
            byte[] result = getNfcA().transceive(newCommand);
            // An empty reply array throws at result[0] and lands in the catch with code 2180.
            if (result != null && ByteUtil.unsignedByteToInt(result[0]) == 0x0a)
                successResult(null);
            else
                failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
        } catch (Exception e) {
            failedResult(2180, e.getMessage());
            e.printStackTrace();
        }
    }

    public void sendCommandMessage() {
        // Waits for the tag to report state 0x21, with up to 150 reads, before the command is
        // sent. If that state never appears, the failure is 2115.
        boolean checkOk = checkSendCommand(getNfcA(), 0x21, 150);
        if (checkOk) {
            sendLockCommand();
        } else {
            failedResult(2115, context.getString(R.string.lock_sdk_check_command_failed));
        }
    }

    //检查是否可以发送命令
    private boolean checkSendCommand(NfcA nfcA, int state, int maxScreenTimes) {
        // Returns true on the first reply longer than 4 bytes whose byte 2 equals state. The read
        // address is 0x08 when isIsNew is set and 0xED otherwise.
        byte[] checkKeyCommand;
        if (LockControlSdk.isIsNew()) {
            checkKeyCommand = new byte[]{(byte) 0x30, (byte) 0x08};
        } else {
            checkKeyCommand = new byte[]{(byte) 0x30, (byte) 0xED};
        }
        int loop = 0;
        // The loop has no delay between tries. A reply of 4 bytes or fewer is skipped. An
        // exception is logged and does not stop the loop.
        while (loop < maxScreenTimes) {
            loop++;
            try {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(checkKeyCommand));
                byte[] result = nfcA.transceive(checkKeyCommand);
                System.out.println("检查反馈=" + ConvertUtils.bytes2HexString(result));
                if (result == null || result.length <= 4) {
                    continue;
                }
                // For example, a reply of xx xx 21 xx xx with state 0x21 returns true.
                int returnState = ByteUtil.unsignedByteToInt(result[2]);
                if (returnState == state) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    //发送控制命令
    private void sendLockCommand() {
        try {
            // Sends the command, an optional second write and the end frame in that order, each
            // with no check of its reply. Code 0 carries each sent frame and -1 each reply to
            // listeners, then the status polling starts.
            NfcA nfcA = getNfcA();
            byte[] command = getCommand();
            System.out.println("send command = " + ConvertUtils.bytes2HexString(command));
            operateResult(0, ConvertUtils.bytes2HexString(command));
            byte[] commandResult = nfcA.transceive(command);
            operateResult(-1, ConvertUtils.bytes2HexString(commandResult));


            // 1120 follows the command with the parameter write and 1170 with the key write. Other
            // types go straight to the end frame.
            if (mSpec.controlBuilder.controlType == 1120) {
                byte[] setParameterByte = getSetParameterByte();
                operateResult(0, ConvertUtils.bytes2HexString(setParameterByte));
                commandResult = nfcA.transceive(setParameterByte);
                operateResult(-1, ConvertUtils.bytes2HexString(commandResult));
            } else if (mSpec.controlBuilder.controlType == 1170) {
                byte[] saveKey = getSaveKey();
                // A null means getSaveKey has already reported failure. Returning here skips the
                // end frame and status polling, so no second result is reported.
                if (saveKey == null) {
                    return;
                }
                commandResult = nfcA.transceive(saveKey);
                operateResult(-1, ConvertUtils.bytes2HexString(commandResult));
            }

            // The end frame is the same for both isIsNew settings.
            byte[] endCommand = new byte[]{(byte) 0xa2, (byte) 0xFF, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
            operateResult(0, ConvertUtils.bytes2HexString(endCommand));
            commandResult = nfcA.transceive(endCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(commandResult));

            // A 100 ms pause before the completion polling starts; checkReadStatus then adds its
            // own 100 ms before each read.
            Thread.sleep(100);
            checkLockStatus();
        } catch (Exception e) {
            // Any exception in the sequence reports 2120 with the exception's message as text.
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    private void checkLockStatus() {
        // Waits for state 0x29, then sleeps for the type's wait time, then reads the result frame.
        // An interrupted sleep is only logged, and the result is still read.
        boolean checkOk = checkReadStatus(0x29, 150);
        if (checkOk) {
            try {
                int firstWaitTime = getFirstWaitTime();
                Thread.sleep(firstWaitTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getLockResult();
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
    }

    private boolean checkReadStatus(int status, int times) {
        // Uses the same poll addresses as checkSendCommand but is stricter about errors.
        byte[] readStatusCommand;
        if (LockControlSdk.isIsNew()) {
            readStatusCommand = new byte[]{(byte) 0x30, (byte) 0x08};
        } else {
            readStatusCommand = new byte[]{(byte) 0x30, (byte) 0xED};
        }
        int loop = 0;
        // Each try sleeps 100 ms and allows a 1500 ms transceive timeout. 150 tries mean at least
        // 15 s of sleeps alone. Any exception, a null reply included, closes NFC and ends polling;
        // the caller then reports 2110.
        while (loop < times) {
            try {
                Thread.sleep(100);
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1500);
                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(readStatusCommand));
                byte[] readResult = nfcA.transceive(readStatusCommand);
                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(readResult));
                if (readResult.length > 4 && ByteUtil.unsignedByteToInt(readResult[2]) == status) {
                    return true;
                }
                // loop advances only when a reply arrives without the wanted status. An exception
                // instead breaks out, so it never uses up tries.
                loop++;
            } catch (Exception e) {
                closeNfc();
                e.printStackTrace();
                break;
            }
        }
        return false;
    }

    private int getFirstWaitTime() {
        // For example, 1110 or 1111 waits 110 ms, 1100, 1170 and 1180 read at once, and 1120, 1140
        // and any other type wait 300 ms.
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
            case 1170:
            case 1180:
                return 0;
            case 1110:
            case 1111:
                return 110;
            default:
                return 300;
        }
    }


    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        // code is replaced only after toBytes returns. A parse exception therefore leaves
        // defaultKeys in place, as an empty or null authCode does.
        byte[] code = defaultKeys;
        try {
            if (!TextUtils.isEmpty(authCode)) {
                byte[] bytes = ByteUtil.toBytes(authCode);
                code = bytes;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    private byte[] getCommand() {
        // Returns the field array itself, not a copy. 1110 and 1111 share closeCommand, and
        // unlisted types fall back to readStatusCommand. 1150 and 1160 never reach here because
        // startCommand handles them earlier.
        int controlType = mSpec.controlBuilder.controlType;
        byte[] command;
        switch (controlType) {
            case 1100:
                command = openCommand;
                break;
            case 1110:
                command = closeCommand;
                break;
            case 1111:
                command = closeCommand;
                break;
            case 1120:
                command = setParameterCommand;
                break;
            case 1140:
                command = readParameterCommand;
                break;
            case 1170:
                command = saveKeyCommand;
                break;
            case 1180:
                command = readVersionCommand;
                break;
            default:
                command = readStatusCommand;
                break;
        }
        return command;
    }



    /**
     * The second write goes to the page after the command page, 0x11 or 0xF9. newAuthCode must be
     * exactly 8 hex characters, e.g. "A1B2C3D4" gives bytes A1 B2 C3 D4. Otherwise 1170 is
     * reported and null is returned.
     */
    private byte[] getSaveKey() {
        byte[] setParameterByte = new byte[6];
        setParameterByte[0] = (byte) 0xa2;
        setParameterByte[1] = LockControlSdk.isIsNew() ? (byte) 0x11 : (byte) 0xF9;
        String newAuthCode = mSpec.controlBuilder.newAuthCode;
        if (StringUtils.isEmpty(newAuthCode) || newAuthCode.length() != 8) {
            failedResult(1170, "密钥不符合规则");
            return null;
        } else {
            byte[] bytes = ConvertUtils.hexString2Bytes(newAuthCode);
            setParameterByte[2] = bytes[0];
            setParameterByte[3] = bytes[1];
            setParameterByte[4] = bytes[2];
            setParameterByte[5] = bytes[3];
        }
        return setParameterByte;
    }

    private byte[] getSetParameterByte() {
        // Bytes 2 to 4 take the low 8 bits of each parameter, and byte 5 is the low 8 bits of
        // their int sum. For example, 10, 20 and 250 sum to 280, giving byte 0x18. With a null
        // parameter, bytes 2 to 5 stay zero and the frame is still sent.
        byte[] setParameterByte = new byte[6];
        setParameterByte[0] = (byte) 0xa2;
        setParameterByte[1] = LockControlSdk.isIsNew() ? (byte) 0x11 : (byte) 0xF9;
        LockParameter parameter = mSpec.controlBuilder.lockParameter;
        if (parameter != null) {
            setParameterByte[2] = (byte) parameter.getRotateTime();
            setParameterByte[3] = (byte) parameter.getConstraintRotateTime();
            setParameterByte[4] = (byte) parameter.getStandstillTime();
            int checkNum = parameter.getRotateTime() + parameter.getConstraintRotateTime() + parameter.getStandstillTime();
            setParameterByte[5] = (byte) checkNum;
        }
        return setParameterByte;
    }


    private void getLockResult() {
        // The mapping here follows getCommand, so each command type is read back by its matching
        // result method.
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
                openResult();
                break;
            case 1110:
                closeResult();
                break;
            case 1111:
                closeResult();
                break;
            case 1120:
                setParameterResult();
                break;
            case 1140:
                readParameterResult();
                break;
            case 1170:
                saveKeyResult();
                break;
            case 1180:
                readVersionResult();
                break;
            default:
                readStatusResult();
                break;
        }
    }

    private void saveKeyResult() {
        // Succeeds on a reply starting A3 A4, otherwise reports 2160. A null or one-byte reply
        // throws and reports 2120. The exchange goes only to the log, not to operateResult.
        byte[] readStatusCommand;
        try {
            if (LockControlSdk.isIsNew())
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            byte[] readResult = getNfcA().transceive(readStatusCommand);
            Log.e("###########", "saveKeyResult=" + ConvertUtils.bytes2HexString(readResult));

            if (readResult[0] == (byte) 0xa3 && readResult[1] == (byte) 0xa4) {
                successResult(null);
            } else {
                failedResult(2160, context.getString(R.string.lock_sdk_set_key_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * A reply of 16 or more bytes has its first 16 bytes decoded with the platform default
     * charset, and the resulting string is the success value. Shorter replies report 2160.
     */
    private void readVersionResult() {
        byte[] readStatusCommand;
        try {
            if (LockControlSdk.isIsNew())
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            byte[] readResult = getNfcA().transceive(readStatusCommand);
            Log.e("###########", "readVersionResult=" + ConvertUtils.bytes2HexString(readResult));

            if (readResult != null && readResult.length >= 16) {
                byte[] result = new byte[16];
                System.arraycopy(readResult, 0, result, 0, 16);
                String version = new String(result);
                successResult(version);
            } else {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    private void openResult() {
        // Reply A3 A4 means success and A3 A5 reports 2135. Any other reply, a reply shorter than
        // 2 bytes, or an exception reports 2130. This differs from the read methods, which use
        // 2120 for exceptions.
        byte[] readStatusCommand;
        {
            if (LockControlSdk.isIsNew())
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else if (LockControlSdk.isIsNew()) {
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            } else {
                readStatusCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            }
            try {
                operateResult(0, ConvertUtils.bytes2HexString(readStatusCommand));
                byte[] readResult = getNfcA().transceive(readStatusCommand);
                operateResult(-1, ConvertUtils.bytes2HexString(readResult));

                if (readResult != null && readResult.length > 1) {
                    if (ByteUtil.unsignedByteToInt(readResult[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xa4) {
                        successResult(null);
                    } else if (ByteUtil.unsignedByteToInt(readResult[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xa5) {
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
    }

    /**
     * Uses the same decision as openResult with close codes: A3 A4 is success, A3 A5 reports 2145,
     * and anything else, including exceptions, reports 2140.
     */
    private void closeResult() {
        try {
            byte[] closeResultCommand;
            if (LockControlSdk.isIsNew())
                closeResultCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else
                closeResultCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            operateResult(0, ConvertUtils.bytes2HexString(closeResultCommand));
            byte[] readResult = getNfcA().transceive(closeResultCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(readResult));
            System.out.println("close result = " + ConvertUtils.bytes2HexString(readResult));
            if (readResult != null && readResult.length > 1) {
                if (ByteUtil.unsignedByteToInt(readResult[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xa4) {
                    successResult(null);
                } else if (ByteUtil.unsignedByteToInt(readResult[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xa5) {
                    failedResult(2145, context.getString(R.string.lock_sdk_close_already));
                } else {
                    failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
                }
            } else {
                failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
        }
    }

    /**
     * Bytes 0 to 2 are the three times and byte 3 is the low byte of their sum. Signed addition
     * gives the same low byte. For example, a reply of 0A 14 FA 18 sums to 10+20-6=24, which is
     * 0x18, so it passes.
     */
    private void readParameterResult() {
        byte[] readParameterResultCommand;
        try {
            if (LockControlSdk.isIsNew())
                readParameterResultCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else
                readParameterResultCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            operateResult(0, ConvertUtils.bytes2HexString(readParameterResultCommand));
            byte[] readResult = getNfcA().transceive(readParameterResultCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(readResult));

            if (readResult != null && readResult.length > 3) {
                int rotateTime = ByteUtil.unsignedByteToInt(readResult[0]);
                int constraintTime = ByteUtil.unsignedByteToInt(readResult[1]);
                int standTime = ByteUtil.unsignedByteToInt(readResult[2]);
                int checkNum = readResult[0] + readResult[1] + readResult[2];
                byte check = (byte) checkNum;
                if (check == readResult[3]) {
                    // The fourth LockParameter argument is always 0 here, because the reply
                    // carries only three values.
                    LockParameter parameter = new LockParameter(rotateTime, constraintTime, standTime,0);
                    successResult(parameter);
                } else {
                    failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
                }
            } else {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Succeeds only on a reply starting A3 A4 00 00. Other replies, or ones of 3 bytes or fewer,
     * report 2170, and exceptions report 2120.
     */
    private void setParameterResult() {
        byte[] setParameterResultCommand;
        try {
            if (LockControlSdk.isIsNew())
                setParameterResultCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else
                setParameterResultCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            operateResult(0, ConvertUtils.bytes2HexString(setParameterResultCommand));
            byte[] readResult = getNfcA().transceive(setParameterResultCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(readResult));

            if (readResult != null && readResult.length > 3) {
                int result1 = ByteUtil.unsignedByteToInt(readResult[0]);
                int result2 = ByteUtil.unsignedByteToInt(readResult[1]);
                int result3 = ByteUtil.unsignedByteToInt(readResult[2]);
                int result4 = ByteUtil.unsignedByteToInt(readResult[3]);
                if (result1 == 0xa3 && result2 == 0xa4 && result3 == 0 && result4 == 0) {
                    successResult(null);
                } else {
                    failedResult(2170, context.getString(R.string.lock_sdk_set_parameter_failed));
                }
            } else {
                failedResult(2170, context.getString(R.string.lock_sdk_set_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Needs a reply longer than 4 bytes. Leading bytes 53 AD report success with 3100, and 63 9D
     * with 3110. Anything else reports 2150, and exceptions report 2120.
     */
    private void readStatusResult() {
        byte[] readStatusResultCommand;
        {
            if (LockControlSdk.isIsNew())
                readStatusResultCommand = new byte[]{(byte) 0x30, (byte) 0x18};
            else
                readStatusResultCommand = new byte[]{(byte) 0x30, (byte) 0xC1};
            try {
                operateResult(0, ConvertUtils.bytes2HexString(readStatusResultCommand));
                byte[] readResult = getNfcA().transceive(readStatusResultCommand);
                operateResult(-1, ConvertUtils.bytes2HexString(readResult));

                if (readResult != null && readResult.length > 4) {
                    if (ByteUtil.unsignedByteToInt(readResult[0]) == 0x53 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xad) {
                        successResult(3100);

                    } else if (ByteUtil.unsignedByteToInt(readResult[0]) == 0x63 && ByteUtil.unsignedByteToInt(readResult[1]) == 0x9d) {
                        successResult(3110);
                    } else {
                        failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
                    }
                } else {
                    failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
                }
            } catch (Exception e) {
                failedResult(2120, e.getMessage());
                e.printStackTrace();
            }

        }
    }
}
