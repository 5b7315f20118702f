/*
 * Holds two strings, lockStatus and useTime, with plain getters and setters; both stay null until
 * set.
 */
package com.bl.locker2019.bean;

public class TobaccoBean {

    private String lockStatus;
    private String useTime;

    public String getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(String lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
