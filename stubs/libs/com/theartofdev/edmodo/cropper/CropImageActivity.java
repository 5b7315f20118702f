/*
 * Stand-in for the edmodo Android Image Cropper's crop screen (com.theartofdev.edmodo.cropper); see
 * CropImage. Like the real one started without an image, it first asks the system picker for one. It
 * then crops the largest centred part with the fixed aspect ratio (the crop window the real screen
 * opens with, less its padding), scales it down to the requested size, writes it as JPEG into the
 * cache folder and returns it. A cancelled pick cancels the crop.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    static final String REQUESTED_WIDTH = "requestedWidth";
    static final String REQUESTED_HEIGHT = "requestedHeight";
    static final String FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String ASPECT_RATIO_X = "aspectRatioX";
    static final String ASPECT_RATIO_Y = "aspectRatioY";

    private static final int PICK_IMAGE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Uri output = Uri.fromFile(save(crop(load(data.getData()))));
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(output)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Bitmap load(Uri uri) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not an image: " + uri);
            }
            return bitmap;
        }
    }

    private Bitmap crop(Bitmap source) {
        Intent options = getIntent();
        int width = source.getWidth();
        int height = source.getHeight();
        if (options.getBooleanExtra(FIX_ASPECT_RATIO, false)) {
            int ax = options.getIntExtra(ASPECT_RATIO_X, 1);
            int ay = options.getIntExtra(ASPECT_RATIO_Y, 1);
            if ((long) width * ay > (long) height * ax) {
                width = (int) ((long) height * ax / ay);
            } else {
                height = (int) ((long) width * ay / ax);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int reqWidth = options.getIntExtra(REQUESTED_WIDTH, 0);
        int reqHeight = options.getIntExtra(REQUESTED_HEIGHT, 0);
        if (reqWidth > 0 && reqHeight > 0 && (width > reqWidth || height > reqHeight)) {
            float scale = Math.min((float) reqWidth / width, (float) reqHeight / height);
            cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return cropped;
    }

    private File save(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("cropped", ".jpg", getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
