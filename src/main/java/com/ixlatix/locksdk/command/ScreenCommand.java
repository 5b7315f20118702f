/*
 * Drives a screen refresh over NFC-A. After a delayed start on a background thread, it polls the
 * tag's status and sends a handshake carrying the packet count and device type. It then waits for
 * a ready status, checks an acknowledgement read, streams the payload in 60-byte packets and
 * confirms with a final read. Control runs in order through sendCommandMessage, sendLockCommand,
 * checkLockStatus, refreshResult and sendRefreshData; each step either calls the next or ends with
 * failedResult, and successResult is called only at the end of sendRefreshData. Progress along the
 * way is reported through operateResult with code 4300.
 */
package com.ixlatix.locksdk.command;

import android.content.Context;
import android.nfc.tech.NfcA;
import android.text.TextUtils;
import android.util.Log;

import com.ixlatix.locksdk.R;
import com.ixlatix.locksdk.Utils.ByteUtil;
import com.ixlatix.locksdk.Utils.ConvertUtils;

/**
 * 屏型刷屏幕指令
 */
public class ScreenCommand extends LockCommand {
    /**
     * Payload split into 60-byte packets; its length sets the packet count both announced in the
     * handshake and used by the send loop, so it must not change between sendLockCommand and
     * sendRefreshData.
     */
    private byte[] refreshData;
    /**
     * Set by startCommand(byte); sent as the last handshake byte and required in byte 3 of both
     * acknowledgement reads.
     */
    private byte deviceType;
    /**
     * Fallback token returned by getAuthCode when no auth code is configured or its conversion
     * throws; public and mutable.
     */
    public byte[] defaultKeys = {0,0,0,0};
    private byte[] refreshScreenCommand = new byte[]{(byte) 0xa2, (byte) 0xf0, (byte) 0xa1, 0x43, 0x00,(byte)0xc3};
    /**
     * Consecutive failed packet sends; reset after every successful packet, and sending stops when
     * it reaches 10.
     */
    private int retryCount = 0;
    /**
     * Set when a transceive in checkSendCommand throws, which has already reported 2120, so
     * sendCommandMessage does not add a 2115 report.
     */
    private boolean sendCheckFailed = false;
    public ScreenCommand(Context context,byte[] refreshData) {
        super(context);
        this.refreshData = refreshData;
    }

    /**
     * Does nothing; the refresh starts only through startCommand(byte).
     */
    @Override
    public void startCommand() {

    }

