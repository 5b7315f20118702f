/*
 * A plain data holder for a tag's name, lock id, uid, type, model, QR code, private key and
 * protocol. It can be sent through Intents and Bundles as a Parcelable: writeToParcel flattens the
 * fields, and CREATOR rebuilds an instance through the protected Parcel constructor.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.os.Parcel;
import android.os.Parcelable;

public class TagInfo implements Parcelable{

    private String name;
    private int lockId;

    private String uid;
    private int tagType;
    private String model;
    private String qrCode;
    private String privatekey;
    private String protocol;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLockId() {
        return lockId;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getPrivatekey() {
        return privatekey;
    }

    public void setPrivatekey(String privatekey) {
        this.privatekey = privatekey;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, with name and lockId last rather than in
        // declaration order. The Parcel constructor must read them in exactly this order, or
        // values land in the wrong fields.
        dest.writeString(this.uid);
        dest.writeInt(this.tagType);
        dest.writeString(this.model);
        dest.writeString(this.qrCode);
        dest.writeString(this.privatekey);
        dest.writeString(this.protocol);
        dest.writeString(this.name);
        dest.writeInt(this.lockId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public TagInfo() {
    }

    /**
     * Mirrors writeToParcel's order: uid, tagType, model, qrCode, privatekey, protocol, name,
     * lockId.
     */
    protected TagInfo(Parcel in) {
        this.uid = in.readString();
        this.tagType = in.readInt();
        this.model = in.readString();
        this.qrCode = in.readString();
        this.privatekey = in.readString();
        this.protocol = in.readString();
        this.name = in.readString();
        this.lockId = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild TagInfo objects and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
