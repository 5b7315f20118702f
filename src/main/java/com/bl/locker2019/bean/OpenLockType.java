package com.bl.locker2019.bean;

/**
 * How one lock, named by its mac, is opened: 0 button, 1 fingerprint, 2 password.
 */
public class OpenLockType {

    private String mac;
    private int openType;

    public OpenLockType(String mac, int openType) {
        this.mac = mac;
        this.openType = openType;
    }

    public OpenLockType() {
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
