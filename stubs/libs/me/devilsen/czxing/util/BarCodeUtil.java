/*
 * Stand-in for czxing's BarCodeUtil (me.devilsen.czxing.util); see Scanner.
 */
package me.devilsen.czxing.util;

import android.content.Context;

public class BarCodeUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
