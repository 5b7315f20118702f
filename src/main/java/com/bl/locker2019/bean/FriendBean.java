package com.bl.locker2019.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A friend, or a user asking to become one. id is the other user's numeric id, userId the account
 * (phone number). remark is the name this user gave the friend.
 */
public class FriendBean implements Serializable {

    private int id;
    private String userId;
    private String nickName;
    private String remark;
    private String picUrl;
    private long createAt;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getCreateAt() {
        return createAt;
    }

    /**
     * The name shown and sorted by: the remark when there is one, else the nickname.
     */
    public String getChinese() {
        return TextUtils.isEmpty(remark) ? nickName : remark;
    }
}
