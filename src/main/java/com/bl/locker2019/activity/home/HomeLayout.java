/*
 * RelativeLayout that lets one observer see every touch event as it passes through the layout. The
 * listener is called before normal dispatch and cannot consume or change the event, so children
 * still receive it and the return value stays the one RelativeLayout produces.
 */
package com.bl.locker2019.activity.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class HomeLayout extends RelativeLayout {
    private DispatchTouchEventListener mDispatchTouchEventListener;

    public HomeLayout(Context context) {
        super(context);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The listener sees each event before any child, including events a child later handles; its
     * code runs on every touch, so it should be cheap.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mDispatchTouchEventListener != null)
            mDispatchTouchEventListener.onEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public DispatchTouchEventListener getDispatchTouchEventListener() {
        return mDispatchTouchEventListener;
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener dispatchTouchEventListener) {
        mDispatchTouchEventListener = dispatchTouchEventListener;
    }

    /**
     * Setting null through the setter stops notification.
     */
    public interface DispatchTouchEventListener {
        void onEvent(MotionEvent ev);
    }
}
