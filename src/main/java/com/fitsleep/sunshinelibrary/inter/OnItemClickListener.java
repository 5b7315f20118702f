package com.fitsleep.sunshinelibrary.inter;

/**
 * Click callback for list rows and AlertView buttons.
 */
public interface OnItemClickListener {

    void onItemClick(Object o, int position);
}
