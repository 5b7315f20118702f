/*
 * setAdapter fills the flow layout from an Adapter. It clears every child, asks the adapter for
 * count views, wires each view's click to the shared listener and adds it, and FlowLayout then
 * wraps the views into rows.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bl.locker2019.view.flowlayout.FlowLayout;

/**
 * Rows of label buttons made by an Adapter, wrapping like a FlowLayout; a tap on one is reported
 * with its view.
 */
public class LaybelLayout extends FlowLayout {

    private OnItemClickListener onItemClickListener;

    public LaybelLayout(Context context) {
        super(context);
    }

    public LaybelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LaybelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract static class Adapter {
        /**
         * Fixed at construction; setAdapter asks for exactly this many views, at positions 0 to
         * count - 1.
         */
        private final int count;

        public Adapter(int count) {
            this.count = count;
        }

        public abstract View getView(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setAdapter(Adapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.count; i++) {
            View view = adapter.getView(i);
            // The listener field is read at click time, so a listener set after setAdapter still
            // receives taps.
            view.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v);
                }
            });
            addView(view);
        }
    }
}
