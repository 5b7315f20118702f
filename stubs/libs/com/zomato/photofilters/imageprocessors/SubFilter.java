/*
 * Stand-in for zomato's photofilters SubFilter (com.zomato.photofilters.imageprocessors): one step of a
 * Filter.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

public interface SubFilter {
    Bitmap process(Bitmap inputImage);
}
