/*
 * Stand-in for GPUImage's GPUImageGrayscaleFilter (jp.co.cyberagent.android.gpuimage.filter); see
 * GPUImage. Each pixel becomes its luminance; alpha is kept.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Color;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    public int apply(int color) {
        int l = clamp(luminance(Color.red(color), Color.green(color), Color.blue(color)));
        return Color.argb(Color.alpha(color), l, l, l);
    }
}
