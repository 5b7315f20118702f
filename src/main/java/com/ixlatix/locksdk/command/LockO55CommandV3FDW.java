/*
 * Runs one NFC lock operation over an NfcA tag. startCommand checks the connection and then, on a
 * new thread, opens a channel with switchChannel and auth. If that succeeds, sendMsgV2 sets the
 * shared KEY_YS key from authCode and sends an encrypted key request. It then polls a charge value
 * until it reaches 2600, sends the command that getCommand builds for controlType, and getResult
 * decodes the decrypted reply into successResult or failedResult. A second path reads plain pages
 * with 0x30 frames: checkReadStatus polls, getFirstWaitTime sets a pause, and getLockResult picks
 * a reader such as openResult or readStatusResult. Every command value follows
 * mSpec.controlBuilder.controlType.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.TagLostException;
import android.nfc.tech.NfcA;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.ixlatix.locksdk.LockControlSdk;
import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;
import com.ixlatix.locksdk.Utils.ConvertUtils;
import com.ixlatix.locksdk.Utils.EncodeUtils;
import com.ixlatix.locksdk.Utils.EncryptUtils;
import com.ixlatix.locksdk.Utils.FMUtil;
import com.ixlatix.locksdk.Utils.PrintCipher;
import com.ixlatix.locksdk.Utils.StringUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Random;

/**
 * Extends LockCommand, which supplies context, mSpec, commandHandler, getNfcA, checkConnected,
 * closeNfc and the operateResult, successResult and failedResult callbacks used throughout.
 */
public class LockO55CommandV3FDW extends LockCommand {
    /**
     * Four-byte fallback that getAuthCode returns when authCode is empty or fails to convert.
     */
    public byte[] defaultKeys = new byte[]{
            0x00, 0x00, 0x00, 0x00
    };

    private byte[] openCommand = new byte[]{
    };
    /**
     * This is a field initializer, so isIsNew is read once when the instance is built; later
     * changes to that flag do not alter this array.
     */
    private byte[] closeCommand = new byte[]{
            -94, LockControlSdk.isIsNew() ? (byte) 16 : (byte) -8, (byte) 5, (byte) 41, (byte) 1, (byte) 0

    };

    private byte[] readStatusCommand = new byte[]{
    };
    private byte[] readVersionCommand = new byte[]{
    };
    private byte[] saveKeyCommand = new byte[]{

    };

    /**
     * Static, so every instance shares it; each sendMsgV2 call overwrites it, and every later
     * Encrypt or Decrypt in any instance uses the last key written.
     */
    public static byte[] KEY_YS = new byte[]{
    };
    private byte[] getDeviceType = new byte[]{
    };

    public LockO55CommandV3FDW(Context context) {
        super(context);
    }

    @Override
    public void startCommand() {
        // Fails at once with 2100 before any work is scheduled.
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }

