/*
 * Starts activities by class through one shared helper, getIntent, which adds a Bundle's extras
 * only when one is given; the AndFinish variants start the new screen first and then finish the
 * caller.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Starting and finishing activities.
 */
public class IntentUtils {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike the launches in AppUtils, so context is
        // expected to be an Activity.
        context.startActivity(getIntent(context, cls, bundle));
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        startActivityAndFinish(activity, cls, null);
    }

    public static void startActivityAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
        // The start is issued before finish, so the new screen opens from the caller's task;
        // finish only marks the caller for closing.
        activity.startActivity(getIntent(activity, cls, bundle));
        activity.finish();
    }

    /**
     * Starts cls and finishes activity after delay ms.
     */
    public static void startActivityForDelayAndFinish(final Activity activity, final Class<?> cls, long delay) {
        // Posting to the main looper runs the start on the UI thread after delay ms, whatever
        // thread calls this; nothing removes the posted Runnable, so it runs even if activity has
        // finished by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivityAndFinish(activity, cls);
            }
        }, delay);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        startActivityForResult(activity, cls, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        activity.startActivityForResult(getIntent(activity, cls, bundle), requestCode);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }

    private static Intent getIntent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle skips putExtras, so the intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
