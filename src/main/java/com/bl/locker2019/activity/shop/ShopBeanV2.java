/*
 * Holds one video entry's fields (identifiers, counts, nickname, avatar and video URLs, title and
 * content) and makes it Parcelable so it can travel inside Intents or Bundles. writeToParcel, the
 * Parcel constructor and readFromParcel all use one fixed field order. CREATOR hands unmarshalling
 * to the Parcel constructor. The remaining methods are plain getters and setters with no checks,
 * so any field may be null or zero.
 */
package com.bl.locker2019.activity.shop;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopBeanV2 implements Parcelable {

    /**
     * Parcel order follows this declaration order: 18 fields, of which createAt is a long, 8 are
     * Strings and the rest are ints.
     */
    private int commodityId;
    private long createAt;
    private int id;
    private int keep;
    private int keepCount;
    private int likeCount;
    private String nickName;
    private String picUrl;
    private int readCount;
    private String readUid;
    private String scheme;
    private int type;
    private int uid;
    private String userId;
    private String videoContent;
    private String videoIcon;
    private String videoTitle;
    private String videoUrl;

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKeep(int keep) {
        this.keep = keep;
    }

    public void setKeepCount(int keepCount) {
        this.keepCount = keepCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setReadUid(String readUid) {
        this.readUid = readUid;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
    }

    public void setVideoIcon(String videoIcon) {
        this.videoIcon = videoIcon;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getId() {
        return id;
    }

    public int getKeep() {
        return keep;
    }

    public int getKeepCount() {
        return keepCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getReadUid() {
        return readUid;
    }

    public String getScheme() {
        return scheme;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public String getVideoIcon() {
        return videoIcon;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }


    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in declaration order, with writeLong for createAt and writeInt or
     * writeString for the rest. Parcel data is untagged, so the reads must follow exactly this
     * sequence and type for each field. Swapping two entries or adding a field here alone would
     * shift every later value, for example putting a String where an int is expected.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commodityId);
        dest.writeLong(this.createAt);
        dest.writeInt(this.id);
        dest.writeInt(this.keep);
        dest.writeInt(this.keepCount);
        dest.writeInt(this.likeCount);
        dest.writeString(this.nickName);
        dest.writeString(this.picUrl);
        dest.writeInt(this.readCount);
        dest.writeString(this.readUid);
        dest.writeString(this.scheme);
        dest.writeInt(this.type);
        dest.writeInt(this.uid);
        dest.writeString(this.userId);
        dest.writeString(this.videoContent);
        dest.writeString(this.videoIcon);
        dest.writeString(this.videoTitle);
        dest.writeString(this.videoUrl);
    }

    /**
     * Refills an existing instance with the same sequence the Parcel constructor uses. If a field
     * is added or reordered, writeToParcel, this method and the constructor must all be changed
     * together.
     */
    public void readFromParcel(Parcel source) {
        this.commodityId = source.readInt();
        this.createAt = source.readLong();
        this.id = source.readInt();
        this.keep = source.readInt();
        this.keepCount = source.readInt();
        this.likeCount = source.readInt();
        this.nickName = source.readString();
        this.picUrl = source.readString();
        this.readCount = source.readInt();
        this.readUid = source.readString();
        this.scheme = source.readString();
        this.type = source.readInt();
        this.uid = source.readInt();
        this.userId = source.readString();
        this.videoContent = source.readString();
        this.videoIcon = source.readString();
        this.videoTitle = source.readString();
        this.videoUrl = source.readString();
    }

    /**
     * A no-argument constructor leaves every int and long at 0 and every String at null until the
     * setters fill them.
     */
    public ShopBeanV2() {
    }

    /**
     * Used only through CREATOR. It reads the fields in the order writeToParcel wrote them, and a
     * null String comes back as null.
     */
    protected ShopBeanV2(Parcel in) {
        this.commodityId = in.readInt();
        this.createAt = in.readLong();
        this.id = in.readInt();
        this.keep = in.readInt();
        this.keepCount = in.readInt();
        this.likeCount = in.readInt();
        this.nickName = in.readString();
        this.picUrl = in.readString();
        this.readCount = in.readInt();
        this.readUid = in.readString();
        this.scheme = in.readString();
        this.type = in.readInt();
        this.uid = in.readInt();
        this.userId = in.readString();
        this.videoContent = in.readString();
        this.videoIcon = in.readString();
        this.videoTitle = in.readString();
        this.videoUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name when it rebuilds ShopBeanV2 objects from
     * a Parcel, including lists of them, so it must stay public static final with this name.
     */
    public static final Parcelable.Creator<ShopBeanV2> CREATOR = new Parcelable.Creator<ShopBeanV2>() {
        @Override
        public ShopBeanV2 createFromParcel(Parcel source) {
            return new ShopBeanV2(source);
        }

        @Override
        public ShopBeanV2[] newArray(int size) {
            return new ShopBeanV2[size];
        }
    };
}
