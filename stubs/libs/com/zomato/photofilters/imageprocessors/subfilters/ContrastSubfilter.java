/*
 * Stand-in for zomato's photofilters ContrastSubfilter, which is not served on Maven Central: scales
 * each colour channel's distance from mid-grey by the contrast (1 keeps the image, 0 makes it all
 * mid-grey), clamped to 0..255; alpha is kept.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubfilter implements SubFilter {
    private final float contrast;

    public ContrastSubfilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = Color.argb(Color.alpha(c), apply(Color.red(c)), apply(Color.green(c)), apply(Color.blue(c)));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private int apply(int channel) {
        int v = (int) (((channel / 255f - 0.5f) * contrast + 0.5f) * 255f);
        return Math.max(0, Math.min(255, v));
    }
}
