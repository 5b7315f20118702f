/*
 * Picks one of two sets of spoken prompts by system language and loads them into a single
 * SoundPool, so callers can play a prompt by passing one of the numeric constants below.
 * getInstance must be called first, and its pool is then handed to play with a constant. The
 * constants work as sound IDs only because they follow the order of the load calls, 1 through 7,
 * in both branches.
 */
package com.bl.locker2019.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bl.locker2019.R;

import java.util.Locale;

/**
 * The values 1 to 7 are passed to SoundPool.play as sound IDs, so each one must stay equal to the
 * position of its load call in getInstance.
 */
public class SoundPoolUtils {
    public static final int LOCK_OPEN_SUCCESS = 1;//锁打开
    public static final int PLEASE_PRESS_FINGER = 2;//请按手指
    public static final int PLEASE_REPRESS_FINGER = 3;//请在按压一次手指
    public static final int REGISTER_FAIL_AGAIN = 4;//注册失败，请重头来
    public static final int REGISTER_SUCCESS = 5;//注册成功
    public static final int LOCK_CLOSE_SUCCESS = 6;//锁关闭
    public static final int SYSTEM = 7;//滴滴滴..

    public static SoundPool getInstance(Context context){
        // A maxStreams of 1 means only one prompt plays at a time.
        SoundPool soundPool=new SoundPool(1, AudioManager.STREAM_MUSIC,0);
        boolean isZh = isZh(context);
        if (isZh){
            // Adding, removing or reordering a load call shifts the IDs of the ones after it,
            // which breaks the constants; the same holds in the else branch.
            soundPool.load(context, R.raw.lock_open_success_zh, 1);//1
            soundPool.load(context, R.raw.please_press_finger_zh, 1);//2
            soundPool.load(context, R.raw.please_repress_finger_zh, 1);//3
            soundPool.load(context, R.raw.register_fail_again_zh, 1);//4
            soundPool.load(context, R.raw.register_success_zh, 1);//5
            soundPool.load(context, R.raw.close_success_zh, 1);//6
            soundPool.load(context, R.raw.system, 1);//7
        }else {
            soundPool.load(context, R.raw.lock_open_success_us, 1);//1
            soundPool.load(context, R.raw.please_press_finger_us, 1);//2
            soundPool.load(context, R.raw.please_repress_finger_us, 1);//3
            soundPool.load(context, R.raw.register_fail_again_us, 1);//4
            soundPool.load(context, R.raw.register_success_us, 1);//5
            soundPool.load(context, R.raw.close_success_en, 1);//6
            soundPool.load(context, R.raw.system, 1);//7
        }
        return soundPool;
    }

    public static void play(SoundPool soundPool, int sound){
        // Plays at full left and right volume, priority 0, loop 0 (one play, no repeat), and rate
        // 1 (normal speed).
        soundPool.play(sound, 1, 1, 0, 0, 1);
    }

    public static boolean isZh(Context context) {
        String language = getLanguages(context);
        // True only when getLanguages returns "zh", which it does when the locale's language code
        // ends with "zh".
        if (language != null && language.equals("zh")) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取手机系统语言
     *
     * @param context
     * @return
     */
    public static String getLanguages(Context context) {
        // 获取手机系统的当前语言
        Locale locale = context.getResources().getConfiguration().locale;
        // The code is lowercase ISO 639, for example "zh" for both simplified and traditional
        // Chinese locales, so one check covers both.
        String language = locale.getLanguage();
        System.out.println("language:" + language);
        if (language.endsWith("zh"))
            return "zh";
        else if ("ja".endsWith(language))
            return "ja";
        else
            return "en";
    }
}
