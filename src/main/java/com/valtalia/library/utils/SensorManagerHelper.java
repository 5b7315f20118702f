/*
 * Turns accelerometer readings into shake callbacks. Each event is scaled to units of g, its
 * magnitude is compared with SHAKE_THRESHOLD, and a time gate allows one shake per SHAKE_INTERVAL.
 * The constructor registers the listener, so the caller must call stop() to release the sensor.
 * lastShakeTime is updated even when no listener is set.
 */
package com.valtalia.library.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction until stop() and reports shakes: an
 * acceleration of more than SHAKE_THRESHOLD g, at most once per SHAKE_INTERVAL ms.
 */
public class SensorManagerHelper implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 2.5f;
    private static final long SHAKE_INTERVAL = 1000;

    private final SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private long lastShakeTime;

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // If the device has no accelerometer, nothing is registered and onShake never fires.
            // SENSOR_DELAY_GAME delivers events often enough to catch short jolts.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // At rest, gravity alone gives about 1 g; for example, values (0, 0, 9.81) give about 1.0.
        // Reaching 2.5 therefore takes a hard shake.
        double gForce = Math.sqrt(x * x + y * y + z * z);
        long now = System.currentTimeMillis();
        // Uses wall-clock milliseconds. lastShakeTime starts at 0, so the first strong jolt always
        // passes the gate.
        if (gForce > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL) {
            lastShakeTime = now;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
