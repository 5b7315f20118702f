package com.bl.locker2019.activity.badge;

import android.content.Context;

import com.bl.locker2019.activity.badge.phone.Img2Adapter;

/**
 * The badge picture grid; the same grid as Img2Adapter.
 */
public class ImgAdapter extends Img2Adapter {

    public ImgAdapter(Context context, int[] images) {
        super(context, images);
    }
}
