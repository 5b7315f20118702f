/*
 * Moves one content view, with a header above and a footer below it, by a vertical offset that
 * follows the finger. checkDrag decides when a drag starts, moveTo sets offset and reports
 * progress to the header or footer DragHander, and release either springs back to zero or opens
 * the hander and calls the OnFreshListener. state then blocks new drags until onFinishFreshAndLoad
 * animates the offset back to zero. onLayout places all three views from offset, so every change
 * to it is followed by requestLayout.
 */
package com.bl.locker2019.view.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container around one content view (the child in the layout). Pulling the
 * content down past the header's limit height and letting go starts a refresh; pulling it up past
 * the footer's limit starts a load. The header or footer stays open at its spring height until
 * onFinishFreshAndLoad.
 */
public class RefreshView extends ViewGroup {

    /**
     * state is one of these: nothing open, header open for a refresh, or footer open for a load.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;
    private View contentView;
    private OnFreshListener listener;

    /**
     * Finger travel in px that must be exceeded before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * downY is where the gesture began and is used for the slop test; lastY is the previous move
     * and is used for the step size.
     */
    private float downY;
    private float lastY;
    private boolean dragging;
    /**
     * pullingHeader fixes the side of the current drag; overLimit holds whether the last move was
     * at or past the limit height, so onLimitDes fires only when that changes.
     */
    private boolean pullingHeader;
    private boolean overLimit;
    /**
     * How far the content is moved; positive shows the header, negative the footer.
     */
    private int offset;
    private int state = STATE_NONE;
    /**
     * The running offset animation; a new drag or a new animation cancels it.
     */
    private ValueAnimator animator;

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /**
     * A header or footer: it builds its view and follows the drag.
     */
    public interface DragHander {
        View getView(LayoutInflater inflater, ViewGroup viewGroup);

        /**
         * Offset in px at or past which letting go starts a refresh or load.
         */
        int getDragLimitHeight(View rootView);

        /**
         * 0 means the drag has no maximum, as clamp reads it.
         */
        int getDragMaxHeight(View rootView);

        /**
         * Offset the header or footer is held at while its refresh or load runs.
         */
        int getDragSpringHeight(View rootView);

        void onPreDrag(View rootView);

        /**
         * Called on every drag move with the pulled distance as a positive number for both header
         * and footer.
         */
        void onDropAnim(View rootView, int dy);

        /**
         * Called only when the pull crosses the limit height: true on going past it, false on
         * coming back.
         */
        void onLimitDes(View rootView, boolean upORdown);

        void onStartAnim();

        void onFinishAnim();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        // The previous hander's view is removed so only one header view stays a child.
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = inflateHander(header);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = inflateHander(footer);
    }

    /**
     * A hander may inflate into this view itself (and return it); its view is then the child just
     * added.
     */
    private View inflateHander(DragHander hander) {
        // Child count is read before getView so that, when the hander inflates with this view as
        // an attached root and the inflater returns this view, the new child is found at index
        // count.
        int count = getChildCount();
        View view = hander.getView(LayoutInflater.from(getContext()), this);
        if (view == this) {
            return getChildAt(count);
        }
        addView(view);
        return view;
    }

