/*
 * Holds one conversation's summary row, built either with all six values or empty and then filled
 * through the setters. isNew is a count and not a flag, so a value above 1 means that many unread
 * messages. Nothing here checks or changes any value by itself.
 */
package com.bl.locker2019.bean;

/**
 * The latest message of one conversation. The table holds one row per uid, the other user's id.
 */
public class MessageBean {

    /**
     * The key of the row; a new message for the same uid replaces this summary rather than adding
     * another.
     */
    private int uid;
    private String rename;
    private String avatar;
    private String message;
    private long createAt;
    /**
     * Count of unread messages; 0 once the conversation has been opened.
     */
    private int isNew;

    /**
     * The arguments follow the field order, with the unread count last.
     */
    public MessageBean(int uid, String rename, String avatar, String message, long createAt, int isNew) {
        this.uid = uid;
        this.rename = rename;
        this.avatar = avatar;
        this.message = message;
        this.createAt = createAt;
        this.isNew = isNew;
    }

    /**
     * Starts with isNew 0, which reads as already seen.
     */
    public MessageBean() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getIsNew() {
        return isNew;
    }

    /**
     * Setting 0 marks the conversation read; any positive number is shown as that many unread.
     */
    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}
