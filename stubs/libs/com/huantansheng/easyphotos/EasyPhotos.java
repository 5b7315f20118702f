/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), a photo album library that is not served on
 * Maven Central. createAlbum(..)...start(requestCode) opens EasyPhotosActivity, which lets the user
 * pick images with the system picker and returns them under RESULT_PHOTOS, as an ArrayList of Photo.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
