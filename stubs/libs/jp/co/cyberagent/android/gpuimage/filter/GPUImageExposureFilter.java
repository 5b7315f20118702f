/*
 * Stand-in for GPUImage's GPUImageExposureFilter (jp.co.cyberagent.android.gpuimage.filter); see
 * GPUImage. Multiplies the colour by 2^exposure; the default exposure 0 leaves it unchanged.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageExposureFilter extends GPUImageFilter {
    private final float exposure = 0.0f;

    @Override
    public int apply(int color) {
        float f = (float) Math.pow(2.0, exposure);
        return Color.argb(Color.alpha(color), clamp(Color.red(color) * f), clamp(Color.green(color) * f),
                clamp(Color.blue(color) * f));
    }
}
