package com.bl.locker2019.utils;

import android.view.View;

/**
 * Row callbacks of the friend and auth request lists: open, delete (refuse) and agree.
 */
public interface OnItemListener {

    void onItemClick(View view, int position);

    void onDeleteClick(int position);

    void onTongClick(int position);
}
