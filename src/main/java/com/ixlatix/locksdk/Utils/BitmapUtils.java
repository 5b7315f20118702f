/*
 * Produces new bitmaps from a source bitmap: rotated by any angle, mirrored by a negative scale on
 * one axis, or stretched to given dimensions. Each one is created with filtering, so scaled or
 * rotated edges are smoothed, and the source bitmap is left unchanged.
 */
package com.ixlatix.locksdk.Utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtils {

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result takes the rotated bounds, so a 90 degree turn makes a 100x50 image 50x100.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * rotateY mirrors left to right, otherwise top to bottom.
     */
    public static Bitmap roatePicture(boolean rotateY, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        if (rotateY) {
            matrix.setScale(-1, 1);
        } else {
            matrix.setScale(1, -1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The image at the screen's size, ready for SdkSpecCreator.bitmapData.
     */
    public static Bitmap createRefreshBitmap(Bitmap bitmap, int screenWidth, int screenHeight) {
        // Stretches without keeping the aspect ratio when the screen's ratio differs from the
        // image's.
        return Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, true);
    }
}
