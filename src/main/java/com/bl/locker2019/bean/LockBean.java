/*
 * Holds one lock record in eleven private fields, each with a setter and a getter and no other
 * logic. The class has only the implicit no-argument constructor, so every field starts at 0 or
 * null until a setter runs.
 */
package com.bl.locker2019.bean;

public class LockBean {

    private int isLock;
    private String name;
    private int alarm;
    private int id;
    private String lockKey;
    private int type;
    private String lockPwd;
    private String barcode;
    /**
     * Typed as Object rather than String, so getDeviceId returns whatever was set, and callers
     * must check or cast it before use; null is the default.
     */
    private Object deviceId;
    private String mac;
    /**
     * Held as a String, so any date handling is left to the caller.
     */
    private String createAt;

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLockKey(String lockKey) {
        this.lockKey = lockKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLockPwd(String lockPwd) {
        this.lockPwd = lockPwd;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setDeviceId(Object deviceId) {
        this.deviceId = deviceId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public int getIsLock() {
        return isLock;
    }

    public String getName() {
        return name;
    }

    public int getAlarm() {
        return alarm;
    }

    public int getId() {
        return id;
    }

    public String getLockKey() {
        return lockKey;
    }

    public int getType() {
        return type;
    }

    public String getLockPwd() {
        return lockPwd;
    }

    public String getBarcode() {
        return barcode;
    }

    public Object getDeviceId() {
        return deviceId;
    }

    public String getMac() {
        return mac;
    }

    public String getCreateAt() {
        return createAt;
    }
}
