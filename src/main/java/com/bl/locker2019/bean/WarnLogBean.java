package com.bl.locker2019.bean;

/**
 * One alarm raised by a lock; create_at is in milliseconds.
 */
public class WarnLogBean {

    private String nickName;
    private String picUrl;
    private int useType;
    private long create_at;

    public String getNickName() {
        return nickName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getUseType() {
        return useType;
    }

    public long getCreate_at() {
        return create_at;
    }
}
