/*
 * Lets the user read and write NFC tags. In the default read mode, a scanned tag carrying a
 * MIME-type record is parsed for an SSID and password, and the phone joins that Wi-Fi network; any
 * other first record is opened as a URL in BaseH5Activity. Write mode starts when LockWifiActivity
 * returns credentials. The next scanned tag then gets them as a single NDEF record built by
 * createRecord. Foreground dispatch is enabled in onResume and disabled in onPause, so scans
 * arrive through onNewIntent while the screen is in front.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.lock.wifi.LockWifiActivity;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.base.BaseH5Activity;
import com.bl.locker2019.utils.WifiKit;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.ConvertUtils;
import com.fitsleep.sunshinelibrary.utils.DialogUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.view.AlertView;
import com.google.common.primitives.Bytes;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;


public class NfcLabelCertificationActivity extends BaseActivity {
   /**
    * Static, so every instance shares it, and it starts at 0, which is read mode. Only
    * onActivityResult sets it to write mode, and writeMessage sets it back to read whether the
    * write succeeds or fails.
    */
   private static  int ACTION_TAG;
    private static final int ACTION_TAG_WRITE = 1;
    private static final int ACTION_TAG_READ = 0;
    @BindView(R.id.txt_info)
    TextView txt_info;

    @BindView(R.id.tv_more)
    TextView tv_more;

    private NfcAdapter mNfcAdapter;
    private IntentFilter[] mFilters;
    private PendingIntent mPendingIntent;
    private String[][] techLists;
    protected Tag tag;
    private String passwordString;
    private String ssidString;
    private AlertView alertView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_nfc2;
    }



    @Override
    public void initViews(Bundle savedInstanceState) {
        checkNfc();
        setToolBarInfo(getString(R.string.nfc_label_certification_msg),true);
        tv_more.setText(R.string.write_tag);
    }


    /**
     * An early return here skips only this call to initNfc. onResume still calls initNfc and
     * setEnable afterwards.
     */
    private void checkNfc() {
        if (!hasNfc()) {
            ToastUtils.show(R.string.none_nfc_function);
            return;
        }
        if (!openNFC()) {
            DialogUtils.showConfirmDialog(this, getString(R.string.nfc_function_open_hit),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoNFCSet();
                        }
                    });
            return;
        }

        initNfc();

    }


    private void initNfc() {
        // Builds the adapter, filters, pending intent and tech lists only while any of them is
        // still null, so repeated onResume calls reuse the same objects.
        if (mNfcAdapter == null || mFilters == null || mPendingIntent == null || techLists == null) {
            try {
                mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
                IntentFilter ndefIntentFilter = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
                ndefIntentFilter.addDataType("*/*");
                mFilters = new IntentFilter[]{ndefIntentFilter};

                // SINGLE_TOP makes scans delivered through foreground dispatch reach onNewIntent
                // on this instance rather than starting a new activity.
                Intent nfcIntent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mPendingIntent = PendingIntent.getActivity(this, 0,
                            nfcIntent, PendingIntent.FLAG_MUTABLE);
                } else {
                    mPendingIntent = PendingIntent.getActivity(this, 0,
                            nfcIntent, 0);
                }

                // Each inner array is a separate alternative, so a tag matches if it supports any
                // one of these three technologies.
                techLists = new String[][]{{NdefFormatable.class.getName()}, {NfcA.class.getName()},
                        {NfcV.class.getName()}};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initNfc();
        setEnable();
    }

    @Override
    protected void onPause() {
        // Android requires foreground dispatch to be disabled before the activity finishes
        // pausing, so this must run before super.onPause.
        setDisable();
        super.onPause();
    }

    @OnClick(R.id.tv_more)
    void writeWifi() {
        IntentUtils.startActivityForResult(this, LockWifiActivity.class, 0x998);
    }


    private void setEnable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, techLists);
        }
    }

    private void setDisable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and 0x998 is the request code used in writeWifi, so only a
        // confirmed credential choice switches to write mode.
        if (-1 == resultCode && data!=null&& requestCode == 0x998) {
            ssidString = data.getStringExtra("ssidString");
            passwordString = data.getStringExtra("passwordString");
            ACTION_TAG = ACTION_TAG_WRITE;
            // The alert cannot be cancelled and its click handler is empty. It closes only when
            // writeMessage dismisses it after the next tag scan.
            alertView = new AlertView("提示", "把标签贴近手机进行写入数据", null, null, null, this
                    ,
                    AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {

                }
            }).setCancelable(false);
            alertView.show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) {
            setDisable();
            return;
        }
        String action = intent.getAction();

          System.out.println("action="+action);

        // In write mode, any scanned tag is written and nothing is read from it.
        if (ACTION_TAG == ACTION_TAG_WRITE) {
            writeMessage(intent);
        } else {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs == null){
                return;
            }
            // Only the first record of the first message is inspected.
            NdefMessage msg = (NdefMessage) rawMsgs[0];
            NdefRecord record = msg.getRecords()[0];
            if (record == null) {
                return;
            }
            try {
                byte[] readChars = record.getPayload();
                short tnf = record.getTnf();
                // A TNF of 2 is NdefRecord.TNF_MIME_MEDIA, the same kind createRecord writes. Any
                // other record falls through to the URL branch.
                if (readChars.length > 4 && tnf == 2) {
                    // Wi-Fi credential record: SSID length at byte 12, password length 15 bytes after the SSID
                    int offset = 12;
                    // This offset matches createRecord's layout: 3 bytes of byte1, 1 total-length
                    // byte, then 8 bytes of byte2 put the SSID length at index 12. For an SSID of
                    // "home", index 12 holds 4, and the SSID fills bytes 13 to 16.
                    int ssidLength = readChars[offset];

                    byte[] ssidBytes = new byte[ssidLength];
                    System.arraycopy(readChars, offset + 1, ssidBytes, 0, ssidLength);
                    System.out.println("ssid="+new String(ssidBytes));
                    offset += 1 + ssidLength;

                    // The password length follows the SSID plus the 15 bytes of byte4 from
                    // createRecord. With a 4-byte SSID, offset becomes 17, and the password length
                    // is read at index 32.
                    int passOffset =  offset+15;
                    byte passwordLength = readChars[passOffset];
                    byte[] passwordBytes = new byte[passwordLength];
                    System.arraycopy(readChars, passOffset + 1, passwordBytes, 0, passwordLength);
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    WifiConfiguration configuration = WifiKit.configWifiInfo(this,new String(ssidBytes),new String(passwordBytes),2);
                    int netId = configuration.networkId;
                    System.out.println("netId="+netId);
                    // A networkId of -1 means the returned configuration has no saved network yet,
                    // so it is added first to get a usable id.
                    if(netId==-1){
                    netId = wifiManager.addNetwork(configuration);}
                    System.out.println("netId="+netId);
                    wifiManager.enableNetwork(netId, true);


                } else {
                    // Uses the record's URI form when Android can derive one, otherwise the raw
                    // payload as text. A non-empty result opens the web page and closes this
                    // screen.
                    String readResult = record.toUri() != null ? record.toUri().toString() : new String(record.getPayload());
                    Logger.show(TAG, "bytes = " + ConvertUtils.bytes2HexString(record.getPayload()));
                    Logger.show(TAG, "readResult = " + readResult);
                    if (!TextUtils.isEmpty(readResult)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("name", getString(R.string.nfc_label_certification_msg));
                        bundle.putString("url", readResult);
                        IntentUtils.startActivity(this, BaseH5Activity.class, bundle);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the payload as byte1, the total-length byte, byte2, the SSID length, the SSID, byte4,
     * the password length, the password, and byte6. The record is a MIME record whose id is the
     * tag's own id.
     */
    private NdefRecord createRecord(Tag tag) {

        List<Byte> payload = new ArrayList<>();

        byte[] byte1 = ConvertUtils.hexString2Bytes("100E00");
        byte[] byte2 = ConvertUtils.hexString2Bytes("1026000101104500");
        byte[] byte3 = ssidString.getBytes();
        int byte3Len = byte3.length;
        byte[] byte4 = ConvertUtils.hexString2Bytes("100300020001100F0002000C102700");
        byte[] byte5 = passwordString.getBytes();
        int byte5Len = byte5.length;
        byte[] byte6 = ConvertUtils.hexString2Bytes("10200006FFFFFFFFFFFF");
        // The count excludes byte1 and the length byte itself. For SSID "home" and password
        // "12345678" it is 8+1+4+15+1+8+10 = 47.
        int payloadLen = byte2.length + 1 + byte3Len + byte4.length + 1 + byte5Len + byte6.length;

        payload.addAll(Bytes.asList(byte1));
        // byteValue keeps only the low 8 bits of the int, so each length written here is stored as
        // a single byte.
        payload.add(((Integer)payloadLen).byteValue());

        payload.addAll(Bytes.asList(byte2));
        payload.add(((Integer)byte3Len).byteValue());
        payload.addAll(Bytes.asList(byte3));

        payload.addAll(Bytes.asList(byte4));
        payload.add(((Integer)byte5Len).byteValue());
        payload.addAll(Bytes.asList(byte5));

        payload.addAll(Bytes.asList(byte6));
        NdefRecord rtdRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA, "application/vnd.wfa.wsc".getBytes(Charset.forName("US-ASCII")), tag.getId(),
                Bytes.toArray(payload));
        return rtdRecord;

    }

    private void writeMessage(Intent intent) {
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // Ndef.get returns null for a tag without NDEF support. The resulting exception lands in
        // the catch below, which shows the failure toast.
        Ndef ndef = Ndef.get(tag);
        try {
            ndef.connect();
            NdefMessage message = new NdefMessage(new NdefRecord[]{
                    createRecord(tag)
            });
            ndef.writeNdefMessage(message);
            ToastUtils.show(getString(R.string.write_success));
            // Both the success and failure paths reset to read mode and close the prompt, so the
            // next scan is read normally.
            ACTION_TAG = ACTION_TAG_READ;
            alertView.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("写入失败");
            ACTION_TAG = ACTION_TAG_READ;
            alertView.dismiss();
        } finally {
            if (ndef != null) {
                try {
                    ndef.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