    /**
     * deviceType is stored before the connection check, so it is set even when 2100 is reported
     * and the method returns.
     */
    @Override
    public void startCommand(final byte deviceType) {
        boolean is = checkConnected();
        this.deviceType = deviceType;
        if (!is) {
            failedResult(2100, context.getString(R.string.lock_sdk_connect_failed));
            return;
        }
        // After a 1000 ms delay on commandHandler, a new thread runs the chain so the blocking
        // transceive calls and sleeps stay off the handler's thread.
        commandHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int controlType = mSpec.controlBuilder.controlType;
                        sendCommandMessage();
                    }
                }).start();
            }
        },1000);
    }

    /**
     * Key 1170 returns true at once without touching the tag; 1160 and any other key only change
     * the progress text before the token is sent.
     */
    public boolean auth(NfcA mNfcA, int key) {
        if (key == 1160) {
            operateResult(4200,  String.format(context.getString(R.string.lock_sdk_nfc_in_operation), context.getString(R.string.lock_sdk_authorization)));
        } else if (key == 1170) {
            return true;
        } else {
            operateResult(4200, context.getString(R.string.lock_sdk_nfc_authenticating));
        }
        try {
            byte[] Token = getAuthCode();
            // Uses the first four token bytes; a token shorter than four bytes throws here, is
            // caught below and makes auth return false.
            byte[] sendBuff = new byte[]{(byte) 0x1b, Token[0], Token[1], Token[2], Token[3]};
            byte[] recvBuf = mNfcA.transceive(sendBuff);
            // Success needs at least two reply bytes, both zero; a null or one-byte reply fails
            // before recvBuf[1] is read.
            if (recvBuf == null || recvBuf.length <= 1 || ByteUtil.unsignedByteToInt(recvBuf[0]) != 0x00 || ByteUtil.unsignedByteToInt(recvBuf[1]) != 00) {
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The tag must report status 0x21 within 100 polls before the handshake is sent; otherwise
     * 2115 is reported, unless polling already reported 2120.
     */
    public void sendCommandMessage() {
        // Cleared first so a failure flag left from an earlier run does not suppress the 2115
        // report.
        sendCheckFailed = false;
        // 100 attempts with 50 ms pauses is about 5 s of waiting plus transceive time.
        boolean is = checkSendCommand(getNfcA(), 0x21, 100);
        if (is) {
            sendLockCommand();
        } else if (!sendCheckFailed) {
            failedResult(2115, context.getString(R.string.lock_sdk_check_command_failed));
        }
    }

    /**
     * Each attempt reads with the two-byte frame and takes the status from byte 2 of the reply.
     * Replies of 4 bytes or fewer are skipped but still use an attempt. An exception ends the loop
     * at once, unlike checkReadStatus, which keeps retrying.
     */
    private boolean checkSendCommand(NfcA mNfcA, int state, int count) {
        boolean is = false;
        byte[] sendDatas = new byte[]{0x30, (byte) 0xed};
        byte[] recvBuf = new byte[0];
        for (int i = 0; i < count; i++) {
            try {
                Log.e("nfcLockSdk", "检查状态是否是 = " + state + ",发送" + ConvertUtils.bytes2HexString(sendDatas));
                recvBuf = mNfcA.transceive(sendDatas);
                Log.e("nfcLockSdk", "状态反馈 = " + ConvertUtils.bytes2HexString(recvBuf));
                int status = 0;
                if (recvBuf.length > 4) {
                    status = ByteUtil.unsignedByteToInt(recvBuf[2]);
                } else {
                    Thread.sleep(50);
                    continue;
                }
                is = status == state;
                if (is) {
                    return true;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                is =false;
                sendCheckFailed = true;
                failedResult(2120,e.getMessage());
                e.printStackTrace();
                break;
            }
        }
        return is;
    }

    private void sendLockCommand() {
        try {
            NfcA mNfcA = getNfcA();
            int num = 0;
            // Packet count is the ceiling of length/60: 130 bytes gives 2 full packets plus 1 for
            // the last 10 bytes, so 3; an empty payload gives 0.
            if (refreshData.length % 60 == 0) {
                num = refreshData.length / 60;
            } else {
                num = refreshData.length / 60 + 1;
            }
            Log.e("wjclength", num+"");
            // The count enters the handshake as the two bytes from ConvertUtils.integerTo2Bytes,
            // followed by deviceType.
            byte[] size = ConvertUtils.integerTo2Bytes(num);
            byte[] ceshi = new byte[]{(byte) 0xa2, (byte) 0xf0, (byte)0xa1, size[0], size[1],deviceType};
            operateResult(4300, "发送握手指令");
            Log.i("nfcLockSdk", "发送握手指令 = " + ConvertUtils.bytes2HexString(ceshi));
            // Both handshake replies are only logged; this step fails only if a transceive throws.
            byte[] huanshou = mNfcA.transceive(ceshi);
            Log.i("nfcLockSdk", "握手指令反馈 = " + ConvertUtils.bytes2HexString(huanshou));

            byte[] jieshu = new byte[]{(byte) 0xa2, (byte) 0xff, 0x00,0x00,0x00,0x00};
            Log.i("nfcLockSdk", "发送结束握手指令 = " + ConvertUtils.bytes2HexString(jieshu));
            byte[] recvBuff = mNfcA.transceive(jieshu);
            Log.i("nfcLockSdk", "结束握手指令反馈 = " + ConvertUtils.bytes2HexString(recvBuff));

            operateResult(4300, "握手成功");
            checkLockStatus();

        } catch (Exception e) {
            failedResult(2120,e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Waits for status 0x29 before reading the acknowledgement, then pauses getFirstWaitTime() ms;
     * an interrupted pause is logged and the read still goes ahead.
     */
    private void checkLockStatus() {
        boolean is = checkReadStatus(0x29, 300);
        if (is) {
            operateResult(4300, "检查是否可以发送数据");
            try {
                Thread.sleep(getFirstWaitTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            getLockResult();
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
    }

    /**
     * Unlike checkSendCommand, it fetches the NfcA on every attempt with a 1500 ms timeout. After
     * an exception it closes NFC and keeps looping without reporting, so it returns false only
     * once all count attempts are used. For 300 valid but non-matching replies, the 50 ms pauses
     * alone add up to 15 s.
     */
    private boolean checkReadStatus(int state, int count) {
        boolean is = false;
        int status = 0;
        byte[] sendDatas = new byte[]{0x30, (byte) 0xed};
        byte[] recvBuf = new byte[0];
        for (int i = 0; i < count; i++) {
            try {
                NfcA mNfcA = getNfcA();
                mNfcA.setTimeout(1500);
                Log.i("nfcLockSdk", "判断状态是否是=" + state + ",发送=" + ConvertUtils.bytes2HexString(sendDatas));
                recvBuf = mNfcA.transceive(sendDatas);
                Log.i("nfcLockSdk", "读取状态反馈=" + ConvertUtils.bytes2HexString(recvBuf));
                if (recvBuf.length > 4) {
                    status = ByteUtil.unsignedByteToInt(recvBuf[2]);
                } else {
                    Thread.sleep(50);
                    continue;
                }
                is = status == state;
                if (is) {
                    return true;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                is = false;
                closeNfc();
                e.printStackTrace();
            }
        }
        return is;
    }
    /**
     * Completion poll, fixed to status 41 (0x29) with up to 2000 attempts and 10 ms pauses, so 20
     * s of pauses alone when every reply is valid but different; exceptions are handled as in
     * checkReadStatus(int, int).
     */
    private boolean checkReadStatus() {
        boolean is = false;
        int status = 0;
        byte[] sendDatas = new byte[]{0x30, (byte) 0xed};
        byte[] recvBuf = new byte[0];
        for (int i = 0; i < 2000; i++) {
            try {
                NfcA mNfcA = getNfcA();
                mNfcA.setTimeout(1500);
                Log.e("nfcLockSdk", "判断状态是否是=" + 41 + ",发送=" + ConvertUtils.bytes2HexString(sendDatas));
                recvBuf = mNfcA.transceive(sendDatas);
                Log.e("nfcLockSdk", "读取状态反馈=" + ConvertUtils.bytes2HexString(recvBuf));
                if (recvBuf.length > 4) {
                    status = ByteUtil.unsignedByteToInt(recvBuf[2]);
                } else {
                    Thread.sleep(10);
                    continue;

                }
                is = status == 41;
                if (is) {
                    return true;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                is =false;
                closeNfc();
                e.printStackTrace();
            }
        }
        return is;
    }

    /**
     * Delay in ms chosen by controlBuilder.controlType: 0 for 1100, 1170, 1180 and 1200, 110 for
     * 1110, and 300 for any other type.
     */
    private int getFirstWaitTime() {
        int time = 300;
        int controlType = mSpec.controlBuilder.controlType;
        switch (controlType) {
            case 1100:
            case 1170:
            case 1180:
            case 1200:
                time = 0;
                break;
            case 1110:
                time = 110;
                break;
        }
        return time;

    }
    /**
     * Converts controlBuilder.authCode with ByteUtil.toBytes when it is non-empty; an empty or
     * null code, or a conversion that throws, yields the defaultKeys array itself, not a copy.
     */
    private byte[] getAuthCode() {
        byte[] Token = defaultKeys;
        try {
            if (!TextUtils.isEmpty(mSpec.controlBuilder.authCode)) {
                Token = ByteUtil.toBytes(mSpec.controlBuilder.authCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Token = defaultKeys;
        }
        return Token;
    }

    private void getLockResult() {

        refreshResult();

    }

    /**
     * Reads with the f0 frame and starts the data transfer only when the reply begins a1 5f 00
     * followed by deviceType; any other reply reports 2160. A reply shorter than four bytes throws
     * on indexing and reports 2120.
     */
    private void refreshResult() {

        try {
            byte[] sendDatas = new byte[]{0x30, (byte) 0xf0};
            Log.e("nfcLockSdk","读取状态="+ConvertUtils.bytes2HexString(sendDatas));
            NfcA mNfcA = getNfcA();
            byte[] recvBuf = mNfcA.transceive(sendDatas);
            Log.e("nfcLockSdk","状态反馈="+ConvertUtils.bytes2HexString(recvBuf));
            if (recvBuf[0] == (byte) 0xa1&&recvBuf[1] == (byte)0x5f&&recvBuf[2] == (byte)0x00&&recvBuf[3] == deviceType){
                sendRefreshData();
            }else {
                failedResult(2160, context.getString(R.string.lock_sdk_set_key_failed));
            }
        } catch (Exception e) {
            failedResult(2120,e.getMessage());
            e.printStackTrace();
        }
    }

    private void sendRefreshData(){
        // Without status 0x21 within 300 attempts, no packet is sent and 2110 is reported at the
        // end.
        boolean is = checkReadStatus(0x21, 300);
        int num = 0;
        if (refreshData.length % 60 == 0) {
            num = refreshData.length / 60;
        } else {
            num = refreshData.length / 60 + 1;
        }
        // Packets are cut from this element-by-element copy of refreshData.
        byte[] smallClassBLocks = new byte[refreshData.length];
        for (int i = 0; i < refreshData.length; i++) {
            smallClassBLocks[i] = refreshData[i];
        }
        // Built from 0 and never changed, so bytes 65 and 66 of every packet hold the same two
        // bytes.
        byte[] count = ConvertUtils.integerTo2Bytes(0);
        if (is) {
            for (int i = 0; i < num; i++) {
                try {
                    // Layout: 5 fixed header bytes, up to 60 payload bytes at indexes 5 to 64,
                    // then the two count bytes at 65 and 66 in swapped order.
                    byte[] sendDatas = new byte[67];
                    sendDatas[0] = (byte) 0xa6;
                    sendDatas[1] = (byte) 0xf0;
                    sendDatas[2] = (byte) 0xff;
                    sendDatas[3] = (byte) 0xb1;
                    sendDatas[4] = (byte) 0x3c;
                    // The last packet copies only the remainder: for 130 bytes, i = 2 copies bytes
                    // 120 to 129 into indexes 5 to 14, and indexes 15 to 64 stay zero. When the
                    // length is a multiple of 60, the remainder is a full 60 bytes.
                    if (i == num - 1) {
                        System.arraycopy(smallClassBLocks, i * 60, sendDatas, 5, smallClassBLocks.length - i * 60);
                    } else {
                        System.arraycopy(smallClassBLocks, i * 60, sendDatas, 5, 60);
                    }
                    sendDatas[65] = count[1];
                    sendDatas[66] = count[0];
                    getNfcA().transceive(sendDatas);
                    Thread.sleep(50);
                    Log.e("nfcLockSdk", "send data: " + ConvertUtils.bytes2HexString(sendDatas));
                    Log.e("nfcLockSdk", "send count: " + i);
                    operateResult(4300, "发送数据包:" + (i + 1));
                    // Clearing on success makes the limit of 10 count only consecutive failures.
                    retryCount = 0;

                } catch (Exception e) {
                    e.printStackTrace();
                    // resend the same packet on the next iteration
                    i = i - 1;
                    Log.e("需要重新发送", "send count: " + (i + 1));
                    // The tenth consecutive failure stops the transfer with 2110, skipping the
                    // completion poll and final read.
                    retryCount++;
                    if (retryCount >=10){
                        failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
                        return;
                    }
                }
            }
            // Reported with code 0 as soon as the last packet is sent, before the tag confirms;
            // the final outcome still comes from the poll and read below.
            operateResult(0,context.getString(R.string.Update_succeeded));
            boolean isRead =  checkReadStatus();
            if (isRead) {
                try {
                    byte[] sendDatas = new byte[]{0x30, (byte) 0xf0};
                    Log.e("nfcLockSdk","读取状态="+ConvertUtils.bytes2HexString(sendDatas));
                    NfcA mNfcA = getNfcA();
                    byte[] recvBuf = mNfcA.transceive(sendDatas);
                    Log.e("nfcLockSdk","状态反馈="+ConvertUtils.bytes2HexString(recvBuf));
                    // Only a reply beginning aa 05 00 followed by deviceType leads to
                    // successResult(0); any other reply reports 2160.
                    if (recvBuf[0] == (byte) 0xaa&&recvBuf[1] ==(byte)0x05&&recvBuf[2] == (byte)0x00&&recvBuf[3] ==deviceType){
                        successResult(0);
                    }else {
                        failedResult(2160, context.getString(R.string.lock_sdk_set_key_failed));
                    }
                } catch (Exception e) {
                    failedResult(2120,e.getMessage());
                    e.printStackTrace();

                }
            }else {
                failedResult(2160, context.getString(R.string.lock_sdk_set_key_failed));
            }
        } else {
            failedResult(2110, context.getString(R.string.lock_sdk_read_result_failed));
        }
    }
}
