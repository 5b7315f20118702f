/*
 * Keeps one Context, set by init, and shows toasts with it. The string and resource-id overloads
 * both end in show(msg, duration), using the short duration by default.
 */
package com.valtalia.library.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * Shared by every show call; it holds whatever the last init passed in.
     */
    private static Context context;

    /**
     * Called from WkqLibrary.init; show does nothing useful before this.
     */
    public static void init(Context context) {
        ToastUtils.context = context;
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        // The id is resolved through the stored context, so it must name a string resource.
        show(context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
