/*
 * Only forwards each constructor to RecyclerView, so it measures, lays out and scrolls exactly
 * like one. MyViewHolder likewise just passes the row view to ViewHolder.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for rows that can be removed; MyViewHolder is the base of their holders.
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    public ItemRemoveRecyclerView(Context context) {
        super(context);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
