/*
 * Runs a two-step exchange with an NfcV tag that unlocks it, taking every tag the system finds
 * while this screen is in front. initViews calls initNFC, which finds the adapter and builds a
 * single-top PendingIntent. onResume turns on foreground dispatch with that intent, and onPause
 * turns it off. onNewIntent passes each tag to writeTag, which connects, runs unLock and closes
 * the connection in a finally block. unLock requests random bytes, builds a code from them and
 * sends it back; on success it clears isWrite, sets RESULT_OK and leaves after 500 ms.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Handler;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;

/**
 * 接近锁NFC授权界面
 */

public class NFCUnlockActivity extends BaseActivity {
    /**
     * Passed to Logger as the log tag for every message in this class.
     */
    private String TAG = "NFCUnlockActivity";

    private NfcAdapter nfcAdapter;
    //PendingIntent
    PendingIntent pendingIntent;
    //过滤器,设置读取的NFC标签类型
    private IntentFilter[] mWriteTagFilters;
    //过滤器，匹配的NFC标签
    String[][] mTechLists;
    //为true时处理发现的NFC标签
    boolean isWrite = false;

    private AlertDialog mAlertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_nfc;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.nfc_unlock), true);
        //初始化失败则关闭界面
        if (!initNFC()) {
            // initNFC has already shown a toast saying why it failed.
            finish();
        }
        // Tags are handled only from here on, and unLock turns this off again after a successful
        // exchange.
        isWrite = true;
    }


    /**
     * Calling this again costs nothing: a non-null pendingIntent marks an earlier success, so it
     * returns true at once. The adapter is looked up only once. If there is no hardware or NFC is
     * switched off, it shows a toast, returns false and leaves pendingIntent null.
     */
    private boolean initNFC() {
        //已进行过初始化
        if (pendingIntent != null) {
            return true;
        }
        if (nfcAdapter == null)
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            ToastUtils.show("\u8bbe\u5907\u4e0d\u652f\u6301NFC\uff01");
            return false;
        }
        if (!nfcAdapter.isEnabled()) {
            ToastUtils.show("\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5148\u542f\u7528NFC\u529f\u80fd\uff01");
            return false;
        }
        // SINGLE_TOP sends a tag delivered through this intent to onNewIntent of the running
        // instance instead of starting a new one. FLAG_MUTABLE lets the system add the tag extras
        // to it.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter == null) {
            // No adapter was found, so there is nothing to register.
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            ToastUtils.show("\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5148\u542f\u7528NFC\u529f\u80fd\uff01");
        }
        // Null filters and tech lists make the system send every kind of tag here. When NFC is
        // off, dispatch is still registered and only a toast is shown.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the foreground dispatch that onResume registered.
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Tags are ignored while isWrite is false, that is, before initViews finishes or after a
        // successful unlock.
        if (isWrite && (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction()))) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            writeTag(tag);
        }
    }

    /**
     * 连接NFC标签并执行开锁
     */
    boolean writeTag(Tag tag) {
        // Returns true when the tag exposes NfcV and unLock runs without throwing. It reports that
        // the exchange ran, not the boolean that unLock returns.
        NfcV nfcv = null;
        try {
            nfcv = NfcV.get(tag);
            if (nfcv != null) {
                Logger.d(TAG,"\u5c1d\u8bd5\u8fde\u63a5NFC");
                nfcv.connect();
                Logger.d(TAG,"NFC\u8fde\u63a5\u6210\u529f");
                unLock(nfcv);
                return true;
            } else {
                ToastUtils.show("\u65e0\u6548\u7684NFC\u82af\u7247");
            }
        } catch (Exception e) {
            // Connect and transceive errors are only printed, and the method then falls through to
            // return false.
            e.printStackTrace();
        } finally {
            // The connection is closed on every path, so each tap opens a new one.
            if (nfcv != null) {
                try {
                    nfcv.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 解锁
     *
     * @param nfcv
     */
    public boolean unLock(NfcV nfcv) throws IOException {
        //获取到Tags标签的id
        byte[] id = nfcv.getTag().getId();
        //第一步获取随机数
        byte[] sendData = new byte[11];
        // The request has three fixed header bytes at offsets 0 to 2, then the tag id from offset
        // 3. The 11-byte buffer holds an id of at most 8 bytes; a longer one makes arraycopy
        // throw.
        sendData[0] = 0x22;
        sendData[1] = (byte) 0xB2;
        sendData[2] = 0x04;
        //copy id
        System.arraycopy(id, 0, sendData, 3, id.length);

        // A zero first byte in the reply means success, and bytes 1 and 2 carry the random values
        // used below.
        byte[] rand = nfcv.transceive(sendData);
        if (rand[0] == 0) {
            //成功获取到随机的密码数据
            Logger.d(TAG, "\u83b7\u53d6\u968f\u673a\u6570\u6210\u529f");
            // The second request has the same layout with a different second byte: the id at
            // offsets 3 to 10, byte 11 set to 1, and four code bytes at 12 to 15.
            sendData = new byte[16];
            System.arraycopy(id, 0, sendData, 3, id.length);
            sendData[0] = 0x22;
            sendData[1] = (byte) 0xB3;
            sendData[2] = 0x04;
            sendData[11] = 0x01;
            sendData[12] = 0;
            sendData[13] = 0;
            sendData[14] = 0;
            sendData[15] = 0;
            //用随机数异或计算安全码
            sendData[12] = (byte) (sendData[12] ^ (rand[1]));
            sendData[13] = (byte) (sendData[13] ^ (rand[2]));
            sendData[14] = (byte) (sendData[14] ^ (rand[1]));
            sendData[15] = (byte) (sendData[15] ^ (rand[2]));
            rand = nfcv.transceive(sendData);
            // A zero first byte again means the code was accepted.
            if (rand[0] == 0) {
                Logger.d(TAG, "\u8bbe\u7f6e\u5bc6\u94a5\u6210\u529f");

                // Stops onNewIntent from starting another exchange during the delay before the
                // screen closes.
                isWrite = false;
                //显示成功
                setResult(Activity.RESULT_OK);

                //返回
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // unLock runs on the main thread, so this Handler posts the close back
                        // there after 500 ms.
                        backActivity();
                    }
                }, 500);
                return true;
            } else {
                Logger.d(TAG, "\u8bbe\u7f6e\u5bc6\u94a5\u5931\u8d25");
            }
        } else {
            Logger.d(TAG, "\u83b7\u53d6\u968f\u673a\u6570\u5931\u8d25");
        }
        // Reached when either reply does not start with zero; writeTag ignores this result.
        return false;
    }

}
