/*
 * Drives one lock operation over an NFC-A link: startCommand checks the connection, waits 200 ms,
 * then on a worker thread runs the switchChannel/auth challenge-response and, if it passes,
 * sendMsgV2. sendMsgV2 derives the static KEY_YS from authCode, reads the chip's cipher choice
 * into isSm4, gets a token with an encrypted 32-byte request, and sends a frame built for
 * mSpec.controlBuilder.controlType that ends with the last four bytes of the decrypted token. The
 * reply is judged by getResult, by the heartbeat poll in checkSendCommand, or by an OTA packet
 * loop, and outcomes are reported through operateResult, successResult and failedResult. KEY_YS
 * and isSm4 must be set by sendMsgV2 before sendLockCommand or any other encrypt or decrypt call
 * uses them. A second path, checkLockStatus, polls plain read commands until a status byte appears
 * and then hands the reply to a per-type result reader.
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
import java.util.Random;

/**
 * Each instance handles one control request held in mSpec; the cipher flag and the power-check
 * bytes are per instance, but the key is static and so is shared by every instance.
 */
public class LockO55CommandV3_S extends LockCommand {

    /**
     * Session key, rewritten by every sendMsgV2 call. A 16-character authCode is repeated to 32
     * hex characters, so hexString2Bytes yields 16 bytes in both accepted cases. Because the field
     * is static, a concurrent command on another instance would replace the key that this one is
     * using.
     */
    public static byte[] KEY_YS = new byte[]{};

    /**
     * Holds the decrypted token reply stored by sendLockCommand.
     */
    byte[] tokenKeys;

    /**
     * Fallback that getAuthCode returns when authCode is empty or cannot be converted; the array
     * itself is returned, so writing into the result changes this field.
     */
    public byte[] defaultKeys = new byte[]{0x00, 0x00, 0x00, 0x00};

    private byte[] openCommand = new byte[]{};

    /**
     * The second byte is chosen once, when the field initializer runs during construction, so a
     * later change of LockControlSdk.isIsNew() does not affect an existing instance.
     */
    private byte[] closeCommand = new byte[]{(byte) 0xA2, !LockControlSdk.isIsNew() ? (byte) 0XF8 : (byte) 0X10, 0X05, 0X29, 0X01, 0X00};

    /**
     * Used by getCommand as the prefix of the 1130 frame, and returned unchanged for any control
     * type that getCommand has no case for.
     */
    private byte[] readStatusCommand = new byte[]{};

    private byte[] readVersionCommand = new byte[]{};

    private byte[] saveKeyCommand = new byte[]{};

    /**
     * Last value computed by filedTesting, always kept to 0..31 by the 0x1F mask; powerCheck
     * repeats while it stays below 15.
     */
    public int currentFiled = 0;

    /**
     * Selects the cipher in every EncryptSm4/DecryptSm4 call of this instance. sendMsgV2 sets it
     * from byte 5 of the chip's first reply; any value other than 0 or 1 leaves it as it was.
     */
    private boolean isSm4 = false;

