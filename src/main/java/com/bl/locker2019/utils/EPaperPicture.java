package com.bl.locker2019.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Turns pictures into the colours an e-paper panel can show.
 */
public class EPaperPicture {

    private static final int[] BW = {Color.BLACK, Color.WHITE};
    private static final int[] BWR = {Color.BLACK, Color.WHITE, Color.RED};
    private static final int[] BWRY = {Color.BLACK, Color.WHITE, Color.RED, Color.YELLOW};

    /**
     * An image of the top-left w×h pixels of src that uses only the panel's palette.
     *
     * @param isLvl true: every pixel takes its nearest palette colour (sharp text and lines);
     *              false: Floyd-Steinberg dithering, for photos
     * @param mode  0 black/white, 1 black/white/red, 2 black/white/red/yellow
     */
    public static Bitmap createIndexedImage(Bitmap src, boolean isLvl, int w, int h, int mode) {
        int[] palette = mode == 2 ? BWRY : mode == 1 ? BWR : BW;
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        // Working values per channel; transparent parts count as white paper.
        float[][] rgb = new float[3][w * h];
        for (int i = 0; i < pixels.length; i++) {
            int a = Color.alpha(pixels[i]);
            rgb[0][i] = 255 - a * (255 - Color.red(pixels[i])) / 255f;
            rgb[1][i] = 255 - a * (255 - Color.green(pixels[i])) / 255f;
            rgb[2][i] = 255 - a * (255 - Color.blue(pixels[i])) / 255f;
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                int color = nearest(palette, rgb[0][i], rgb[1][i], rgb[2][i]);
                if (!isLvl) {
                    float[] error = {rgb[0][i] - Color.red(color), rgb[1][i] - Color.green(color),
                            rgb[2][i] - Color.blue(color)};
                    spread(rgb, error, w, h, x + 1, y, 7 / 16f);
                    spread(rgb, error, w, h, x - 1, y + 1, 3 / 16f);
                    spread(rgb, error, w, h, x, y + 1, 5 / 16f);
                    spread(rgb, error, w, h, x + 1, y + 1, 1 / 16f);
                }
                pixels[i] = color;
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Stretches the bitmap to exactly w×h.
     */
    public static Bitmap bitmapScale(Bitmap src, int w, int h) {
        return Bitmap.createScaledBitmap(src, w, h, true);
    }

    private static int nearest(int[] palette, float r, float g, float b) {
        int best = palette[0];
        float bestDistance = Float.MAX_VALUE;
        for (int color : palette) {
            float dr = r - Color.red(color);
            float dg = g - Color.green(color);
            float db = b - Color.blue(color);
            float distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = color;
            }
        }
        return best;
    }

    private static void spread(float[][] rgb, float[] error, int w, int h, int x, int y, float share) {
        if (x < 0 || x >= w || y >= h) {
            return;
        }
        int i = y * w + x;
        for (int c = 0; c < 3; c++) {
            rgb[c][i] += error[c] * share;
        }
    }
}
