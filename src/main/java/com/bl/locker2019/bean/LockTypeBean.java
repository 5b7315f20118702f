/*
 * Groups four int values for one button (btnId, btnImg, btnText and bgId), with getters and
 * setters and no validation.
 */
package com.bl.locker2019.bean;

public class LockTypeBean {
    /**
     * These fields are package-private, so classes in the same package can read or change them
     * without going through the setters.
     */
    int btnId;
    int btnImg;
    int btnText;
    int bgId;

    public LockTypeBean(int btnId, int btnImg, int btnText, int bgId) {
        this.btnId = btnId;
        this.btnImg = btnImg;
        this.btnText = btnText;
        this.bgId = bgId;
    }

    /**
     * Leaves bgId at 0, so getBgId returns 0 until setBgId is called.
     */
    public LockTypeBean(int btnId, int btnImg, int btnText) {
        this.btnId = btnId;
        this.btnImg = btnImg;
        this.btnText = btnText;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public int getBtnId() {
        return btnId;
    }

    public void setBtnId(int btnId) {
        this.btnId = btnId;
    }

    public int getBtnImg() {
        return btnImg;
    }

    public void setBtnImg(int btnImg) {
        this.btnImg = btnImg;
    }

    public int getBtnText() {
        return btnText;
    }

    public void setBtnText(int btnText) {
        this.btnText = btnText;
    }
}