        // A zero delay still queues the work on the handler, and the inner Thread keeps the
        // blocking transceive calls off the handler's thread.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int controlType = mSpec.controlBuilder.controlType;
                        boolean switchResult = false;
                        try {
                            // switchChannel returns false on any failure it catches itself, and
                            // that maps to 2105 below; exceptions that escape here map to 2210 for
                            // a lost tag and 2100 otherwise.
                            switchResult = switchChannel(getNfcA());
                        } catch (Exception e) {
                            if (e instanceof TagLostException) {
                                failedResult(2210, context.getString(R.string.lock_sdk_connect_failed));
                            } else {
                                failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
                            }
                            return;
                        }
                        if (!switchResult) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                            return;
                        }
                        // Progress code 4300 is reported only after the channel is confirmed and
                        // before the encrypted exchange begins.
                        operateResult(4300, "");

                        sendMsgV2();
                    }
                }).start();

            }
        }, 0L);

    }

    /**
     * field and flag hold the latest raw readings taken by powerCheck and filedTesting.
     */
    byte[] field;
    byte[] flag;
    /**
     * Always in 0..31, because both branches in filedTesting mask it with 0x1F.
     */
    public int currentFiled = 0;

    /**
     * Takes a fresh reference reply into flag and hands it to filedTesting, which can call back
     * here, so the two recurse until a reading reaches 15.
     */
    public void powerCheck() throws IOException {
        flag = getNfcA().transceive(new byte[]{});
        filedTesting(getNfcA(), 0, flag);

    }

    /**
     * With marker bytes 0x13 and 0x14 at flag[2] and flag[3], the reading is scaled by
     * flag[1]/flag[0]; otherwise it is the low five bits of field[0]. For example, flag[0]=4,
     * flag[1]=5 and field[0]=16 give 1.25*16=20 and 20&0x1F=20, while field[0]=0x92 with no
     * markers gives 0x12=18.
     */
    private void filedTesting(NfcA nfcA, int i, byte[] flag) throws IOException {
        nfcA.transceive(new byte[]{});
        SystemClock.sleep(2);
        field = nfcA.transceive(new byte[]{});
        Log.e("", ConvertUtils.bytes2HexString(field));
        if (flag[2] == 0x13 && flag[3] == 0x14) {
            // Float division is used, so flag[0]=0 yields Infinity or NaN, and new BigDecimal
            // rejects those with NumberFormatException.
            float v = (float) flag[1] / (float) flag[0];
            BigDecimal bigDecimal = new BigDecimal(v);
            double v1 = bigDecimal.doubleValue();
            Log.e("", v1 + "");
            operateResult(3120, v1 + "");
            // Java bytes are signed, so a negative field[0] gives a negative product, but the 0x1F
            // mask still brings the result into 0..31.
            currentFiled = (int) (Math.round(v1 * field[0]) & 0x1F);
        } else {
            currentFiled = field[0] & 0x1F;
        }

        // Bit 7 is the sign bit, so any negative field[0] triggers the extra transceive and 3 ms
        // pause before the value is reported.
        if (((field[0] >> 7) & 0x01) == 1) {
            Log.e("", "111");
            nfcA.transceive(new byte[]{});
            SystemClock.sleep(3);
        }

        Log.e("", currentFiled + "");
        operateResult(1500, currentFiled + "");

        // Only a reading of 15 or more, or an exception from transceive, ends the recursion; there
        // is no count limit.
        if (currentFiled < 15) {  //场强不足时重新检测
            powerCheck();
        }

    }

    /**
     * authCode must be 16 or 32 hex characters; a 16-character code is doubled, so both forms
     * become a 16-byte KEY_YS. newAuthCode may be null, but if present it must meet the same
     * length rule.
     */
    public void sendMsgV2() {
        if (mSpec.controlBuilder.authCode.length() != 16 && mSpec.controlBuilder.authCode.length() != 32) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }
        if (mSpec.controlBuilder.newAuthCode != null && (mSpec.controlBuilder.newAuthCode.length() != 16 && mSpec.controlBuilder.newAuthCode.length() != 32)) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }
        KEY_YS = ConvertUtils.hexString2Bytes(mSpec.controlBuilder.authCode.length() == 16 ? mSpec.controlBuilder.authCode + mSpec.controlBuilder.authCode : mSpec.controlBuilder.authCode);
        NfcA nfcA = getNfcA();
        // Each transceive in this exchange may block for up to 3000 ms.
        nfcA.setTimeout(3000);
        // The reply to this request supplies the four trailing bytes that are appended to every
        // later command in this method.
        byte[] b = new byte[]{
                0x00, 0x4A, 0x01, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00,
                0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00
        };  //获取key

        Log.e("", ConvertUtils.bytes2HexString(b));
        // Code -1 carries the plaintext frame as hex, before encryption.
        operateResult(-1, ConvertUtils.bytes2HexString(b));
        try {
            Thread.sleep(100);
            // result stays encrypted; the four tail bytes used later are taken from these raw
            // bytes, not from the decrypted copy.
            byte[] result = nfcA.transceive(EncryptUtils.Encrypt(b, KEY_YS));
            Log.e("xyz resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(result, KEY_YS)));
            operateResult(0, ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(result, KEY_YS)));
            int recharge = 0;
            byte[] result1 = new byte[]{};
            // Each decrypted reply must carry 0x01 at index 2 and 0x08 at index 3, or the method
            // reports 2105 and stops. Bytes 6 and 7 form the progress value, which is reported as
            // 1510 on every pass. The loop ends only when the value reaches 2600 or an exception
            // is thrown.
            while (recharge < 2600) {                                     //循环读取充电进度,直到充满
                result1 = nfcA.transceive(EncryptUtils.Encrypt(new byte[]{}, KEY_YS));
                if ((EncryptUtils.Decrypt(result1, KEY_YS)[2] != 0x01 || EncryptUtils.Decrypt(result1, KEY_YS)[3] != 0x08)) {
                    failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                    return;
                }//校验充电回应
                recharge = ConvertUtils.twoBytesToInteger(new byte[]{EncryptUtils.Decrypt(result1, KEY_YS)[6], EncryptUtils.Decrypt(result1, KEY_YS)[7]});
                Log.e("xyz recharge" + recharge, ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(result1, KEY_YS)));
                operateResult(1510, recharge + "");
                Thread.sleep(5);
                if (recharge >= 2600) {
                    break;
                }

            }   //充电循环
            // A 500 ms pause separates the end of charging from the command frame.
            Thread.sleep(500);
            // For a controlType that getCommand does not match, send is readStatusCommand as it
            // stands, without the tail bytes.
            byte[] send = getCommand(new byte[]{result[result.length - 4], result[result.length - 3], result[result.length - 2], result[result.length - 1]});  //得到具体开关锁命令

            // Code 1380 replaces the built frame with a model byte, 22 zero bytes and the tail.
            // Byte.parseByte throws NumberFormatException for a model outside -128..127, and that
            // lands in the generic failure branch below.
            if (mSpec.controlBuilder.controlType == 1380) {
                LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
                send = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[]{Byte.parseByte(lockParameter.getModel() + "")}) + ConvertUtils.bytes2HexString(new byte[22]) +
                        ConvertUtils.bytes2HexString(new byte[]{result[result.length - 4], result[result.length - 3], result[result.length - 2], result[result.length - 1]})
                );

            }

            Log.e("-1", ConvertUtils.bytes2HexString(send));
            operateResult(-1, ConvertUtils.bytes2HexString(send));
            byte[] response = nfcA.transceive(EncryptUtils.Encrypt(send, KEY_YS));
            // Codes 1150 and 1170 send a second frame carrying newAuthCode (doubled if 16
            // characters), 7 zero bytes and the tail. Its response replaces the first, and a null
            // newAuthCode throws here, which is reported as the generic failure.
            if (mSpec.controlBuilder.controlType == 1170 || mSpec.controlBuilder.controlType == 1150) {

                String key = mSpec.controlBuilder.newAuthCode.length() == 16 ? mSpec.controlBuilder.newAuthCode + mSpec.controlBuilder.newAuthCode : mSpec.controlBuilder.newAuthCode;

                send = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + key + ConvertUtils.bytes2HexString(new byte[7]) +
                        ConvertUtils.bytes2HexString(new byte[]{result[result.length - 4], result[result.length - 3], result[result.length - 2], result[result.length - 1]})
                );
                response = nfcA.transceive(EncryptUtils.Encrypt(send, KEY_YS));

            }

            Log.e("xyz resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(response, KEY_YS)));
            operateResult(0, ConvertUtils.bytes2HexString(EncryptUtils.Decrypt(response, KEY_YS)));
            // getResult decrypts the response again itself; closeNfc is reached only when nothing
            // above has thrown.
            getResult(response);
            closeNfc();

        } catch (Exception e) {
            e.printStackTrace();
            // TagLostException is a subclass of IOException, so it must be tested first. Every
            // branch reports code 0; a lost tag or a "Transceive failed" message gives an empty
            // text, and anything else gives the generic send-failure text.
            if (e instanceof android.nfc.TagLostException) {
                failedResult(0, "");

            } else if (e instanceof IOException) {
                if (e.getMessage() != null && e.getMessage().contains("Transceive failed")) {
                    failedResult(0, "");

                } else {
                    failedResult(0, "发送指令失败");
                }
            } else {
                failedResult(0, "发送指令失败");
            }
        }

    }


    /**
     * Works on the decrypted reply, where byte 5 equal to 0 means success in every case. For 1180
     * and 1190, byte 4 counts the status byte plus the payload, so result[4]=5 copies 4 bytes from
     * index 6 to 9. A byte-4 value of 0 or less makes the array size negative and throws.
     */
    private void getResult(byte[] result) {
        result = EncryptUtils.Decrypt(result, KEY_YS);
        switch (mSpec.controlBuilder.controlType) {
            case 1170:
                if (result[5] == 0) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            case 1180:
                if (result[5] == 0) {
                    int length = result[4];
                    byte[] doorStatus = new byte[length - 1];
                    System.arraycopy(result, 6, doorStatus, 0, length - 1);
                    Log.e("version", ConvertUtils.bytes2HexString(doorStatus));
                    // The 1180 payload is passed as hex to EncodeUtils.fromHex, whereas 1190 below
                    // returns the hex string itself.
                    successResult(EncodeUtils.fromHex(ConvertUtils.bytes2HexString(doorStatus)));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            case 1190:
                if (result[5] == 0) {
                    int length = result[4];
                    byte[] doorStatus = new byte[length - 1];
                    System.arraycopy(result, 6, doorStatus, 0, length - 1);
                    Log.e("version", ConvertUtils.bytes2HexString(doorStatus));
                    successResult(ConvertUtils.bytes2HexString(doorStatus));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            case 1320:
                if (result[5] == 0) {
                    // Bytes 6, 7 and 8 are read unsigned, so each time lies in 0..255 before going
                    // into LockParameter with 0 as its last argument.
                    int rotationTime = ByteUtil.unsignedByteToInt(result[6]);
                    int constrainedTime = ByteUtil.unsignedByteToInt(result[7]);
                    int standstillTime = ByteUtil.unsignedByteToInt(result[8]);
                    LockParameter lockParameter = new LockParameter(rotationTime, constrainedTime, standstillTime, 0);
                    successResult(lockParameter);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            case 1100:
            case 1110:
            case 1111:
            case 1300:
            case 1310:
            case 1380:
                Log.e("", ConvertUtils.bytes2HexString(result));

                if (result[5] == 0) {
                    successResult(null);

                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            default:
                // For any other code, byte 6 equal to 0x01 maps to 3100 and any other value to
                // 3110, the same two codes readStatusResult produces.
                if (result[5] == 0) {
                    if (result[6] == 0x01) {
                        successResult(3100);
                    } else {
                        successResult(3110);
                    }

                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
        }

    }

    /**
     * Reverses the tag's challenge and copies its first 4 bytes over the first 4 of 6 random
     * bytes, giving a 48-bit nonce. authCode, reversed, supplies k1 from its first 6 bytes and k2
     * from the next 4. The nonce, k1 and k2 are fed to PrintCipher.decrypt. The 6-byte answer is
     * sent behind 0xb1, and success means the reply's hex is "AAAA".
     */
    private boolean auth(NfcA nfca, String authCode) throws IOException {
        byte[] cmd = new byte[]{

        };
        byte[] auth = nfca.transceive(cmd);
        auth = FMUtil.reverseByte(auth);//数组反转
        Random random = new SecureRandom();
        byte[] nb = new byte[6];
        random.nextBytes(nb);//随机生成6字节的数
        System.arraycopy(auth, 0, nb, 0, 4);
        // Six bytes are 12 hex digits, at most 0xFFFFFFFFFFFF, so parseLong here cannot overflow a
        // long.
        long nbl = Long.parseLong(FMUtil.byteToHex(nb), 16);
        byte[] keyByte = FMUtil.hexToByte(authCode);
        keyByte = FMUtil.reverseByte(keyByte);
        //-------------------------------------------------------------------
        byte[] b1 = FMUtil.subByteArray(keyByte, 0, 6);
        byte[] b2 = FMUtil.subByteArray(keyByte, 6, 4);
        long k1 = Long.parseLong(FMUtil.byteToHex(b1), 16);
        long k2 = Long.parseLong(FMUtil.byteToHex(b2), 16);
        long p2 = PrintCipher.decrypt(nbl, k1, k2);
        byte[] cp2 = FMUtil.longToBytes(p2, false, 6);//将long型的数转换成6字节数组
        byte[] rcp2 = new byte[7];
        byte[] endcmd = new byte[]{
                (byte) 0xb1
        };
        // The answer fills bytes 1 to 6 of the 7-byte frame, and byte 0 is then set to 0xb1.
        System.arraycopy(cp2, 0, rcp2, 1, 6);
        System.arraycopy(endcmd, 0, rcp2, 0, 1);
        byte[] end = nfca.transceive(rcp2);
        if ("AAAA".equals(FMUtil.byteToHex(end))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true whenever auth succeeds, whatever the follow-up reply holds; that reply is only
     * compared and logged. It returns false when auth fails or anything throws.
     */
    private boolean switchChannel(NfcA nfca) {
        try {
            boolean auth = auth(nfca, "00000000000000000000");
            if (auth) {

                byte[] cmd = new byte[]{

                };
                byte[] s0 = nfca.transceive(cmd);
                if ("AAAA".equals(FMUtil.byteToHex(s0))) {
                    Log.e("", "");

                }
            } else {

                Log.e("", "");
                return false;

            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "");
            return false;

        }
        return true;
    }

    /**
     * Only delegates to sendLockCommand.
     */
    public void sendCommandMessage() {
        sendLockCommand();
    }

    /**
     * 检查是否可以发送
     */
    private boolean checkSendCommand(NfcA nfcA, int code, int reTryCount) {

        // The page byte depends on isIsNew. Polling runs up to reTryCount times with no pause
        // between tries, and a count of 0 or less returns false at once. Success needs a reply
        // longer than 4 bytes whose unsigned byte 2 equals code. Any exception reports 2120,
        // closes NFC if the tag was lost, and ends polling with false.
        byte[] checkCommand;

        if (LockControlSdk.isIsNew()) {
            checkCommand = new byte[]{0x30, 0x08};
        } else {
            checkCommand = new byte[]{0x30, (byte) 237};
        }

        byte[] backBytes = null;
        for (int i = 0; i < reTryCount; i++) {
            try {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(checkCommand));
                backBytes = nfcA.transceive(checkCommand);
                System.out.println("" + ConvertUtils.bytes2HexString(backBytes));
                if (backBytes == null || backBytes.length <= 4 || ByteUtil.unsignedByteToInt(backBytes[2]) != code) {
                    //等待
                    continue;
                } else {
                    return true;
                }


            } catch (Exception e) {
                failedResult(2120, e.getMessage());
                e.printStackTrace();
                if (e instanceof android.nfc.TagLostException) {
                    closeNfc();
                }
                break;
            }
        }

        return false;
    }


    /**
     * Sends the same key request as sendMsgV2, but keeps the decrypted reply in tokenKeys. It uses
     * whatever KEY_YS currently holds, sets no timeout of its own, and reports any failure as
     * 2120.
     */
    private void sendLockCommand() {
        try {
            NfcA nfcA = getNfcA();
            byte[] b = new byte[]{
                    0x00, 0x4A, 0x01, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00,
                    0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00
            };  //获取key
            Log.e("", ConvertUtils.bytes2HexString(b));
            Log.e("", ConvertUtils.bytes2HexString(EncryptUtils.Encrypt(b, KEY_YS)));
            operateResult(-1, ConvertUtils.bytes2HexString(EncryptUtils.Encrypt(b, KEY_YS)));
            Thread.sleep(100);
            byte[] result = nfcA.transceive(EncryptUtils.Encrypt(b, KEY_YS));
            tokenKeys = EncryptUtils.Decrypt(result, KEY_YS);

        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }


    }

    /**
     * 检查锁的返回结果
     */
    private void checkLockStatus() {
        // Polls for status 0x29 up to 150 times, 10 ms apart, then waits getFirstWaitTime before
        // reading the result. closeNfc runs on both branches, and exceptions from the wait or the
        // read are only printed.
        if (checkReadStatus(0x29, 150)) {
            try {
                Thread.sleep(getFirstWaitTime());
                getLockResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed) + "查询结束，不可读取");

        }
        closeNfc();
    }

    private boolean checkReadStatus(int code, int retryCount) {

        // Unlike checkSendCommand, each try sleeps 10 ms first and fetches NfcA again with a 3000
        // ms timeout. Any exception, including a null reply, closes NFC and ends polling without a
        // failure report.
        byte[] checkCommand;

        if (LockControlSdk.isIsNew()) {
            checkCommand = new byte[]{0x30, 0x08};
        } else {
            checkCommand = new byte[]{0x30, (byte) 237};
        }

        byte[] backBytes = null;

        for (int i = 0; i < retryCount; i++) {
            try {
                Thread.sleep(10);
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(3000);
                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(checkCommand));
                backBytes = nfcA.transceive(checkCommand);
                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(backBytes));

                if (backBytes.length > 4 && ByteUtil.unsignedByteToInt(backBytes[2]) == code) {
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
     * Wait in milliseconds before reading a result: 0 for 1100, 1170 and 1180, 110 for 1110 and
     * 1111, and 300 for all others.
     */
    private int getFirstWaitTime() {
        int controlType = mSpec.controlBuilder.controlType;


        if (controlType == 1100 || controlType == 1170 || controlType == 1180) {
            return 0;
        }

        if (controlType == 1110 || controlType == 1111) {
            return 110;
        }


        return 300;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one, like a conversion exception,
     * falls back to defaultKeys.
     */
    private byte[] getAuthCode() {
        byte[] keys = null;
        String authCode = mSpec.controlBuilder.authCode;
        try {
            if (!TextUtils.isEmpty(authCode)) {
                keys = ByteUtil.toBytes(authCode);
            } else {
                keys = defaultKeys;
            }
        } catch (Exception e) {
            e.printStackTrace();
            keys = defaultKeys;
        }
        return keys;
    }

    /**
     * Holds the decrypted key-request reply that sendLockCommand stores.
     */
    byte[] tokenKeys;

    /**
     * Every matched case ends its frame with the four key bytes, so key needs at least 4 entries.
     * 1100 and 1110/1111 are fixed 32-byte frames that differ only at index 3 (0x02 against 0x03).
     * Other codes join a prefix, zero padding and key through hex strings, so frame length follows
     * the prefix size.
     */
    private byte[] getCommand(byte[] key) {
        byte[] command = readStatusCommand;
        switch (mSpec.controlBuilder.controlType) {
            case 1100:
                command = new byte[]{
                        0x00, 0x4a, 0x02, 0X02, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00,
                        0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, key[0], key[1], key[2], key[3]
                };
                break;
            case 1110:
            case 1111:
                command = new byte[]{
                        0x00, 0x4a, 0x02, 0X03, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00,
                        0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, 0X00, key[0], key[1], key[2], key[3]
                };
                break;
            case 1130:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(readStatusCommand) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1150:
            case 1170:
                // 1150 and 1170 embed the 16-byte KEY_YS and 7 zero bytes; 1330 and 1350 below use
                // KEY_YS with 6 zero bytes.
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(saveKeyCommand) + ConvertUtils.bytes2HexString(KEY_YS) + ConvertUtils.bytes2HexString(new byte[7]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1180:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(readVersionCommand) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1190:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1300:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1310:
                LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
                // The int-to-byte casts keep only the low 8 bits, so a rotate time of 300 is sent
                // as 44.
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[]{
                                (byte) lockParameter.getRotateTime(), (byte) lockParameter.getConstraintRotateTime(), (byte) lockParameter.getStandstillTime()}) +
                        ConvertUtils.bytes2HexString(new byte[20]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1320:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1330:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(KEY_YS) + ConvertUtils.bytes2HexString(new byte[6]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1340:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1350:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(KEY_YS) + ConvertUtils.bytes2HexString(new byte[6]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1360:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1370:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            case 1390:
                command = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(key)
                );
                break;
            default:
                command = readStatusCommand;
                break;
        }

        return command;
    }

    /**
     * newAuthCode must be exactly 8 hex characters, which become bytes 2 to 5. Otherwise 1170 is
     * reported, but the frame is still returned with those four bytes left at zero.
     */
    private byte[] getSaveKey() {
        byte[] saveKeyCommand = new byte[6];
        saveKeyCommand[0] = -94;
        saveKeyCommand[1] = LockControlSdk.isIsNew() ? (byte) 17 : (byte) -7;
        String key = mSpec.controlBuilder.newAuthCode;
        boolean keyResult = true;
        if (StringUtils.isEmpty(key) || key.length() != 8) {
            keyResult = false;
        }
        if (keyResult) {
            byte[] keys = ConvertUtils.hexString2Bytes(key);
            saveKeyCommand[2] = keys[0];
            saveKeyCommand[3] = keys[1];
            saveKeyCommand[4] = keys[2];
            saveKeyCommand[5] = keys[3];
        } else {
            failedResult(1170, "密钥不符合规则");
        }
        return saveKeyCommand;
    }

    /**
     * Byte 5 is the sum of the three times truncated to a byte, so 100+100+100=300 becomes 44. A
     * null lockParameter leaves bytes 2 to 5 at zero.
     */
    private byte[] getSetParameterByte() {


        byte[] setParameterCommand = new byte[6];
        setParameterCommand[0] = -94;
        setParameterCommand[1] = LockControlSdk.isIsNew() ? (byte) 17 : (byte) -7;
        LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
        if (lockParameter != null) {
            setParameterCommand[2] = (byte) lockParameter.getRotateTime();
            setParameterCommand[3] = (byte) lockParameter.getConstraintRotateTime();
            setParameterCommand[4] = (byte) lockParameter.getStandstillTime();
            setParameterCommand[5] = (byte) (lockParameter.getRotateTime() + lockParameter.getConstraintRotateTime() + lockParameter.getStandstillTime());
        }

        return setParameterCommand;
    }


    /**
     * Maps 1100 to openResult, 1110/1111 to closeResult, 1180 to readVersionResult and 1170 to
     * saveKeyResult; every other code reads the lock status.
     */
    private void getLockResult() {
        switch (mSpec.controlBuilder.controlType) {

            case 1100:
                openResult();
                break;
            case 1110:
            case 1111:
                closeResult();
                break;

            case 1180:
                readVersionResult();
                break;
            case 1170:
                saveKeyResult();
                break;

            default:
                //查询状态
                readStatusResult();
                break;


        }
    }


    /**
     * The page byte is 24 or 193 depending on isIsNew. Success needs bytes 0 and 1 both equal to
     * 1, and a reply shorter than 2 bytes throws and is reported as 2120.
     */
    private void saveKeyResult() {
        try {
            byte[] getCommand = {0x30, (LockControlSdk.isIsNew() ? (byte) 24 : (byte) 193)};
            byte[] result = getNfcA().transceive(getCommand);
            Log.e("###########", "saveKeyResult=" + ConvertUtils.bytes2HexString(result));
            if (result[0] == 1 && result[1] == 1) {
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
     * Needs at least 16 bytes but copies only the first 12 into a 16-byte buffer, so the returned
     * string ends with four U+0000 characters.
     */
    private void readVersionResult() {
        try {
            byte[] getCommand = {0x30, (LockControlSdk.isIsNew() ? (byte) 24 : (byte) 193)};
            byte[] result = getNfcA().transceive(getCommand);
            Log.e("###########", "readVersionResult=" + ConvertUtils.bytes2HexString(result));
            if (result == null || result.length < 16) {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
                return;
            } else {
                byte[] version = new byte[16];

                System.arraycopy(result, 0, version, 0, 12);

                successResult(new String(version, "utf-8"));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * 读取状态
     */
    private void readStatusResult() {
        // Needs more than 4 bytes. The pair (1,2) maps to 3100 and (1,1) to 3110, the same codes
        // as the default branch of getResult, and any other pair gives 2150.
        try {

            byte[] getCommand = {0x30, (LockControlSdk.isIsNew() ? (byte) 24 : (byte) 193)};

            byte[] openBack = getNfcA().transceive(getCommand);

            Log.e("", ConvertUtils.bytes2HexString(openBack));

            if (openBack == null || openBack.length <= 4) {
                failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));

            } else {
                if ((ByteUtil.unsignedByteToInt(openBack[0]) == 1)
                        && (ByteUtil.unsignedByteToInt(openBack[1]) == 2)) {
                    successResult(3100);
                } else if ((ByteUtil.unsignedByteToInt(openBack[0]) == 1)
                        && (ByteUtil.unsignedByteToInt(openBack[1]) == 1)) {
                    successResult(3110);
                } else {
                    failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
                }

            }


        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 开锁结果
     */
    private void openResult() {
        // Byte 0 equal to 1 succeeds with an empty message whatever byte 1 holds. Byte 0 of 2
        // fails with an empty text, and any other value fails with the open-failed text; all
        // failures use 2130.
        byte[] getCommand = {0x30, (LockControlSdk.isIsNew() ? (byte) 24 : (byte) 193)};
        try {
            byte[] openBack = getNfcA().transceive(getCommand);
            Log.e("", ConvertUtils.bytes2HexString(openBack));

            if (openBack == null || openBack.length <= 1) {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
            } else {
                if (ByteUtil.unsignedByteToInt(openBack[0]) == 1) {

                    successResult(ByteUtil.unsignedByteToInt(openBack[1]) == 2 ? "" : "");

                } else if (ByteUtil.unsignedByteToInt(openBack[0]) == 0) {
                    failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                } else if (ByteUtil.unsignedByteToInt(openBack[0]) == 2) {
                    failedResult(2130, "");
                } else {
                    failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2130, context.getString(R.string.lock_sdk_open_failed) + e.getMessage());
        }
    }

    /**
     * 关锁结果
     */
    private void closeResult() {
        // Byte 0 equal to 1 succeeds with an empty message. Byte 0 of 2 reports 2145 with the
        // close-already text, and anything else, or an exception, reports 2140.
        try {

            byte[] getCommand = {0x30, (LockControlSdk.isIsNew() ? (byte) 24 : (byte) 193)};


            byte[] closeBack = getNfcA().transceive(getCommand);
            System.out.println("close result = " + ConvertUtils.bytes2HexString(closeBack));
            if (closeBack == null || closeBack.length <= 1) {
                failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
            } else {
                if (ByteUtil.unsignedByteToInt(closeBack[0]) == 1) {
                    successResult(ByteUtil.unsignedByteToInt(closeBack[1]) == 2 ? "" : "");


                } else if (ByteUtil.unsignedByteToInt(closeBack[0]) == 2) {
                    failedResult(2145, context.getString(R.string.lock_sdk_close_already));
                } else {
                    failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            failedResult(2140, context.getString(R.string.lock_sdk_close_failed) + e.getMessage());
        }
    }

}
