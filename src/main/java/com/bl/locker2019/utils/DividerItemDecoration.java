package com.bl.locker2019.utils;

import android.content.Context;

/**
 * The theme's list divider between the rows of a vertical (1) or horizontal (0) list.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
