/*
 * Starts and stops the phone's vibrator through static calls that share one field, so stop cancels
 * whatever the most recent vSimple or vComplicated call started.
 */
package com.bl.locker2019.utils;

import android.app.Service;
import android.content.Context;
import android.os.Vibrator;

/**
 * 简介：震动辅助类
 */
public class VibrateHelp {
    /**
     * Stays null until a vibrate call runs, so stop before that does nothing.
     */
    private static Vibrator vibrator;//手机震动
    public static void vSimple(Context context) {
    }

    public static void vSimple(Context context, int oneshot) {
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        //只弹一下
        vibrator.vibrate(oneshot);
    }

    public static void vComplicated(Context context, long[] pattern, int repeat) {
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern alternates off and on durations in milliseconds; repeat is the index to loop
        // back to, or -1 to play once.
        vibrator.vibrate(pattern, repeat);
    }

    public static void stop(){
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
