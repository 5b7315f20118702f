/*
 * Runs a shake-to-draw screen. On setup it asks the presenter to refresh the stored user and then
 * either generates a winning code, when the stored user has none, or joins the draw. While the
 * activity is resumed, an accelerometer listener runs at the fastest rate. A reading with any axis
 * magnitude above 50 vibrates the phone, swaps the image and posts a sync request to the
 * presenter, and readings in the next 500 ms are dropped. Registering in onResume and
 * unregistering in onPause limits shake handling to the time the screen is in the foreground.
 */
package com.bl.locker2019.activity.user.gift;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener2;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.SensorManagerHelper;

@RequiresPresenter(GiftPresenter.class)
public class GiftActivity extends BaseActivity<GiftPresenter> {

    @BindView(R.id.iv_img)
    ImageView ivImg;


    Vibrator vibrator;
    SensorManager sensorManager;

    public static void start(Context context) {
        Intent intent = new Intent(context, GiftActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setToolBarInfo("摇一摇抽奖活动", true);
        vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

        // getInfo is asynchronous, so the winning-code check below reads the user bean as it was
        // before this refresh returns.
        getPresenter().getInfo(App.getInstance().getUserBean().getId());
        if (TextUtils.isEmpty(App.getInstance().getUserBean().getWinningCode())) {
            //生成抽奖码
            getPresenter().generateWinningCode();
        } else {
            //加入抽奖
            getPresenter().joinWinning();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so no sensor events arrive while the screen is
        // paused.
        sensorManager.unregisterListener(shakeListener);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Registration happens on every resume, and the matching unregister in onPause keeps the
        // listener from being added twice.
        sensorManager.registerListener(shakeListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    long isTrue = 0;
    long reqTime = 0;
    SensorEventListener2 shakeListener = new SensorEventListener2() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Throttles only after a detected shake, because reqTime is set only then. For
            // example, a shake at t=1000 ms causes every reading until t=1499 to be ignored.
            if (TimeUtils.getCurTimeMills() - reqTime < 500) {
                return;
            }

            float[] values = event.values;
            // 获取x、y、z轴的加速度
            float x = values[0];
            float y = values[1];

            float z = values[2];
            x = Math.abs(x);
            y = Math.abs(y);
            z = Math.abs(z);
            // Compares the absolute acceleration on each axis, in m/s². Gravity alone gives about
            // 9.8 on one axis, so only a hard shake passes.
            if (x > 50 || y > 50 || z > 50) {
                reqTime = TimeUtils.getCurTimeMills();
                vibrator.vibrate(500);
                ivImg.setImageResource(R.mipmap.ic_gift2);
                // A zero-delay post runs the sync on the main thread after the current sensor
                // callback returns.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getPresenter().syncWinningCode();
                    }
                }, 0);
            } else {
                // Any reading below the threshold puts back the resting image, so the shaken image
                // stays only until the next calm reading.
                ivImg.setImageResource(R.mipmap.ic_gift1);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onFlushCompleted(Sensor sensor) {

        }
    };
    SensorManagerHelper sensorManagerHelper;
}
