package com.bl.locker2019.bean;

import android.graphics.Bitmap;

/**
 * A picture offered for an e-ink screen with the caption shown under it.
 */
public class BitmapBean {

    private Bitmap bitmap;
    private String text;

    public BitmapBean(Bitmap bitmap, String text) {
        this.bitmap = bitmap;
        this.text = text;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getText() {
        return text;
    }
}
