/*
 * Handles photos through independent steps: getBitmapFormUri decodes a Uri at reduced size,
 * getFileFromMediaUri finds the file behind a Uri, getRotateDegree reads its EXIF orientation,
 * rotateBitmap applies an angle and compressImage shrinks the JPEG encoding.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap loading, compression and rotation.
 */
public class ImageUtils {

    /**
     * Longest side, in pixels, that sampling reduces an image to or below.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * Target JPEG size in kilobytes for compressImage.
     */
    private static final int MAX_KB = 100;

    /**
     * Re-encodes bitmap as JPEG, lowering quality until it fits in 100 KB (or quality 10).
     */
    public static Bitmap compressImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Integer division floors the size, so 103,321 bytes counts as 100 KB and passes; quality
        // steps down 100, 90, and so on to 10, so there are at most nine re-encodes.
        while (out.size() / 1024 > MAX_KB && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Returns a new bitmap decoded from the compressed bytes, with the same pixel size as the
        // input and JPEG loss applied; the input bitmap itself is not changed.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    /**
     * Decodes uri, sampled down so the longer side is at most 1024 px.
     */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header into outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true;
        InputStream input = resolver.openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();
        int side = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Sampling uses powers of two only: a 4000 px side halves to 2000 and then 1000, so sample
        // is 4 and the result is 1000 px.
        while (side / sample > MAX_SIDE) {
            sample *= 2;
        }
        // A fresh Options object turns off inJustDecodeBounds so this pass decodes pixels, and the
        // stream is reopened because the first was consumed and closed.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        input = resolver.openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    /**
     * The file behind a file:// uri or a MediaStore content:// uri.
     */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // Other uris are queried for the DATA column; null comes back when there is no cursor, no
        // row or a null path.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                return path == null ? null : new File(path);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Clockwise rotation in degrees recorded in the image's EXIF data, 0 if none.
     */
    public static int getRotateDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only plain rotations are mapped; flipped or transposed orientations return 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // A null bitmap or a zero angle returns the same instance; otherwise a filtered, rotated
        // copy is made, whose width and height swap for 90 or 270.
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
