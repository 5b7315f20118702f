/*
 * Writes a one-record NDEF text message to a tag, and a successful write counts as the unlock.
 * initNFC fetches the adapter, builds a single-top PendingIntent, and limits dispatch to
 * TECH_DISCOVERED for MifareClassic or NfcA tags. onResume runs initNFC again and turns on
 * foreground dispatch with those filters; onPause turns it off. onNewIntent builds the message
 * with getNoteAsNdef and passes it to writeTag, which writes to an NDEF tag or formats an
 * unformatted tag with it. When the write succeeds, the activity sets RESULT_OK and closes after
 * 500 ms.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.utils.ToastUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 接近锁NFC授权界面
 */

public class NFCUnlockActivity3 extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_nfc3;
    }

    private NfcAdapter nfcAdapter;
    //PendingIntent
    PendingIntent pendingIntent;
    //过滤器,设置读取的NFC标签类型
    private IntentFilter[] mWriteTagFilters;
    //过滤器，匹配的NFC标签
    String[][] mTechLists;


    /**
     * Starts this screen with no extras.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        IntentUtils.startActivityForResult(activity, NFCUnlockActivity3.class, requestCode);
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo(getString(R.string.nfc_unlock), true);
        // The result is not checked here. A failure only shows a toast, and onResume calls initNFC
        // again once the adapter exists and NFC is on.
        initNFC();
    }


    /**
     * 初始化NFC适配器
     */
    private boolean initNFC() {
        //已进行过初始化
        if (pendingIntent != null) {
            // A non-null pendingIntent marks an earlier successful run, so the filters and tech
            // lists are not rebuilt.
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
        // SINGLE_TOP routes the tag to onNewIntent of this instance, and FLAG_MUTABLE lets the
        // system add the tag extras.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);

        // Only TECH_DISCOVERED is matched. In the tech lists each inner array is one alternative,
        // so a tag that exposes either MifareClassic or NfcA is sent here.
        mWriteTagFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
        };
        //过滤MifareClassic和NfcA的标签
        mTechLists = new String[][]{
                new String[]{
                        MifareClassic.class.getName(),
                },
                new String[]{
                        NfcA.class.getName(),
                }
        };
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Checks only TECH_DISCOVERED, matching the single intent filter.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())
        ) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // The same message is built for every tap. If writeTag fails, no result is set and the
            // screen stays open.
            if (writeTag(getNoteAsNdef(), tag)) {
                //显示成功
                setResult(Activity.RESULT_OK);

                //返回
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This Handler was created on the main thread, so the close runs there
                        // after 500 ms.
                        backActivity();
                    }
                }, 500);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter == null) {
            // The adapter is null only when initNFC found no NFC hardware.
            return;
        }
        if (!nfcAdapter.isEnabled()) {
            ToastUtils.show("\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u5148\u542f\u7528NFC\u529f\u80fd\uff01");
            // Dispatch is not turned on while NFC is off; the next resume checks again.
            return;
        }
        // Builds the PendingIntent and filters if initViews could not, for example when NFC was
        // switched on in settings in the meantime.
        initNFC();
        // Only tags that match the filter and tech lists built by initNFC are delivered.
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, mWriteTagFilters, mTechLists);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            Log.i(TAG, "onPause: \u5173\u95ed\u76d1\u542cnfc\u8bbe\u5907");
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    private NdefMessage getNoteAsNdef() {
        // A fixed text with the language code "en".
        NdefRecord textRecord = createTextRecord("en","1234");

        return new NdefMessage(new NdefRecord[]{
                textRecord
        });

    }
    /**
     * 写入数据到NFC标签内
     */
    boolean writeTag(NdefMessage message, Tag tag) {
        //获得NDEF消息的字节大小
        int size = message.toByteArray().length;
        // size is the length of the serialized message, checked below against the tag's capacity.
        try {
            Ndef ndef = Ndef.get(tag);
            // A tag already in NDEF format is written in place; any other tag falls through to
            // formatting.
            if (ndef != null) {
                //如果该标签支持NDEF,就连接上这个标签。
                ndef.connect();
                //判断是否可写入
                if (!ndef.isWritable()) {
                    // A read-only tag, or one too small for the message, returns false with no
                    // toast.
                    return false;
                }
                //判断容量是否够
                if (ndef.getMaxSize() < size) {
                    return false;
                }
                //写入操作
                ndef.writeNdefMessage(message);
                return true;
            } else {
                //判断是否支持NdefFormatable

                NdefFormatable format = NdefFormatable.get(tag);
                // format both formats the tag and writes the message in one call.
                if (format != null) {
                    try {
                        format.connect();
                        format.format(message);
                        return true;
                    } catch (IOException e) {
                        // An I/O error while formatting returns false without the toast that the
                        // outer catch shows.
                        return false;
                    }
                } else {
                    ToastUtils.show("\u4e0d\u652f\u6301\u7684NFC\u683c\u5f0f");
                    return false;
                }
            }
        } catch (Exception e) {
            // Any other error, such as connect or write failures on an NDEF tag, shows a toast and
            // returns false.
            ToastUtils.show("\u5f00\u9501\u5931\u8d25");
        }
        return false;
    }

    /**
     * Builds the payload of an NFC Forum Text record: a status byte with the language code length
     * and its top bit clear (UTF-8), the ASCII language code, then the UTF-8 text. For "en" and
     * "hi" the payload is 5 bytes: 02 65 6E 68 69. A null or empty language falls back to the
     * default locale's language, and null text throws NullPointerException.
     */
    public static NdefRecord createTextRecord(String language, String text) {
        if (text == null) {
            throw new NullPointerException("text is null");
        }

        // 发送到卡上文本字节。
        byte[] textBytes = text.getBytes(StandardCharsets.UTF_8);

        // 语言编码字节数
        byte[] languageBytes;
        // 编码的文本字节
        byte[] recordBytes;

        // 判断传进来的语言是否为空或为null
        if (language != null && !language.isEmpty()) {

            // 获取语言编码字节
            languageBytes = language.getBytes(StandardCharsets.US_ASCII);
        }
        else {
            // 获取系统语言的编码字节
            languageBytes = Locale.getDefault().getLanguage().getBytes(StandardCharsets.US_ASCII);
        }

        //判断字节数有没有越界
        if (languageBytes.length >= 64) {
            // The length sits in the low six bits of the status byte, so the most a code can have
            // is 63 bytes.
            throw new IllegalArgumentException(
                    "language code is too long, must be <64 bytes.");
        }
        //把字节数放到一个字节缓冲区对象，可以方便操作
        ByteBuffer recordPayload = ByteBuffer.allocate(1 + languageBytes.length + textBytes.length);

        // 状态字节为语言编码的字节数
        byte statusByte = (byte) (languageBytes.length & 0xFF);

        // 写入状态字节
        recordPayload.put(statusByte);
        // 写入语言编码
        recordPayload.put(languageBytes);
        // 写入文本字节
        recordPayload.put(textBytes);

        // 把缓冲区转换为一个字节数组
        recordBytes = recordPayload.array();

        // 返回一个生成的NdefRecord对象。
        return new NdefRecord(
                NdefRecord.TNF_WELL_KNOWN,      // TNF
                NdefRecord.RTD_TEXT,  // Type
                null,                    // ID
                recordBytes);                   // Payload
    }
}
