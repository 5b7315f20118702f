/*
 * Runs one lock operation over an NFC-A link by exchanging short frames: six-byte frames that
 * begin with 0xA2, and two-byte frames that begin with 0x30 and return a reply. startCommand
 * checks the connection, waits one second on commandHandler, and then runs sendCommandMessage on a
 * new thread. sendCommandMessage polls until the lock reports ready and then hands over to
 * sendLockCommandV2. That method does an exchange keyed with the auth code, reads four token bytes
 * into tokenKeys, does a second exchange keyed with the token, and sends the frame chosen by
 * mSpec.controlBuilder.controlType. It ends in checkLockStatus, which waits for completion and
 * lets getLockResult parse the final reply. controlType picks both the command frame and its
 * parser, and LockControlSdk.isIsNew() picks the page addresses and the second frame byte; most
 * frames and replies are echoed through operateResult, with 0 before sending and -1 with the
 * reply.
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

/**
 * One instance serves one run. The command frames and tokenKeys are instance state, and every
 * outcome is reported through the inherited successResult, failedResult and operateResult
 * callbacks.
 */
public class LockO55CommandV2 extends LockCommand {

    /**
     * Used by getAuthCode when mSpec.controlBuilder.authCode is empty or cannot be parsed. That
     * method returns this array itself rather than a copy, so any change to it affects later
     * frames.
     */
    public byte[] defaultKeys = { 0x0, 0x0, 0x0, 0x0 };

    /**
     * Six-byte command templates that the constructor fills and getCommand returns without
     * copying. Only the second byte varies, and it is fixed at construction time.
     */
    private byte[] openCommand;
    private byte[] closeCommand;
    private byte[] readStatusCommand;
    private byte[] setParameterCommand;
    private byte[] readParameterCommand;
    private byte[] readVersionCommand;
    private byte[] saveKeyCommand;


    /**
     * Holds the whole reply to the 0x30 0x08 read in sendLockCommandV2. Its first four bytes
     * become the key in the two later 0xF9 frames, so that read must return at least four bytes or
     * the indexing throws and the run fails with 2120.
     */
    byte[] tokenKeys;

