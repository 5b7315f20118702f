package com.bl.locker2019.bean;

/**
 * One request for access to a lock, or one entry of a lock's share log. status: 0 applied,
 * 1 authorised, 2 rejected, 3 cancelled. updateAt is in milliseconds. useType 0 is a Bluetooth
 * lock, anything else NFC.
 */
public class AuthRequestBean {

    private int id;
    private String lockName;
    private String name;
    private String requestName;
    private String picUrl;
    private int status;
    private long updateAt;
    private int useType;

    public int getId() {
        return id;
    }

    public String getLockName() {
        return lockName;
    }

    public String getName() {
        return name;
    }

    public String getRequestName() {
        return requestName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public int getUseType() {
        return useType;
    }
}
