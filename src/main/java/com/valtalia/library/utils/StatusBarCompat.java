/*
 * Colors the window's status bar on API 21 and up, and switches its icons between dark and light
 * on API 23 and up. On older systems both calls return without doing anything. Only the
 * light-status-bar bit of the decor view's system UI flags is changed; the other flags are read
 * and written back unchanged.
 */
package com.valtalia.library.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarCompat {

    /**
     * statusColor is an ARGB color value, not a resource id.
     */
    public static void compat(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }

    /**
     * Dark status bar icons when light is true (API 23 and up).
     */
    public static void setLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // Starting from the current flags keeps whatever other system UI flags are already
            // set; writing only the light bit would drop them.
            int flags = decorView.getSystemUiVisibility();
            if (light) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