    public LockO55CommandV3_S(Context context) {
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
                        int type = mSpec.controlBuilder.controlType;
                        boolean isAuth = false;
                        try {
                            // Exceptions raised inside switchChannel are turned into false there,
                            // so this catch sees only failures outside it, such as one from
                            // getNfcA. TagLostException is reported as 2210 and any other
                            // exception as 2100.
                            isAuth = switchChannel(getNfcA());
                        } catch (Exception ioException) {
                            if (ioException instanceof TagLostException) {
                                failedResult(2210, context.getString(R.string.lock_sdk_connect_failed));
                            } else {
                                failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
                            }
                            return;
                        }

                        // A false return (reply other than "AAAA", or an exception inside auth) is
                        // reported as an authentication failure, 2105.
                        if (!isAuth) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                            return;
                        }
                        // 4300 tells the caller that the channel step passed before the encrypted
                        // exchange begins.
                        operateResult(4300, "");
                        sendMsgV2();
                    }
                }).start();
            }
        }, 200);
    }

    /**
     * Raw reply of the first powerCheck read; filedTesting checks its bytes 0 to 3 for the scaling
     * rule. It is overwritten on each round.
     */
    byte[] flag;
    /**
     * Reply whose byte 0 carries the measured value in its low five bits and a flag in bit 7.
     */
    byte[] field;

    /**
     * Each repeat is a nested call: filedTesting calls powerCheck again while currentFiled is
     * below 15, so the chain ends only at 15 or higher, or when an IOException propagates to the
     * caller.
     */
    public void powerCheck() throws IOException {
        flag = getNfcA().transceive(new byte[]{});
        filedTesting(getNfcA(), 0, flag);
    }

    private void filedTesting(NfcA nfcA, int i, byte[] flag) throws IOException {
        nfcA.transceive(new byte[]{});
        // A 2 ms pause separates the trigger transceive from the read of the measured value.
        SystemClock.sleep(2);
        field = nfcA.transceive(new byte[]{});
        Log.e("", ConvertUtils.bytes2HexString(field));
        // When flag bytes 2 and 3 are 0x13 and 0x14, the value is scaled by flag[1]/flag[0], using
        // the signed byte values. Example: flag[0]=4 and flag[1]=5 give 1.25; field[0]=12 then
        // gives round(15.0)=15, and 15 & 0x1F = 15.
        if (flag[2] == (byte) 0x13 && flag[3] == (byte) 0x14) {
            float a = (float) flag[1] / (float) flag[0];
            BigDecimal bigDecimalOne = new BigDecimal(a);
            double doubleValue = bigDecimalOne.doubleValue();
            Log.e("", doubleValue + "");
            // Reports the scale factor under 3120 before the scaled value is computed.
            operateResult(3120, doubleValue + "");
            currentFiled = (int) (java.lang.Math.round(field[0] * doubleValue) & 0x1F);
        } else {
            // Without the marker bytes, the low five bits are used as they are. A signed byte such
            // as 0x8C (-116) still gives 0x0C = 12, because the mask removes the sign-extended
            // upper bits.
            currentFiled = (int) (field[0] & 0x1F);
        }
        // The shift is arithmetic, so a negative byte gives -1 and the & 0x01 turns it into 1; bit
        // 7 set causes one extra transceive followed by a 3 ms pause.
        if (((field[0] >> 7) & 0x01) == 1) {
            Log.e("", "111");
            nfcA.transceive(new byte[]{});
            SystemClock.sleep(3);
        }
        Log.e("", "" + currentFiled);
        // Every round reports the value under 1500, so a caller receives a progress update per
        // reading.
        operateResult(1500, "" + currentFiled);
        if (currentFiled < 15) {
            powerCheck();
        }
    }

    /**
     * Sequence: key derivation, cipher query, token request, per-type command, then the reply
     * check. authCode must be non-null because its length() is called here, and it must be 16 or
     * 32 hex characters, or the method ends with 2105.
     */
    public void sendMsgV2() {
        if (mSpec.controlBuilder.authCode.length() != 16 && mSpec.controlBuilder.authCode.length() != 32) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }

        // newAuthCode may be null. When present it must also be 16 or 32 characters, because the
        // 1150 and 1170 frames embed it the same way as the key.
        if (mSpec.controlBuilder.newAuthCode != null && mSpec.controlBuilder.newAuthCode.length() != 16 && mSpec.controlBuilder.newAuthCode.length() != 32) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }
        KEY_YS = ConvertUtils.hexString2Bytes(mSpec.controlBuilder.authCode.length() == 16 ? mSpec.controlBuilder.authCode + mSpec.controlBuilder.authCode : mSpec.controlBuilder.authCode);
        NfcA nfcA = getNfcA();
        // Every transceive on this tag may now wait up to 3000 ms before it fails with an
        // IOException, which the catch at the end maps to a failure.
        nfcA.setTimeout(3000);
        byte[] tokenWithKeys = new byte[32];
        // Token request frame of 32 bytes, with 0x01 in byte 2. The command frames from getCommand
        // use 0x02 in that position and the heartbeat frame uses 0x05.
        byte[] command = new byte[]{0x00, 0x4A, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        try {
            Thread.sleep(100);
            // 读取芯片加密类型：第6字节 0 为 AES，1 为 SM4
            byte[] encryptType = nfcA.transceive(tokenWithKeys);
            // The reply must have at least six bytes, or indexing it throws and the catch below
            // reports a failure.
            if (encryptType[5] == (byte) 0x00)
                isSm4 = false;
            if (encryptType[5] == (byte) 0x01)
                isSm4 = true;
            Log.e("encryptType", ConvertUtils.bytes2HexString(encryptType));
            // The ternary yields "" for SM4 and "AES" otherwise, so only the AES case carries
            // text.
            operateResult(0, isSm4 ? "" : "" + "AES");
            Log.e("encryptType", isSm4 ? "" : "AES");
            Thread.sleep(150);
            operateResult(-1, ConvertUtils.bytes2HexString(command));
            Log.e("", ConvertUtils.bytes2HexString(EncryptUtils.EncryptSm4(command, KEY_YS, isSm4)));
            // The request goes out encrypted with KEY_YS under the cipher chosen above, and the
            // reply is decrypted with the same key and cipher before its bytes are checked.
            byte[] token = nfcA.transceive(EncryptUtils.EncryptSm4(command, KEY_YS, isSm4));
            Log.e("wjc resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(token, KEY_YS, isSm4)));
            operateResult(0, ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(token, KEY_YS, isSm4)));
            // The decrypted reply must carry 0x01, 0x00 in bytes 2 and 3, the same values the
            // request holds at those offsets. Any other reply, for example one decrypted with a
            // key the chip does not share, ends with 2105.
            if (!(EncryptUtils.DecryptSm4(token, KEY_YS, isSm4)[2] == 1 && EncryptUtils.DecryptSm4(token, KEY_YS, isSm4)[3] == 0)) {
                failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                return;
            }
            byte[] result = new byte[]{};
            byte a = token[token.length - 4];
            byte b = token[token.length - 3];
            byte c = token[token.length - 2];
            byte d = token[token.length - 1];
            // The last four bytes of this decrypted token are appended to every later frame in
            // this exchange: the command, the key change, the OTA header and the heartbeat.
            byte[] data = EncryptUtils.DecryptSm4(token, KEY_YS, isSm4);
            Log.e("wjcToken", ConvertUtils.bytes2HexString(new byte[]{data[data.length - 4], data[data.length - 3], data[data.length - 2], data[data.length - 1]}));
            Log.e("wjcToken", ConvertUtils.bytes2HexString(data));
            // getCommand picks the frame for the current controlType; the cases below replace it
            // for 1380, 1150/1170 and the OTA types.
            byte[] authCode = getCommand(new byte[]{data[data.length - 4], data[data.length - 3], data[data.length - 2], data[data.length - 1]});
            // For 1380 the frame carries the model from lockParameter as one byte, followed by 22
            // zero bytes and the token. Byte.parseByte throws NumberFormatException for a model
            // outside -128..127, and that is reported as the generic send failure.
            if (mSpec.controlBuilder.controlType == 1380) {
                LockParameter params = mSpec.controlBuilder.lockParameter;
                authCode = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{})
                        + ConvertUtils.bytes2HexString(new byte[]{Byte.parseByte(params.getModel() + "")})
                        + ConvertUtils.bytes2HexString(new byte[22])
                        + ConvertUtils.bytes2HexString(new byte[]{data[data.length - 4], data[data.length - 3], data[data.length - 2], data[data.length - 1]}));
            }
            // 1150 and 1170 skip this send and use the key frame below. Type 1390 is not excluded
            // here, so it sends its getCommand frame before the OTA block as well.
            if (mSpec.controlBuilder.controlType != 1170 && mSpec.controlBuilder.controlType != 1150) {
                operateResult(-1, ConvertUtils.bytes2HexString(authCode));
                Thread.sleep(100);
                result = nfcA.transceive(EncryptUtils.EncryptSm4(authCode, KEY_YS, isSm4));
            }

            if (mSpec.controlBuilder.controlType == 1170 ||
                    mSpec.controlBuilder.controlType == 1150) {
                // These two types require newAuthCode, which is doubled when it has 16 characters,
                // like authCode. It is followed by 6 zero bytes and the token; a null newAuthCode
                // throws here and is reported as the generic send failure.
                authCode = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        (mSpec.controlBuilder.newAuthCode.length() == 16 ? mSpec.controlBuilder.newAuthCode + mSpec.controlBuilder.newAuthCode : mSpec.controlBuilder.newAuthCode) +
                        ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[6]) +
                        ConvertUtils.bytes2HexString(new byte[]{data[data.length - 4], data[data.length - 3], data[data.length - 2], data[data.length - 1]}));
                result = nfcA.transceive(EncryptUtils.EncryptSm4(authCode, KEY_YS, isSm4));
            }
            // OTA types. The header frame carries otaDataCount in two bytes, then 21 zero bytes
            // and the token. The decrypted reply's bytes 6 and 7 give the 1-based index of the
            // first packet the chip wants.
            if (mSpec.controlBuilder.controlType == 1400 ||
                    mSpec.controlBuilder.controlType == 1410 ||
                    mSpec.controlBuilder.controlType == 1390) {
                Log.e("", "");
                authCode = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(ConvertUtils.integerTo2Bytes(mSpec.controlBuilder.otaDataCount)) +
                        ConvertUtils.bytes2HexString(new byte[21]) +
                        ConvertUtils.bytes2HexString(new byte[]{data[data.length - 4], data[data.length - 3], data[data.length - 2], data[data.length - 1]}));
                Log.e("-1", ConvertUtils.bytes2HexString(authCode));
                operateResult(-1, ConvertUtils.bytes2HexString(authCode));
                result = nfcA.transceive(EncryptUtils.EncryptSm4(authCode, KEY_YS, isSm4));
                Log.e("wjc resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(result, KEY_YS, isSm4)));
                result = EncryptUtils.DecryptSm4(result, KEY_YS, isSm4);
                int i = ConvertUtils.twoBytesToInteger(new byte[]{result[6], result[7]});
                // Packets are sent unencrypted, each with its index, its data padded with zeros to
                // 128 bytes, and 2 trailing zero bytes. Example: a 100-byte packet gets 28 pad
                // bytes, while a packet of 128 bytes or more gets none. The reply's bytes 6 and 7
                // choose the next index, so a repeated index resends that packet, and the loop
                // ends once the chip asks for an index above otaDataCount.
                while (i <= mSpec.controlBuilder.otaDataCount) {
                    Log.e("", ConvertUtils.bytes2HexString(authCode));
                    authCode = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                            ConvertUtils.bytes2HexString(ConvertUtils.integerTo2Bytes(i)) +
                            ConvertUtils.bytes2HexString(mSpec.controlBuilder.otaData.get(i - 1)) +
                            (128 - mSpec.controlBuilder.otaData.get(i - 1).length <= 0 ? "" : ConvertUtils.bytes2HexString(new byte[128 - mSpec.controlBuilder.otaData.get(i - 1).length])) +
                            ConvertUtils.bytes2HexString(new byte[2]));
                    operateResult(-1, ConvertUtils.bytes2HexString(mSpec.controlBuilder.otaData.get(i - 1)));
                    result = nfcA.transceive(authCode);
                    i = ConvertUtils.twoBytesToInteger(new byte[]{result[6], result[7]});
                    Log.e("otaData Result", ConvertUtils.bytes2HexString(result));
                }
                // Reports the packet count after the chip has moved past the last packet.
                operateResult(0, mSpec.controlBuilder.otaDataCount + "");
            }

            //oat不加密
            if (mSpec.controlBuilder.controlType == 1400 ||
                    mSpec.controlBuilder.controlType == 1410 ||
                    mSpec.controlBuilder.controlType == 1390) {
                // The last OTA reply comes from the unencrypted packet loop, so it is reported as
                // received.
                operateResult(0, ConvertUtils.bytes2HexString(result));
            } else {
                operateResult(0, (isSm4 ? "" : "AES  ") + ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(result, KEY_YS, isSm4)));
            }
            Thread.sleep(100);
            // Bytes 2 and 3 of 0x02, 0x02 or 0x02, 0x03 match the headers of the 1100 and
            // 1110/1111 frames in getCommand; such a reply is judged at once by getResult, without
            // the heartbeat.
            byte[] get = EncryptUtils.DecryptSm4(result, KEY_YS, isSm4);
            if (get[2] == (byte) 0x02 && get[3] == (byte) 0x02) {
                getResult(result);
                return;
            }
            if (get[2] == (byte) 0x02 && get[3] == (byte) 0x03) {
                getResult(result);
                return;
            }
            // For 1100 and 1110, any other reply starts a heartbeat poll with a 0x05 frame that
            // ends with the same four token bytes, tried up to 2000 times.
            if ((mSpec.controlBuilder.controlType == 1100)
                    || (mSpec.controlBuilder.controlType == 1110)) {
                byte[] heart = new byte[]{0x00, 0x4A, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        data[data.length - 4], data[data.length - 3], data[data.length - 2], data[data.length - 1]};
                if (checkSendCommand(nfcA, 2000, heart)) {
                    successResult(null);
                } else {
                    failedResult(0, "");
                }
            } else {
                // All other types are judged from this single reply, and the link is closed
                // afterwards.
                getResult(result);
                closeNfc();
            }
        } catch (Exception ioException) {
            ioException.printStackTrace();
            if (ioException instanceof TagLostException) {
                failedResult(0, "");
            } else if (ioException instanceof IOException) {
                String message = ioException.getMessage();
                if (message != null && message.contains("Transceive failed")) {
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
     * Decrypts the reply, except for the OTA types, whose reply is used raw. Byte 5 is the status
     * and 0x00 means success; the bytes from 6 on carry the per-type payload.
     */
    private void getResult(byte[] result) {
        byte[] decrypted = EncryptUtils.DecryptSm4(result, KEY_YS, isSm4);
        int type = mSpec.controlBuilder.controlType;
        //oat不加密
        if (mSpec.controlBuilder.controlType != 1400 &&
                mSpec.controlBuilder.controlType != 1410 &&
                mSpec.controlBuilder.controlType != 1390) {
            result = decrypted;
        }

        // Types 1100 through 1520 in this group only report pass or fail, with the reply in hex on
        // failure.
        switch (type) {
            case 1100:
            case 1110:
            case 1111:
            case 1300:
            case 1310:
            case 1380:
            case 1390:
            case 1520:
                Log.e("", ConvertUtils.bytes2HexString(result));
                if (result[5] == (byte) 0x00) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            case 1170:
                if (result[5] == (byte) 0x00) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            // Byte 4 holds the payload length plus one, and the payload starts at byte 6. Example:
            // byte 4 = 9 copies 8 bytes, bytes 6 to 13. A length byte of 0x80 or more is negative
            // as a Java byte, so the < 1 test rejects it just like 0, and the second test rejects
            // payloads that would run past the end of the reply.
            case 1180:
                if (result[5] == (byte) 0x00) {
                    byte bytesLength = result[4];
                    if (bytesLength < 1 || bytesLength - 1 > result.length - 6) {
                        failedResult(0, ConvertUtils.bytes2HexString(result));
                        break;
                    }
                    byte[] version = new byte[bytesLength - 1];
                    System.arraycopy(result, 6, version, 0, bytesLength - 1);
                    Log.e("version", ConvertUtils.bytes2HexString(version));
                    // The version bytes go to the caller through EncodeUtils.fromHex of their hex
                    // form; 1190 below returns the hex string itself.
                    successResult(EncodeUtils.fromHex(ConvertUtils.bytes2HexString(version)));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            case 1190:
                if (result[5] == (byte) 0x00) {
                    byte bytesLength = result[4];
                    if (bytesLength < 1 || bytesLength - 1 > result.length - 6) {
                        failedResult(0, ConvertUtils.bytes2HexString(result));
                        break;
                    }
                    byte[] version = new byte[bytesLength - 1];
                    System.arraycopy(result, 6, version, 0, bytesLength - 1);
                    Log.e("version", ConvertUtils.bytes2HexString(version));
                    successResult(ConvertUtils.bytes2HexString(version));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            // Bytes 6 to 13 are read as unsigned values, 0..255, in the same order in which the
            // 1310 case of getCommand writes the eight parameters.
            case 1320:
                if (result[5] == (byte) 0x00) {
                    int rotateTime = ByteUtil.unsignedByteToInt(result[6]);
                    int smallCurrent = ByteUtil.unsignedByteToInt(result[7]);
                    int standstillTime = ByteUtil.unsignedByteToInt(result[8]);
                    int model = ByteUtil.unsignedByteToInt(result[9]);
                    int unit = ByteUtil.unsignedByteToInt(result[10]);
                    int state1 = ByteUtil.unsignedByteToInt(result[11]);
                    int state2 = ByteUtil.unsignedByteToInt(result[12]);
                    int state3 = ByteUtil.unsignedByteToInt(result[13]);
                    successResult(new LockParameter(rotateTime, smallCurrent, standstillTime, model, unit,
                            state1, state2, state3));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(result));
                }
                break;
            // Types with no case of their own: byte 6 equal to 0x01 is reported as 3100 and any
            // other value as 3110, provided the status byte is 0x00.
            default:
                if (result[5] == (byte) 0x00) {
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
     * Challenge-response step. It reads a value from the chip in reversed byte order, builds a
     * 6-byte number whose last 2 bytes are random, and splits the reversed key into a 6-byte part
     * and a 4-byte part. authKey must hold at least 10 bytes of hex, and the chip's reply at least
     * 4 bytes, or the copy throws.
     */
    private boolean auth(NfcA nfcA, String authKey) throws IOException {
        byte[] getCurrentForContactless = FMUtil.reverseByte(nfcA.transceive(new byte[]{}));
        Random rand2 = new Random();
        byte[] randomBytes = new byte[6];
        rand2.nextBytes(randomBytes);
        //新的随机数：前4字节取自getCurrentForContactless的前4字节
        System.arraycopy(getCurrentForContactless, 0, randomBytes, 0, 4);
        // Six bytes give 12 hex digits, at most 2^48 - 1, so parseLong in base 16 never overflows
        // a long here; the same holds for the 4-byte part.
        long rand = Long.parseLong(FMUtil.byteToHex(randomBytes), 16);
        byte[] authReverse = FMUtil.reverseByte(FMUtil.hexToByte(authKey));
        byte[] middleData = FMUtil.subByteArray(authReverse, 0, 6);
        byte[] backData = FMUtil.subByteArray(authReverse, 6, 4);
        long result = PrintCipher.decrypt(rand, Long.parseLong(FMUtil.byteToHex(middleData), 16),
                Long.parseLong(FMUtil.byteToHex(backData), 16));
        // The cipher result is cut back to 6 bytes and sent after the 0xB1 prefix as a 7-byte
        // frame; only a reply whose hex is "AAAA" counts as accepted.
        byte[] xor = FMUtil.longToBytes(result, false, 6);

        byte[] authCode = new byte[7];
        System.arraycopy(xor, 0, authCode, 1, 6);
        authCode[0] = (byte) 0xb1;
        Log.e("COMMAND", ConvertUtils.bytes2HexString(authCode));
        String authResult = FMUtil.byteToHex(nfcA.transceive(authCode));
        if ("AAAA".equals(authResult)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs auth with a fixed key string and, on success, one more transceive whose reply is only
     * compared and logged; true is returned whether or not that reply is "AAAA". Any exception in
     * either step becomes false.
     */
    private boolean switchChannel(NfcA nfcA) {
        try {
            String openChannelCommand = "00000000000000000000";
            boolean isAuth = auth(nfcA, openChannelCommand);
            if (isAuth) {
                String switchResult = FMUtil.byteToHex(nfcA.transceive(new byte[]{}));
                if ("AAAA".equals(switchResult)) {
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
     * Token request only: it stores the decrypted reply in tokenKeys and sends no lock command.
     */
    public void sendCommandMessage() {
        sendLockCommand();
    }

    /**
     * Polls with the heartbeat frame for up to time rounds. Replies of 4 bytes or fewer report
     * 1510 with no text and retry at once, without sleeping. Longer replies are read as received,
     * without decryption, and need at least 8 bytes, because bytes 6 and 7 are read as the
     * progress value that is reported under 1510.
     */
    private boolean checkSendCommand(NfcA nfcA, int time, byte[] heart) {
        for (int i = 0; i < time; i++) {
            try {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(heart));
                byte[] result = nfcA.transceive(heart);
                if (result.length > 4) {
                    System.out.println("" + ConvertUtils.bytes2HexString(result));
                    operateResult(0, "心跳反馈指令：" + ConvertUtils.bytes2HexString(result));
                    if (result == null || result.length <= 0) {
                        failedResult(0, "心跳结果为空");
                        return false;
                    }
                    int remark = ConvertUtils.twoBytesToInteger(new byte[]{result[6], result[7]});
                    Log.e("wjc recharge" + remark, ConvertUtils.bytes2HexString(result));
                    // Rejects only when byte 2 is neither 0x05 nor 0x02 and byte 3 is none of
                    // 0x00, 0x02, 0x03. Example: 0x05, 0x07 passes this check, while 0x01, 0x01
                    // fails it.
                    if (result[2] != (byte) 0x05 && result[3] != (byte) 0x00 &&
                            result[2] != (byte) 0x02 && result[3] != (byte) 0x02 &&
                            result[2] != (byte) 0x02 && result[3] != (byte) 0x03) {
                        failedResult(0, ConvertUtils.bytes2HexString(result));
                        failedResult(0, "心跳指令异常");
                        return false;
                    }
                    // A nonzero status byte ends the poll with two failure reports.
                    if (result[5] != (byte) 0x00) {
                        failedResult(0, ConvertUtils.bytes2HexString(result));
                        failedResult(0, "心跳返回失败");
                        return false;
                    }
                    operateResult(1510, "" + remark);
                    // Returns true when byte 2 is not 0x05 and byte 3 is not 0x00, for example
                    // 0x02, 0x02. A reply of 0x05, 0x00, or 0x05 with any other byte 3, sleeps 100
                    // ms and polls again, so 2000 rounds can spend 200 s in sleeps alone.
                    if (result[2] != (byte) 0x05 && result[3] != (byte) 0x00) {
                        return true;
                    }
                    Thread.sleep(100);
                } else {
                    operateResult(1510, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (e instanceof TagLostException) {
                    failedResult(0, "");
                } else if (e instanceof IOException) {
                    String message = e.getMessage();
                    if (message.contains("Transceive failed")) {
                        failedResult(0, "");
                    }
                } else {
                    failedResult(0, "发送指令失败");
                }
                return false;
            }
        }
        // Reached only after every round has passed without a decisive reply.
        failedResult(0, "心跳查询超时");
        return false;
    }

    /**
     * Relies on KEY_YS and isSm4 as sendMsgV2 left them, because it encrypts the same 32-byte
     * token request with them; any exception is reported as 2120.
     */
    private void sendLockCommand() {
        try {
            NfcA nfc = getNfcA();
            byte[] token = new byte[]{0x00, 0x4A, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
            Log.e("", ConvertUtils.bytes2HexString(token));
            Log.e("", ConvertUtils.bytes2HexString(EncryptUtils.EncryptSm4(token, KEY_YS, isSm4)));
            operateResult(-1, ConvertUtils.bytes2HexString(EncryptUtils.EncryptSm4(token, KEY_YS, isSm4)));
            Thread.sleep(100);
            byte[] result = nfc.transceive(EncryptUtils.EncryptSm4(token, KEY_YS, isSm4));
            tokenKeys = EncryptUtils.DecryptSm4(result, KEY_YS, isSm4);
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Polls up to 150 times for status 0x29, then waits the type-dependent delay before reading
     * the outcome. closeNfc runs on every path, including after a failed poll.
     */
    private void checkLockStatus() {
        boolean isReadQueryCommand = checkReadStatus(0x29, 150);
        if (isReadQueryCommand) {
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

    /**
     * The read address depends on LockControlSdk.isIsNew(). Each round sleeps 10 ms, skips replies
     * of 4 bytes or fewer, and compares byte 2 as an unsigned value with type. Any exception
     * closes the link and stops polling, so the method returns false.
     */
    private boolean checkReadStatus(int type, int nu) {
        boolean isReadQueryCommand = false;
        byte[] readQueryCommand;
        if (LockControlSdk.isIsNew()) {
            readQueryCommand = new byte[]{0x30, 0x08};
        } else {
            readQueryCommand = new byte[]{0x30, (byte) 0xED};
        }
        for (int i = 0; i < nu; i++) {
            try {
                Thread.sleep(10);
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(3000);
                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(readQueryCommand));
                byte[] result = nfcA.transceive(readQueryCommand);
                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(result));
                if (result.length <= 4) {
                    continue;
                }
                int resultStatus = ByteUtil.unsignedByteToInt(result[2]);
                if (resultStatus == type) {
                    isReadQueryCommand = true;
                    break;
                }
            } catch (Exception e) {
                closeNfc();
                e.printStackTrace();
                break;
            }
        }
        return isReadQueryCommand;
    }

    /**
     * Delay in ms before the result read: 0 for 1100, 1170 and 1180, 110 for 1110 and 1111, and
     * 300 for every other type.
     */
    private int getFirstWaitTime() {
        int type = mSpec.controlBuilder.controlType;
        if (type == 1100 || type == 1170 || type == 1180) {
            return 0;
        } else if (type == 1110 || type == 1111) {
            return 110;
        } else {
            return 300;
        }
    }

    /**
     * TextUtils.isEmpty covers both null and "", and either case, like a conversion exception,
     * falls back to defaultKeys.
     */
    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        byte[] authCommand = null;
        try {

            if (!TextUtils.isEmpty(authCode)) {
                authCommand = ByteUtil.toBytes(authCode);
            } else {
                authCommand = defaultKeys;
            }
        } catch (Exception e) {
            e.printStackTrace();
            authCommand = defaultKeys;
        }
        return authCommand;
    }

    /**
     * Builds the command frame for controlType with the 4 token bytes at its end. The 1100 and
     * 1110/1111 frames are written out in full: a 4-byte header, 24 zero bytes and the token, 32
     * bytes in all. Most other types are a prefix, zero padding and the token.
     */
    private byte[] getCommand(byte[] token) {
        byte[] result = null;
        switch (mSpec.controlBuilder.controlType) {
            case 1100:
                result = new byte[]{0x00, 0x4A, 0x02, 0x02, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        token[0], token[1], token[2], token[3]};
                break;
            case 1110:
            case 1111:
                result = new byte[]{0x00, 0x4A, 0x02, 0x03, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                        0x00, 0x00, 0x00, 0x00,
                        token[0], token[1], token[2], token[3]};
                break;
            case 1130:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(readStatusCommand) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1150:
            case 1170:
                // Carries the current KEY_YS followed by 7 zero bytes; sendMsgV2 replaces this
                // frame for 1150 and 1170 with its new-key frame.
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(saveKeyCommand) +
                        ConvertUtils.bytes2HexString(KEY_YS) +
                        ConvertUtils.bytes2HexString(new byte[7]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1180:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(readVersionCommand) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1190:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1300:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            // Needs a non-null lockParameter. Each of the eight values is cast to a byte, keeping
            // its low 8 bits, so 300 is sent as 44.
            case 1310: {
                LockParameter params = mSpec.controlBuilder.lockParameter;
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[]{(byte) params.getRotateTime(), (byte) params.getConstraintRotateTime(), (byte) params.getStandstillTime(), (byte) params.getModel(), (byte) params.getUnit(), (byte) params.getParameter1(), (byte) params.getParameter2(), (byte) params.getParameter3()}) +
                        ConvertUtils.bytes2HexString(new byte[15]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            }
            case 1320:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1330:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(KEY_YS) +
                        ConvertUtils.bytes2HexString(new byte[6]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1340:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1350:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(KEY_YS) +
                        ConvertUtils.bytes2HexString(new byte[6]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1360:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1370:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1390:
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[23]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            case 1520:
                // The encryptType from the control request fills one byte, followed by 22 zero
                // bytes.
                result = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) +
                        ConvertUtils.bytes2HexString(new byte[]{(byte) mSpec.controlBuilder.encryptType}) +
                        ConvertUtils.bytes2HexString(new byte[22]) +
                        ConvertUtils.bytes2HexString(token));
                break;
            default:
                // The readStatusCommand array itself is returned, with no token appended.
                result = readStatusCommand;
                break;
        }
        return result;
    }

    /**
     * Six-byte write frame whose second byte depends on LockControlSdk.isIsNew(). newAuthCode must
     * be exactly 8 hex characters, giving 4 key bytes in positions 2 to 5. Otherwise 1170 is
     * reported, and the frame is still returned with those positions left zero.
     */
    private byte[] getSaveKey() {
        byte[] result = new byte[6];
        result[0] = (byte) 0XA2;
        result[1] = LockControlSdk.isIsNew() ? (byte) 0X11 : (byte) 0XF9;
        String key = mSpec.controlBuilder.newAuthCode;
        if (!StringUtils.isEmpty(key) && key.length() == 8) {
            byte[] keyByte = ConvertUtils.hexString2Bytes(key);
            result[2] = keyByte[0];
            result[3] = keyByte[1];
            result[4] = keyByte[2];
            result[5] = keyByte[3];
        } else {
            failedResult(1170, "密钥不符合规则");
        }
        return result;
    }

    /**
     * Bytes 2 to 4 are the three timing values and byte 5 is their sum cut to 8 bits; for example,
     * 100 + 100 + 100 = 300 becomes 44. With no lockParameter, bytes 2 to 5 stay zero.
     */
    private byte[] getSetParameterByte() {
        byte[] result = new byte[6];
        result[0] = (byte) 0XA2;
        result[1] = LockControlSdk.isIsNew() ? (byte) 0X11 : (byte) 0XF9;
        LockParameter parameter = mSpec.controlBuilder.lockParameter;
        if (parameter != null) {
            result[2] = (byte) parameter.getRotateTime();
            result[3] = (byte) parameter.getConstraintRotateTime();
            result[4] = (byte) parameter.getStandstillTime();
            result[5] = (byte) (parameter.getRotateTime() + parameter.getConstraintRotateTime() + parameter.getStandstillTime());
        }
        return result;
    }

    /**
     * Chooses the reader for the polled result by control type; every type without a case of its
     * own goes to readStatusResult.
     */
    private void getLockResult() {
        int type = mSpec.controlBuilder.controlType;
        switch (type) {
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
            case 1100:
                openResult();
                break;
            default:
                readStatusResult();
                break;
        }
    }

    /**
     * Success requires 0x01 in both of the first two bytes. A reply shorter than 2 bytes throws an
     * index error, which is reported as 2120 with the exception's message.
     */
    private void saveKeyResult() {
        try {
            byte[] command = new byte[]{0X30, LockControlSdk.isIsNew() ? (byte) 0X18 : (byte) 0XC1};
            byte[] result = getNfcA().transceive(command);
            Log.e("###########", "saveKeyResult=" + ConvertUtils.bytes2HexString(result));
            if (result[0] == 0x01 && result[1] == 0x01) {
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
     * A reply needs at least 16 bytes. Bytes 0 to 11 are copied into a 16-byte buffer, so its last
     * four positions stay zero and decode as NUL characters in the UTF-8 string.
     */
    private void readVersionResult() {
        try {
            byte[] command = new byte[]{0X30, LockControlSdk.isIsNew() ? (byte) 0X18 : (byte) 0XC1};
            byte[] result = getNfcA().transceive(command);
            Log.e("###########", "readVersionResult=" + ConvertUtils.bytes2HexString(result));
            if (result == null || result.length < 16) {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            } else {
                byte[] version = new byte[16];
                System.arraycopy(result, 0, version, 0, 12);
                successResult(new String(version, "UTF-8"));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Byte 0 of 0x01 means success with an empty text. 0x02 fails with code 2130 and an empty
     * message, and 0x00 or any other value fails with the open-failed text. Replies of 1 byte or
     * less fail before byte 0 is read.
     */
    private void openResult() {
        byte[] command = new byte[]{0X30, LockControlSdk.isIsNew() ? (byte) 0X18 : (byte) 0XC1};
        byte[] result = null;
        try {
            result = getNfcA().transceive(command);
            Log.e("", ConvertUtils.bytes2HexString(result));
            if (result == null || result.length <= 1) {
                failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
            } else {
                int openStatus = ByteUtil.unsignedByteToInt(result[0]);
                if (openStatus == 0X01) {
                    int lockStatus = ByteUtil.unsignedByteToInt(result[1]);
                    String other = "";
                    if (lockStatus == 2) {
                        other = "";
                    }
                    successResult(other);
                } else if (openStatus == 0X00) {
                    failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                } else if (openStatus == 0X02) {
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
     * Byte 0 of 0x01 means success, 0x02 gives 2145 (already closed), and any other value gives
     * 2140.
     */
    private void closeResult() {
        try {
            byte[] command = new byte[]{0X30, LockControlSdk.isIsNew() ? (byte) 0X18 : (byte) 0XC1};
            byte[] result = getNfcA().transceive(command);
            System.out.println("close result = " + ConvertUtils.bytes2HexString(result));
            if (result == null || result.length <= 1) {
                failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
            } else {
                int openStatus = ByteUtil.unsignedByteToInt(result[0]);
                if (openStatus == 0X01) {
                    int lockStatus = ByteUtil.unsignedByteToInt(result[1]);
                    String other = "";
                    if (lockStatus == 2) {
                        other = "";
                    }
                    successResult(other);
                } else if (openStatus == 0X02) {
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

    /**
     * Needs more than 4 bytes and byte 0 equal to 1. Byte 1 equal to 2 is reported as 3100, 1 as
     * 3110, and anything else fails with 2150.
     */
    private void readStatusResult() {
        try {
            byte[] command = new byte[]{0X30, LockControlSdk.isIsNew() ? (byte) 0X18 : (byte) 0XC1};
            byte[] result = getNfcA().transceive(command);
            Log.e("", ConvertUtils.bytes2HexString(result));
            if (result == null || result.length <= 4) {
                failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
            } else {
                if (ByteUtil.unsignedByteToInt(result[0]) == 1) {
                    if (ByteUtil.unsignedByteToInt(result[1]) == 2) {
                        successResult(3100);
                    } else if (ByteUtil.unsignedByteToInt(result[1]) == 1) {
                        successResult(3110);
                    } else {
                        failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
                    }
                } else {
                    failedResult(2150, context.getString(R.string.lock_sdk_read_status_failed));
                }
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }
}
