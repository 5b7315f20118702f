/*
 * Carries one log entry, which can travel between Android components as a Parcelable. It has
 * getters only. writeToParcel writes three Strings, two ints and then three more Strings, and the
 * Parcel constructor must read them back in that same order and with the same types. CREATOR
 * rebuilds the bean through that constructor.
 */
package com.bl.locker2019.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One use of a lock. status: 0 closed, 1 opened, 2 close failed, 3 open failed, 4 reset, 5 reset
 * failed. lat and lon are decimal text ("0" or empty when unknown); createAt is milliseconds as
 * text.
 */
public class LockLogBean implements Parcelable {

    private String name;
    private String nickName;
    private String picUrl;
    private int status;
    private int useType;
    /**
     * Coordinates and the time stay Strings, so each reader has to handle "0", an empty value or
     * null before parsing.
     */
    private String lat;
    private String lon;
    private String createAt;

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public int getUseType() {
        return useType;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getCreateAt() {
        return createAt;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel writes and reads null Strings as null, so missing text survives the round trip.
        dest.writeString(this.name);
        dest.writeString(this.nickName);
        dest.writeString(this.picUrl);
        // The two ints come after the three Strings; the constructor has to keep this same
        // position.
        dest.writeInt(this.status);
        dest.writeInt(this.useType);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.createAt);
    }

    /**
     * An empty bean has status 0 (closed) and null text fields.
     */
    public LockLogBean() {
    }

    /**
     * Keep this read sequence matching writeToParcel, or every field after a mismatch is shifted.
     */
    protected LockLogBean(Parcel in) {
        this.name = in.readString();
        this.nickName = in.readString();
        this.picUrl = in.readString();
        this.status = in.readInt();
        this.useType = in.readInt();
        this.lat = in.readString();
        this.lon = in.readString();
        this.createAt = in.readString();
    }

    public static final Creator<LockLogBean> CREATOR = new Creator<LockLogBean>() {
        @Override
        public LockLogBean createFromParcel(Parcel source) {
            return new LockLogBean(source);
        }

        @Override
        public LockLogBean[] newArray(int size) {
            return new LockLogBean[size];
        }
    };
}
