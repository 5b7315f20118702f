/*
 * Stand-in for GPUImage's GPUImageSaturationFilter (jp.co.cyberagent.android.gpuimage.filter); see
 * GPUImage. Mixes the pixel's luminance with its colour by the saturation (0 grey, 1 unchanged, the
 * default).
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation = 1.0f;

    @Override
    public int apply(int color) {
        float r = Color.red(color);
        float g = Color.green(color);
        float b = Color.blue(color);
        float l = luminance(r, g, b);
        return Color.argb(Color.alpha(color), clamp(l + (r - l) * saturation), clamp(l + (g - l) * saturation),
                clamp(l + (b - l) * saturation));
    }
}
