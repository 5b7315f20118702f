/*
 * Mutable value holder tying a lock id and a card number to a use time kept as a long; the
 * constructor fills all three fields and each field has a plain getter and setter, with no checks
 * on null or range.
 */
package com.valtalia.library.base;

public class CardLogBean {
    private String lockId;
    private long useTime;
    private String cardNumber;

    public CardLogBean(String lockId, long useTime, String cardNumber) {
        this.lockId = lockId;
        this.useTime = useTime;
        this.cardNumber = cardNumber;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
