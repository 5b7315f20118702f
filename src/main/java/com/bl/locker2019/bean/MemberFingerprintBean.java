package com.bl.locker2019.bean;

/**
 * A member's fingerprint: type is hand * 5 + finger (hand 0 left, 1 right; finger 0 thumb to
 * 4 little finger), alert is 1 when opening with it raises an alarm.
 */
public class MemberFingerprintBean {

    private int type;
    private int alert;

    public int getType() {
        return type;
    }

    public int getAlert() {
        return alert;
    }
}
