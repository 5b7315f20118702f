/*
 * Holds the signed-in user's numeric id, account, nickname, picture URL, description and winning
 * code as plain fields, with a getter and a setter for each.
 */
package com.bl.locker2019.bean;

/**
 * The signed-in user as read from the server and kept as the single row of the user table.
 */
public class UserBean {

    /**
     * Numeric id. UserModel and LockModel send it as "uid" when they read the stored user, unlike
     * userId, which is the account string.
     */
    private int id;
    /**
     * The login account.
     */
    private String userId;
    private String nickName;
    private String picUrl;
    private String userDesc;
    private String winningCode;

    /**
     * Sets every field in declaration order. Four String parameters follow one another, so swapped
     * arguments still compile and go unnoticed.
     */
    public UserBean(int id, String userId, String nickName, String picUrl, String userDesc, String winningCode) {
        this.id = id;
        this.userId = userId;
        this.nickName = nickName;
        this.picUrl = picUrl;
        this.userDesc = userDesc;
        this.winningCode = winningCode;
    }

    /**
     * Leaves id at 0 and every String null until the setters run.
     */
    public UserBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getWinningCode() {
        return winningCode;
    }

    public void setWinningCode(String winningCode) {
        this.winningCode = winningCode;
    }
}
