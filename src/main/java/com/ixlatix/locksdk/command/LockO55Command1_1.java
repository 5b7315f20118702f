/*
 * Drives one lock operation over an NFC-A link, chosen by mSpec.controlBuilder.controlType.
 * startCommand checks the connection and then, on a worker thread, authenticates with a four-byte
 * key. After that it either writes a new key directly (1150) or runs a fixed sequence: poll until
 * the lock can take a command, send the command frame plus any payload frame and a closing frame,
 * poll until a result is ready, then read and decode the result. Each outcome ends in
 * successResult or failedResult with a numeric code, and operateResult reports progress. The
 * pollFailureReported flag lets each poll tell its caller that a failure was already reported.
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

public class LockO55Command1_1 extends LockCommand {


    /**
     * Fallback key that getAuthCode returns, as this same array, when no auth code is set or the
     * auth code cannot be converted to bytes.
     */
    public byte[] defaultKeys = {0, 0, 0, 0};
    //开锁
    private byte[] openCommand;
    //关锁
    private byte[] closeCommand;
    //读取锁状态
    private byte[] readStatusCommand;
    //设置锁参数
    private byte[] setParameterCommand;
    //读取锁参数
    private byte[] readParameterCommand;
    //读取版本
    private byte[] readVersionCommand;
    //保存密钥
    private byte[] saveKeyCommand;
    //轮询过程中已上报失败
    private boolean pollFailureReported;


    /**
     * Builds every six-byte command frame once. isIsNew is read here, so these frames keep the
     * variant in force at construction. The poll, payload and result frames built later read the
     * flag on each call instead.
     */
    public LockO55Command1_1(Context context) {
        super(context);
        //构造命令
        openCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 :(byte) 0xF0 , 0x35, (byte) 0xCB, 0x00, 0x00};
        closeCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF0 , 0x73, (byte) 0x8D, 0x00, 0x00};
        readStatusCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8 , (byte) 0xA3, (byte) 0x5D, 0x00, 0x00};
        setParameterCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA5, (byte) 0x5B, 0x00, 0x00};
        readParameterCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA6, (byte) 0x5A, 0x00, 0x00};
        readVersionCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA4, (byte) 0x5C, 0x00, 0x00};
        saveKeyCommand = new byte[]{(byte) 0xA2, LockControlSdk.isIsNew() ? (byte) 0x10 : (byte) 0xF8, (byte) 0xA7, (byte) 0x5D, 0x00, 0x00};
    }

    @Override
    public void startCommand() {
        // With no connection the command stops at once with code 2100, and no thread is started.
        if (checkConnected()) {
        } else {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // The work runs on a fresh thread because the transceive calls and sleeps below block, in
        // polls of up to 150 attempts each.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
               new Thread(new Runnable() {
                   @Override
                   public void run() {
                       //验证操作码是否正确
                       int controlType = mSpec.controlBuilder.controlType;
                       // A failed or thrown authentication ends the command with 2105. For 1170,
                       // auth returns true without talking to the tag.
                       if (auth(getNfcA(), controlType)) {
                       } else {
                           failedResult(2105, context.getString(R.string.lock_sdk_auth_failed));
                           return;
                       }
                       // Type 1160 only authenticates, so reaching this point already counts as
                       // success, with a null result.
                       if (controlType == 1160) {
                           //不做处理
                           successResult(null);
                           return;
                       }
                       operateResult(4300, getOperateMsg());
                       // Type 1150 writes the key in one frame with no polling. Type 1170 also
                       // changes the key, but it goes through the full poll, command and result
                       // path using saveKeyCommand.
                       if (mSpec.controlBuilder.controlType == 1150) {
                           //设置密码
                           setNewKey();
                       } else {
                           //1. 检查指令是否可以发送
                           sendCommandMessage();
                       }
                   }
               }).start();
            }
        }, 0);
    }

    /**
     * Returns true only when the reply has at least two bytes and both are zero. A null or
     * one-byte reply gives false, and any exception is swallowed and also gives false. The
     * progress message depends on the type: 1160 gets the authorization text, other types get the
     * generic authenticating text.
     */
    public boolean auth(NfcA nfcA, int controlType) {
        if (controlType == 1160) {
            //验证操作码
            operateResult(4200, String.format(context.getString(R.string.lock_sdk_nfc_in_operation), context.getString(R.string.lock_sdk_authorization)));
        } else if (controlType == 1170) {
            //如果是设置新密钥，不需要验证
            return true;
        } else {
            //正在验证
            operateResult(4200, context.getString(R.string.lock_sdk_nfc_authenticating));
        }
        try {
            byte[] keys = getAuthCode();
            // The frame is 0x1B followed by the first four key bytes. A key that converts to fewer
            // than four bytes throws when indexed and ends in the catch, so auth returns false.
            byte[] response = nfcA.transceive(new byte[]{0x1B, keys[0], keys[1], keys[2], keys[3]});
            boolean result = false;
            if (response != null && response.length > 1) {
                if (ByteUtil.unsignedByteToInt(response[0]) == 0 && ByteUtil.unsignedByteToInt(response[1]) == 0){
                    result = true;
                }
            }
            return result;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    //设置新密钥
    private void setNewKey() {
        // Needs a non-empty newAuthCode of more than three characters. It sends 0xA2, 0xE5 and the
        // first four converted bytes. Success requires the first reply byte to equal 10. A
        // conversion giving fewer than four bytes, or an empty reply, throws, and the catch
        // reports 2180 with the exception message. Other failures report 2180 with the key-set
        // text.
        try {
            String newAuthCode = mSpec.controlBuilder.newAuthCode;
            if (!TextUtils.isEmpty(newAuthCode)) {
                byte[] keyBytes = ByteUtil.toBytes(newAuthCode);
                if (newAuthCode != null && newAuthCode.length() > 3){
                    byte[] keys = new byte[]{(byte) 0xA2, (byte) 0xE5, keyBytes[0], keyBytes[1], keyBytes[2], keyBytes[3]};
                    byte[] response = getNfcA().transceive(keys);
                    if (response != null){
                        if (ByteUtil.unsignedByteToInt(response[0]) == 10) {
                            successResult(null);
                        } else {
                            failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
                        }
                    } else {
                        failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
                    }
                } else {
                    failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
                }
            } else {
                failedResult(2180, context.getString(R.string.lock_sdk_set_key_failed));
            }
        } catch (Exception e) {
            failedResult(2180, e.getMessage());
            e.printStackTrace();
        }
    }

    //发送指令先检查是否可以发送
    public void sendCommandMessage() {
        // Waits for status byte 0x21, trying at most 150 times.
        boolean canSend = checkSendCommand(getNfcA(), 0x21, 150);
        if (canSend) {
            //发送指令
            sendLockCommand();
        } else if (!pollFailureReported) {
            // Reported only if the poll ran to the end without a match. An exception inside the
            // poll has already produced 2120.
            failedResult(2115, context.getString(R.string.lock_sdk_check_command_failed));
        }
    }

    //检查是否可以发送
    private boolean checkSendCommand(NfcA nfcA, int code, int executeTime) {
        // The poll frame depends on the variant: 0x30 0x08 for the new scheme, 0x30 0xED for the
        // old. The status is reply byte 2, and it is read only from replies longer than four
        // bytes. Unlike checkReadStatus, the attempts run back to back with no sleep.
        byte[] checkCommand = null;
        //如果是新版的nfc方案
        if (LockControlSdk.isIsNew()) {
            checkCommand = new byte[]{0x30, (byte) 0x08};
        } else {
            checkCommand = new byte[]{0x30, (byte) 0xED};
        }
        boolean checkResult = false;
        // Reset on each poll so that a flag left from an earlier run cannot suppress this run's
        // failure report.
        pollFailureReported = false;
        for (int i = 0; i < executeTime; i++) {
            try {
                System.out.println("检查是否可以发送=" + ConvertUtils.bytes2HexString(checkCommand));
                byte[] response = nfcA.transceive(checkCommand);
                System.out.println("检查反馈=" + ConvertUtils.bytes2HexString(response));
                if (response != null && response.length > 4) {
                    int device_status = ByteUtil.unsignedByteToInt(response[2]);
                    if (device_status == code) {
                        checkResult = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // The first exception stops polling at once; it does not retry. The flag then
                // tells sendCommandMessage to stay quiet.
                failedResult(2120, e.getMessage());
                pollFailureReported = true;
                e.printStackTrace();
                break;
            }
        }
        return checkResult;
    }

    //发送命令
    private void sendLockCommand() {
        try {
            NfcA nfcA = getNfcA();
            // getCommand picks the frame by type; any type it does not list gets
            // readStatusCommand.
            byte[] command = getCommand();
            System.out.println("send command = " + ConvertUtils.bytes2HexString(command));
            // For 1170, getSaveKey acts as a check. When it returns null it has already reported
            // failure code 1170, so nothing is sent. It is called again below to build the
            // payload, and for a valid key both calls give the same frame.
            if (mSpec.controlBuilder.controlType == 1170 && getSaveKey() == null) {
                return;
            }
            // The replies to this frame and the next two are ignored. Success is judged only by
            // the later status poll and result read.
            nfcA.transceive(command);
            //如果有其他的，需要走else-if把命令发送过去
            if (mSpec.controlBuilder.controlType == 1120){
                nfcA.transceive(getSetParameterByte());
            }else if (mSpec.controlBuilder.controlType == 1170) {
                nfcA.transceive(getSaveKey());
            }
            //发送读取结果
            nfcA.transceive(new byte[]{(byte) 0xA2, (byte) 0xFF, 0x00, 0x00, 0x00, 0x00});
            //1. 延迟300毫秒
            Thread.sleep(300);
            //2. 检查是否可以获取结果
            checkLockStatus();
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    //再次检查是否可以获取结果
    private void checkLockStatus() {
        //开始获取结果
        boolean isResult = checkReadStatus(0x29, 150);
        // A match with 0x29 leads to the type's extra wait and then the result read. No match
        // reports 2110, unless the poll has already reported 2130.
        if (isResult) {
            try {
                Thread.sleep(getFirstWaitTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            getLockResult();
        } else if (!pollFailureReported) {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
    }


    //检查结果是否返回
    private boolean checkReadStatus(int code, int executeTime) {
        // Polls the same frame as checkSendCommand, but sleeps 20 ms before each attempt and sets
        // a 1500 ms timeout. 150 attempts therefore spend at least 3 s in sleeps alone before
        // giving up.
        byte[] checkCommand = null;
        if (LockControlSdk.isIsNew()) {
            checkCommand = new byte[]{0x30, (byte) 0x08};
        } else {
            checkCommand = new byte[]{0x30, (byte) 0xED};
        }
        boolean checkResult = false;
        pollFailureReported = false;
        for (int i = 0; i < executeTime; i++) {
            try {
                Thread.sleep(20);
                NfcA nfcA = getNfcA();
                nfcA.setTimeout(1500);
                System.out.println("下发查询状态=" + ConvertUtils.bytes2HexString(checkCommand));
                byte[] response = nfcA.transceive(checkCommand);
                System.out.println("命令执行反馈=" + ConvertUtils.bytes2HexString(response));
                // A null reply throws here and goes to the catch like any link error.
                if (response.length > 4) {
                    int device_status = ByteUtil.unsignedByteToInt(response[2]);
                    if (device_status == code) {
                        checkResult = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception closes NFC and reports 2130 with a connection-lost message. The
                // flag then keeps checkLockStatus from adding 2110.
                closeNfc();
                failedResult(2130, "连接丢失");
                pollFailureReported = true;
                e.printStackTrace();
                break;
            }
        }
        return checkResult;

    }

    /**
     * Extra delay after the result-ready status and before the result read. Open (1100), save key
     * (1170) and read version (1180) wait 0 ms, close (1110) waits 110 ms, and every other type
     * waits 300 ms. For example, 1120 waits 300 ms.
     */
    private int getFirstWaitTime() {
        int waitTime = 300;
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
            case 1170:
            case 1180:
                waitTime = 0;
                break;
            case 1110:
                waitTime = 110;
                break;
        }
        return waitTime;
    }

    /**
     * The returned array is not checked for length here; auth depends on it having at least four
     * bytes.
     */
    private byte[] getAuthCode() {
        String authCode = mSpec.controlBuilder.authCode;
        byte[] keys = null;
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

    //获取指令
    private byte[] getCommand() {
        // Picks which prebuilt frame to send. 1150 and 1160 never reach this method, since
        // startCommand handles both earlier.
        byte[] command = readStatusCommand;
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1170:
                command = saveKeyCommand;
                break;
            case 1100:
                command = openCommand;
                break;
            case 1110:
                command = closeCommand;
                break;
            case 1120:
                command = setParameterCommand;
                break;
            case 1140:
                command = readParameterCommand;
                break;
            case 1180:
                command = readVersionCommand;
                break;
        }
        return command;
    }

    //保存密钥
    private byte[] getSaveKey() {
        // Builds 0xA2, then 0x11 (new) or 0xF9 (old), then the four key bytes. Here the key is
        // parsed with ConvertUtils.hexString2Bytes, while setNewKey uses ByteUtil.toBytes.
        byte[] command = new byte[6];
        command[0] = (byte) 0xA2;
        command[1] = LockControlSdk.isIsNew() ?  (byte) 0x11 : (byte) 0xF9;
        String newAuthCode = mSpec.controlBuilder.newAuthCode;
        // Needs exactly eight hex characters, giving four key bytes. Otherwise 1170 is reported
        // and null is returned, so no frame goes out.
        if (!StringUtils.isEmpty(newAuthCode) && newAuthCode.length() == 8) {
            byte[] newKeys = ConvertUtils.hexString2Bytes(newAuthCode);
            command[2] = newKeys[0];
            command[3] = newKeys[1];
            command[4] = newKeys[2];
            command[5] = newKeys[3];
        }else {
            failedResult(1170, "密钥不符合规则");
            return null;
        }
        return command;
    }

    //获取设置参数指令
    private byte[] getSetParameterByte() {
        // Bytes 2 to 4 are the three times, each cast to its low 8 bits, and byte 5 is their sum
        // cut to 8 bits. For example, 10, 20 and 30 give 10, 20, 30, 60, while 100, 100 and 100
        // sum to 300 and give byte 5 = 44. A null lockParameter leaves bytes 2 to 5 at zero.
        byte[] command = new byte[6];
        command[0] = (byte) 0xA2;
        command[1] = LockControlSdk.isIsNew() ? (byte) 0x11 : (byte)  0xF9;
        LockParameter lockParameter = mSpec.controlBuilder.lockParameter;
        if (lockParameter != null) {
            command[2] = (byte) lockParameter.getRotateTime();
            command[3] = (byte) lockParameter.getConstraintRotateTime();
            command[4] = (byte) lockParameter.getStandstillTime();
            command[5] = (byte) (lockParameter.getRotateTime() + lockParameter.getConstraintRotateTime() + lockParameter.getStandstillTime());
        }
        return command;
    }

    private void getLockResult() {
        // Dispatches on the same type as getCommand, so each command is decoded by its matching
        // reader. Unlisted types fall to readStatusResult.
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
                openResult();
                break;
            case 1110:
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

    //命令执行结果， 保存KEY
    private void saveKeyResult() {
        // Like the other readers, it reads with 0x30 then 0x18 (new) or 0xC1 (old). Success needs
        // the reply to start with 0xA3 0xA4. An empty or one-byte reply throws and is reported as
        // 2120 with the exception message.
        try {
            byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xC1};
            byte[] result = getNfcA().transceive(r);
            Log.e("###########", "saveKeyResult="+ ConvertUtils.bytes2HexString(result));
            if (result[0] == (byte) 0xA3 && result[1] == (byte) 0xA4){
                successResult(null);
            }else {
                failedResult(2160, context.getString(R.string.lock_sdk_set_key_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }
    }

    //读取版本结果
    private void readVersionResult() {
        // Needs at least 16 reply bytes. The first 16 are turned into a String with the platform
        // default charset, and that String is the success value. A shorter or null reply gives
        // 2160.
        try {
            byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xC1};
            byte[] result = getNfcA().transceive(r);
            Log.e("###########", "readVersionResult="+ ConvertUtils.bytes2HexString(result));
            if (result != null && result.length >= 16) {
                byte[] versionByte = new byte[16];
                System.arraycopy(result, 0, versionByte, 0, 16);
                String s = new String(versionByte);
                successResult(s);
            } else {
                failedResult(2160, context.getString(R.string.lock_sdk_read_parameter_failed));
            }
        } catch (Exception e) {
            failedResult(2120, e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * A reply starting 0xA3 0xA4 is success and 0xA3 0xA5 means already open (2135). Any other
     * reply, a short reply or an exception gives 2130. Unlike most other readers, an exception
     * here reports the fixed open-failed text, not the exception message.
     */
    private void openResult() {

        byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() || LockControlSdk.isIsNew()  ? (byte) 0x18 :(byte) 0xC1  };
        try {
            byte[] result = getNfcA().transceive(r);
            Log.e("openResult", ConvertUtils.bytes2HexString(result));
            if (result != null && result.length > 1) {
                if (ByteUtil.unsignedByteToInt(result[0]) == 0xA3 && ByteUtil.unsignedByteToInt(result[1]) == 0xA4) {
                    // Bytes 2 and 3 are combined by ConvertUtils.twoBytesToInteger and only
                    // logged; they do not affect the result.
                    Log.e("温度", "" + ConvertUtils.twoBytesToInteger(new byte[]{result[2], result[3]}));
                    successResult(null);
                } else if (ByteUtil.unsignedByteToInt(result[0]) == 0xA3 && ByteUtil.unsignedByteToInt(result[1]) == 0xA5) {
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

    //关锁
    private void closeResult() {
        // Mirrors openResult: 0xA3 0xA4 is success, 0xA3 0xA5 means already closed (2145), and
        // everything else, including exceptions, gives 2140.
        try {
            byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xC1};
            byte[] result = getNfcA().transceive(r);
            System.out.println("close result = " + ConvertUtils.bytes2HexString(result));
            if (result != null && result.length > 1) {
                if (ByteUtil.unsignedByteToInt(result[0]) == 0xA3 && ByteUtil.unsignedByteToInt(result[1]) == 0xA4) {
                    successResult(null);
                } else if (ByteUtil.unsignedByteToInt(result[0]) == 0xA3 && ByteUtil.unsignedByteToInt(result[1]) == 0xA5) {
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

    //读取参数结果
    private void readParameterResult() {
        // Needs at least four bytes, where byte 3 must equal the 8-bit sum of bytes 0 to 2. This
        // is the same rule getSetParameterByte uses when writing. For example, 10, 20, 30, 60
        // passes and yields values 10, 20 and 30, read as unsigned 0 to 255. A wrong sum or a
        // short reply gives 2160.
        try {
            byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xC1};
            byte[] result = getNfcA().transceive(r);
            if (result != null && result.length > 3) {
                byte[] p = new byte[3];
                p[0] = result[0];
                p[1] = result[1];
                p[2] = result[2];
                byte d = (byte) (p[0] + p[1] + p[2]);
                if (d == result[3]) {
                    int rotationTimeOfLock = ByteUtil.unsignedByteToInt(p[0]);
                    int waitingTime = ByteUtil.unsignedByteToInt(p[1]);
                    int deflectionTime = ByteUtil.unsignedByteToInt(p[2]);
                    LockParameter lockParameter = new LockParameter(rotationTimeOfLock, waitingTime, deflectionTime);
                    successResult(lockParameter);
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

    //设置参数结果
    private void setParameterResult() {
        // Accepts only the exact reply 0xA3 0xA4 0x00 0x00 in its first four bytes. Any other
        // reply, including a short one, gives 2170.
        try {
            byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xC1};
            byte[] result = getNfcA().transceive(r);
            if (result != null && result.length > 3) {
                if (ByteUtil.unsignedByteToInt(result[0]) == 0xA3 && ByteUtil.unsignedByteToInt(result[1]) == 0xA4
                        && ByteUtil.unsignedByteToInt(result[2]) == 0x00 && ByteUtil.unsignedByteToInt(result[3]) == 0x00) {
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

    //读取状态结果
    private void readStatusResult() {
        // Needs more than four bytes. A reply starting 0x53 0xAD succeeds with 3100 and one
        // starting 0x63 0x9D succeeds with 3110. Any other pair gives 2150.
        try {
            byte[] r = new byte[]{0x30, LockControlSdk.isIsNew() ? (byte) 0x18 : (byte) 0xC1};
            byte[] result = getNfcA().transceive(r);
            if (result != null && result.length > 4) {
                if (ByteUtil.unsignedByteToInt(result[0]) == 0x53 && ByteUtil.unsignedByteToInt(result[1]) == 0xAD) {
                    successResult(3100);
                } else if (ByteUtil.unsignedByteToInt(result[0]) == 0x63 && ByteUtil.unsignedByteToInt(result[1]) == 0x9D) {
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
