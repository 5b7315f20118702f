package com.bl.locker2019.view;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * dp/px and px/sp conversion with the system display metrics, so no Context is needed.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The sp size that TypedValue.COMPLEX_UNIT_SP turns into px with the system font scale. From
     * API 34 large font scales are not linear, so the platform's own inverse is used there.
     */
    public static int px2sp(float px) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float sp = Build.VERSION.SDK_INT >= 34 ? TypedValue.deriveDimension(TypedValue.COMPLEX_UNIT_SP, px, metrics) : px / metrics.scaledDensity;
        return (int) (sp + 0.5f);
    }
}
