/*
 * A TextView that always reports itself focused, so marquee scrolling runs whether or not it holds
 * real focus.
 */
package com.bl.locker2019.activity.lock.card.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义滚动的textview
 */

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Never checks actual focus, so every instance behaves as focused.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
