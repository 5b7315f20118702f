/*
 * Runs one lock-accessory command over NFC-A, chosen by mSpec.controlBuilder.controlType.
 * startCommand(byte) checks the connection, waits 500 ms on commandHandler, then on a new thread
 * authenticates through switchChannel/auth, reports 4300 and calls sendCommandMessage.
 * sendCommandMessage derives the shared key KEY_YS from the auth code, reads a mode byte that sets
 * isSm4, and sends a first encrypted frame whose reply's last four bytes become a check value
 * appended to later frames. It then sends the frame from getCommand and, for some control types, a
 * new-key frame or a numbered packet upload (otaData, or the 200-byte packets the constructor
 * builds). getResult turns the final reply into successResult or failedResult calls inherited from
 * LockCommand.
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

public class ScreenCommandV2 extends LockCommand {

    private byte deviceType;
    /**
     * Static, so the key set by one instance's sendCommandMessage is seen by every instance until
     * another call overwrites it.
     */
    public static byte[] KEY_YS = new byte[]{}; //配件共享秘钥
    /**
     * Fallback returned by getAuthCode when the auth code is empty or null, or when converting it
     * throws; the same array object is handed out each time.
     */
    public byte[] defaultKeys = new byte[]{0x00, 0x00, 0x00, 0x00};
    private byte[] refreshScreenCommand = new byte[]{};
    private byte[] readIdCommand = new byte[]{};
    private byte[] writeIdCommand = new byte[]{};
    private byte[] readInfoCommand = new byte[]{};
    private byte[] writeInfoCommand = new byte[]{};
    private byte[] readVersionCommand = new byte[]{};
    private byte[] saveKeyCommand = new byte[]{};
    private byte[] refreshCommand = new byte[]{};
    /**
     * Set from byte 5 of the probe reply in sendCommandMessage and passed to every
     * EncryptSm4/DecryptSm4 call; a byte other than 0 or 1 leaves the previous value, false by
     * default.
     */
    private boolean isSm4 = false;
    private int retryCount = 0; // 重试次数

    /**
     * Filled only by the constructor and only for control type 1200; the device asks for packets
     * by number, and packet n is read at index n - 1.
     */
    private List<byte[]> mList = new ArrayList<>();


    /**
     * 刷图指令(1200)时将数据按200字节分包，最后一包补0
     */
    public ScreenCommandV2(Context context, byte[] data) {
        // The packets are built only for control type 1200; for any other type mList stays empty
        // and data is ignored.
        super(context);
        if (mSpec.controlBuilder.controlType == 1200) {
            mList.clear();
            // 这里拆分分包
            int packetCount = data.length / 200;
            // Rounds up so a partial tail gets its own packet: 450 bytes give 450 / 200 = 2, and
            // the remainder of 50 makes 3 packets, [0,200), [200,400) and [400,450). data must
            // hold at least one byte, because with zero length packetCount is 0 and
            // get(packetCount - 1) throws.
            if (data.length % 200 != 0) {
                packetCount += 1;
            }
            for (int i = 0; i < packetCount; i++){
                mList.add(sliceArray(data, i * 200, i == packetCount - 1 ? data.length : (i + 1) * 200));
            }
            // Pads only the last packet, through a hex round trip: the 50-byte tail in the example
            // gains 150 zero bytes, so every packet in mList is exactly 200 bytes.
            if (mList.get(packetCount - 1).length < 200) {
                int fillLength = 200 - mList.get(packetCount - 1).length;
                String s =
                        ConvertUtils.bytes2HexString(this.mList.get(packetCount - 1)) +
                        ConvertUtils.bytes2HexString(new byte[fillLength]);
                mList.set(packetCount - 1,ConvertUtils.hexString2Bytes(s));
            }
        }
    }

    /**
     * 切割数据 [begin, end)
     */
    public static byte[] sliceArray(byte[] src, int begin, int end) {
        // Copies end - begin bytes starting at begin; begin and end must satisfy 0 <= begin <= end
        // <= src.length or the allocation or the copy throws.
        byte[] bs = new byte[end - begin];
        for (int i = 0; i < bs.length; i++)
        {
            bs[i] = src[begin + i];
        }
        return bs;
    }

    /**
     * The connection is checked at once, and a failure reports 2100 on the caller's thread;
     * otherwise all NFC work runs later on a background thread.
     */
    @Override
    public void startCommand(byte deviceType) {
        boolean isConnected = checkConnected();
        this.deviceType = deviceType;
        if(!isConnected) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // After a 500 ms delay the blocking transceive calls run on a new thread, not on the
        // thread that runs commandHandler.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int controlType = mSpec.controlBuilder.controlType;
                        boolean result = false;
                        try {
                            // switchChannel catches its own exceptions and returns false, so this
                            // catch sees only what getNfcA() throws; a lost tag reports 2210 and
                            // anything else 2100.
                            result = switchChannel(getNfcA());
                        } catch (Exception e) {
                            if (e instanceof TagLostException) { //标签丢失
                                failedResult(2210, context.getString(R.string.lock_sdk_connect_failed));
                            } else {
                                failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
                            }
                            return;
                        }
                        if (!result) {
                            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                            return;
                        }

                        // 4300 is reported before sendCommandMessage starts, and both run on this
                        // worker thread, so listeners see it first.
                        operateResult(4300, "");
                        sendCommandMessage();
                    }
                }).start();
            }
        }, 500);
    }

    /**
     * Challenge-response login: the tag's seed and the key go through PrintCipher.decrypt, and the
     * result is sent back behind a 0xb1 byte; true only when the reply's FMUtil.byteToHex form
     * equals "AAAA".
     */
    private boolean auth(NfcA nfcA, String currentAuthKey) throws IOException {
        byte[] resultrequestSeed = nfcA.transceive(new byte[]{});
        byte[] seed = FMUtil.reverseByte(resultrequestSeed);
        //生成随机数
        Random random = new Random();
        byte[] bytes = new byte[6];
        random.nextBytes(bytes);
        // The reversed seed overwrites the first four of six random bytes, so only the last two
        // stay random; the seed must have at least four bytes or arraycopy throws.
        System.arraycopy(seed, 0, bytes, 0, 4);
        // Six bytes give at most twelve hex digits (48 bits), so the value always fits a long and
        // is never negative.
        final long longd = Long.parseLong(FMUtil.byteToHex(bytes), 16);

        // The key string has to yield ten bytes after reversal: the first six become longPass1 and
        // the next four become longPass2.
        byte[] bytesPassword = FMUtil.hexToByte(currentAuthKey);
        bytesPassword = FMUtil.reverseByte(bytesPassword);
        byte[] bytesPass1 = FMUtil.subByteArray(bytesPassword, 0, 6);
        byte[] bytesPass2 = FMUtil.subByteArray(bytesPassword, 6, 4);
        long longPass1 = Long.parseLong(FMUtil.byteToHex(bytesPass1), 16);
        long longPass2 = Long.parseLong(FMUtil.byteToHex(bytesPass2), 16);

        long decrypt = PrintCipher.decrypt(longd, longPass1, longPass2);
        byte[] bytes1 = FMUtil.longToBytes(decrypt, false, 6);
        // Frame layout: one header byte followed by the six bytes of the cipher result, low-order
        // handling as chosen by longToBytes(..., false, 6).
        byte[] bytes1Sendkey = new byte[7];
        bytes1Sendkey[0] = (byte) 0xb1;
        System.arraycopy(bytes1, 0, bytes1Sendkey, 1, 6);
        byte[] resultSendKeys = nfcA.transceive(bytes1Sendkey);
        String resultData = FMUtil.byteToHex(resultSendKeys);
        if ("AAAA".equals(resultData)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true whenever auth succeeds, whatever the switch frame's reply is; false when auth
     * is rejected or any exception occurs, which is caught and logged here.
     */
    private boolean switchChannel(NfcA nfcA) {
        try {
            if (auth(nfcA, "00000000000000000000")) {
                //发送切换指令
                byte[] switchChannel = new byte[]{};
                byte[] resultData = nfcA.transceive(switchChannel);
                String hex = FMUtil.byteToHex(resultData);
                // A reply other than "AAAA" is only left unlogged and does not fail the switch.
                if ("AAAA".equals(hex)) {
                    Log.e("","");
                }
            } else {
                Log.e("","");
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("","");
            return false;
        }
        return true;
    }

    /**
     * authCode must be non-null and 16 or 32 characters long, and a non-null newAuthCode must be
     * the same, or 2105 is reported; these checks run before the try block, so a null authCode
     * throws straight to the caller.
     */
    public void sendCommandMessage() {
        //检查连接成功后再检查授权码什么的
        if(!(mSpec.controlBuilder.authCode.length() == 16 ||  mSpec.controlBuilder.authCode.length() == 32)) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }
        //新秘钥长度不对
        if (mSpec.controlBuilder.newAuthCode != null && !(mSpec.controlBuilder.newAuthCode.length() == 16 ||  mSpec.controlBuilder.newAuthCode.length() == 32)) {
            failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
            return;
        }

        //直接执行指令
        byte[] fuyongCode;
        // A 16-character code is doubled, so KEY_YS is 16 bytes in both cases: "0123456789ABCDEF"
        // becomes the 32-character string "0123456789ABCDEF0123456789ABCDEF".
        if (mSpec.controlBuilder.authCode.length() == 16) {
            fuyongCode = ConvertUtils.hexString2Bytes(mSpec.controlBuilder.authCode+mSpec.controlBuilder.authCode);
        } else {
            fuyongCode = ConvertUtils.hexString2Bytes(mSpec.controlBuilder.authCode);
        }
        KEY_YS = fuyongCode;

        NfcA nfcA = getNfcA();
        nfcA.setTimeout(3000);
        // First command frame of the session; it is reported in plain hex through
        // operateResult(-1, ...) and then sent encrypted under KEY_YS.
        byte[] readLogByteNufusoft = new byte[]{0x00, (byte) 0x4A,0x01,0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,};
        try {
            Thread.sleep(100);
            // A 32-byte probe sent without encryption; byte 5 of its reply picks the cipher mode,
            // so the reply must have at least six bytes.
            byte[] bytes = new byte[32];
            byte[] resultData = nfcA.transceive(bytes);
            if (resultData[5] == 0){
                isSm4 = false;
            }
            if (resultData[5] == 1){
                isSm4 = true;
            }

            // Reports "AES" only when isSm4 is false, so callers can tell which mode the session
            // uses.
            operateResult(0, isSm4 ? "" :"AES");
            Log.e("encryptType",isSm4 ? "" :"AES");
            operateResult(-1, ConvertUtils.bytes2HexString(readLogByteNufusoft));
            resultData = nfcA.transceive(EncryptUtils.EncryptSm4(readLogByteNufusoft, KEY_YS, isSm4));
            Log.e("dev resultDecrypt",ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4)));
            operateResult(0,ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4)));
            // 首次应答的最后4字节作为后续指令的校验
            byte[] bytes1 = new byte[]{resultData[resultData.length - 4],resultData[resultData.length - 3],resultData[resultData.length - 2],resultData[resultData.length - 1]};
            // The check value is the last four bytes of the still-encrypted first reply, and every
            // later frame ends with them; getCommand's reply replaces resultData, which getResult
            // reads unless a later branch sends more.
            byte[] bytes2 = getCommand(bytes1);
            Log.e("-1",ConvertUtils.bytes2HexString(bytes2));
            operateResult(-1,ConvertUtils.bytes2HexString(bytes2));
            resultData = nfcA.transceive(EncryptUtils.EncryptSm4(bytes2, KEY_YS, isSm4));

            // 若是修改密钥
            if (mSpec.controlBuilder.controlType == 1170 ||
                    mSpec.controlBuilder.controlType == 1150) {
                // For control types 1170 and 1150, newAuthCode is doubled when it has 16
                // characters, like the auth code; newAuthCode must be non-null here, or the
                // NullPointerException ends in the generic failure below.
                String currentAuthKey = "";
                if (mSpec.controlBuilder.newAuthCode.length() == 16) {
                    currentAuthKey = mSpec.controlBuilder.newAuthCode+ mSpec.controlBuilder.newAuthCode;
                } else {
                    currentAuthKey = mSpec.controlBuilder.newAuthCode;
                }
                // The new key is followed by seven zero bytes and the check value, then encrypted
                // under the current KEY_YS, which is not replaced by the new key in this method.
                byte[] bytes5 = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{}) +
                                currentAuthKey +
                        ConvertUtils.bytes2HexString(new byte[7]) +
                                ConvertUtils.bytes2HexString(new byte[]{bytes1[0], bytes1[1], bytes1[2], bytes1[3]}));
                resultData = nfcA.transceive(EncryptUtils.EncryptSm4(bytes5, KEY_YS, isSm4));
            }


            nfcA.setTimeout(3000);
            // 锁控配件在这里做ota的处理
            if (mSpec.controlBuilder.controlType == 1400 ||
                    mSpec.controlBuilder.controlType == 1410 ||
                    mSpec.controlBuilder.controlType == 1390) {
                // Upload branch for control types 1400, 1410 and 1390: an encrypted header carries
                // otaDataCount as two bytes, 21 zero bytes and the check value.
                Log.e("","");
                byte[] fuyongLength = ConvertUtils
                        .integerTo2Bytes(mSpec.controlBuilder.otaDataCount);
                byte[] bytes5 = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{}) +
                                ConvertUtils.bytes2HexString(fuyongLength) +
                                ConvertUtils.bytes2HexString(new byte[21]) +
                                ConvertUtils.bytes2HexString(new byte[]{
                                        bytes1[0],
                                        bytes1[1],
                                        bytes1[2],
                                        bytes1[3]}));
                Log.e("-1",ConvertUtils.bytes2HexString(bytes5));
                operateResult(-1,ConvertUtils.bytes2HexString(bytes5));
                resultData = nfcA.transceive(EncryptUtils.EncryptSm4(bytes5, KEY_YS, isSm4));

                Log.e("dev resultDecrypt",ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4)));
                resultData = EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4);
                // Bytes 6 and 7 of the decrypted reply are the number of the next packet the
                // device wants.
                int currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultData[6], resultData[7]});
                // The device drives the loop: it may ask again for the same or an earlier number,
                // and asking for otaDataCount + 1 ends it.
                while (currentPackage <= mSpec.controlBuilder.otaDataCount) {
                    // A requested number below 1 has no packet to send and ends the command with
                    // failure.
                    if (currentPackage < 1) {
                        failedResult(0, "发送指令失败");
                        return;
                    }
                    Log.e("",ConvertUtils.bytes2HexString(bytes5));
                    // Packet frame: the two-byte number, the otaData entry at index n - 1, zero
                    // padding up to 200 bytes, then two zero bytes. It is sent without encryption,
                    // and each entry must be at most 200 bytes or the padding array size is
                    // negative.
                    bytes5 = ConvertUtils.hexString2Bytes(
                            ConvertUtils.bytes2HexString(new byte[]{}) +
                                    ConvertUtils.bytes2HexString(ConvertUtils
                                            .integerTo2Bytes(currentPackage)) +
                                    ConvertUtils.bytes2HexString(mSpec.controlBuilder.otaData.get(currentPackage - 1)) +
                                    ConvertUtils.bytes2HexString(
                                            new byte[200 - mSpec.controlBuilder.otaData.get(currentPackage - 1).length]) +
                                    ConvertUtils.bytes2HexString(new byte[2]));
                    // Progress uses the packet about to be sent plus one: packet 4 of 10 gives 5 /
                    // 10 * 100 = 50, and packet 10 gives 110, which is capped at 100.
                    double percentage = ((currentPackage + 1.0) / mSpec.controlBuilder.otaDataCount * 100);
                    percentage = (percentage > 100) ? 100.0 : percentage;
                    operateResult(1540, percentage + "");
                    Log.e("otaData current", currentPackage + "");
                    // The reply is read without decryption, and its bytes 6 and 7 give the next
                    // requested number.
                    resultData = nfcA.transceive(bytes5);
                    currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultData[6], resultData[7]});
                    Log.e("otaData Result", ConvertUtils.bytes2HexString(resultData));
                }
                // For these types resultData is now the raw reply to the last unencrypted packet,
                // which is why the later steps skip decryption for them.
                operateResult(0, mSpec.controlBuilder.otaDataCount + "");
            }

            Log.e("dev resultDecrypt",ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4)));
            // Image branch for 1200: the same header-then-packets exchange as the upload, but the
            // header carries mList.size().
            if (mSpec.controlBuilder.controlType == 1200) {
                Log.e("", "refresh");
                byte[] fuyongLength = ConvertUtils.integerTo2Bytes(mList.size());
                byte[] bytes5 = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{}) +
                                ConvertUtils.bytes2HexString(new byte[]{fuyongLength[0],fuyongLength[1]}) +
                                ConvertUtils.bytes2HexString(new byte[21]) +
                                ConvertUtils.bytes2HexString(new byte[]{
                                        bytes1[0],
                                        bytes1[1],
                                        bytes1[2],
                                        bytes1[3]}));
                Log.e("-1",ConvertUtils.bytes2HexString(bytes5));
                operateResult(-1,ConvertUtils.bytes2HexString(bytes5));
                resultData = nfcA.transceive(EncryptUtils.EncryptSm4(bytes5, KEY_YS, isSm4));
                Log.e("dev resultDecrypt",ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4)));
                Log.e("dev resultDecrypt",ConvertUtils.bytes2HexString(resultData));

                resultData = EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4);
                // The decrypted header reply's bytes 6 and 7 give the first packet number the
                // device asks for.
                int currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultData[6], resultData[7]});
                Log.e("currentPackage",currentPackage+"");
                while (currentPackage <= mList.size()){
                    if (currentPackage < 1) {
                        failedResult(0, "发送指令失败");
                        return;
                    }
                    Log.e("",ConvertUtils.bytes2HexString(bytes5));
                    // mList packets are already 200 bytes, so no padding is added before the two
                    // trailing zero bytes; the frame is sent without encryption.
                    bytes5 = ConvertUtils.hexString2Bytes(
                            ConvertUtils.bytes2HexString(new byte[]{}) +
                                    ConvertUtils.bytes2HexString(ConvertUtils
                                            .integerTo2Bytes(currentPackage)) +
                                    ConvertUtils.bytes2HexString(mList.get(currentPackage - 1)) +
                                    ConvertUtils.bytes2HexString(new byte[2]));
                    operateResult(-1,ConvertUtils.bytes2HexString(mList.get(currentPackage - 1)));
                    resultData = nfcA.transceive(bytes5);
                    currentPackage = ConvertUtils.twoBytesToInteger(new byte[]{resultData[6], resultData[7]});
                    // Unlike the upload loop, progress is computed after the reply from the newly
                    // requested number: with 5 packets, a request for 2 gives 3 / 5 * 100 = 60
                    // percent, reported as 4301.
                    double percentage = ((currentPackage + 1.0) / mList.size() * 100);
                    percentage = (percentage > 100) ? 100.0 : percentage;
                    operateResult(4301, percentage + "");
                    Log.e("currentPackage",currentPackage+"");
                    Log.e("",ConvertUtils.bytes2HexString(resultData));
                }
                operateResult(0, mList.size() + "");
            }

            // The four upload and refresh types report resultData raw, because their last reply
            // was not encrypted; every other type reports it decrypted.
            if (mSpec.controlBuilder.controlType != 1400 &&
                    mSpec.controlBuilder.controlType != 1410 &&
                    mSpec.controlBuilder.controlType != 1390 &&
                    mSpec.controlBuilder.controlType != 1200) {
                operateResult(0, ConvertUtils.bytes2HexString(EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4)));
            } else {
                operateResult(0, ConvertUtils.bytes2HexString(resultData));
            }

            // For 1200, after a 100 ms pause, the device is polled with a frame ending in the
            // check value; if it never reports readiness, the method reports failure and returns
            // before getResult.
            Thread.sleep(100);
            //检查是否可以发送的指令
            if (mSpec.controlBuilder.controlType == 1200) {
                boolean canSendCommand = checkSendCommand(nfcA, 2000,
                        new byte[]{0x00, (byte) 0x4A,0x05,0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                                bytes1[0],
                                bytes1[1],
                                bytes1[2],
                                bytes1[3]});

                if (!canSendCommand) {
                    failedResult(0, "");
                    return;
                }
            }
            // getResult decodes and reports the outcome, and only then is the NFC connection
            // closed.
            getResult(resultData);
            closeNfc();
        } catch (Exception e) {
            // TagLostException is itself an IOException, so it must be tested first. A lost tag,
            // or an IOException whose message contains "Transceive failed", reports an empty
            // message; every other exception reports the generic send failure.
            e.printStackTrace();
            if (e instanceof TagLostException) { //标签丢失
                failedResult(0, "");
            }
            else if(e instanceof IOException){
                String message = e.getMessage();
                if(message != null && message.contains("Transceive failed")){
                    failedResult(0, "");
                } else {
                    failedResult(0, "发送指令失败");
                }
            }else{
                failedResult(0, "发送指令失败");
            }
        }
    }


    /**
     * Left empty; work starts only through startCommand(byte).
     */
    @Override
    public void startCommand() {

    }

    /**
     * Byte 5 of the reply is the status, and 0 means success in every case. The four upload and
     * refresh types use the raw bytes, because their final reply came back unencrypted.
     */
    private void getResult(byte[] resultData) {
        byte[] bytes = resultData;
        resultData = EncryptUtils.DecryptSm4(resultData, KEY_YS, isSm4);
        if (mSpec.controlBuilder.controlType == 1400 ||
                mSpec.controlBuilder.controlType == 1410 ||
                mSpec.controlBuilder.controlType == 1390 ||
                mSpec.controlBuilder.controlType == 1200) {
            resultData = bytes;
        }
        // 获取授权返回的成功code码 根据不同指令来判断
        switch (mSpec.controlBuilder.controlType) {
            // After a key change only the status byte is checked, and successResult gets null.
            case 1170:
                if(resultData[5] == 0) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(resultData));
                }
                break;
            // On success, byte 4 minus one is the payload length and the payload starts at byte 6:
            // a length byte of 5 yields bytes 6 to 9, hex-decoded through EncodeUtils.fromHex.
            case 1180:
                if (resultData[5] == 0 && isPayloadLengthValid(resultData)) {
                    byte[] bytes1 = new byte[resultData[4] - 1];
                    System.arraycopy(resultData, 6, bytes1, 0, resultData[4] - 1);
                    Log.e("version", ConvertUtils.bytes2HexString(bytes1));
                    successResult(EncodeUtils.fromHex(ConvertUtils.bytes2HexString(bytes1)));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(resultData));
                }
                break;
            // Same payload extraction as 1180, but the bytes are returned as a hex string without
            // decoding.
            case 1190:
                if (resultData[5] == 0 && isPayloadLengthValid(resultData)) {
                    byte[] bytes1 = new byte[resultData[4] - 1];
                    System.arraycopy(resultData, 6, bytes1, 0, resultData[4] - 1);
                    Log.e("version", ConvertUtils.bytes2HexString(bytes1));
                    successResult(ConvertUtils.bytes2HexString(bytes1));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(resultData));
                }
                break;
            case 1100:
            case 1110:
            case 1111:
            case 1200:
            case 1300:
            case 1310:
            case 1380:
            case 1390:
                Log.e("",ConvertUtils.bytes2HexString(resultData));
                if (resultData[5] == 0) {
                    successResult(null);
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(resultData));
                }
                break;
            // Bytes 6 to 8 are read as unsigned values (0 to 255) into a LockParameter whose
            // fourth value is fixed at 0.
            case 1320:
                if(resultData[5] == 0) {
                    int limevalue1 = ByteUtil.unsignedByteToInt(resultData[6]);
                    int limevalue2 = ByteUtil.unsignedByteToInt(resultData[7]);
                    int limevalue3 = ByteUtil.unsignedByteToInt(resultData[8]);
                    successResult(new LockParameter(limevalue1, limevalue2, limevalue3, 0));
                } else {
                    failedResult(0, ConvertUtils.bytes2HexString(resultData));
                }
                break;
            // Any other control type succeeds with 3100 when byte 6 is 0x01 and with 3110
            // otherwise.
            default:
                if(resultData[5] == 0) {
                    if(resultData[6] == 0x01){
                        successResult(3100);
                    }else{
                        successResult(3110);
                    }
                }
                else{
                    failedResult(0, ConvertUtils.bytes2HexString(resultData));
                }
                break;
        }

    }


    /**
     * Guards the payload copy: a length byte of 5 needs a reply of at least 10 bytes, while a byte
     * of 0, or a signed byte of 0x80 or above, gives a negative length and is rejected.
     */
    private boolean isPayloadLengthValid(byte[] resultData) {
        int dataLength = resultData[4] - 1;
        return dataLength >= 0 && 6 + dataLength <= resultData.length;
    }

    /**
     * Builds the command body for the current control type; every case except the default ends
     * with the four check bytes passed in as chek.
     */
    private byte[] getCommand(byte[] chek) {
        byte[] comand = null;

        switch (mSpec.controlBuilder.controlType) {
            // Key frames carry the current KEY_YS followed by seven zero bytes before the check
            // value.
            case 1150:
            case 1170:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(saveKeyCommand) +
                                ConvertUtils.bytes2HexString(KEY_YS) +
                                ConvertUtils.bytes2HexString(new byte[7]) +
                ConvertUtils.bytes2HexString(chek));
                break;
            // Read commands carry 23 zero bytes before the check value.
            case 1180:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(readVersionCommand) +
                ConvertUtils.bytes2HexString(new byte[23]) +  ConvertUtils.bytes2HexString(chek));
                break;
            case 1190:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(readIdCommand) +
                                ConvertUtils.bytes2HexString(new byte[23]) +
                ConvertUtils.bytes2HexString(chek));
                break;
            case 1200:
            case 1390:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(new byte[]{})+
                                ConvertUtils.bytes2HexString(new byte[23]) +
                ConvertUtils.bytes2HexString(chek));
                break;
            // Write frames carry a length byte, stringData inserted as given, and zero padding to
            // 23 bytes. For example, "0A0B0C" gives length 3, three data bytes and 20 zero bytes;
            // stringData must decode to at most 23 bytes or the padding size is negative.
            case 1300:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(writeIdCommand) +
                                ConvertUtils.bytes2HexString(new byte[]{(byte) ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length}) +
                                mSpec.controlBuilder.stringData + ConvertUtils.bytes2HexString(new byte[23 - ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length]) +
                ConvertUtils.bytes2HexString(chek));
                break;
            case 1530:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(readInfoCommand) +
                                ConvertUtils.bytes2HexString(new byte[23]) +
                ConvertUtils.bytes2HexString(chek));
                break;
            case 1520:
                comand = ConvertUtils.hexString2Bytes(
                        ConvertUtils.bytes2HexString(writeInfoCommand) +
                                ConvertUtils.bytes2HexString(new byte[]{(byte) ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length}) +
                                mSpec.controlBuilder.stringData + ConvertUtils.bytes2HexString(new byte[23 - ConvertUtils.hexString2Bytes(mSpec.controlBuilder.stringData).length]) +
                ConvertUtils.bytes2HexString(chek));
                break;
            // Unlisted types get readVersionCommand unchanged, with no check bytes appended.
            default:
                comand = readVersionCommand;
                break;
        }
        return comand;
    }


    //校验指令，返回true才可继续发送真正指令
    private boolean checkSendCommand(NfcA nfcA ,int count , byte[] data){
        // Makes up to count attempts, 100 ms apart. Replies of four bytes or fewer report 1510 and
        // retry; the first reply with 0x09 and 0x03 at bytes 2 and 3 decides the result by status
        // byte 5. Any exception stops polling and returns false.
        for(int i = 0 ; i < count ; i++){
            try {
                System.out.println("检查是否可以发送="+ConvertUtils.bytes2HexString(data));
                byte[] resultData = nfcA.transceive(data);
                if(resultData.length > 4){
                    System.out.println(""+ ConvertUtils.bytes2HexString(resultData));
                    if(resultData != null && resultData.length > 0){
                        if(resultData[2] == 0x09 && resultData[3] == 0x03){
                            return resultData[5] == 0;
                        }
                    }
                }else{
                    operateResult(1510,"");
                }
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        return false;
    }

    /**
     * Polls with a two-byte read frame up to time times, each with a 1500 ms timeout and a 1 ms
     * pause. It returns true once unsigned byte 2 of a reply longer than four bytes equals status;
     * an exception calls closeNfc and the loop moves on to the next try.
     */
    private boolean checkReadStatus(int status , int time){
        byte[] readStatusCommand = {0x30, (byte) 0xED};
        for(int i = 0 ; i < time ; i++){
            try {
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1500);
                Log.i("nfcLockSdk","判断状态是否是="+status+""+ConvertUtils.bytes2HexString(readStatusCommand));
                byte[] resultData = nfcA.transceive(readStatusCommand);
                Log.i("nfcLockSdk",""+ConvertUtils.bytes2HexString(resultData));
                if(resultData.length > 4){
                    if(ByteUtil.unsignedByteToInt(resultData[2]) == status){
                        return true;
                    }
                }
                Thread.sleep(1);
            } catch (Exception e) {
                closeNfc();
                e.printStackTrace();

            }
        }
        return false;
    }

    /**
     * The same poll as the two-argument overload, fixed at 2000 tries and a target status of 41.
     */
    private boolean checkReadStatus(){
        byte[] readStatusCommand = {0x30, (byte) 0xED};
        for(int i = 0 ; i < 2000 ; i++){
            try {
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1500);
                Log.e("nfcLockSdk","判断状态是否是=41,发送="+ConvertUtils.bytes2HexString(readStatusCommand));
                byte[] resultData = nfcA.transceive(readStatusCommand);
                Log.e("nfcLockSdk",""+ConvertUtils.bytes2HexString(resultData));
                if(resultData.length > 4){
                    if(ByteUtil.unsignedByteToInt(resultData[2]) == 41){
                        return true;
                    }
                }
                Thread.sleep(1);
            } catch (Exception e) {
                closeNfc();
                e.printStackTrace();
            }
        }
        return false;
    }


    //获取第一次等待后的时间
    private int getFirstWaitTime(){
        // Returns 110 for 1110; 0 for 1100, 1170, 1180 and 1200; and 10 for every other control
        // type.
        int count = 0;
        switch (mSpec.controlBuilder.controlType){
            case 1110:
                count = 110;
                break;
            case 1100:
            case 1170:
            case 1180:
            case 1200:
                count = 0;
                break;
            default:
                count = 10;
                break;
        }
        return count;
    }

    /**
     * Converts the auth code with ByteUtil.toBytes; an empty or null code, or a conversion that
     * throws, returns defaultKeys instead.
     */
    private byte[] getAuthCode() {
        String authCodeString = mSpec.controlBuilder.authCode;
        byte[] authCodeByte;
        try {
            if (!TextUtils.isEmpty(authCodeString)) {
                authCodeByte = ByteUtil.toBytes(authCodeString);
            } else {
                authCodeByte = defaultKeys;
            }
        } catch (Exception e) {
            e.printStackTrace();
            authCodeByte = defaultKeys;
        }

        return authCodeByte;
    }
}
