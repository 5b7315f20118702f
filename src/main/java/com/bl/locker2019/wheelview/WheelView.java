/*
 * Lets callers use this package's adapter and scroll listener with the base wheel by wrapping each
 * in an anonymous delegate, while the base class draws and scrolls. Scroll callbacks pass this
 * subclass instance, not the base wheel argument, so listeners always receive this package's
 * WheelView type.
 */
package com.bl.locker2019.wheelview;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker wheel of com.bl.locker2019.view.wheelview, taking this package's adapter and scroll
 * listener.
 */
public class WheelView extends com.bl.locker2019.view.wheelview.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(final WheelAdapter adapter) {
        // Every method reads from adapter at call time, so nothing is cached here and later
        // changes to the adapter's values are what the base wheel sees.
        super.setAdapter(new com.bl.locker2019.view.wheelview.WheelAdapter<String>() {
            @Override
            public int getMaximumLength() {
                return adapter.getMaximumLength();
            }

            @Override
            public int getItemsCount() {
                return adapter.getItemsCount();
            }

            @Override
            public String getItem(int index) {
                return adapter.getItem(index);
            }

            @Override
            public List<String> getList() {
                // Builds a new list on each call by asking adapter for every index in order; a
                // NumericWheelAdapter over 0..59 with "%02d" gives "00" through "59".
                List<String> list = new ArrayList<>();
                for (int i = 0; i < adapter.getItemsCount(); i++) {
                    list.add(adapter.getItem(i));
                }
                return list;
            }
        });
    }

    public void addScrollingListener(final OnWheelScrollListener listener) {
        super.addScrollingListener(new com.bl.locker2019.view.wheelview.OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.bl.locker2019.view.wheelview.WheelView wheel) {
                // The wheel argument is ignored in favour of WheelView.this, so the listener gets
                // the subclass.
                listener.onScrollingStarted(WheelView.this);
            }

            @Override
            public void onScrollingFinished(com.bl.locker2019.view.wheelview.WheelView wheel) {
                listener.onScrollingFinished(WheelView.this);
            }
        });
    }
}
