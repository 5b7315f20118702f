/*
 * Runs an encrypted NFC-A exchange with a screen device and reports each step through
 * operateResult, successResult and failedResult. For controlType 1200 the constructor first splits
 * the image data into checksummed 180-byte packets in mList. startCommand waits 500 ms and then,
 * on a new thread, runs switchChannel's challenge-response and then sendCommandMessage.
 * sendCommandMessage derives KEY_YS from the auth code and reads a probe reply that selects AES or
 * SM4 in isSm4. It then sends a handshake and the command frame from getCommand, and for key, OTA
 * or refresh types streams further frames. getResult decodes the final reply.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.TagLostException;
import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.util.Log;

import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;
import com.ixlatix.locksdk.Utils.ConvertUtils;
import com.ixlatix.locksdk.Utils.EncodeUtils;
import com.ixlatix.locksdk.Utils.EncryptUtils;
import com.ixlatix.locksdk.Utils.FMUtil;
import com.ixlatix.locksdk.Utils.PrintCipher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ScreenCommandV3 extends LockCommand {

    /**
     * Static, so every instance shares it. sendCommandMessage overwrites it before any encryption:
     * a 16-hex-character auth code is repeated to 32 characters, so the key is always 16 bytes.
     */
    public static byte[] KEY_YS = {};
    /**
     * Fallback returned as-is (the same array object) by getAuthCode when the auth code is empty
     * or cannot be parsed.
     */
    public byte[] defaultKeys = {0x00, 0x00, 0x00, 0x00};
    /**
     * Recorded by startCommand(byte) before the connection check.
     */
    private byte deviceType;
    //刷新屏幕
    private byte[] refreshScreenCommand = {};
    //只读ID
    private byte[] readIdCommand = {};
    //只写ID
    private byte[] writeIdCommand = {};
    //只读信息
    private byte[] readInfoCommand = {};
    //只写信息
    private byte[] writeInfoCommand = {};
    //读取版本号
    private byte[] readVersionCommand = {};

    private byte[] saveKeyCommand = {};

    // 刷新屏幕
    private byte[] refreshCommand = {};
    //只读休眠时长
    private byte[] readSleepTimeCommand = {};
    //只写休眠时长
    private byte[] writeSleepTimeCommand = {};
    /**
     * Refresh packets built only by the constructor when controlType is 1200. sendCommandMessage
     * sends them by the 1-based index that the device asks for.
     */
    private List<byte[]> mList = new ArrayList<byte[]>();

    //0，AES  1，sm4
    private boolean isSm4 = false;

    private int retryCount = 0;

    /**
     * Example with 400 bytes of data: splitSize = 2, then 3 because 400 % 180 != 0. The slices are
     * 0–180, 180–360 and 360–400. The first two get their sum byte appended and become 181 bytes
     * each.
     */
    public ScreenCommandV3(Context context, byte[] refreshCark) {
        super(context);
        if (mSpec.controlBuilder.controlType == 1200) {
            // 按180字节分包，每包末尾追加校验和
            mList.clear();
            int max = 180;
            // Ceiling division: a partial final slice still needs its own packet.
            int splitSize = refreshCark.length / max;
            if (refreshCark.length % max != 0) {
                splitSize = splitSize + 1;
            }
            for (int i = 0; i < splitSize; i++) {
                byte[] arr = sliceArray(refreshCark, i * max, i == splitSize - 1 ? refreshCark.length : (i + 1) * max);
                // The checksum is the plain byte sum. Compound assignment narrows to byte, so it
                // wraps modulo 256: 0x80 + 0x90 gives 0x10.
                byte myByte = 0;
                for (byte b : arr) {
                    myByte += b;
                }
                Log.e("sum", ConvertUtils.bytes2HexString(new byte[]{myByte}));
                Log.e("sum", ConvertUtils.bytes2HexString(ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(arr) + ConvertUtils.bytes2HexString(new byte[]{myByte}))));
                // The last slice is stored without a checksum here because it may still be padded
                // below. The checksum must cover the padding.
                if (i == splitSize - 1) {
                    mList.add(arr);
                } else {
                    mList.add(ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(arr) + ConvertUtils.bytes2HexString(new byte[]{myByte})));
                }
            }
            // Example continued: the 40-byte last slice gets 140 bytes of 0xff, making 180 bytes.
            // Its sum over all 180 bytes is appended, giving 181.
            if (mList.get(splitSize - 1).length < max) {
                int count = 180 - mList.get(splitSize - 1).length;
                String str = "";
                for (int i = 0; i < count; i++) {
                    str = str + "ff";
                }
                byte[] arr = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(mList.get(splitSize - 1)) + str);
                byte myByte = 0;
                for (byte b : arr) {
                    myByte += b;
                }
                mList.set(splitSize - 1, ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(arr) + ConvertUtils.bytes2HexString(new byte[]{myByte})));
            }
        }
    }

    /**
     * Copies array[start, end) into a new array. If end < start the array size is negative and
     * construction throws. An index past array's length throws ArrayIndexOutOfBoundsException.
     */
    public static byte[] sliceArray(byte[] array, int start, int end) {
        int arrayLength = end - start;
        byte[] slicedArray = new byte[arrayLength];
        for (int i = 0; i < arrayLength; i++) {
            slicedArray[i] = array[start + i];
        }
        return slicedArray;
    }

    /**
     * Does nothing; the whole sequence lives in the byte overload.
     */
    @Override
    public void startCommand() {

    }

    /**
     * Fails at once with 2100 if not connected. Otherwise it waits 500 ms through commandHandler,
     * then performs all blocking transceive calls on a new thread instead of the handler's thread.
     */
    @Override
    public void startCommand(byte deviceType) {
        boolean isConnected = checkConnected();
        this.deviceType = deviceType;
        if (!isConnected) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //创建线程并启动
                Thread thread1 = new Thread(new Runnable() {
                    public void run() {
                        boolean isChecked;
                        int controlType = mSpec.controlBuilder.controlType;
                        try {
                            // switchChannel catches its own exceptions and returns false. This
                            // catch therefore only sees exceptions from getNfcA, mapping tag loss
                            // to 2210 and anything else to 2100.
                            isChecked = switchChannel(getNfcA());
                        } catch (Exception e) {
                            // 如果标签已丢失，返回异常码2210
                            if (e instanceof TagLostException) {
                                failedResult(2210, context.getString(R.string.lock_sdk_connect_failed));
                            } else {
                                // 命令校验失败，返回IO异常码2100
                                failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
                            }
                            return;
                        }
                        if (!isChecked) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                        } else {
                            // Type 1160 only needs the channel authentication and ends here
                            // without sending any command frame.
                            if (controlType == 1160) {
                                successResult(null);
                                return;
                            }
                            // 4300 is reported once before the encrypted command sequence starts.
                            operateResult(4300,"");
                            sendCommandMessage();
                        }
                    }
                });
                thread1.start();
            }
        }, 500);
    }

    /**
     * Challenge-response on the tag. The first reply is byte-reversed and its first four bytes
     * replace the start of six random bytes. The result is read as a 48-bit number ix, which
     * always fits in a positive long. factoryKey must decode to at least 10 bytes. After reversal,
     * bytes 0–5 and 6–9 become the two key numbers for PrintCipher.decrypt.
     */
    private boolean auth(NfcA nfcA, String factoryKey) throws IOException {
        byte[] bytes = nfcA.transceive(new byte[]{});
        bytes = FMUtil.reverseByte(bytes);
        boolean result = false;

        // 随机生成数组 6 字节，前 4 字节替换为标签返回值，作为 ix 值
        Random random = new Random();
        byte[] b = new byte[6];
        random.nextBytes(b);
        System.arraycopy(bytes, 0, b, 0, 4);
        // 转为 long 型的 ix 值
        long ix = Long.parseLong(FMUtil.byteToHex(b), 16);

        // 加密
        byte[] ikeyRBytes = FMUtil.hexToByte(factoryKey);
        ikeyRBytes = FMUtil.reverseByte(ikeyRBytes);
        // 将 key 的前 6 字节和后 4 字节转成 long 型，再加密
        byte[] key1 = FMUtil.subByteArray(ikeyRBytes, 0, 6);
        byte[] key2 = FMUtil.subByteArray(ikeyRBytes, 6, 4);
        long longEncrypt = PrintCipher.decrypt(ix, Long.parseLong(FMUtil.byteToHex(key1), 16), Long.parseLong(FMUtil.byteToHex(key2), 16));

        // The 48-bit cipher result goes back into 6 bytes after a one-byte command prefix, making
        // a 7-byte frame. Authentication passes only when the reply's hex text equals "AAAA".
        byte[] encryptBytes = FMUtil.longToBytes(longEncrypt, false, 6);
        byte[] sendBytes = new byte[7];

        System.arraycopy(encryptBytes, 0, sendBytes, 1, 6);
        sendBytes[0] = (byte) 0xB1;
        byte[] responseBytes = nfcA.transceive(sendBytes);
        String hexString = FMUtil.byteToHex(responseBytes);
        if ("AAAA".equals(hexString)) {
            result = true;
        }

        return result;
    }

    /**
     * Returns true whenever auth succeeds, whatever the follow-up empty-frame reply contains. Any
     * exception, including one from auth, yields false.
     */
    private boolean switchChannel(NfcA nfcA) {
        try {
            //默认工厂密钥
            String factoryKey = "00000000000000000000";
            boolean result = auth(nfcA, factoryKey);
            if (result) {
                byte[] bytes = nfcA.transceive(new byte[]{});
                String hexString = FMUtil.byteToHex(bytes);
                if ("AAAA".equals(hexString)) {
                    Log.e("", "");
                }
                return true;
            } else {
                Log.e("", "");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "");
            return false;
        }

    }

    /**
     * 发送指令
     */
    public void sendCommandMessage() {
        // Both checks run before any NFC traffic. authCode must be 16 or 32 characters, and
        // newAuthCode may be null or 16 or 32 characters. Failure reports 2105.
        if (!(mSpec.controlBuilder.authCode.length() == 16 || mSpec.controlBuilder.authCode.length() == 32)) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }
        if (!(mSpec.controlBuilder.newAuthCode == null || mSpec.controlBuilder.newAuthCode.length() == 16 || mSpec.controlBuilder.newAuthCode.length() == 32)) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }
        KEY_YS = ConvertUtils.hexString2Bytes(mSpec.controlBuilder.authCode.length() == 16 ? mSpec.controlBuilder.authCode + mSpec.controlBuilder.authCode : mSpec.controlBuilder.authCode);
        NfcA nfcA = getNfcA();
        nfcA.setTimeout(3000);
        byte[] frame = {0x00, 0x4a, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        byte[] bytes;
        byte[] resultBytes;
        try {
            // The first reply to a 32-byte zero frame carries the cipher selector at byte 5: 0
            // means AES and 1 means SM4.
            Thread.sleep(100);
            bytes = nfcA.transceive(new byte[32]);
            if (bytes[5] == (byte) 0x00) {
                isSm4 = false;
            }
            if (bytes[5] == (byte) 0x01) {
                isSm4 = true;
            }
            // Reports "AES" for AES and an empty string for SM4.
            operateResult(0, "" + (isSm4 ? "" : "AES"));
            Log.e("encryptType", "" + (isSm4 ? "" : "AES"));
            operateResult(-1, ConvertUtils.bytes2HexString((frame)));
            // This handshake reply in bytes is kept for the rest of the method. Its last four
            // bytes are appended to the command frame, the key frame, the OTA and refresh headers
            // and the completion poll frame.
            bytes = nfcA.transceive(EncryptUtils.EncryptSm4(frame, KEY_YS, isSm4));
            Log.e("dbg resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(bytes, KEY_YS, isSm4)));
            operateResult(0, ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(bytes, KEY_YS, isSm4)));
            byte[] frame1 = getCommand(new byte[]{bytes[bytes.length - 4], bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1]});
            Log.e("-1", ConvertUtils.bytes2HexString(frame1));
            operateResult(-1, ConvertUtils.bytes2HexString(frame1));
            resultBytes = nfcA.transceive(EncryptUtils.EncryptSm4(frame1, KEY_YS, isSm4));
            // Key types send one more encrypted frame. It holds newAuthCode (repeated to 32
            // characters if given as 16), then 7 zero bytes, then the four handshake bytes. For
            // these types newAuthCode must therefore be set.
            if (mSpec.controlBuilder.controlType == 1170 || mSpec.controlBuilder.controlType == 1150) {
                String oldKey = mSpec.controlBuilder.newAuthCode;
                oldKey = (oldKey.length() == 16 ? oldKey + oldKey : oldKey);
                byte[] frame2 = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + oldKey + ConvertUtils.bytes2HexString(new byte[7]) + ConvertUtils.bytes2HexString(new byte[]{bytes[bytes.length - 4], bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1]}));
                resultBytes = nfcA.transceive(EncryptUtils.EncryptSm4(frame2, KEY_YS, isSm4));
            }

            nfcA.setTimeout(3000);
            // OTA header: the 2-byte package count, 21 zero bytes and the four handshake bytes.
            // Bytes 6–7 of the decrypted reply give the first package index the device wants,
            // counted from 1.
            if (mSpec.controlBuilder.controlType == 1400 || mSpec.controlBuilder.controlType == 1410 || mSpec.controlBuilder.controlType == 1390) {

                Log.e("", "");
                byte[] frame2 = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(ConvertUtils.integerTo2Bytes(mSpec.controlBuilder.otaDataCount)) + ConvertUtils.bytes2HexString(new byte[21]) + ConvertUtils.bytes2HexString(new byte[]{bytes[bytes.length - 4], bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1]}));
                Log.e("-1", ConvertUtils.bytes2HexString(frame2));
                operateResult(-1, ConvertUtils.bytes2HexString(frame2));
                resultBytes = nfcA.transceive(EncryptUtils.EncryptSm4(frame2, KEY_YS, isSm4));
                Log.e("dbg resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultBytes, KEY_YS, isSm4)));
                resultBytes = EncryptUtils.DecryptSm4(resultBytes, KEY_YS, isSm4);
                int currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultBytes[6], resultBytes[7]});
                // Each package frame is unencrypted: a 2-byte index, then the package data
                // zero-padded to 200 bytes, then 2 zero bytes. An otaData entry longer than 200
                // bytes makes the padding size negative and ends in the generic failure path.
                while (currentPackage <= mSpec.controlBuilder.otaDataCount) {
                    Log.e("", ConvertUtils.bytes2HexString(frame2));
                    frame2 = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(ConvertUtils.integerTo2Bytes(currentPackage)) + ConvertUtils.bytes2HexString(mSpec.controlBuilder.otaData.get(currentPackage - 1)) + ConvertUtils.bytes2HexString(new byte[200 - mSpec.controlBuilder.otaData.get(currentPackage - 1).length]) + ConvertUtils.bytes2HexString(new byte[2]));
                    // Progress uses the index being sent. With 50 packages and index 10: 11 / 50 ×
                    // 100 = 22.0, capped at 100. The loop ends when the device replies with an
                    // index past otaDataCount; a repeated index resends the same package.
                    double dataStr = (double) (currentPackage + 1) / (double) mSpec.controlBuilder.otaDataCount * 100;
                    if (dataStr > 100) {
                        dataStr = 100;
                    }
                    operateResult(1540, "" + dataStr);
                    Log.e("otaData current", "" + currentPackage);
                    resultBytes = nfcA.transceive(frame2);
                    // After this loop resultBytes holds an unencrypted reply. That is why types
                    // 1400, 1410 and 1390 skip decryption later.
                    currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultBytes[6], resultBytes[7]});
                    Log.e("otaData Result", ConvertUtils.bytes2HexString(resultBytes));
                }
                operateResult(0, "" + mSpec.controlBuilder.otaDataCount + "");
            }

            Log.e("dbg resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultBytes, KEY_YS, isSm4)));
            // The refresh header matches the OTA header but carries mList.size(). Each following
            // unencrypted frame is a 2-byte index, the 181-byte packet and one zero byte.
            if (mSpec.controlBuilder.controlType == 1200) {
                Log.e("", "refresh");
                byte[] data = ConvertUtils.integerTo2Bytes(mList.size());
                byte[] frame2 = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(new byte[]{data[0], data[1],}) + ConvertUtils.bytes2HexString(new byte[21]) + ConvertUtils.bytes2HexString(new byte[]{bytes[bytes.length - 4], bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1]}));
                Log.e("-1", ConvertUtils.bytes2HexString(frame2));
                operateResult(-1, ConvertUtils.bytes2HexString(frame2));
                resultBytes = nfcA.transceive(EncryptUtils.EncryptSm4(frame2, KEY_YS, isSm4));
                Log.e("dbg resultDecrypt", ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultBytes, KEY_YS, isSm4)));
                Log.e("dbg resultDecrypt", ConvertUtils.bytes2HexString(resultBytes));
                resultBytes = EncryptUtils.DecryptSm4(resultBytes, KEY_YS, isSm4);
                int currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultBytes[6], resultBytes[7]});
                Log.e("currentPackage", "" + currentPackage);
                while (currentPackage <= mList.size()) {
                    Log.e("", ConvertUtils.bytes2HexString(frame2));
                    frame2 = ConvertUtils.hexString2Bytes(ConvertUtils.bytes2HexString(new byte[]{}) + ConvertUtils.bytes2HexString(ConvertUtils.integerTo2Bytes(currentPackage)) + ConvertUtils.bytes2HexString(mList.get(currentPackage - 1)) + ConvertUtils.bytes2HexString(new byte[1]));
                    operateResult(-1, ConvertUtils.bytes2HexString(mList.get(currentPackage - 1)));
                    resultBytes = nfcA.transceive(frame2);
                    currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultBytes[6], resultBytes[7]});
                    // Progress is computed from the next index the device asks for. With 10
                    // packets and next index 4: 5 / 10 × 100 = 50.0, capped at 100.
                    double dataStr = (double) (currentPackage + 1) / (double) mList.size() * 100;
                    if (dataStr > 100) {
                        dataStr = 100;
                    }
                    operateResult(4301, "" + dataStr);
                    Log.e("currentPackage", "" + currentPackage);
                    Log.e("", ConvertUtils.bytes2HexString(resultBytes));
                }
                operateResult(0, "" + mList.size() + "");
            }
            // Types that streamed frames already hold an unencrypted reply and report it as-is;
            // every other type reports the decrypted reply.
            if (mSpec.controlBuilder.controlType == 1400 || mSpec.controlBuilder.controlType == 1410 || mSpec.controlBuilder.controlType == 1390 || mSpec.controlBuilder.controlType == 1200) {
                operateResult(0, ConvertUtils.bytes2HexString(resultBytes));
            } else {
                operateResult(0, ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultBytes, KEY_YS, isSm4)));
            }
            Thread.sleep(100);

            // After a refresh, the device is polled up to 2000 times, 100 ms apart, with a fixed
            // frame ending in the handshake bytes. If the poll fails, failedResult(0, "") ends the
            // run before getResult.
            if (mSpec.controlBuilder.controlType == 1200) {
                boolean result = checkSendCommand(nfcA, 2000, new byte[]{0x00, 0x4A, 0x05, 0x00, 0x00, 0x00, 0x00, 0x00
                        , 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
                        , 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
                        , 0x00, 0x00, 0x00, 0x00
                        , bytes[bytes.length - 4], bytes[bytes.length - 3], bytes[bytes.length - 2], bytes[bytes.length - 1],});
                if (!result) {
                    failedResult(0, "");
                    return;
                }
            }

            // closeNfc is reached only when no exception is thrown and, for 1200, the completion
            // poll succeeds.
            getResult(resultBytes);
            closeNfc();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure here uses code 0. Tag loss and an IOException whose message contains
            // "Transceive failed" give an empty message; every other exception gives the fixed
            // failure text.
            if (e instanceof TagLostException) {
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
     * 获取结果
     *
     * @param bytes
     */
    private void getResult(byte[] bytes) {

        // The reply is decrypted except for the streaming types, whose replies are already
        // plaintext. For every type, byte 5 of the result is the status and 0 means success.
        byte[] decryptResult = EncryptUtils.DecryptSm4(bytes, KEY_YS, isSm4);
        if (mSpec.controlBuilder.controlType == 1400 || mSpec.controlBuilder.controlType == 1410 || mSpec.controlBuilder.controlType == 1390 || mSpec.controlBuilder.controlType == 1200) {
            decryptResult = bytes;
        }
        if (mSpec.controlBuilder.controlType == 1100) {
            Log.e("", ConvertUtils.bytes2HexString(decryptResult));
            if(decryptResult[5] == (byte) 0x00){
                successResult(null);
            }else{
                failedResult(0,ConvertUtils.bytes2HexString(decryptResult));
            }
            return;
        }
        if (mSpec.controlBuilder.controlType == 1170) {
            if(decryptResult[5] == (byte) 0x00){
                successResult(null);
            }else{
                failedResult(0,ConvertUtils.bytes2HexString(decryptResult));
            }
            return;
        }
        // Byte 4 is a length that includes the status byte. If it is 5, the four bytes 6–9 are
        // copied and decoded from hex through EncodeUtils.fromHex.
        if (mSpec.controlBuilder.controlType == 1180) {
            if(decryptResult[5] == (byte) 0x00){
                int length = decryptResult[4] - 1;
                byte[] result = new byte[length];
                System.arraycopy(decryptResult,6,result,0,length);
                Log.e("version",ConvertUtils.bytes2HexString(result));
                successResult(EncodeUtils.fromHex(ConvertUtils.bytes2HexString(result)));
            }else{
                failedResult(0,ConvertUtils.bytes2HexString(decryptResult));
            }
            return;
        }
        // Same layout as 1180, but the copied bytes are returned as a hex string without decoding.
        if (mSpec.controlBuilder.controlType == 1190) {
            if(decryptResult[5] == (byte) 0x00){
                byte length = decryptResult[4];
                byte[] result = new byte[length - 1];
                System.arraycopy(decryptResult,6,result,0,length - 1);
                Log.e("version",ConvertUtils.bytes2HexString(result));
                successResult(ConvertUtils.bytes2HexString(result));
            }else{
                failedResult(0,ConvertUtils.bytes2HexString(decryptResult));
            }
            return;
        }
        // Types 1100, 1170, 1180 and 1190 have already returned above. The default branch is
        // matched only when no case label fits, even though it is written first.
        switch (mSpec.controlBuilder.controlType) {
            default:

                //先判断是否成功
                if (decryptResult[5] == (byte) 0x00) {
                    if (decryptResult[6] == (byte) 0x01) {
                        //成功
                        successResult(3100);
                    } else {
                        //失败
                        successResult(3110);
                    }
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(decryptResult));
                }
                break;
            case 1110:
            case 1111:
            case 1300:
            case 1310:
            case 1380:
                // OTA
            case 1390:
                //刷新
            case 1200:
                Log.e("", ConvertUtils.bytes2HexString(decryptResult));
                if (decryptResult[5] == (byte) 0x00) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(decryptResult));
                }

                break;
            //获取屏幕信息
            case 1320:
                if (decryptResult[5] == (byte) 0x00) {
                    int wTmp = ByteUtil.unsignedByteToInt(decryptResult[6]);
                    int hTmp = ByteUtil.unsignedByteToInt(decryptResult[7]);
                    int version = ByteUtil.unsignedByteToInt(decryptResult[8]);
                    successResult(new LockParameter(wTmp, hTmp, version, 0));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(decryptResult));
                }
                break;
        }
    }

    /**
     * 获取指令集合
     *
     * @param bytes
     * @return
     */
    private byte[] getCommand(byte[] bytes) {

        // Builds the plaintext command frame for the current controlType. Every frame except the
        // default one ends with the four handshake bytes passed in.
        int index = mSpec.controlBuilder.controlType;
        switch (index) {
            // 只写信息
            case 1520:
                // stringData must be hex of at most 23 bytes. Layout: prefix, a 1-byte data
                // length, the data, zeros filling the data area to 23 bytes, then the 4 handshake
                // bytes. For 5 data bytes, 18 zero bytes follow.
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(writeInfoCommand)
                                + ConvertUtils.bytes2HexString(new byte[]{(byte) ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length})
                                + mSpec.controlBuilder.stringData
                                + ConvertUtils.bytes2HexString(new byte[23 - ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length])
                                + ConvertUtils.bytes2HexString(bytes));
            // 只读信息
            case 1530:
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(readInfoCommand)
                                + ConvertUtils.bytes2HexString(new byte[23])
                                + ConvertUtils.bytes2HexString(bytes));
            // 只写ID
            case 1300:
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(writeIdCommand)
                                + ConvertUtils.bytes2HexString(new byte[]{(byte) ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length})
                                + mSpec.controlBuilder.stringData
                                + ConvertUtils.bytes2HexString(new byte[23 - ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length])
                                + ConvertUtils.bytes2HexString(bytes));
            //OTA
            case 1390:
                // OTA and refresh use a frame with no prefix: 23 zero bytes plus the handshake
                // bytes. The real header is sent afterwards by sendCommandMessage.
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{})
                                + ConvertUtils.bytes2HexString(new byte[23])
                                + ConvertUtils.bytes2HexString(bytes));
            //刷新
            case 1200:
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{})
                                + ConvertUtils.bytes2HexString(new byte[23])
                                + ConvertUtils.bytes2HexString(bytes));
            //保存密钥
            case 1150:
            case 1170:
                // Key types put the current 16-byte KEY_YS, followed by 7 zero bytes, before the
                // handshake bytes.
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(saveKeyCommand)
                                + ConvertUtils.bytes2HexString(KEY_YS)
                                + ConvertUtils.bytes2HexString(new byte[7])
                                + ConvertUtils.bytes2HexString(bytes));
            //读取版本
            case 1180:
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(readVersionCommand)
                                + ConvertUtils.bytes2HexString(new byte[23])
                                + ConvertUtils.bytes2HexString(bytes));
            //读取ID
            case 1190:
                return ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(readIdCommand)
                                + ConvertUtils.bytes2HexString(new byte[23])
                                + ConvertUtils.bytes2HexString(bytes));
            // Other types, 1400 and 1410 included, get readVersionCommand itself, with no
            // handshake bytes appended.
            default:
                return readVersionCommand;
        }
    }

    /**
     * Sends bytes up to time times, 100 ms apart. A reply longer than 4 bytes with bytes 2 and 3
     * equal to 0x09, 0x03 ends the loop, and the result is whether byte 5 is 0. Shorter replies
     * report 1510 and retry. The first exception stops polling and returns false.
     */
    private boolean checkSendCommand(NfcA nfcA, int time, byte[] bytes) {
        int tryNum = 0;
        boolean result = false;
        while (tryNum < time) {

            try {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(bytes));
                byte[] readbytes = nfcA.transceive(bytes);
                if (readbytes.length > 4) {
                    System.out.println("" + ConvertUtils.bytes2HexString(readbytes));
                    if (readbytes != null && readbytes.length > 0) {
                        if (readbytes[2] == (byte) 0x09 && readbytes[3] == (byte) 0x03) {
                            result = readbytes[5] == (byte) 0x00;
                            break;
                        }
                    }
                } else {
                    operateResult(1510, "");
                }

                Thread.sleep(100);
                tryNum++;
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }

        }
        return result;
    }

    /**
     * 检查命令状态
     *
     * @param status
     * @param time
     * @return
     */
    private boolean checkReadStatus(int status, int time) {
        byte[] findFun = {0x30, (byte) 0xED};
        int tryNum = 0;

        boolean result = false;
        while (tryNum < time) {

            try {
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1500);
                Log.i("nfcLockSdk", "判断状态是否是=" + status + ""
                        + ConvertUtils.bytes2HexString(findFun));
                byte[] readbytes = nfcA.transceive(findFun);
                Log.i("nfcLockSdk", "" + ConvertUtils.bytes2HexString(readbytes));
                if (readbytes.length > 4) {
                    if (ByteUtil.unsignedByteToInt(readbytes[2]) == status) {
                        result = true;
                        break;
                    }
                }
                Thread.sleep(1);
            } catch (Exception ex) {
                closeNfc();
                ex.printStackTrace();
            }
            tryNum++;
        }

        return result;
    }

    /**
     * 检查命令状态
     *
     * @return
     */
    private boolean checkReadStatus() {
        byte[] findFun = {0x30, (byte) 0xED};
        int tryNum = 0;
        int max = 2000;
        boolean result = false;
        while (tryNum < max) {

            try {
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1500);
                Log.e("nfcLockSdk", "判断状态是否是=41,发送=" + ConvertUtils.bytes2HexString(findFun));
                byte[] readbytes = nfcA.transceive(findFun);
                Log.e("nfcLockSdk", "" + ConvertUtils.bytes2HexString(readbytes));
                if (readbytes.length > 4) {
                    if (ByteUtil.unsignedByteToInt(readbytes[2]) == 0x29) {
                        result = true;
                        break;
                    }
                }
                Thread.sleep(1);
            } catch (Exception ex) {
                closeNfc();
                ex.printStackTrace();
            }
            tryNum++;
        }

        return result;
    }

    /**
     * Returns 0 for 1100, 1170, 1180 and 1200, 110 for 1110, and 10 for every other type.
     */
    private int getFirstWaitTime() {

        int firstTime = 10;
        switch (mSpec.controlBuilder.controlType) {
            case 1100:
            case 1170:
            case 1180:
                // 刷屏
            case 1200:
                firstTime = 0;
                break;
            case 1110:
                firstTime = 110;
                break;
            default:
                break;
        }
        return firstTime;
    }

    /**
     * 获取验证码
     *
     * @return
     */
    private byte[] getAuthCode() {
        String authCodeTmp = mSpec.controlBuilder.authCode;
        byte[] authCode;
        try {
            if (!TextUtils.isEmpty(authCodeTmp)) {
                authCode = ByteUtil.toBytes(authCodeTmp);
            } else {
                authCode = defaultKeys;
            }
        } catch (Exception e) {
            e.printStackTrace();
            authCode = defaultKeys;
        }
        return authCode;
    }

}
