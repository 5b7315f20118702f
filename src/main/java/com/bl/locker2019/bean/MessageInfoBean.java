package com.bl.locker2019.bean;

/**
 * One chat message: sUid sent it to gUid. type 0 is plain text. createAt is in milliseconds.
 */
public class MessageInfoBean {

    private int sUid;
    private int gUid;
    private String message;
    private int type;
    private long createAt;

    public int getsUid() {
        return sUid;
    }

    public void setsUid(int sUid) {
        this.sUid = sUid;
    }

    public void setgUid(int gUid) {
        this.gUid = gUid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}
