/*
 * Stand-in for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage.filter); see GPUImage.
 * The base filter passes each pixel through unchanged, as the real one's shader does.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    /** Luminance weights of GPUImage's grayscale and saturation shaders. */
    static final float[] LUMINANCE = {0.2125f, 0.7154f, 0.0721f};

    public int apply(int color) {
        return color;
    }

    static float luminance(float r, float g, float b) {
        return r * LUMINANCE[0] + g * LUMINANCE[1] + b * LUMINANCE[2];
    }

    static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
