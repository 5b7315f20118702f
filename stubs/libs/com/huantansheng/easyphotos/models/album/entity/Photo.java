/*
 * Stand-in for EasyPhotos' Photo (com.huantansheng.easyphotos.models.album.entity): one picked image,
 * path being its file; see EasyPhotos.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only path; EasyPhotos' own Photo also carries name, size, width and height.
 */
public class Photo implements Parcelable {
    public String path;

    public Photo(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };
}
