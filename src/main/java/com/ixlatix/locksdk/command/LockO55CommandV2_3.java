/*
 * Runs one lock operation over an NFC-A link as a fixed exchange of frames. After a 500 ms delay a
 * worker thread may first poll a status page until the lock is ready. It then writes the command
 * chosen by mSpec.controlBuilder.controlType, the four-byte auth code, an optional parameter or
 * new-key block and a closing trigger frame. It polls again until a result is ready, waits
 * briefly, reads the result page and passes the reply to a reader for the control type, which
 * calls successResult or failedResult. operateResult logs each outgoing frame with code 0 and each
 * reply with code -1, and LockControlSdk.isIsNew switches several page addresses.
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
import com.ixlatix.locksdk.Utils.StringUtils;

public class LockO55CommandV2_3 extends LockCommand {

    /**
     * Four zero bytes that getAuthCode returns when no auth code is set or its conversion throws;
     * it returns this array itself, not a copy.
     */
    public byte[] defaultKeys = new byte[] { 0x00, 0x00, 0x00, 0x00 };

    byte[] tokenKeys;

    /**
     * Each command frame uses the Type 2 WRITE form: 0xA2, page 0xF8, then four data bytes 0x03
     * 0x07, a selector and 0x00. Only the selector (0x01 to 0x08) differs between frames, and
     * getCommand picks one frame per controlType.
     */
    private byte[] openCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x01, 0x00 };

    private byte[] closeCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x02, 0x00 };

    private byte[] resetCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x06, 0x00 };

    private byte[] readStatusCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x03, 0x00 };

    private byte[] setParameterCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x07, 0x00 };

    private byte[] readParameterCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x08, 0x00 };

    private byte[] readVersionCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x04, 0x00 };

    private byte[] saveKeyCommand = new byte[] { (byte) 0xA2, (byte)0xF8, 0x03, 0x07, 0x05, 0x00 };

    public LockO55CommandV2_3(Context context) {
        super(context);
    }

    @Override
    public void startCommand() {
        // Fails fast with 2100 when checkConnected reports no link, so nothing is scheduled.
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // The 500 ms delay runs through commandHandler. The exchange itself runs on a new thread
        // because NfcA.transceive blocks, and Android does not allow it on the main thread.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendCommandMessage();
                    }
                }).start();
            }
        }, 500L);
    }

    /**
     * Sends the five-byte frame 0x1B plus the four auth-code bytes. It returns true only when the
     * reply has at least two bytes and both of the first two are zero; any exception yields false.
     * controlType 1170 and 1171 return true at once without sending, and 1160 posts a different
     * progress message from the other types.
     */
    private boolean auth(NfcA nfcA, int controlType) {
        boolean result = false;


        if (controlType == 1160) {
            operateResult(4200,
                    String.format(context.getString(R.string.lock_sdk_nfc_in_operation),
                            context.getString(R.string.lock_sdk_authorization)));
        } else if (controlType == 1170
                || controlType == 1171) {
            return true;
        }else {
            operateResult(4200,
                    context.getString(R.string.lock_sdk_nfc_authenticating));
        }

        try {

            byte[] authCode = getAuthCode();

            byte[] lb = new byte[5];
            lb[0] = 0x1B;

            lb[1] = authCode[0];
            lb[2] = authCode[1];
            lb[3] = authCode[2];
            lb[4] = authCode[3];
            byte[] resultLB = nfcA.transceive(lb);
            // The length test makes sure resultLB[1] exists before it is read.
            if (resultLB == null || resultLB.length <= 1) {
                return result;
            }

            if (ByteUtil.unsignedByteToInt(resultLB[0]) != 0x00 || ByteUtil.unsignedByteToInt(resultLB[1]) != 0x00) {
                return result;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Runs on the worker thread. For every controlType except 1101 and 1171 it first calls
     * checkSendCommand, which waits for byte 2 of the polled page to equal 0x21 over up to 150
     * reads. If that check fails, the failure has already been reported there and no command is
     * sent.
     */
    public void sendCommandMessage() {
        boolean canSend = true;

        if (mSpec.controlBuilder.controlType != 1101 &&
                mSpec.controlBuilder.controlType != 1171) {
            canSend = checkSendCommand(getNfcA(), 0x21, 150);
        }

        if (canSend) {
            sendLockCommandV2();
        }
    }

    /**
     * Polls with a two-byte 0x30 READ frame up to count times, with no pause between tries. It
     * returns true as soon as a reply longer than four bytes carries resultCommandType in byte 2.
     * With count 150 that is at most 150 transceive calls before 2115 is reported.
     */
    private boolean checkSendCommand(NfcA nfcA, int resultCommandType, int count) {
        boolean result = false;


        byte[] lb = new byte[] { 0x30, 0x08 };
        // Page 0x08 is read when LockControlSdk.isIsNew is true and page 0xED otherwise;
        // checkReadStatus makes the same switch.
        if (!LockControlSdk.isIsNew()) {
            lb[1] = (byte) 0xED;
        }




        for (int i = 0; i < count; i++) {
            try {

                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(lb));

                byte[] resultLB = nfcA.transceive(lb);


                System.out.println("检查反馈=" + ConvertUtils.bytes2HexString(resultLB));

                // The length test guards index 2; a reply of four bytes or fewer just counts as a
                // failed try.
                if (resultLB.length > 4 &&
                        ByteUtil.unsignedByteToInt(resultLB[2]) == resultCommandType) {
                    result = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception ends polling at once. A lost tag closes NFC and reports 2210, any
                // other error reports 2120, both with the exception message, and the method
                // returns false.
                boolean tagLost = e instanceof TagLostException;
                if (tagLost) {
                    closeNfc();
                }
                if (tagLost) {
                    failedResult(2210,
                            e.getMessage());
                } else {
                    failedResult(2120,
                            e.getMessage());
                }
                return false;
            }
        }
        // Reached with false only after all count tries ran without a match.
        if (!result) {
            failedResult(2115,
                    context.getString(R.string.lock_sdk_check_command_failed));
        }
        return result;
    }

    // 发送锁命令的具体实现
    private void sendLockCommandV2() {
        // Writes in a fixed order: the command to page 0xF8, the auth code to page 0xF9, the
        // optional extra block, then the trigger frame to page 0xFF. Replies to these writes are
        // only logged and never inspected, so only an exception stops the sequence.
        try {
            // 获取nfca连接，用于发送和接收数据
            NfcA nfcA = getNfcA();
            byte[] lb = getCommand();
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            System.out.println("send command = " + ConvertUtils.bytes2HexString(lb));
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));

            // Indices 0 to 3 are copied, so the auth code needs at least four bytes. A shorter
            // array throws and ends in the catch block as 2120.
            byte[] authCode = getAuthCode();

            //发送授权码
            lb = new byte[6];
            lb[0] = (byte) 0xA2;
            lb[1] = (byte) 0xF9;
            lb[2] = authCode[0];
            lb[3] = authCode[1];
            lb[4] = authCode[2];
            lb[5] = authCode[3];
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));

            // Only 1120 writes the parameter block, and only 1150, 1170 and 1171 write a new key.
            // Other types go straight to the trigger frame.
            if (mSpec.controlBuilder.controlType == 1120) {
                lb = getSetParameterByte();
                operateResult(0, ConvertUtils.bytes2HexString(lb));
                resultLB = nfcA.transceive(lb);
                operateResult(-1, ConvertUtils.bytes2HexString(resultLB));

            } else if (mSpec.controlBuilder.controlType == 1150 ||
                    mSpec.controlBuilder.controlType == 1170 ||
                    mSpec.controlBuilder.controlType == 1171) {


                lb = getSaveKey();
                // Null means getSaveKey already reported 1170. The method then returns before the
                // trigger frame, and no status polling follows.
                if (lb == null) {
                    return;
                }
                resultLB = nfcA.transceive(lb);
                operateResult(-1, ConvertUtils.bytes2HexString(resultLB));
            }

            // cmd
            lb = new byte[] { (byte) 0xA2, (byte)0xFF, 0x00, 0x00, 0x00, 0x00 };
            // The frame just built writes four zero bytes to page 0xFF. It is sent after all data
            // writes, and checkLockStatus then waits for the lock's result.
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));

            checkLockStatus();
        } catch (Exception e) {
            // A lost tag maps to 2210 and every other exception to 2120, the same split the result
            // readers use.
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2120, e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Waits for byte 2 of the polled page to read 0x29 (up to 500 tries), pauses getFirstWaitTime
     * milliseconds, then calls the result reader for the current controlType. When a reader gets a
     * reply type byte it does not expect, it calls back here. The poll-and-read cycle then repeats
     * until a matching reply, a reported failure or an exception ends it.
     */
    private void checkLockStatus() {
        if (checkReadStatus(0x29, 500)) {
            try {

                Thread.sleep(getFirstWaitTime());
                getLockResult();
            } catch (Exception e) {
                // The result readers catch their own exceptions. Whatever still reaches this block
                // is printed, and no callback is issued.
                e.printStackTrace();
            }
        } else {
            failedResult(2110,
                    context.getString(R.string.lock_sdk_read_result_failed));
        }
    }

    /**
     * Unlike checkSendCommand, it sleeps 100 ms before each read, fetches the NfcA again and sets
     * a 3000 ms transceive timeout every time. With count 500 the sleeps alone total 50 s before
     * it returns false. That timeout path reports nothing here; an exception reports 2210 or 2110,
     * closes NFC and stops the loop.
     */
    private boolean checkReadStatus(int readStatusType, int count) {
        boolean result = false;


        byte[] lb = new byte[] { 0x30, 0x08 };
        if (!LockControlSdk.isIsNew()) {
            lb[1] = (byte) 0xED;
        }

        for (int i = 0; i < count; i++) {
            try {

                Thread.sleep(100);
                NfcA nfcA = getNfcA();

                nfcA.setTimeout(3000);

                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(lb));

                byte[] resultLB = nfcA.transceive(lb);

                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(resultLB));

                if (resultLB.length > 4 &&
                        ByteUtil.unsignedByteToInt(resultLB[2]) == readStatusType) {
                    result = true;
                    break;
                }
            } catch (Exception e) {
                if (e instanceof TagLostException) {
                    failedResult(2210,
                            context.getString(R.string.lock_sdk_read_result_failed));
                } else {
                    failedResult(2110,
                            context.getString(R.string.lock_sdk_read_result_failed));
                }
                closeNfc();
                e.printStackTrace();
                break;
            }
        }
        return result;
    }

    // 获取第一次等待时间
    private int getFirstWaitTime() {
        // Returns a fixed 110 ms; the controlType read here does not change the result.
        int controlType = mSpec.controlBuilder.controlType;

        return 110;
    }

    /**
     * Falls back to defaultKeys when mSpec.controlBuilder.authCode is null or empty
     * (TextUtils.isEmpty covers both) or when ByteUtil.toBytes throws. Otherwise the converted
     * bytes are returned without a length check.
     */
    private byte[] getAuthCode() {
        byte[] authCode = defaultKeys;

        String authCodeStr = mSpec.controlBuilder.authCode;

        try {
            if (!TextUtils.isEmpty(authCodeStr)) {
                authCode = ByteUtil.toBytes(authCodeStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            authCode = defaultKeys;
        }
        return authCode;
    }

    /**
     * Maps controlType to a frame. 1100 and 1101 share openCommand, and 1150, 1170 and 1171 share
     * saveKeyCommand. Any type not listed, 1160 included, falls back to readStatusCommand.
     */
    private byte[] getCommand() {
        byte[] command = readStatusCommand;
        int controlType = mSpec.controlBuilder.controlType;
        if (controlType == 1100 ||
                controlType == 1101) {
            command = openCommand;
        } else if (controlType == 1110) {
            command = closeCommand;
        } else if (controlType == 1111) {
            command = resetCommand;
        } else if (controlType == 1180) {
            command = readVersionCommand;
        } else if (controlType == 1120) {
            command = setParameterCommand;
        } else if (controlType == 1140) {
            command = readParameterCommand;
        } else if (controlType == 1150 ||
                controlType == 1170 ||
                controlType == 1171) {
            command = saveKeyCommand;
        }
        return command;
    }

    /**
     * Builds a write of the new key to page 0xFA, or to page 0x11 when LockControlSdk.isIsNew is
     * true. The key string must be exactly 8 characters, and the first four bytes of its
     * conversion fill the data slots. An empty value or any other length reports 1170 and returns
     * null, which makes sendLockCommandV2 stop.
     */
    private byte[] getSaveKey() {
        byte[] lb = new byte[6];
        lb[0] = (byte) 0xA2;
        lb[1] = (byte) 0xFA;
        if (LockControlSdk.isIsNew()) {
            lb[1] = (byte) 0x11;
        }
        String newAuthCode = mSpec.controlBuilder.newAuthCode;
        if (!StringUtils.isEmpty(newAuthCode) && newAuthCode.length() == 8) {
            byte[] authCode = ConvertUtils.hexString2Bytes(newAuthCode);
            lb[2] = authCode[0];
            lb[3] = authCode[1];
            lb[4] = authCode[2];
            lb[5] = authCode[3];
        } else {
            failedResult(1170, "密钥不符合规则");
            return null;
        }
        return lb;
    }

    /**
     * Writes four parameter bytes to page 0xFA. Each int is narrowed by a byte cast that keeps
     * only its low 8 bits, so 300 becomes 44. With a null lockParameter the data bytes stay zero,
     * and that zero block is still written.
     */
    private byte[] getSetParameterByte() {
        byte[] lb = new byte[6];
        lb[0] = (byte) 0xA2;
        lb[1] = (byte) 0xFA;

        LockParameter lockParameter = mSpec.controlBuilder.lockParameter;

        if (lockParameter != null) {
            lb[2] = (byte) lockParameter.getRotateTime();
            lb[3] = (byte) lockParameter.getConstraintRotateTime();
            lb[4] = (byte) lockParameter.getStandstillTime();
            lb[5] = (byte) lockParameter.getModel();
        }
        return lb;

    }

    // 获取锁的执行结果
    private void getLockResult() {
        // Mirrors getCommand: 1111 shares closeResult with 1110. Every type that getCommand sends
        // as readStatusCommand ends in readStatusResult.
        int controlType = mSpec.controlBuilder.controlType;
        if (controlType == 1100 ||
                controlType == 1101) {
            openResult();
        } else if (controlType == 1110 ||
                controlType == 1111) {
            closeResult();
        } else if (controlType == 1140) {
            readParameterResult();
        } else if (controlType == 1120) {
            setParameterResult();
        } else if (controlType == 1180) {
            readVersionResult();
        } else if (controlType == 1150 ||
                controlType == 1170 ||
                controlType == 1171) {
            saveKeyResult();
        } else {
            readStatusResult();
        }
    }

    /**
     * Reads the result page with 0x30 and page 0xC1, or page 0x18 when isIsNew. The result readers
     * share this reply scheme: byte 0 of 0x01 means a reply is present, and byte 1 is its type.
     * When the type matches (0x07 here), bytes 3 and 4 decide the outcome. Otherwise a charging
     * notice (type 0x02) or a token from bytes 3 to 6 (type 0x01) is logged, and checkLockStatus
     * polls again.
     */
    private void saveKeyResult() {
        try {
            byte[] lb = new byte[] { 0x30,  (byte)0xC1 };
            if (LockControlSdk.isIsNew()) {
                lb[1] = 0x18;
            }
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));

            Log.e("###########", "saveKeyResult=" + ConvertUtils.bytes2HexString(resultLB));
            // A reply shorter than the indexes read here throws, and the catch block reports it.
            if (resultLB[0] == 0x01) {
                if (resultLB[1] == 0x07) {
                    // Only 0xA3 followed by 0xA4 gives successResult(null); any other pair reports
                    // 2160.
                    if (resultLB[3] == (byte) 0xA3 && resultLB[4] == (byte) 0xA4) {
                        successResult(null);
                    } else {
                        failedResult(2160,
                                context.getString(R.string.lock_sdk_set_key_failed));
                    }
                } else {
                    if (resultLB[1] == 0x02) {
                        operateResult(-1, "电量：正在充电");
                    } else if (resultLB[1] == 0x01) {
                        operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                    }
                    checkLockStatus();
                }
            } else {
                // Byte 0 of 0x02 maps to 2105 and any other value to 2120, both with an empty
                // message.
                failedResult(resultLB[0] == 0x02 ? 2105 : 2120, "");
            }
        } catch (Exception e) {
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2120,
                        context.getString(R.string.lock_sdk_open_failed));
            }
            e.printStackTrace();
        }
    }

    /**
     * Uses the same reply scheme with type 0x06. On a match, 12 bytes starting at index 3 are
     * copied and decoded with the platform default charset into the success value.
     */
    private void readVersionResult() {
        try {
            byte[] lb = new byte[] { 0x30, (byte)0xC1 };
            if (LockControlSdk.isIsNew()) {
                lb[1] = 0x18;
            }
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));
            Log.e("###########", "readVersionResult=" + ConvertUtils.bytes2HexString(resultLB));

            if (resultLB[0] == 0x01) {
                if (resultLB[1] == 0x06) {
                    if (resultLB != null && resultLB.length >= 12) {
                        byte[] version = new byte[12];
                        System.arraycopy(resultLB, 3, version, 0, 12);
                        successResult(new String(version));
                    } else {

                        failedResult(2160,
                                context.getString(R.string.lock_sdk_read_parameter_failed));
                    }
                } else {
                    if (resultLB[1] == 0x02) {
                        operateResult(-1, "电量：正在充电");
                    } else if (resultLB[1] == 0x01) {
                        operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                    }
                    checkLockStatus();
                }
            } else {
                // Byte 0 of 0x02 maps to 2105 and any other value to 2110, with an empty message.
                failedResult(resultLB[0] == 0x02 ? 2105 : 2110, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2120,
                        context.getString(R.string.lock_sdk_open_failed));
            }
        }
    }

    /**
     * Accepts reply types 0x03 or 0x04. Bytes 3 and 4 then give success for 0xA3 0xA4, 2130 for
     * 0xA3 0xA5, 2135 with the already-open text for 0xA3 0xA6, and 2130 for anything else.
     */
    private void openResult() {
        byte[] lb = new byte[] { 0x30, (byte) 0xC1 };
        if (LockControlSdk.isIsNew() || LockControlSdk.isIsNew()) {
            lb[1] = 0x18;
        }
        try {
            operateResult(0, ConvertUtils.bytes2HexString(lb) + " 查询开锁结果");
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB) + " 开锁结果返回");
            // A null reply or one of a single byte reports 2130 instead of throwing.
            if (resultLB != null && resultLB.length > 1) {
                if (resultLB[0] == 0x01) {
                    if (resultLB[1] == 0x03 || resultLB[1] == 0x04) {
                        if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0xA3 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xA4) {
                            successResult(null);
                        } else if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0xA3 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xA5) {
                            failedResult(2130,
                                    context.getString(R.string.lock_sdk_open_failed));
                        } else if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0xA3 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xA6) {
                            failedResult(2135,
                                    context.getString(R.string.lock_sdk_open_already));
                        } else {

                            failedResult(2130,
                                    context.getString(R.string.lock_sdk_open_failed));
                        }
                    } else {
                        if (resultLB[1] == 0x02) {
                            operateResult(-1, "电量：正在充电");
                        } else if (resultLB[1] == 0x01) {
                            operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                            // After logging a token the thread waits 30 ms before polling again;
                            // the other readers poll again at once.
                            Thread.sleep(30);
                        }
                        checkLockStatus();
                    }
                } else if (resultLB[0] == 0x02) {
                    failedResult(2105,
                            context.getString(R.string.lock_sdk_open_failed));
                } else {

                    failedResult(2130,
                            context.getString(R.string.lock_sdk_open_failed));
                }
            } else {

                failedResult(2130,
                        context.getString(R.string.lock_sdk_open_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage() + "   查询失败C1");
            } else {
                failedResult(2130,
                        context.getString(R.string.lock_sdk_open_failed) + "   查询失败C1");
            }
        }
    }

    /**
     * Accepts reply types 0x03, 0x04 or 0x08. 0xA3 0xA4 succeeds, 0xA3 0xA5 reports 2145 with the
     * already-closed text, and other pairs report 2140. Byte 0 of 0x02 gives 2105; other values
     * and short replies give 2130.
     */
    private void closeResult() {
        try {
            byte[] lb = new byte[] { 0x30,  (byte)0xC1 };
            if (LockControlSdk.isIsNew()) {
                lb[1] = 0x18;
            }
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));

            System.out.println("close result = " + ConvertUtils.bytes2HexString(resultLB));

            if (resultLB != null && resultLB.length > 1) {
                if (resultLB[0] == 0x01) {
                    if (resultLB[1] == 0x03 || resultLB[1] == 0x04 || resultLB[1] == 0x08) {
                        if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0xA3 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xA4) {
                            successResult(null);
                        } else if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0xA3 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xA5) {
                            failedResult(2145,
                                    context.getString(R.string.lock_sdk_close_already));
                        } else {

                            failedResult(2140,
                                    context.getString(R.string.lock_sdk_close_failed));
                        }
                    } else {
                        if (resultLB[1] == 0x02) {
                            operateResult(-1, "电量：正在充电");
                        } else if (resultLB[1] == 0x01) {
                            operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                        }
                        checkLockStatus();
                    }
                } else if (resultLB[0] == 0x02) {
                    failedResult(2105,
                            context.getString(R.string.lock_sdk_close_failed));
                } else {

                    failedResult(2130,
                            context.getString(R.string.lock_sdk_close_failed));
                }
            } else {

                failedResult(2130,
                        context.getString(R.string.lock_sdk_close_failed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2140,
                        context.getString(R.string.lock_sdk_close_failed));
            }
        }
    }

    /**
     * On type 0x0A, bytes 3 to 6 are read unsigned (0 to 255) into a LockParameter. They follow
     * the order getSetParameterByte writes: rotate time, constraint rotate time, standstill time,
     * model. Each failure branch that is not an exception reports 2160, byte 0 of 0x02 included.
     */
    private void readParameterResult() {
        try {
            byte[] lb = new byte[] { 0x30, (byte)0xC1 };
            if (LockControlSdk.isIsNew()) {
                lb[1] = 0x18;
            }
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));
            if (resultLB != null && resultLB.length > 1) {
                if (resultLB[0] == 0x01) {
                    if (resultLB[1] == 0x0A) {
                        int rotateTime = ByteUtil.unsignedByteToInt(resultLB[3]);
                        int constraintRotateTime = ByteUtil.unsignedByteToInt(resultLB[4]);
                        int standstillTime = ByteUtil.unsignedByteToInt(resultLB[5]);
                        int model = ByteUtil.unsignedByteToInt(resultLB[6]);

                        LockParameter lockParameter = new LockParameter(rotateTime, constraintRotateTime,
                                standstillTime, model);
                        successResult(lockParameter);
                    } else {
                        if (resultLB[1] == 0x02) {
                            operateResult(-1, "电量：正在充电");
                        } else if (resultLB[1] == 0x01) {
                            operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                        }
                        checkLockStatus();
                    }
                } else if (resultLB[0] == 0x02) {
                    failedResult(2160,
                            context.getString(R.string.lock_sdk_read_parameter_failed));
                } else {

                    failedResult(2160,
                            context.getString(R.string.lock_sdk_read_parameter_failed));
                }
            } else {

                failedResult(2160,
                        context.getString(R.string.lock_sdk_read_parameter_failed));
            }
        } catch (Exception e) {
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2120,
                        e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Type 0x09 with 0xA3 0xA4 succeeds with a null value. Every other non-exception outcome
     * reports 2170, and exceptions report 2210 or 2120.
     */
    private void setParameterResult() {
        try {
            byte[] lb = new byte[] { 0x30, (byte)0xC1 };
            if (LockControlSdk.isIsNew()) {
                lb[1] = 0x18;
            }
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));
            if (resultLB != null && resultLB.length > 1) {
                if (resultLB[0] == 0x01) {
                    if (resultLB[1] == 0x09) {
                        if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0xA3 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xA4) {
                            successResult(null);
                        } else {

                            failedResult(2170,
                                    context.getString(R.string.lock_sdk_set_parameter_failed));
                        }
                    } else {
                        if (resultLB[1] == 0x02) {
                            operateResult(-1, "电量：正在充电");
                        } else if (resultLB[1] == 0x01) {
                            operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                        }
                        checkLockStatus();
                    }
                } else if (resultLB[0] == 0x02) {
                    failedResult(2170,
                            context.getString(R.string.lock_sdk_set_parameter_failed));
                } else {

                    failedResult(2170,
                            context.getString(R.string.lock_sdk_set_parameter_failed));
                }
            } else {

                failedResult(2170,
                        context.getString(R.string.lock_sdk_set_parameter_failed));
            }
        } catch (Exception e) {
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2120,
                        e.getMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Type 0x05 succeeds with 3100 for bytes 0x53 0xAD and with 3110 for 0x63 0x9D. Any other
     * pair, or a reply of one byte or less, reports 2150. Byte 0 values other than 0x01 report
     * 2105 or 2130 with the close-failed text.
     */
    private void readStatusResult() {
        try {
            byte[] lb = new byte[] { 0x30, (byte)0xC1 };
            if (LockControlSdk.isIsNew()) {
                lb[1] = 0x18;
            }
            operateResult(0, ConvertUtils.bytes2HexString(lb));
            NfcA nfcA = getNfcA();
            byte[] resultLB = nfcA.transceive(lb);
            operateResult(-1, ConvertUtils.bytes2HexString(resultLB));
            if (resultLB != null && resultLB.length > 1) {
                if (resultLB[0] == 0x01) {
                    if (resultLB[1] == 0x05) {
                        if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0x53 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0xAD) {
                            successResult(3100);
                        } else if (ByteUtil.unsignedByteToInt(resultLB[3]) == 0x63 &&
                                ByteUtil.unsignedByteToInt(resultLB[4]) == 0x9D) {
                            successResult(3110);
                        } else {

                            failedResult(2150,
                                    context.getString(R.string.lock_sdk_read_status_failed));
                        }
                    } else {
                        if (resultLB[1] == 0x02) {
                            operateResult(-1, "电量：正在充电");
                        } else if (resultLB[1] == 0x01) {
                            operateResult(-1, "令牌：" + ConvertUtils.bytes2HexString(new byte[] { resultLB[3],resultLB[4], resultLB[5], resultLB[6] }));
                        }
                        checkLockStatus();
                    }
                } else if (resultLB[0] == 0x02) {
                    failedResult(2105,
                            context.getString(R.string.lock_sdk_close_failed));
                } else {

                    failedResult(2130,
                            context.getString(R.string.lock_sdk_close_failed));
                }
            } else {

                failedResult(2150,
                        context.getString(R.string.lock_sdk_read_status_failed));
            }
        } catch (Exception e) {
            if (e instanceof TagLostException) {
                failedResult(2210,
                        e.getMessage());
            } else {
                failedResult(2120,
                        e.getMessage());
            }
            e.printStackTrace();
        }
    }

}
