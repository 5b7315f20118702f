package com.bl.locker2019.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Packs black/white pictures into the bit data e-paper panels take.
 */
public class BitmapToBytes {

    /**
     * One bit per pixel, 1 for white and 0 for anything else, column by column from the left;
     * each column runs top to bottom with the first pixel in the high bit. A 250×128 picture
     * gives 250 columns of 16 bytes, 4000 bytes.
     */
    public static byte[] getBlackWhiteByte4(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int column = (h + 7) / 8;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] result = new byte[w * column];
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (pixels[y * w + x] == Color.WHITE) {
                    result[x * column + y / 8] |= (byte) (0x80 >> (y % 8));
                }
            }
        }
        return result;
    }
}
