package com.bl.locker2019.bean;

/**
 * A fingerprint stored on a lock: id is the server row, fingerprintId the slot on the lock.
 */
public class FingerprintBean {

    private int id;
    private int fingerprintId;
    private String name;

    public int getId() {
        return id;
    }

    public int getFingerprintId() {
        return fingerprintId;
    }

    public String getName() {
        return name;
    }
}