    /**
     * Closes the open header or footer and tells it the refresh or load has ended.
     */
    public void onFinishFreshAndLoad() {
        // Nothing is open, so the call has no effect.
        if (state == STATE_NONE) {
            return;
        }
        // The hander is picked before state is cleared, since state is what tells which side is
        // open.
        final DragHander hander = state == STATE_REFRESHING ? header : footer;
        // state clears at once, so a new drag can start while the closing animation still runs.
        state = STATE_NONE;
        animateTo(0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hander != null) {
                    hander.onFinishAnim();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first child from the layout XML; header and footer views are added
        // after it.
        contentView = getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content fills this view exactly; header and footer get the full width and their own
        // natural height.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (contentView != null) {
            contentView.measure(width, MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(width, unspecified);
        }
        if (footerView != null) {
            footerView.measure(width, unspecified);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (contentView != null) {
            // Content is shifted by offset, the header sits just above its top edge and the footer
            // just below its bottom, so at offset 0 both lie outside the bounds and showing them
            // only takes moving the content.
            contentView.layout(0, offset, width, offset + height);
        }
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        if (footerView != null) {
            footerView.layout(0, height + offset, width, height + offset + footerView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only moves are tested here; once checkDrag sets dragging, true is returned and later
        // events come to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDrag(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    /**
     * Starts a drag once the finger has moved past the touch slop toward an end the content
     * cannot scroll further to.
     */
    private void checkDrag(float y) {
        float dy = y - downY;
        // No drag starts while a refresh or load is open, nor within the slop.
        if (state != STATE_NONE || Math.abs(dy) <= touchSlop || contentView == null) {
            return;
        }
        // A pull down needs a header and content that cannot scroll up any more; a pull up needs a
        // footer and content that cannot scroll down any more.
        if ((dy > 0 && header != null && !contentView.canScrollVertically(-1))
                || (dy < 0 && footer != null && !contentView.canScrollVertically(1))) {
            dragging = true;
            pullingHeader = dy > 0;
            overLimit = false;
            // lastY moves here so the slop distance is not added to the offset.
            lastY = y;
            // Stops a spring back so the drag continues from the offset already reached.
            if (animator != null) {
                animator.cancel();
            }
            if (pullingHeader) {
                header.onPreDrag(headerView);
            } else {
                footer.onPreDrag(footerView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            // Returning true on down keeps the gesture here when no child took it, so the later
            // moves arrive.
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // When no child took the down, the drag test runs here instead of in
                // onInterceptTouchEvent.
                if (!dragging) {
                    checkDrag(ev.getY());
                    return true;
                }
                // The content follows the finger at half speed.
                int next = offset + (int) ((ev.getY() - lastY) / 2);
                lastY = ev.getY();
                // E.g. offset 30 and a 40 px move down give next = 30 + 20 = 50, which is then
                // clamped.
                moveTo(clamp(next));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag is released; a tap just ends.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Keeps a drag on the side it started and within the hander's max height (0 means no max).
     */
    private int clamp(int next) {
        if (pullingHeader) {
            int max = header.getDragMaxHeight(headerView);
            // A header drag cannot go below 0, so pulling back past the start stops at rest
            // instead of showing the footer; with max 300, a next of 320 gives 300.
            next = Math.max(next, 0);
            return max > 0 ? Math.min(next, max) : next;
        }
        int max = footer.getDragMaxHeight(footerView);
        next = Math.min(next, 0);
        // The footer side mirrors this with negative offsets: max 200 and next -250 give -200.
        return max > 0 ? Math.max(next, -max) : next;
    }

    private void moveTo(int next) {
        offset = next;
        requestLayout();
        if (offset > 0) {
            header.onDropAnim(headerView, offset);
            boolean over = offset >= header.getDragLimitHeight(headerView);
            // Only a crossing of the limit is reported: with limit 120, going from 110 to 125
            // calls onLimitDes(true) once and further moves past it call nothing.
            if (over != overLimit) {
                overLimit = over;
                header.onLimitDes(headerView, over);
            }
        } else if (offset < 0) {
            footer.onDropAnim(footerView, -offset);
            boolean over = -offset >= footer.getDragLimitHeight(footerView);
            if (over != overLimit) {
                overLimit = over;
                footer.onLimitDes(footerView, over);
            }
        }
    }

    private void release() {
        // overLimit holds the result of the last move, so letting go below the limit springs back
        // without a refresh.
        if (offset > 0 && overLimit) {
            state = STATE_REFRESHING;
            header.onStartAnim();
            // The header opens to its spring height and stays there; state now blocks new drags
            // until onFinishFreshAndLoad.
            animateTo(header.getDragSpringHeight(headerView), null);
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (offset < 0 && overLimit) {
            state = STATE_LOADING;
            footer.onStartAnim();
            animateTo(-footer.getDragSpringHeight(footerView), null);
            if (listener != null) {
                listener.onLoadmore();
            }
        } else {
            // Below the limit the content just springs back and state stays STATE_NONE.
            animateTo(0, null);
        }
    }

    private void animateTo(int target, AnimatorListenerAdapter end) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a close that comes during opening runs on from where
        // the view is.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> {
            // Each frame writes offset and relayouts directly, so no onDropAnim or onLimitDes
            // calls happen during the animation.
            offset = (int) animation.getAnimatedValue();
            requestLayout();
        });
        if (end != null) {
            animator.addListener(end);
        }
        animator.start();
    }
}
