/*
 * Runs one lock command against an NFC-A tag and reports progress and outcome through
 * operateResult, successResult and failedResult. startCommand checks the connection and then, on a
 * new thread, authenticates with a four-byte auth code. sendLockCommandV2 then drives the
 * exchange: it polls until the tag reports 0x21, writes a frame carrying the auth code, polls for
 * 0x29 and reads a reply into tokenKeys. It then polls for 0x21 again, sends the frame built by
 * getCommand with the last four token bytes embedded, and passes the final reply to getResult.
 * mSpec.controlBuilder supplies the controlType that selects each branch, plus the auth code, new
 * auth code and lock parameters, and LockControlSdk.isIsNew() picks the second byte of several
 * frames.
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
import com.ixlatix.locksdk.Utils.EncodeUtils;
import com.ixlatix.locksdk.Utils.StringUtils;

/**
 * O55锁
 */

public class LockO55CommandV41 extends LockCommand {

    /**
     * Filled in sendLockCommandV2 from the tag's reply and read by getCommand and the 1380 branch,
     * so it must be set before any command frame is built. Only its last four bytes are used, and
     * a reply shorter than four bytes makes those index reads throw.
     */
    byte[] tokenKeys;
    /**
     * Fallback auth code that getAuthCode returns when controlBuilder.authCode is empty or cannot
     * be converted.
     */
    public byte[] defaultKeys = {0, 0, 0, 0};
    /**
     * The second byte is chosen once, when the instance is created, so changing the isIsNew flag
     * later does not change this frame.
     */
    private byte[] openCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xf8, 0x35, (byte) 0xcb, 0x00, 0x00};
    private byte[] closeCommand = new byte[]{};
    private byte[] readStatusCommand = new byte[]{};
    private byte[] setParameterCommand = new byte[]{};
    /**
     * Like openCommand, the second byte is fixed at construction from isIsNew.
     */
    private byte[] readParameterCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xf8, (byte) 0xa6, 0x5a, 0x00, 0x00};
    private byte[] readVersionCommand = new byte[]{};
    private byte[] saveKeyCommand = new byte[]{};


    /**
     * The context is kept by LockCommand and used here only to load failure and progress message
     * strings.
     */
    public LockO55CommandV41(Context context) {
        super(context);
    }

    /**
     * Fails at once with 2100 if checkConnected is false. Otherwise it posts to commandHandler
     * with no delay and then starts a new thread, so the blocking transceive calls never run on
     * the handler's thread. Type 1160 stops after a successful auth. Every other type reports
     * progress 4300 and continues to sendCommandMessage.
     */
    @Override
    public void startCommand() {
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // 根据控锁指令执行一些操作
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int commandType = mSpec.controlBuilder.controlType;
                        if (!auth(getNfcA(), commandType)) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                            return;
                        }
                        if (commandType == 1160) {
                            successResult(null);
                            return;
                        }
                        operateResult(4300, getOperateMsg());
                        sendCommandMessage();
                    }
                }).start();
            }
        }, 0);
    }

    /**
     * 验证authCode
     *
     * @param nfcA
     */
    private boolean auth(NfcA nfcA, int commandType) {
        // Type 1170 returns true without touching the tag. Type 1160 and all other types first
        // report progress 4200, each with a different message.
        boolean result = false;
        if (commandType == 1160) {
            operateResult(4200, String.format(
                    context.getString(R.string.lock_sdk_nfc_in_operation),
                    context.getString(R.string.lock_sdk_authorization)));
        } else if (commandType == 1170) {
            return true;
        } else {
            operateResult(4200, context.getString(R.string.lock_sdk_nfc_authenticating));
        }

        try {
            // 验证
            byte[] sentCommand = getAuthCode();
            // Sends 0x1B followed by the first four auth code bytes. If getAuthCode returns fewer
            // than four bytes, the index read throws, the exception is caught below, and the
            // result stays false.
            byte[] recData = nfcA.transceive(new byte[]{0x1b, sentCommand[0], sentCommand[1], sentCommand[2], sentCommand[3]});
            // Succeeds only when the reply has at least two bytes and both are zero. A null or
            // one-byte reply, or any exception, leaves the result false.
            if (recData != null && recData.length > 1 && ByteUtil.unsignedByteToInt(recData[0]) == 0x00 && ByteUtil.unsignedByteToInt(recData[1]) == 0x00) {
                // 验证成功
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Allows up to 150 polls for the 0x21 ready value before the full exchange starts. If none
     * succeeds, it reports 2115 and sends nothing further.
     */
    public void sendCommandMessage() {
        boolean checkedSuc = checkSendCommand(getNfcA(), 0x21, 150);
        if (checkedSuc) {
            sendLockCommandV2();
        } else {
            failedResult(2115, context.getString(R.string.lock_sdk_check_command_failed));
        }
    }

    /**
     * Polls a two-byte read frame until byte index 2 of the reply, read unsigned, equals result.
     * Replies of four bytes or fewer never match. For example, with result 0x21, a reply of 00 00
     * 21 00 00 succeeds on that attempt. There is no delay between attempts, so time limits the
     * number of round trips, not the wall time. Any exception ends polling with false. Unlike
     * checkReadStatus, it uses the passed nfcA, sets no timeout and does not close NFC.
     */
    private boolean checkSendCommand(NfcA nfcA, int result, int time) {
        try {
            // Which address is polled depends on isIsNew. checkReadStatus uses the same two
            // frames.
            byte[] sentCommand = LockControlSdk.isIsNew() ? new byte[]{0x30, 0x08} : new byte[]{0x30, (byte) 0xed};
            boolean sendResult = false;
            int i = 0;
            while (i < time && !sendResult) {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(sentCommand));
                byte[] data = nfcA.transceive(sentCommand);
                System.out.println("" + ConvertUtils.bytes2HexString(data));
                if (data.length > 4) {
                    if (ByteUtil.unsignedByteToInt(data[2]) == result) {
                        sendResult = true;
                    }
                }
                if (sendResult) {
                    return true;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The order matters: wait for ready (0x21), write the auth frame, wait for 0x29, read the
     * token, wait for 0x21 again, send the command, then read the result. Skipping a wait can mean
     * the tag has not finished the previous step. Every failure after the first write reports
     * 2120.
     */
    private void sendLockCommandV2() {
        try {
            NfcA nfcA = getNfcA();
            // A 67-byte frame whose header starts 0xA6 0xF0 0xFF 0x00 0x4A (signed -90, -16, -1,
            // 0, 74), with byte index 5 set to 0x01. The auth code occupies indexes 8 to 11.
            // getAuthCode is called four times, and each call re-reads and re-converts authCode.
            byte[] bytes1 = {-90, -16, -1, 0, 74, 1, 0, 4, getAuthCode()[0], getAuthCode()[1], getAuthCode()[2], getAuthCode()[3],
                    0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00
            };
            // Code 0 logs outgoing frames and timestamps, and code -1 logs raw replies. The same
            // convention is used throughout this class.
            operateResult(0, ConvertUtils.bytes2HexString(bytes1));
            operateResult(0, (System.currentTimeMillis() + ""));

            byte[] a = nfcA.transceive(bytes1);
            operateResult(-1, ConvertUtils.bytes2HexString(a));
            operateResult(0, (System.currentTimeMillis() + ""));

            if (!checkReadStatus(0x29, 150)) {
                failedResult(2120, "");
                return;
            }

            // 读取令牌
            byte[] cmd = new byte[]{0x30, (byte) 0xf4};

            operateResult(0, ConvertUtils.bytes2HexString(cmd));
            // The reply to this read becomes tokenKeys. Its last four bytes prove the session to
            // the tag in every following command frame.
            tokenKeys = nfcA.transceive(cmd);
            operateResult(-1, ConvertUtils.bytes2HexString(tokenKeys));
            operateResult(0, (System.currentTimeMillis() + ""));

            operateResult(0, (System.currentTimeMillis() + "  是否可发送开锁21"));
            if (!checkSendCommand(getNfcA(), 0x21, 150)) {
                failedResult(2120, "");
                return;
            }
            byte[] command = getCommand();
            // Null comes only from getCommand rejecting newAuthCode for types 1150 and 1170, which
            // has already reported failure 1170, so nothing more is reported here.
            if (command == null) {
                return;
            }
            operateResult(0, ConvertUtils.bytes2HexString(command));

            System.out.println("send command = " + ConvertUtils.bytes2HexString(command));
            // For 1380, the frame from getCommand is replaced by a 59-byte frame: the model byte,
            // 22 zero bytes, the four token bytes and 32 zero bytes. This puts the token at index
            // 23, the same offset as in the other hex-built frames. Byte.parseByte throws for a
            // model outside -128 to 127, and a null lockParameter throws too. Both are caught
            // below and reported as 2120.
            if (mSpec.controlBuilder.controlType == 1380) {
                LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
                command = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{})

                                + ConvertUtils.bytes2HexString(new byte[]{Byte.parseByte(lockParameter.getModel() + "")})
                                + ConvertUtils.bytes2HexString(new byte[22])
                                + ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]})
                                + ConvertUtils.bytes2HexString(new byte[32])
                );
            }
            operateResult(0, (System.currentTimeMillis() + ""));
            byte[] recData = nfcA.transceive(command);
            operateResult(-1, ConvertUtils.bytes2HexString(recData) + "****" + (System.currentTimeMillis() + ""));
            // The result is read only after the command frame has been sent.
            checkLockStatus();
        } catch (Exception e) {
            // Catches tag loss, index errors from a short tokenKeys, and parse errors, and reports
            // them all as 2120 with the exception message, which may be null.
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Repeats up to time rounds. Each round waits for 0x21, sends command, waits for 0x29, then
     * reads a state reply and reports bytes 6 and 7 as a two-byte count with code 1510. It returns
     * true only when byte 2 is not 0x05 and byte 3 is not 0x00. Otherwise it sleeps 100 ms and
     * starts another round. A failed poll or a TagLostException returns false at once, while other
     * exceptions just move to the next round.
     */
    private boolean checkHeartCommand(NfcA nfcA, int time, byte[] command) {
        for (int i = 0; i < time; i++) {
            try {
                boolean result = checkSendCommand(getNfcA(), 0x21, 150);
                if (!result) {
                    return false;
                }
                System.out.println("" + ConvertUtils.bytes2HexString(command));
                byte[] data = nfcA.transceive(command);
                System.out.println("" + ConvertUtils.bytes2HexString(data));

                boolean stateResult = checkReadStatus(0x29, 150);
                if (!stateResult) {
                    return false;
                }

                byte[] state = nfcA.transceive(new byte[]{});
                if (state != null && state.length > 4) {
                    //state[6-7] 是充值次数的值
                    int rechargeCount = ConvertUtils.twoBytesToInteger(new byte[]{state[6], state[7]});
                    Log.e("dbg recharge" + rechargeCount, ConvertUtils.bytes2HexString(state));
                    operateResult(1510, rechargeCount + "");

                    // Both conditions must hold. For example, state 00 00 05 01 still retries
                    // because byte 2 is 0x05, and state 00 00 06 00 retries because byte 3 is
                    // zero.
                    if (state[2] != 0x05 && state[3] != 0x00) {
                        return true;
                    } else {
                        Thread.sleep(100);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof TagLostException) {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Waits for 0x29, then sleeps for a time that depends on the type (see getFirstWaitTime). It
     * reads two replies and joins them through a hex-string round trip into one array for
     * getResult. A failed poll, or any exception including one thrown inside getResult, reports
     * 2110.
     */
    private void checkLockStatus() {
        boolean result = checkReadStatus(0x29, 150);
        if (result) {
            try {
                Thread.sleep(getFirstWaitTime());
                byte[] cmd = new byte[]{0x30, (byte) 0xf0};
                // Uses the inherited nfcA field directly, while the polling helpers fetch the tag
                // through getNfcA().
                byte[] data1 = nfcA.transceive(cmd);
                byte[] data2 = nfcA.transceive(new byte[]{});
                operateResult(0, "");

                getResult(ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(data1) + ConvertUtils.bytes2HexString(data2)));
            } catch (Exception e) {
                e.printStackTrace();
                failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
            }
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
    }

    /**
     * Byte index 5 of the joined reply is the status byte in every branch, and 0x00 means success.
     * Any nonzero value reports failure code 0 with the whole reply as hex. If the reply has fewer
     * than six bytes, the index read throws, and checkLockStatus catches it as 2110.
     */
    private void getResult(byte[] recData) {
        operateResult(-1, ConvertUtils.bytes2HexString(recData));
        int commandType = mSpec.controlBuilder.controlType;
        switch (commandType) {
            // Plain commands, including 1380, succeed with no payload.
            case 1100:
            case 1110:
            case 1111:
            case 1300:
            case 1310:
            case 1380:
            {
                Log.e("", ConvertUtils.bytes2HexString(recData));
                if (recData[5] == 0x00) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(recData));
                }
                break;
            }
            case 1150:
            case 1170:
                if (recData[5] == 0x00) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(recData));
                }
                break;
            // Byte 4 counts the status byte plus the payload, so recData[4] - 1 payload bytes are
            // copied from index 6. For example, recData[4] = 0x05 copies indexes 6 to 9. A byte at
            // or above 0x80 is negative as a Java byte and makes the array size invalid, which
            // ends up as 2110.
            case 1180:
                if (recData[5] == 0x00) {
                    Log.e("version", ConvertUtils.bytes2HexString(recData));
                    byte[] usable = new byte[recData[4] - 1];
                    System.arraycopy(recData, 6, usable, 0, recData[4] - 1);
                    // The payload is turned back into hex and handed to EncodeUtils.fromHex, whose
                    // output becomes the success value.
                    successResult(EncodeUtils.fromHex(ConvertUtils.bytes2HexString(usable)));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(recData));
                }

                break;
            // Uses the same length rule as 1180, but returns the payload as a hex string.
            case 1190:
                if (recData[5] == 0x00) {
                    byte[] data = new byte[recData[4] - 1];
                    System.arraycopy(recData, 6, data, 0, data.length);
                    Log.e("version", ConvertUtils.bytes2HexString(data));
                    successResult(ConvertUtils.bytes2HexString(data));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(recData));
                }
                break;
            // Bytes 6, 7 and 8 are read unsigned (0 to 255) into a LockParameter whose last
            // argument is 0.
            case 1140:
            case 1320:
                if (recData[5] == 0x00) {
                    int rotateTime = ByteUtil.unsignedByteToInt(recData[6]);
                    int constraintRotateTime = ByteUtil.unsignedByteToInt(recData[7]);
                    int standstillTime = ByteUtil.unsignedByteToInt(recData[8]);
                    successResult(new LockParameter(rotateTime, constraintRotateTime, standstillTime, 0));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(recData));
                }
                break;
            // Covers any type without its own case, such as 1120 and 1130. Byte 6 equal to 0x01
            // gives 3100, and any other value gives 3110.
            default:
                if (recData[5] == 0x00) {
                    if (recData[6] == 0x01) {
                        successResult(3100);
                    } else {
                        successResult(3110);
                    }
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(recData));
                }
                break;
        }
    }

    /**
     * Works like checkSendCommand but fetches the tag through getNfcA() and sets a 3000 ms
     * transceive timeout before each attempt. With 150 attempts, a silent tag can therefore block
     * for a long time. On any exception it calls closeNfc before returning false.
     */
    private boolean checkReadStatus(int result, int time) {
        try {
            byte[] sentCommand = LockControlSdk.isIsNew() ? new byte[]{0x30, 0x08} : new byte[]{0x30, (byte) 0xed};
            boolean sendResult = false;
            int i = 0;
            while (i < time && !sendResult) {
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1000*3);
                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(sentCommand));
                byte[] readResult = nfcA.transceive(sentCommand);

                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(readResult));
                if (readResult.length > 4) {
                    if (ByteUtil.unsignedByteToInt(readResult[2]) == result) {
                        sendResult = true;
                    }
                }
                if (sendResult) {
                    return true;
                }
                i++;
            }
        } catch (Exception e) {
            closeNfc();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Milliseconds that checkLockStatus sleeps after 0x29 and before reading the result: 0 for
     * 1100, 1150, 1170 and 1180, 110 for 1110, and 300 for everything else, including 1111.
     */
    private int getFirstWaitTime() {
        int commandType = mSpec.controlBuilder.controlType;
        switch (commandType) {
            case 1100:
            case 1150:
            case 1170:
            case 1180:
                return 0;
            case 1110:
                return 110;
            default:
                return 300;
        }
    }

    /**
     * Conversion is delegated to ByteUtil.toBytes. A failed conversion is logged and falls back to
     * defaultKeys, so this never returns null unless that field is set to null.
     */
    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        byte[] authCodes = defaultKeys;
        try {
            if (!TextUtils.isEmpty(authCode))
                authCodes = ByteUtil.toBytes(authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authCodes;
    }

    /**
     * Builds the command frame for the current type. Every non-default branch reads the last four
     * tokenKeys bytes, so tokenKeys must already hold the token reply. Any type not listed returns
     * readStatusCommand unchanged.
     */
    private byte[] getCommand() {
        byte[] command = readStatusCommand;
        int commandType = mSpec.controlBuilder.controlType;
        switch (commandType) {
            case 1100:
                // A 67-byte frame with the same header as the auth write, with byte index 5 set to
                // 0x02 and index 6 set to 0x02. The token sits at indexes 31 to 34, and the rest
                // is zeros.
                command = new byte[]{
                        (byte) 0xA6, (byte) 0xF0, (byte) 0xFF, 0x00,
                        0x4A, 0x02, 0x02, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00,
                        tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1],

                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                };
                break;

            case 1110:
            case 1111:
                // Identical to the 1100 frame except that byte index 6 is 0x03.
                command = new byte[]{
                        (byte) 0xA6, (byte) 0xF0, (byte) 0xFF, 0x00,
                        0x4A, 0x02, 0x03, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00,
                        tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1],

                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                };
                break;
            case 1130:
                // Frame layout: the readStatusCommand bytes, 23 zero bytes, the four token bytes,
                // then 32 zero bytes. Each piece is joined as hex text and converted back to bytes
                // once.
                String statusCmd = ConvertUtils.bytes2HexString(readStatusCommand);
                String statusTokenPrefix = ConvertUtils.bytes2HexString(new byte[23]);
                String statusTokenSuffix = ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]});
                String statusTokenCode = ConvertUtils.bytes2HexString(new byte[32]);
                command = ConvertUtils.hexString2Bytes(statusCmd + statusTokenPrefix + statusTokenSuffix + statusTokenCode);
                break;
            case 1120:
                LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
                String rotateTimeHex = ConvertUtils.bytes2HexString(new byte[]{});
                // Each parameter is cast to a byte, keeping only the low 8 bits, so 300 becomes
                // 44. For example, rotate 10, constraint 20, standstill 5 and model 1 give a frame
                // starting 0A 14 05 01, then 19 zeros, the token and 32 zeros. That is 59 bytes,
                // with the token at index 23.
                String lockParameterTimeHex = ConvertUtils.bytes2HexString(new byte[]{(byte) lockParameter.getRotateTime(),

                        (byte) lockParameter.getConstraintRotateTime(),
                        (byte) lockParameter.getStandstillTime(),

                        (byte) lockParameter.getModel()});
                String rotateTokenCode = ConvertUtils.bytes2HexString(new byte[19]);
                String rotateTokenSuffix = ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]});

                String rotateSuffix = ConvertUtils.bytes2HexString(new byte[32]);
                command = ConvertUtils.hexString2Bytes(
                        rotateTimeHex
                                + lockParameterTimeHex
                                + rotateTokenCode
                                + rotateTokenSuffix
                                + rotateSuffix);
                break;
            case 1140:
                // The same 23-zero, token, 32-zero layout as 1130, with no leading command bytes.
                String readRotateCmd = ConvertUtils.bytes2HexString(new byte[]{});
                String rotatePrefix = ConvertUtils.bytes2HexString(new byte[23]);
                String rotateTokenPrefix = ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]});
                String rotateTokenSuff = ConvertUtils.bytes2HexString(new byte[32]);
                command = ConvertUtils.hexString2Bytes(
                        readRotateCmd
                                + rotatePrefix
                                + rotateTokenPrefix
                                + rotateTokenSuff);
                break;

            case 1150:
            case 1170:
                String savePrefixCmd = ConvertUtils.bytes2HexString(saveKeyCommand);
                String newAuthCode = mSpec.controlBuilder.newAuthCode;
                // newAuthCode must be exactly 8 characters and is inserted as hex text, so it adds
                // four bytes. Anything else reports 1170 and returns null, and sendLockCommandV2
                // stops on that null.
                if (StringUtils.isEmpty(newAuthCode) || newAuthCode.length() != 8) {
                    failedResult(1170, "密钥不符合规则");
                    return null;
                }
                String saveTokenCode = ConvertUtils.bytes2HexString(new byte[19]);
                String saveTokenSuffix = ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]});

                String saveSuffix = ConvertUtils.bytes2HexString(new byte[32]);
                command = ConvertUtils.hexString2Bytes(
                        savePrefixCmd
                                + newAuthCode
                                + saveTokenCode
                                + saveTokenSuffix
                                + saveSuffix);
                break;
            case 1180:
                // Uses the same layout as 1130, but with the readVersionCommand bytes as the
                // prefix.
                String readVersionByte = ConvertUtils.bytes2HexString(readVersionCommand);
                String readVersionPrefix = ConvertUtils.bytes2HexString(new byte[23]);
                String readVersionToken = ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]});
                String readVersionSuffix = ConvertUtils.bytes2HexString(new byte[32]);

                command = ConvertUtils.hexString2Bytes(
                        readVersionByte
                                + readVersionPrefix
                                + readVersionToken
                                + readVersionSuffix);

                break;
            case 1310:

                // Builds the same 59-byte parameter frame as 1120, reusing the lockParameter local
                // declared in that case.
                lockParameter = mSpec.controlBuilder.lockParameter;
                command = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{})
                                + ConvertUtils.bytes2HexString(new byte[]{
                                (byte) lockParameter.getRotateTime(),

                                (byte) lockParameter.getConstraintRotateTime(),
                                (byte) lockParameter.getStandstillTime(),

                                (byte) lockParameter.getModel()
                        })
                                + ConvertUtils.bytes2HexString(new byte[19])
                                + ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]})
                                + ConvertUtils.bytes2HexString(new byte[32])
                );
                break;
            case 1320:

                // Same frame as 1140.
                command = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{})
                                + ConvertUtils.bytes2HexString(new byte[23])
                                + ConvertUtils.bytes2HexString(new byte[]{tokenKeys[tokenKeys.length - 4], tokenKeys[tokenKeys.length - 3], tokenKeys[tokenKeys.length - 2], tokenKeys[tokenKeys.length - 1]})
                                + ConvertUtils.bytes2HexString(new byte[32])
                );
                break;
            default:
                break;

        }

        return command;

    }

    /**
     * Builds a six-byte frame: 0xA2, a second byte chosen by isIsNew, then the four bytes decoded
     * from newAuthCode. If newAuthCode is not 8 characters, it reports 1170 but still returns the
     * frame, with bytes 2 to 5 left as zero.
     */
    private byte[] getSaveKey() {
        byte[] recoveryCommand = new byte[6];
        recoveryCommand[0] = (byte) 0xA2;
        recoveryCommand[1] = LockControlSdk.isIsNew() ? (byte) 0x11 : (byte) 0xf9;

        String newAuthCode = mSpec.controlBuilder.newAuthCode;
        if (!StringUtils.isEmpty(newAuthCode) && newAuthCode.length() == 8) {
            byte[] authorCode = ConvertUtils.hexString2Bytes(newAuthCode);
            recoveryCommand[2] = authorCode[0];
            recoveryCommand[3] = authorCode[1];
            recoveryCommand[4] = authorCode[2];
            recoveryCommand[5] = authorCode[3];
        } else {

            failedResult(1170, "密钥不符合规则");
        }
        return recoveryCommand;
    }

    /**
     * Bytes 2 to 4 hold the three timing values, and byte 5 holds their sum cut to 8 bits. This is
     * the checksum readParameterResult verifies. For example, 100 + 100 + 100 = 300 is stored as
     * 0x2C. If lockParameter is null, bytes 2 to 5 stay zero.
     */
    private byte[] getSetParameterByte() {
        byte[] rotateCommand = new byte[6];
        rotateCommand[0] = (byte) 0xA2;
        rotateCommand[1] = LockControlSdk.isIsNew() ? (byte) 0x11 : (byte) 0xf9;

        LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
        if (lockParameter != null) {
            rotateCommand[2] = (byte) lockParameter.getRotateTime();
            rotateCommand[3] = (byte) lockParameter.getConstraintRotateTime();
            rotateCommand[4] = (byte) lockParameter.getStandstillTime();
            rotateCommand[5] = (byte) (lockParameter.getRotateTime() + lockParameter.getConstraintRotateTime() + lockParameter.getStandstillTime());
        }
        return rotateCommand;
    }

    /**
     * Chooses the single-page reader that matches the type. Any type not listed reads the lock
     * status.
     */
    private void getLockResult() {
        int commandType = mSpec.controlBuilder.controlType;
        switch (commandType) {
            case 1100:
                openResult();
                break;
            case 1120:
                setParameterResult();
                break;
            case 1140:
                readParameterResult();
                break;
            case 1150:
            case 1170:
                saveKeyResult();
                break;
            case 1180:
                readVersionResult();
                break;
            case 1110:
            case 1111:
                closeResult();
                break;
            default:
                readStatusResult();
                break;
        }
    }

    /**
     * Reads one reply. Success requires its first two bytes to be -93 and -92 as signed bytes,
     * which are 0xA3 0xA4 unsigned, the same pair openResult and closeResult accept. Any other
     * pair gives 2160. A reply shorter than two bytes throws and is reported as 2120.
     */
    private void saveKeyResult() {

        try {
            byte[] version = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
            operateResult(0, ConvertUtils.bytes2HexString(version));
            byte[] recData = getNfcA().transceive(version);
            operateResult(-1, ConvertUtils.bytes2HexString(recData));
            Log.e("###########", "saveKeyResult=" + ConvertUtils.bytes2HexString(recData));
            if (recData[0] == -93 && recData[1] == -92) {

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
     * Needs at least 12 bytes. The first 12 become a String using the platform default charset,
     * and any later bytes are dropped.
     */
    private void readVersionResult() {

        try {
            byte[] version = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
            operateResult(0, ConvertUtils.bytes2HexString(version));
            byte[] recData = getNfcA().transceive(version);
            operateResult(-1, ConvertUtils.bytes2HexString(recData));
            Log.e("###########", "readVersionResult=" + ConvertUtils.bytes2HexString(recData));

            if (recData == null || recData.length < 12) {

                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            } else {
                byte[] data = new byte[12];
                System.arraycopy(recData, 0, data, 0, data.length);
                successResult(new String(data));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    private void openResult() {

        // The local array shadows the openCommand field. Both operands of the condition are the
        // same isIsNew call, so the address is 0x18 when the flag is set and 0xF0 otherwise.
        byte[] openCommand = new byte[]{0x30, (LockControlSdk.isIsNew()||LockControlSdk.isIsNew()) ? (byte) 0x18 : (byte) 0xf0};
        try {
            operateResult(0, ConvertUtils.bytes2HexString(openCommand));
            byte[] recData = getNfcA().transceive(openCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(recData));
            if (recData == null || recData.length <= 1) {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                return;
            }
            // The reply 0xA3 0xA4 succeeds. 0xA3 0xA6 gives 2135 with the already-open message.
            // Every other reply, including 0xA3 0xA5, gives 2130.
            if (ByteUtil.unsignedByteToInt(recData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(recData[1]) == 0xa4) {
                successResult(null);
            } else if (ByteUtil.unsignedByteToInt(recData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(recData[1]) == 0xa5) {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
            } else if (ByteUtil.unsignedByteToInt(recData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(recData[1]) == 0xa6) {
                failedResult(2135, context.getString(R.string.lock_sdk_open_already));
            } else {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
        }
    }

    /**
     * A reply of one byte or less gives 2140. 0xA3 0xA4 succeeds, 0xA3 0xA5 gives 2145 with the
     * already-closed message, and anything else gives 2140.
     */
    private void closeResult() {
        try {
            byte[] closeCmd = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
            operateResult(0, ConvertUtils.bytes2HexString(closeCmd));
            byte[] readResult = getNfcA().transceive(closeCmd);
            operateResult(-1, ConvertUtils.bytes2HexString(readResult));
            System.out.println("close result = " + ConvertUtils.bytes2HexString(readResult));
            if (readResult == null || readResult.length <= 1) {
                failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
                return;
            }
            if (ByteUtil.unsignedByteToInt(readResult[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xa4) {
                successResult(null);
            } else if (ByteUtil.unsignedByteToInt(readResult[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xa5) {
                failedResult(2145, context.getString(R.string.lock_sdk_close_already));
            } else {
                failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
        }
    }

    /**
     * Needs at least four bytes, and the parameters are read unsigned only after the checksum
     * matches.
     */
    private void readParameterResult() {

        try {
            byte[] read = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
            operateResult(0, ConvertUtils.bytes2HexString(read));
            byte[] readResult = getNfcA().transceive(read);
            operateResult(-1, ConvertUtils.bytes2HexString(readResult));
            if (readResult == null || readResult.length <= 3) {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
                return;
            }
            // 校验和：前三个字节之和等于第四个字节
            if ((byte) (readResult[0] + readResult[1] + readResult[2]) == readResult[3]) {
                int rotateTime = ByteUtil.unsignedByteToInt(readResult[0]);
                int constraintRotateTime = ByteUtil.unsignedByteToInt(readResult[1]);
                int standstillTime = ByteUtil.unsignedByteToInt(readResult[2]);
                successResult(new LockParameter(rotateTime, constraintRotateTime, standstillTime, 0));
            } else {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Succeeds only when the reply starts with 0xA3 0xA4 0x00 0x00. A shorter reply or any other
     * bytes give 2170.
     */
    private void setParameterResult() {

        try {
            byte[] openCommand = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
            operateResult(0, ConvertUtils.bytes2HexString(openCommand));
            byte[] recData = getNfcA().transceive(openCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(recData));
            if (recData == null || recData.length <= 3) {
                failedResult(2170, context.getString(R.string.lock_sdk_set_parameter_failed));
                return;
            }
            if (ByteUtil.unsignedByteToInt(recData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(recData[1]) == 0xa4 &&
                    ByteUtil.unsignedByteToInt(recData[2]) == 0x00 && ByteUtil.unsignedByteToInt(recData[3]) == 0x00) {
                successResult(null);
            } else {
                failedResult(2170, context.getString(R.string.lock_sdk_set_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Rejects replies of four bytes or fewer, even though only bytes 0 and 1 are examined. 0x53
     * 0xAD gives 3100, 0x63 0x9D gives 3110, and anything else gives 2150.
     */
    private void readStatusResult() {

        try {
            byte[] recordsCmd = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xc1};
            operateResult(0, ConvertUtils.bytes2HexString(recordsCmd));
            byte[] readResult = getNfcA().transceive(recordsCmd);
            operateResult(-1, ConvertUtils.bytes2HexString(readResult));
            if (readResult == null || readResult.length <= 4) {
                failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
                return;
            }
            if (ByteUtil.unsignedByteToInt(readResult[0]) == 0x53 && ByteUtil.unsignedByteToInt(readResult[1]) == 0xad) {
                successResult(3100);
            } else if (ByteUtil.unsignedByteToInt(readResult[0]) == 0x63 && ByteUtil.unsignedByteToInt(readResult[1]) == 0x9d) {
                successResult(3110);
            } else {
                failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }
}
