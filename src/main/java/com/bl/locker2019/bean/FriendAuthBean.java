package com.bl.locker2019.bean;

/**
 * One of the user's locks as seen for a friend: isAuth is 1 when the friend may open it.
 */
public class FriendAuthBean {

    private int lockId;
    private String name;
    private String deviceIcon;
    private String lockType;
    private Integer isAuth;

    public int getLockId() {
        return lockId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getLockType() {
        return lockType;
    }

    public Integer getIsAuth() {
        return isAuth;
    }
}
