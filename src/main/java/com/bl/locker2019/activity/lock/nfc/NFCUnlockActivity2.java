/*
 * Sends a lock or unlock command to a tag through SmartLockAPI, in the direction the caller chose.
 * startActivityForResult puts the isLock flag in the extras, and initViews reads it to set the
 * title and hint. onResume turns on foreground dispatch for all tag types. onNewIntent stores the
 * tag and queues nfcWorker on a single-thread executor, which keeps the blocking tag work off the
 * main thread. On success the worker sets RESULT_OK and posts a delayed close to the main looper;
 * onDestroy shuts the executor down.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.belvozo.cre.smartlocklibrary.SmartLockAPI;
import com.valtalia.library.utils.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 接近锁NFC授权界面
 */

public class NFCUnlockActivity2 extends BaseActivity {

    protected NfcAdapter nfcAdapter;
    /**
     * Written by onNewIntent on the main thread and read by nfcWorker on the executor thread. A
     * later tap can replace it before a queued run starts.
     */
    protected Tag tag;
    /**
     * With a single thread, taps queued by onNewIntent run one after another and never at the same
     * time.
     */
    protected ExecutorService nfcThreadPool = Executors.newSingleThreadExecutor();
    /**
     * true closes the lock and false opens it; it stays true when the extra is missing.
     */
    boolean isLock = true;

    /**
     * The extra key must match the one initViews reads.
     */
    public static void startActivityForResult(Activity activity, int requestCode, boolean isLock) {
        Bundle extras = new Bundle();
        extras.putBoolean("isLock", isLock);
        IntentUtils.startActivityForResult(activity, NFCUnlockActivity2.class, requestCode, extras);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_nfc2;
    }

    @BindView(R.id.txt_info)
    TextView txt_info;

    @Override
    public void initViews(Bundle savedInstanceState) {
        isLock = getIntent().getBooleanExtra("isLock", true);
        if (isLock) {
            setToolBarInfo(getString(R.string.nfc_lock), true);
            txt_info.setText("\u8bf7\u5c06\u624b\u673a\u8d34\u8fd1\u611f\u5e94\u533a\uff0c\u5373\u53ef\u5173\u9501");
        } else {
            setToolBarInfo(getString(R.string.nfc_unlock), true);
            txt_info.setText("\u8bf7\u5c06\u624b\u673a\u8d34\u8fd1\u611f\u5e94\u533a\uff0c\u5373\u53ef\u5f00\u9501");
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any of the three tag discovery actions queues a run of the worker.
        if (intent.getAction().equals(NfcAdapter.ACTION_TAG_DISCOVERED) ||
                intent.getAction().equals(NfcAdapter.ACTION_NDEF_DISCOVERED) ||
                intent.getAction().equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
            this.tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            nfcThreadPool.execute(nfcWorker);
        }
    }

    Runnable nfcWorker = new Runnable() {
        @Override
        public void run() {
            // Skips the run when the intent carried no tag extra.
            if (tag == null) return;

            SmartLockAPI smartLockAPI = new SmartLockAPI(tag);
            // init is called before any rotate command.
            smartLockAPI.init();
            Logger.show(TAG, "\u53d1\u73b0\u8bbe\u5907\uff0c\u5c1d\u8bd5\u6267\u884c\u547d\u4ee4");
            // isLock为true时关锁，否则开锁
            if (!isLock) {
                Logger.show(TAG, "\u5c1d\u8bd5\u5f00\u9501");
                // In this branch rotateRight carries out the unlock, and its boolean decides
                // success.
                boolean status = smartLockAPI.rotateRight();
                // The worker thread waits 1500 ms after the command, whatever its result, before
                // it reports.
                try {
                    //等待1500ms
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // On failure nothing is set and the screen stays open for another tap.
                if (status) {
                    Logger.show(TAG, "\u5f00\u9501\u6210\u529f");

                    //显示成功
                    setResult(Activity.RESULT_OK);

                    //返回
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This runs on the executor thread, so the close is posted to the main
                            // looper after 500 ms.
                            backActivity();
                        }
                    }, 500);
                }
            } else {
                Logger.show(TAG, "\u5c1d\u8bd5\u5173\u9501");
                // rotateLeft carries out the lock; the rest matches the unlock branch.
                boolean status = smartLockAPI.rotateLeft();
                try {
                    //等待1500ms
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (status) {
                    Logger.show(TAG, "\u5173\u9501\u6210\u529f");

                    //显示成功
                    setResult(Activity.RESULT_OK);

                    //返回
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backActivity();
                        }
                    }, 500);
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // SINGLE_TOP together with CLEAR_TOP delivers the tag to onNewIntent of this instance.
        Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_MUTABLE lets the system fill in the tag extras.
        PendingIntent nfcPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        // Looked up on every resume; null means the device has no NFC hardware.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter != null) {
            // Null filters and tech lists accept every kind of tag. The check that follows only
            // warns when NFC is off.
            nfcAdapter.enableForegroundDispatch(this, nfcPendingIntent, null, null);
            if (!nfcAdapter.isEnabled()) {
                Toast.makeText(getApplicationContext(), "NFC IS NOT TURNED ON!", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "NO NFC AVAILABLE ON THIS DEVICE!", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the dispatch registered in onResume.
        if (nfcAdapter != null) nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The executor accepts no new work after this; a run already started is allowed to finish.
        nfcThreadPool.shutdown();
    }
}
