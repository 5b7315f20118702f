/*
 * Moves a view by changing its translation as the finger drags. On ACTION_DOWN it records the raw
 * pointer position and the view's current translation. Each ACTION_MOVE adds the pointer's offset
 * from that start to the saved translation, after applying the direction lock, the optional
 * distance cap and the parent bounds. The direction, distance cap, parent and listener are read on
 * every event, so they should be set before dragging starts. Without a parent view, no bounds are
 * applied and no move is reported as outside.
 */
package com.bl.locker2019.activity.badge;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets a badge label be dragged with the finger (freely, or only across or up and down) and keeps
 * it inside its parent view. Touching and moving it report onDragging; while the finger is outside
 * the parent the move reports onDraggingDelete(view, true) instead; letting go reports
 * onDragFinish.
 */
public class DragTouchListener implements View.OnTouchListener {

    /**
     * Values for setDirect. Any value other than HORIZONTAL or VERTICAL lets both axes move, the
     * same as FREE.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int FREE = 2;

    private final View view;
    private View parentView;
    private int direct = FREE;
    private int maxDistance = -1;
    /**
     * startX and startY are screen coordinates at ACTION_DOWN. tranX and tranY are the view's
     * translation at that same moment, and each move is measured from them.
     */
    private float startX;
    private float startY;
    private float tranX;
    private float tranY;
    private OnDragListener listener;

    public DragTouchListener(View view) {
        this.view = view;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    /**
     * The farthest, in px, the view may move from where a drag starts; -1 for no limit.
     */
    public void setAllowedMaxDistance(int allowMaxDistance) {
        this.maxDistance = allowMaxDistance;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, so
                // coordinates relative to the view would shift with every move.
                startX = event.getRawX();
                startY = event.getRawY();
                tranX = view.getTranslationX();
                tranY = view.getTranslationY();
                if (listener != null) {
                    listener.onDragging(view);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // VERTICAL zeroes dx and HORIZONTAL zeroes dy. For example, with maxDistance 50, a
                // finger that moves 80px right and 20px down gives dx 50 and dy 20.
                float dx = direct == VERTICAL ? 0 : event.getRawX() - startX;
                float dy = direct == HORIZONTAL ? 0 : event.getRawY() - startY;
                if (maxDistance >= 0) {
                    dx = Math.max(-maxDistance, Math.min(dx, maxDistance));
                    dy = Math.max(-maxDistance, Math.min(dy, maxDistance));
                }
                // Translation is an offset from the layout position, so the new value is the saved
                // translation plus the drag offset, not the absolute finger position.
                float x = tranX + dx;
                float y = tranY + dy;
                if (parentView != null) {
                    // Keeps the view's moved edges inside the parent's size. For example, with
                    // left 100, right 200 and a parent width of 500, x is limited to the range
                    // from -100 to 300. getLeft and getRight are relative to the view's own
                    // parent, so these bounds assume parentView is that parent.
                    x = Math.max(-view.getLeft(), Math.min(x, parentView.getWidth() - view.getRight()));
                    y = Math.max(-view.getTop(), Math.min(y, parentView.getHeight() - view.getBottom()));
                }
                view.setTranslationX(x);
                view.setTranslationY(y);
                if (listener != null) {
                    // Tests the finger's position rather than the view's, so the view stays
                    // clamped at the edge while the finger is outside the parent. In this class,
                    // isDelete is always passed as true.
                    if (isOutsideParent(event.getRawX(), event.getRawY())) {
                        listener.onDraggingDelete(view, true);
                    } else {
                        listener.onDragging(view);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onDragFinish(view);
                }
                break;
            default:
                break;
        }
        // Consumes every event. Returning false on ACTION_DOWN would stop the view from receiving
        // the MOVE and UP events that follow.
        return true;
    }

    /**
     * Compares screen coordinates with the parent's on-screen rectangle. A point exactly on an
     * edge counts as inside.
     */
    private boolean isOutsideParent(float rawX, float rawY) {
        if (parentView == null) {
            return false;
        }
        int[] location = new int[2];
        parentView.getLocationOnScreen(location);
        return rawX < location[0] || rawX > location[0] + parentView.getWidth()
                || rawY < location[1] || rawY > location[1] + parentView.getHeight();
    }

    public interface OnDragListener {
        void onDragging(View view);

        void onDraggingDelete(View view, boolean isDelete);

        void onDragFinish(View view);
    }
}
