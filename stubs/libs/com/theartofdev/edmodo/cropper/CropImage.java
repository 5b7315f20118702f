/*
 * Stand-in for the edmodo Android Image Cropper's CropImage (com.theartofdev.edmodo.cropper), which is
 * not served on Maven Central. CropImage.activity()...start(activity) opens CropImageActivity for
 * CROP_IMAGE_ACTIVITY_REQUEST_CODE; its result Intent carries an ActivityResult whose getUri() is the
 * cropped image file.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final String CROP_IMAGE_EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT) : null;
    }

    public static final class ActivityBuilder {
        private final Intent options = new Intent();

        /**
         * Guidelines only draw on the crop window, which the stand-in does not show.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * The cropped image is scaled down to fit inside this size (never up), keeping its ratio.
         */
        public ActivityBuilder setRequestedSize(int reqWidth, int reqHeight) {
            options.putExtra(CropImageActivity.REQUESTED_WIDTH, reqWidth);
            options.putExtra(CropImageActivity.REQUESTED_HEIGHT, reqHeight);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.putExtra(CropImageActivity.FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            options.putExtra(CropImageActivity.ASPECT_RATIO_X, aspectRatioX);
            options.putExtra(CropImageActivity.ASPECT_RATIO_Y, aspectRatioY);
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(options).setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult implements Parcelable {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}
