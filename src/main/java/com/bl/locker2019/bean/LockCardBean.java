/*
 * Carries one card record, which can travel between Android components as a Parcelable.
 * writeToParcel writes the eight fields as int, String, String, int, long, long, String, long, and
 * the Parcel constructor must read them back in exactly that order and with those types. CREATOR
 * is the hook Android uses to rebuild the bean, and it calls that constructor. Only cardName has a
 * setter.
 */
package com.bl.locker2019.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A door card of a lock. type 0 is permanent, 1 valid from startTime to endTime, 2 valid on the
 * days in weekValue between those times; times are in milliseconds. doorId is the card number.
 */
public class LockCardBean implements Parcelable {

    private int lockId;
    private String doorId;
    private String cardName;
    private int type;
    private long startTime;
    private long endTime;
    /**
     * Kept as raw text; nothing in this class parses the days.
     */
    private String weekValue;
    private long createTime;

    public int getLockId() {
        return lockId;
    }

    public String getDoorId() {
        return doorId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getType() {
        return type;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getWeekValue() {
        return weekValue;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any added field must be written here and read in the constructor at the same position;
        // otherwise every later read gets the wrong field.
        dest.writeInt(this.lockId);
        dest.writeString(this.doorId);
        dest.writeString(this.cardName);
        dest.writeInt(this.type);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.weekValue);
        dest.writeLong(this.createTime);
    }

    /**
     * Fields start at 0 or null, so type 0 (permanent) is what an empty bean reports.
     */
    public LockCardBean() {
    }

    /**
     * Protected; outside code gets instances through CREATOR.createFromParcel.
     */
    protected LockCardBean(Parcel in) {
        this.lockId = in.readInt();
        this.doorId = in.readString();
        this.cardName = in.readString();
        this.type = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.weekValue = in.readString();
        this.createTime = in.readLong();
    }

    public static final Creator<LockCardBean> CREATOR = new Creator<LockCardBean>() {
        @Override
        public LockCardBean createFromParcel(Parcel source) {
            return new LockCardBean(source);
        }

        @Override
        public LockCardBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, to be filled by the caller.
            return new LockCardBean[size];
        }
    };
}
