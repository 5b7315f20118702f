/*
 * Stand-in for zomato's photofilters BrightnessSubfilter, which is not served on Maven Central: adds
 * the brightness to each colour channel of every pixel, clamped to 0..255; alpha is kept.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubfilter implements SubFilter {
    private final int brightness;

    public BrightnessSubfilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public Bitmap process(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            pixels[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + brightness),
                    clamp(Color.green(c) + brightness), clamp(Color.blue(c) + brightness));
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
