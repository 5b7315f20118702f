/*
 * Stand-in for EasyPhotos' AlbumBuilder (com.huantansheng.easyphotos.Builder); see EasyPhotos. The
 * camera tile, puzzle and clean menus belong to the real album screen, which the system picker has
 * not, so those settings change nothing.
 */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

import java.util.ArrayList;

public class AlbumBuilder {
    private final Activity activity;
    private final Intent intent;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, EasyPhotosActivity.class);
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    /**
     * These stay in the result, ahead of the new picks.
     */
    public AlbumBuilder setSelectedPhotos(ArrayList<Photo> selectedPhotos) {
        intent.putParcelableArrayListExtra(EasyPhotosActivity.SELECTED, selectedPhotos);
        return this;
    }

    public AlbumBuilder setCameraLocation(int location) {
        return this;
    }

    /**
     * The most photos the result holds.
     */
    public AlbumBuilder setCount(int selectorMaxCount) {
        intent.putExtra(EasyPhotosActivity.COUNT, selectorMaxCount);
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
