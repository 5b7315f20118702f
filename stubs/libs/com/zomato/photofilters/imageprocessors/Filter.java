/*
 * Stand-in for zomato's photofilters Filter (com.zomato.photofilters.imageprocessors), which is not
 * served on Maven Central and does its pixel work in a native library. Same contract in plain Java:
 * the subfilters run in the order added, each changing the (mutable) bitmap in place.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    public Bitmap processFilter(Bitmap inputImage) {
        Bitmap outputImage = inputImage;
        if (outputImage != null) {
            for (SubFilter subFilter : subFilters) {
                outputImage = subFilter.process(outputImage);
            }
        }
        return outputImage;
    }
}
