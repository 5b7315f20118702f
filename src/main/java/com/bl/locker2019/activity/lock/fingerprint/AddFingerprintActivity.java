/*
 * Runs a fingerprint enrolment screen for a lock reached over BLE through BaseBleActivity
 * callbacks. wlsRegisterFingerprint reports each step's percentage, wlsRegisterFingerprintSuccess
 * reports the final result, and both post messages to a main-thread Handler. The Handler animates
 * an overlay image shrinking in proportion to progress, plays sounds and shows toasts. The
 * overlay's full height is measured once, after the first layout. The isOk flag, set on success,
 * decides whether onPause sends an exit-fingerprint command to the lock.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;
import com.bl.locker2019.base.BaseBleActivity;
import com.bl.locker2019.utils.SoundPoolUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.ToastUtils;

public class AddFingerprintActivity extends BaseBleActivity {


    @BindView(R.id.img_fingerprint_add1)
    ImageView img_fingerprint_add1;
    @BindView(R.id.img_fingerprint_add2)
    ImageView img_fingerprint_add2;
    @BindView(R.id.layout_unlock)
    LinearLayout layout_unlock;
    @BindView(R.id.img_unlcok)
    ImageView img_unlcok;

    public static final int REQUEST_CODE_ADD_FINGERPRINT = 3998;

    private int progress = 0;
    private int oldPro = 0;
    private int fingerHeight = 0;
    String lockId;
    Bitmap mBitmap;
    EditText etName;
    SoundPool soundPool;

    /**
     * The Handler runs on the main thread, so BLE callbacks reach the views only through these
     * messages: 1 carries progress in arg1, 5 asks for a retry and 4 reports failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Progress older than the last value shown is ignored, so the overlay never
                    // grows back.
                    if (oldPro > msg.arg1) return;
                    // The overlay height is the fraction still to go. With fingerHeight 200,
                    // oldPro 25 and arg1 50, it animates from 150 to 100 over one second.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (fingerHeight * ((100 - oldPro) / 100.0)), (int) (fingerHeight * ((100 - (msg.arg1)) / 100.0)));
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int i = (int) animation.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = img_fingerprint_add2.getLayoutParams();
                            layoutParams.height = i;
                            img_fingerprint_add2.requestLayout();
                        }
                    });
                    valueAnimator.setDuration(1000);
                    valueAnimator.start();
                    oldPro = msg.arg1;
                    // At 100% the completion sound plays instead of the step sound, and the unlock
                    // panel is shown only when the global type is 0.
                    if (msg.arg1 == 100) {
                        setResult(RESULT_OK);
                        SoundPoolUtils.play(soundPool, 5);
                        if (GlobalParameterUtils.getInstance().getType() == 0) {
                            layout_unlock.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    SoundPoolUtils.play(soundPool, 3);
                    break;
                case 5:
                    SoundPoolUtils.play(soundPool, 3);
                    ToastUtils.show(getString(R.string.please_repress_finger));
                    break;
                case 4:
                    // After a failure the screen closes itself three seconds later, leaving time
                    // for the toast and the sound.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtils.finish(AddFingerprintActivity.this);
                        }
                    }, 3000);
                    SoundPoolUtils.play(soundPool, 4);
                    ToastUtils.show(getString(R.string.register_fail_again));
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_fingerprint;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        lockId = getIntent().getStringExtra("lockId");
        initTTS();
        initWidget();
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    private void initTTS() {


        soundPool = SoundPoolUtils.getInstance(this);
        // The prompt sound is delayed by 500 ms after the sound pool is obtained.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoundPoolUtils.play(soundPool, 2);
            }
        }, 500);
    }

    private void initWidget() {
        setToolBarInfo(getString(R.string.enter_lock_fingerprint), true);

        img_fingerprint_add2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获得高度
                fingerHeight = img_fingerprint_add2.getMeasuredHeight();
                // The listener removes itself so the height is measured only once. Until that
                // first layout, fingerHeight is 0 and any animation runs on a height of 0.
                img_fingerprint_add2.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDeviceReconnect() {
        super.onDeviceReconnect();
        // If the BLE device reconnects, the enrolment session is abandoned and the screen closes.
        IntentUtils.finish(this);
    }

    /**
     * Set on success so that onPause skips the exit-fingerprint command once enrolment or an
     * unlock has completed.
     */
    private boolean isOk = false;

    @Override
    public void wlsFingerprintUnlock(boolean b, int i, int i1) {
        if (b) {
            isOk = true;
            // Returns the code reported by the lock to the caller under the extra "code".
            setResult(RESULT_OK, new Intent().putExtra("code", i1));
            backActivity();
        }
    }

    @Override
    public void wlsRegisterFingerprintSuccess(boolean b, int i, int i1) {
        if (b) {
            isOk = true;
            // Sends a 100% progress message so the overlay finishes its animation and the
            // completion sound and panel run, then returns the code i1 to the caller.
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.arg1 = 100;
            handler.sendMessage(msg);
            setResult(RESULT_OK, new Intent().putExtra("code", i1));
            WLSAPI.SET_USER_INFO(i1, 3);
            backActivity();
        } else {
            handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void wlsRegisterFingerprint(boolean b, int i, int i1) {
        if (b) {
            progress = i;
            Logger.show(TAG, getString(R.string.progress) + i + "%");
            Message message = handler.obtainMessage();
            message.what = 1;
            message.arg1 = i;
            message.arg2 = i1;
            handler.sendMessage(message);
        } else {
            // A failure with i equal to 2 is treated as final (message 4, which closes the
            // screen); any other failure only asks the user to press again (message 5).
            if (i == 2) {
                handler.sendEmptyMessage(4);
            } else {
                handler.sendEmptyMessage(5);
            }
        }

    }

    @Override
    protected void onPause() {
        // Leaving the screen before success tells the lock to leave fingerprint mode, so it does
        // not stay waiting for a finger.
        if (!isOk)
            WLSAPI.EXIT_FINGERPRINT((byte) 0x09);
        super.onPause();
    }

}