    public LockO55CommandV2(Context context) {
        super(context);
        // isIsNew() is read once here, choosing 0x10 or 0xF8 as the second byte. A change to that
        // flag after construction does not reach these seven frames, but it does reach the polling
        // pages and result pages, which read the flag on each call.
        openCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8 , 0x35, (byte) 0xcb, 0x00, 0x00};
        closeCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8, 0x73, (byte) 0x8d, 0x00, 0x00};
        readStatusCommand =  new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8, (byte) 0xa3, 0x5d, 0x00, 0x00};
        setParameterCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8, (byte) 0xa5, 0x5b, 0x00, 0x00};
        readParameterCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8, (byte) 0xa6, 0x5a, 0x00, 0x00};
        readVersionCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8, (byte) 0xa4, (byte) 0x5c, 0x00, 0x00};
        saveKeyCommand = new byte[]{(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x10:(byte)0xf8, (byte) 0xa7, 0x5d, 0x00, 0x00};
    }

    @Override
    public void startCommand() {
        // Without a connection, failure 2100 is reported and nothing is scheduled, so no NFC frame
        // is sent.
        if (!checkConnected()) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }

        // The one-second delay runs on commandHandler, and the work then moves to a new thread.
        // This keeps the blocking transceive calls and the sleeps in the sequence off the
        // handler's thread.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        sendCommandMessage();
                    }
                }).start();
            }
        }, 1000L);
    }

    private boolean auth(NfcA nfcA, int controlType) {
        if (controlType == 1160) {
            operateResult(4200, String.format(context.getString(R.string.lock_sdk_nfc_in_operation), context.getString(R.string.lock_sdk_authorization)));
        } else if (controlType == 1170) {
            return true;
        } else {
            operateResult(4200, context.getString(R.string.lock_sdk_nfc_authenticating));
        }
        try {
            byte[] authKeys = getAuthCode();
            byte[] authorization = {0x1B, authKeys[0], authKeys[1], authKeys[2], authKeys[3]};
            byte[] receiveData = nfcA.transceive(authorization);
            if (receiveData != null) {
                if (receiveData.length > 1) {
                    if ((ByteUtil.unsignedByteToInt(receiveData[0]) == 0x00 && ByteUtil.unsignedByteToInt(receiveData[1]) == 0x00)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Public entry that does the ready check and the whole sequence. Calling it directly skips the
     * connection check and the delay done by startCommand.
     */
    public void sendCommandMessage() {
        // Waits for status byte 33 within at most 150 reads before starting. If that fails,
        // failure 2115 is reported and no command frame is sent.
        if (checkSendCommand(getNfcA(), 33, 150)) {
            sendLockCommandV2();
        } else {
            failedResult(2115, context.getString(R.string.lock_sdk_check_command_failed));
        }
    }

    /**
     * check if can send the command
     */
    private boolean checkSendCommand(NfcA nfcA, int x, int time) {
        // Polls page 0x08, or 0xED when isIsNew() is false, with no pause between reads. Ready
        // means a reply longer than four bytes whose third byte equals x. The first exception
        // ends polling, and the caller reports the failure. The NFC link is closed only for
        // TagLostException.
        byte[] readElectricCommand;
        if (LockControlSdk.isIsNew()){
            readElectricCommand = new byte[]{0x30, 0x08};
        }else {
            readElectricCommand = new byte[]{0x30, (byte) 0xED};
        }
        // The loop has no sleep, so the real waiting time for, say, 150 polls depends only on how
        // long each transceive takes.
        for (int i = 0; i < time; i++) {
            try {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(readElectricCommand));
                byte[] receiveData = nfcA.transceive(readElectricCommand);
                System.out.println("检查反馈=" + ConvertUtils.bytes2HexString(receiveData));
                // A reply must be longer than four bytes before byte 2 is compared, so a short
                // reply counts as not ready and polling goes on.
                if (receiveData.length > 4) {
                    if (ByteUtil.unsignedByteToInt(receiveData[2]) == x) {
                        return true;
                    }
                }
            } catch (final Exception e) {
                e.printStackTrace();
                if (e instanceof TagLostException) {
                    closeNfc();
                }
                break;
            }
        }
        return false;
    }

    /**
     * send a normal command
     */
    private void sendLockCommand() {
        try {
            NfcA nfcA = getNfcA();
            byte[] verifyKey = getCommand();
            System.out.println("send command = " + ConvertUtils.bytes2HexString(verifyKey));
            nfcA.transceive(verifyKey);
            if (mSpec.controlBuilder.controlType == 1120) {
                nfcA.transceive(getSetParameterByte());
            } else if ( mSpec.controlBuilder.controlType == 1170) {
                byte[] bytes = getSaveKey();
                if (bytes == null) {
                    return;
                }
                nfcA.transceive(bytes);
            }
            byte[] readStatus = new byte[]{(byte) 0xa2, (byte) 0xff, 0x00, 0x00, 0x00, 0x00};
            nfcA.transceive(readStatus);
            Thread.sleep(300);
            checkLockStatus();
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * send command
     */
    private void sendLockCommandV2() {
        // Runs the full frame sequence in order, and each phase depends on the one before it. Any
        // exception thrown by a transceive, by token indexing or by a sleep is caught at the end
        // and reported as failure 2120 with the exception message. Every early return below has
        // already reported a failure, except the ones inside the helpers, which report their own.
        try {
            NfcA nfcA = getNfcA();
            // First exchange: a fixed 0xF8 frame, then a 0xF9 frame carrying the four auth-code
            // bytes, then a 0xFF frame. Replies are only echoed and never checked, and these three
            // frames do not depend on isIsNew().
            byte[] cmd_lightning = new byte[]{(byte) 0xA2, (byte) 0xF8, (byte) 0x03, (byte) 0x07, (byte) 0x00, (byte) 0x00};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_lightning));
            byte[] receiveData = nfcA.transceive(cmd_lightning);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            // If getAuthCode yields fewer than four bytes, the indexing below throws and the run
            // ends in failure 2120.
            byte[] authKeys = getAuthCode();
            byte[] cmd_auth = new byte[]{(byte) 0xA2, (byte) 0xF9, authKeys[0], authKeys[1], authKeys[2], authKeys[3]};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_auth));
            receiveData = nfcA.transceive(cmd_auth);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            byte[] readStatus = new byte[]{(byte) 0xa2, (byte) 0xff, 0x00, 0x00, 0x00, 0x00};
            operateResult(0, ConvertUtils.bytes2HexString(readStatus));
            receiveData = nfcA.transceive(readStatus);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            // The first exchange must finish with status byte 41 within 150 polls, each at least
            // 20 ms apart. Otherwise a fixed failure message with code 2120 is reported.
            boolean ifReadStatus = checkReadStatus(41, 150);
            if (!ifReadStatus) {
                failedResult(2120, "获取令牌失败");
                return;
            }
            // Page 0x08 is read here whatever isIsNew() returns, and its reply is kept as the
            // token.
            byte[] cmd_token = new byte[]{0x30, 0x08};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_token));
            tokenKeys = nfcA.transceive(cmd_token);
            operateResult(-1, ConvertUtils.bytes2HexString(tokenKeys));
            Log.e("wjc", "充电");

            // Waits again for the ready byte 33, but with only 100 polls. On failure, a fixed
            // message with code 2120 is reported.
            if (!checkSendCommand(getNfcA(), 33, 100)) {
                failedResult(2120, "充电未完成");
                return;
            }
            // Second exchange with the same three-frame shape as the first, except that the 0xF9
            // frame carries the token bytes instead of the auth code.
            byte[] cmd_recharge_electric = new byte[]{(byte) 0xA2, (byte) 0xF8, (byte) 0x01, (byte) 0x09, 0x00, 0x00};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_recharge_electric));
            receiveData = nfcA.transceive(cmd_recharge_electric);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            byte[] cmd_recharge_auth = new byte[]{(byte) 0xA2, (byte) 0xF9, tokenKeys[0], tokenKeys[1], tokenKeys[2], tokenKeys[3]};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_recharge_auth));
            receiveData = nfcA.transceive(cmd_recharge_auth);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            byte[] cmd_recharge_ok = new byte[]{(byte) 0xA2, (byte) 0xFF, 0x00, 0x00, 0x00, 0x00};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_recharge_ok));
            receiveData = nfcA.transceive(cmd_recharge_ok);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            // Sleeps 300 ms and then polls for status 41. When 41 is seen, page 0xC1 is read and
            // its byte 1 must equal 0xA1, or the run stops with code 2120. When 41 is not seen,
            // this check is skipped and the sequence continues.
            Thread.sleep(300);
            ifReadStatus = checkReadStatus(41, 150);
            if (ifReadStatus) {
                cmd_token = new byte[]{0x30, (byte) 0xC1};
                operateResult(0, ConvertUtils.bytes2HexString(cmd_token));
                byte[] electric = nfcA.transceive(cmd_token);
                operateResult(-1, ConvertUtils.bytes2HexString(electric));
                if (electric[1] != (byte) 0xA1) {
                    failedResult(2120, "充电未完成");
                    return;
                }
            }

            /**
             * 检测是否可以开锁
             */
            if (!checkSendCommand(getNfcA(), 33, 150)) {
                failedResult(2120, "读取状态失败");
                return;
            }
            // Sends the frame chosen by controlType, then a 0xF9 frame with the token bytes. For
            // controlType 1120 a parameter frame follows. For 1150 a save-key frame follows;
            // there, a null from getSaveKey ends the run after getSaveKey has already reported
            // 1170.
            byte[] verifyKey = getCommand();
            operateResult(0, ConvertUtils.bytes2HexString(verifyKey));

            System.out.println("send command = " + ConvertUtils.bytes2HexString(verifyKey));
            receiveData = nfcA.transceive(verifyKey);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            byte[] cmd_send = new byte[]{(byte) 0xA2, (byte) 0xF9, tokenKeys[0], tokenKeys[1], tokenKeys[2], tokenKeys[3]};
            operateResult(0, ConvertUtils.bytes2HexString(cmd_send));
            receiveData = nfcA.transceive(cmd_send);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            if (mSpec.controlBuilder.controlType == 1120) {
                cmd_send = getSetParameterByte();
                operateResult(0, ConvertUtils.bytes2HexString(cmd_send));
                receiveData = nfcA.transceive(cmd_send);
                operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            } else if ( mSpec.controlBuilder.controlType == 1150) {
                cmd_send = getSaveKey();
                if (cmd_send == null) {
                    return;
                }
                receiveData = nfcA.transceive(cmd_send);
                operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            }
            // A final 0xFF frame and a 300 ms pause come before the completion check.
            byte[] readStatus2 = new byte[]{(byte) 0xa2, (byte) 0xff, 0x00, 0x00, 0x00, 0x00};
            operateResult(0, ConvertUtils.bytes2HexString(readStatus2));
            receiveData = nfcA.transceive(readStatus2);
            operateResult(-1, ConvertUtils.bytes2HexString(receiveData));
            Thread.sleep(300);
            checkLockStatus();
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * get the last result
     */
    private void checkLockStatus() {
        // Waits for status byte 41 within 150 polls. On success it sleeps getFirstWaitTime() ms
        // and then hands over to getLockResult; otherwise it reports failure 2110. An exception
        // from the sleep or the dispatch is only printed, but each result parser catches and
        // reports its own exceptions.
        boolean ifReadStatus = checkReadStatus(41, 150);
        if (ifReadStatus) {
            try {
                Thread.sleep(getFirstWaitTime());
                getLockResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
    }

    /**
     * check if the command execution is completed
     *
     * @param x    expected status byte in the feedback
     * @param time maximum number of polls
     */
    private boolean checkReadStatus(int x, int time) {
        // Each poll sleeps 20 ms and sets a 3000 ms transceive timeout, so 150 polls spend at
        // least 3000 ms in sleeps alone. Ready means the same as in checkSendCommand: a reply
        // longer than four bytes whose byte 2 equals x.
        boolean isReadSuccess = false;
        byte[] readStatus;
        if (LockControlSdk.isIsNew()){
            readStatus = new byte[]{0x30, 0x08};
        }else {
            readStatus = new byte[]{0x30, (byte) 0xED};
        }
        for (int i = 0; i < time; i++) {
            try {
                Thread.sleep(20);
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(3000);
                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(readStatus));
                byte[] readStatusData = nfcA.transceive(readStatus);
                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(readStatusData));
                if (readStatusData.length > 4) {
                    if (ByteUtil.unsignedByteToInt(readStatusData[2]) == x) {
                        isReadSuccess = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Unlike checkSendCommand, any exception here closes the NFC link. Both return
                // false without reporting; the caller reports the failure.
                closeNfc();
                e.printStackTrace();
                break;
            }
        }
        return isReadSuccess;
    }

    /**
     * Extra pause before the result page is read. controlType 1110 waits 110 ms; 1100, 1150, 1170
     * and 1180 wait 0 ms; every other type waits 300 ms, including 1111, 1120 and 1140.
     */
    private int getFirstWaitTime() {
        switch (mSpec.controlBuilder.controlType) {
            case 1100:
                return 0;
            case 1110:
                return 110;
            case 1150:
            case 1170:
            case 1180:
                return 0;
            default:
                return 300;
        }
    }

    /**
     * A non-empty authCode is parsed with ByteUtil.toBytes. A null or empty code, or a parse that
     * throws, falls back to defaultKeys, so a bad code is never reported here and shows up only as
     * a failed exchange.
     */
    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        byte[] authKeys;
        try {
            if (!TextUtils.isEmpty(authCode)) {
                authKeys = ByteUtil.toBytes(authCode);
            } else {
                authKeys = defaultKeys;
            }
        } catch (Exception e) {
            e.printStackTrace();
            authKeys = defaultKeys;
        }
        return authKeys;
    }

    /**
     * Maps controlType to a frame. 1100 selects openCommand; 1110 and 1111 select closeCommand;
     * 1120 selects setParameterCommand; 1140 selects readParameterCommand; 1180 selects
     * readVersionCommand; 1150 and 1170 select saveKeyCommand. Any other value falls back to
     * readStatusCommand. getLockResult mirrors this grouping.
     */
    private byte[] getCommand() {
        switch (mSpec.controlBuilder.controlType) {
            case 1100:
                return openCommand;
            case 1110:
            case 1111:
                return closeCommand;
            case 1120:
                return setParameterCommand;
            case 1140:
                return readParameterCommand;
            case 1180:
                return readVersionCommand;
            case 1150:
            case 1170:
                return saveKeyCommand;
            default:
                return readStatusCommand;
        }
    }

    /**
     * Builds a six-byte frame whose second byte is 0x11 or 0xF9, depending on isIsNew(). Bytes 0
     * to 3 of the parsed newAuthCode fill positions 2 to 5 in order.
     */
    private byte[] getSaveKey() {
        byte[] saveKey = {(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x11:(byte)0xf9, 0x00, 0x00, 0x00, 0x00};
        String authCode = mSpec.controlBuilder.newAuthCode;
        // The new key must be exactly eight hex characters, giving four bytes. Otherwise failure
        // 1170 is reported and null is returned, so no frame is sent.
        if (!StringUtils.isEmpty(authCode) && authCode.length() == 8) {
            byte[] newAuthCode = ConvertUtils.hexString2Bytes(authCode);
            saveKey[2] = newAuthCode[0];
            saveKey[3] = newAuthCode[1];
            saveKey[4] = newAuthCode[2];
            saveKey[5] = newAuthCode[3];
        } else {
            failedResult(1170, "密钥不符合规则");
            return null;
        }

        return saveKey;
    }

    /**
     * Positions 2 to 4 take the low eight bits of the three LockParameter values, and position 5
     * takes the low eight bits of their sum. For example, 10, 20 and 30 give a last byte of 60;
     * 100, 100 and 100 give 300, which wraps to 44. A null parameter leaves four zero bytes.
     * readParameterResult checks the same sum on the way back.
     */
    private byte[] getSetParameterByte() {
        byte[] setParameter = {(byte) 0xa2, LockControlSdk.isIsNew()? (byte)0x11:(byte)0xf9, 0x00, 0x00, 0x00, 0x00};

        LockParameter parameter = mSpec.controlBuilder.lockParameter;

        if (parameter != null) {
            setParameter[2] = (byte) parameter.getRotateTime();
            setParameter[3] = (byte) parameter.getConstraintRotateTime();
            setParameter[4] = (byte) parameter.getStandstillTime();
            setParameter[5] = (byte) (parameter.getRotateTime() + parameter.getConstraintRotateTime() + parameter.getStandstillTime());
        }
        return setParameter;
    }

    /**
     * get the last result
     */
    private void getLockResult() {
        // Chooses the parser for the reply page by controlType, using the same grouping as
        // getCommand, so the two switches must change together.
        switch (mSpec.controlBuilder.controlType) {
            case 1100:
                openResult();
                break;
            case 1110:
            case 1111:
                closeResult();
                break;
            case 1120:
                setParameterResult();
                break;
            case 1140:
                readParameterResult();
                break;
            case 1180:
                readVersionResult();
                break;
            case 1150:
            case 1170:
                saveKeyResult();
                break;
            default:
                readStatusResult();
                break;
        }
    }

    /**
     * Reads page 0x18 or 0xC1, depending on isIsNew(). Success needs bytes 0 and 1 to be 0xA3 and
     * 0xA4; any other reply gives 2160. A reply shorter than two bytes throws inside the try and
     * ends in failure 2120.
     */
    private void saveKeyResult() {
        try {
            byte[] readElectricCommand = new byte[]{0x30, LockControlSdk.isIsNew()? (byte)0x18:(byte)0xC1 };
            operateResult(0, ConvertUtils.bytes2HexString(readElectricCommand));
            byte[] data = getNfcA().transceive(readElectricCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(data));
            Log.e("###########","saveKeyResult=" + ConvertUtils.bytes2HexString(data));
            if (data[0] == (byte) 0xA3 && data[1] == (byte) 0xA4) {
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
     * The first 12 bytes of the reply become the result string, decoded with the platform default
     * charset. A null reply, or one shorter than 12 bytes, gives failure 2160.
     */
    private void readVersionResult() {
        try {
            byte[] readElectricCommand = new byte[]{0x30, LockControlSdk.isIsNew()? (byte)0x18:(byte)0xC1 };
            operateResult(0, ConvertUtils.bytes2HexString(readElectricCommand));
            byte[] data = getNfcA().transceive(readElectricCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(data));
            Log.e("###########","readVersionResult="+ ConvertUtils.bytes2HexString(data));
            if (data != null && data.length >= 12) {
                byte[] version = new byte[12];
                System.arraycopy(data, 0, version, 0, 12);
                successResult(new String(version));
            } else {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Success needs 0xA3 0xA4 in bytes 0 and 1. 0xA3 0xA6 gives 2135 with the open-already
     * message. 0xA3 0xA5, any other pair, a reply shorter than two bytes, null, or an exception
     * all give 2130.
     */
    private void openResult() {
        byte[] lineWord = new byte[]{0x30,  ( (LockControlSdk.isIsNew() || LockControlSdk.isIsNew())? (byte)0x18:(byte)0xC1)};
        try {
            operateResult(0, ConvertUtils.bytes2HexString(lineWord));
            byte[] readStatusData = getNfcA().transceive(lineWord);
            operateResult(-1, ConvertUtils.bytes2HexString(readStatusData));
            if (readStatusData != null) {
                if (readStatusData.length > 1) {
                    if (ByteUtil.unsignedByteToInt(readStatusData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readStatusData[1]) == 0xa4) {
                        successResult(null);
                    } else if (ByteUtil.unsignedByteToInt(readStatusData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readStatusData[1]) == 0xa5) {
                        failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                    } else if (ByteUtil.unsignedByteToInt(readStatusData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readStatusData[1]) == 0xa6) {
                        failedResult(2135, context.getString(R.string.lock_sdk_open_already));
                    } else {
                        failedResult(2130, context.getString(R.string.lock_sdk_open_failed));
                    }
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

    /**
     * Success needs 0xA3 0xA4. 0xA3 0xA5 gives 2145 with the close-already message. Any other
     * reply, a short or null reply, or an exception gives 2140. The same 0xA3 0xA5 pair therefore
     * maps to different codes here and in openResult.
     */
    private void closeResult() {
        try {
            byte[] lineWord = new byte[]{0x30, LockControlSdk.isIsNew()? (byte)0x18:(byte)0xC1 };
            operateResult(0, ConvertUtils.bytes2HexString(lineWord));
            byte[] readStatusData = getNfcA().transceive(lineWord);
            operateResult(-1, ConvertUtils.bytes2HexString(readStatusData));
            System.out.println("close result = " + ConvertUtils.bytes2HexString(readStatusData));
            if (readStatusData != null) {
                if (readStatusData.length > 1) {
                    if (ByteUtil.unsignedByteToInt(readStatusData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readStatusData[1]) == 0xa4) {
                        successResult(null);
                    } else if (ByteUtil.unsignedByteToInt(readStatusData[0]) == 0xa3 && ByteUtil.unsignedByteToInt(readStatusData[1]) == 0xa5) {
                        failedResult(2145, context.getString(R.string.lock_sdk_close_already));
                    } else {
                        failedResult(2140, context.getString(R.string.lock_sdk_close_failed));
                    }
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
     * Needs at least four bytes, where byte 3 is the byte-wrapped sum of bytes 0 to 2. For
     * example, 0x0A 0x14 0x1E 0x3C passes, because 10+20+30=60. The three values are read unsigned
     * (0 to 255) into a LockParameter whose fourth argument is 0. A bad sum or a short reply gives
     * 2160.
     */
    private void readParameterResult() {
        try {
            byte[] readElectricCommand = new byte[]{0x30, LockControlSdk.isIsNew()? (byte)0x18:(byte)0xC1 };
            operateResult(0, ConvertUtils.bytes2HexString(readElectricCommand));
            byte[] data = getNfcA().transceive(readElectricCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(data));
            if (data != null && data.length > 3) {
                byte bytes12 = (byte) (data[0] + data[1] + data[2]);
                if (bytes12 == data[3]) {
                    int rotateTime = ByteUtil.unsignedByteToInt(data[0]);
                    int constraintRotateTime = ByteUtil.unsignedByteToInt(data[1]);
                    int standstillTime = ByteUtil.unsignedByteToInt(data[2]);

                    LockParameter parameter = new LockParameter(rotateTime, constraintRotateTime, standstillTime, 0);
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
     * Only the exact prefix 0xA3 0xA4 0x00 0x00 counts as success. Any other reply of four or more
     * bytes, and any shorter or null reply, gives 2170.
     */
    private void setParameterResult() {
        try {
            byte[] readElectricCommand = new byte[]{0x30, LockControlSdk.isIsNew()? (byte)0x18:(byte)0xC1 };
            operateResult(0, ConvertUtils.bytes2HexString(readElectricCommand));
            byte[] data = getNfcA().transceive(readElectricCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(data));
            if (data != null && data.length > 3) {
                if ((ByteUtil.unsignedByteToInt(data[0]) == 0xa3 && ByteUtil.unsignedByteToInt(data[1]) == 0xa4 && ByteUtil.unsignedByteToInt(data[2]) == 0x00 && ByteUtil.unsignedByteToInt(data[3]) == 0x00)) {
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
     * The reply must be longer than four bytes, though only bytes 0 and 1 are compared. 0x53 0xAD
     * reports success with 3100, 0x63 0x9D reports success with 3110, and any other reply gives
     * 2150.
     */
    private void readStatusResult() {
        try {
            byte[] readElectricCommand = new byte[]{0x30, LockControlSdk.isIsNew()? (byte)0x18:(byte)0xC1 };
            operateResult(0, ConvertUtils.bytes2HexString(readElectricCommand));
            byte[] data = getNfcA().transceive(readElectricCommand);
            operateResult(-1, ConvertUtils.bytes2HexString(data));
            if (data != null && data.length > 4) {
                if (ByteUtil.unsignedByteToInt(data[0]) == 0x53 && ByteUtil.unsignedByteToInt(data[1]) == 0xad) {
                    successResult(3100);
                } else if (ByteUtil.unsignedByteToInt(data[0]) == 0x63 && ByteUtil.unsignedByteToInt(data[1]) == 0x9d) {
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
