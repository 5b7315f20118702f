package com.bl.locker2019.bean;

import android.text.TextUtils;

/**
 * A friend with the access they hold to one lock. isAuth is 1 when granted; type 0 is a time
 * period (startTime to endTime, ms), 1 permanent, 2 a number of openings (openCount).
 */
public class LockAuthBean {

    private int id;
    private String userId;
    private String nickName;
    private String remark;
    private String picUrl;
    private int isAuth;
    private int type;
    private long startTime;
    private long endTime;
    private int openCount;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getIsAuth() {
        return isAuth;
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

    public int getOpenCount() {
        return openCount;
    }

    /**
     * The name shown and sorted by: the remark when there is one, else the nickname.
     */
    public String getChinese() {
        return TextUtils.isEmpty(remark) ? nickName : remark;
    }
}
