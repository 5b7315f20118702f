/*
 * A ViewDragHelper drags the last child horizontally between 0 and minus the width of the first
 * child, which onLayout pins to the right edge. On release the helper settles at the nearer end,
 * and computeScroll keeps the settle moving frame by frame. onLayout keeps the dragged offset
 * across relayouts, so an open row stays open.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose front view (its last child) can be swiped left to reveal the view behind it (its
 * first child, which sits at the right edge). On release it opens fully or closes, whichever is
 * nearer.
 */
public class SwipeRevealLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // With a single child there is nothing to reveal, so no drag starts.
                return getChildCount() > 1 && child == getMainView();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // Clamps left to [-revealWidth, 0]: with a 200 px back view, a drag to -260 stops
                // at -200 and any move right of 0 stops at 0.
                return Math.max(-getRevealWidth(), Math.min(left, 0));
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return getRevealWidth();
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // The row opens once dragged past half: with a 200 px back view, releasing at -120
                // settles at -200, and releasing at -80 settles back at 0.
                boolean open = releasedChild.getLeft() < -getRevealWidth() / 2;
                dragHelper.settleCapturedViewAt(open ? -getRevealWidth() : 0, releasedChild.getTop());
                invalidate();
            }
        });
    }

    private View getMainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getRevealWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The front view's left is read before super.onLayout resets it, then restored by offset
        // afterwards.
        int mainLeft = getChildCount() > 1 ? getMainView().getLeft() : 0;
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View secondary = getChildAt(0);
            int width = right - left;
            secondary.layout(width - secondary.getMeasuredWidth(), secondary.getTop(), width, secondary.getBottom());
            getMainView().offsetLeftAndRight(mainLeft - getMainView().getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the gesture coming to the helper after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
