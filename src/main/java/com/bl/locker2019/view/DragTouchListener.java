/*
 * Lets a view be dragged with a finger by changing its translation rather than its layout
 * position. onTouch records the pointer and translation on down, moves the view by the pointer's
 * offset on each move, and on up snaps it and reports the end of the drag. With a listener set,
 * the view is kept inside the screen edges. The listener is also told, on each move, whether the
 * view is in the lower delete area. The screen size used for these checks is filled in only by
 * setAllowedMaxDistance, so it must be called before dragging.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import com.bl.locker2019.app.App;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DragTouchListener implements View.OnTouchListener {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int FREE = 2;

    @IntDef({HORIZONTAL, VERTICAL, FREE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface OrientationMode {
    }

    /**
     * Raw pointer position and view translation captured on ACTION_DOWN; each move is measured
     * from these.
     */
    private float startX;
    private float startY;
    private float tranX;
    private float tranY;
    private float curX;
    private float curY;

    private int direct = FREE;
    private int maxDistance = -1;
    private OnDragListener listener;
    private final View view;
    /**
     * Set on ACTION_UP so that any later moves are ignored until the next ACTION_DOWN.
     */
    private boolean isFinish = false;

    public DragTouchListener(View view) {
        this.view = view;
    }

    public DragTouchListener(View view, int direct) {
        this.view = view;
        this.direct = direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    /**
     * Stay 0 until setAllowedMaxDistance runs; with 0 the bound and delete-area checks treat
     * almost any position as out of range.
     */
    int width = 0;
    int height = 0;

    public void setAllowedMaxDistance(int allowMaxDistance) {
        WindowManager wm = (WindowManager) App.getInstance().getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        this.width = width;
        this.height = height;
        // Values below -1 are ignored and leave the previous limit.
        if (allowMaxDistance >= -1) this.maxDistance = allowMaxDistance;
    }

    // True when the view has moved past the top, left or right bound
    private boolean isInAllowDistance() {
        if (view.getTranslationY() < 0) {
            return true;
        }
        if (view.getTranslationX() < 0 ||
                view.getTranslationX() + view.getWidth() > width - DensityUtil.dp2px(48)) {
            return true;
        }
        return false;
    }

    private int getStatusBarHeight(Context context) {
        // Reads the platform's status bar dimension by name; returns 0 when the resource is not
        // found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getRawX();
                startY = event.getRawY();
                tranX = view.getTranslationX();
                tranY = view.getTranslationY();
                isFinish = false;
                if (listener != null) listener.onDraggingDown(view);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isFinish) {
                    return true;
                }
                curX = event.getRawX();
                curY = event.getRawY();
                if (direct == FREE) {
                    // New translation is the start translation plus the finger's travel, e.g.
                    // tranX 10, startX 100, curX 150 gives 60. Only FREE mode moves the view here.
                    view.setTranslationX(tranX + curX - startX);
                    view.setTranslationY(tranY + curY - startY);
                }
                if (isInAllowDistance()) {
                    if (listener != null) {
                        if (view.getTranslationX() < 0) view.setTranslationX(4);
                        if (view.getTranslationY() < 0) view.setTranslationY(4);
                        // Keeps the right edge 8px plus 48dp inside the screen, e.g. width 1080,
                        // view 200, 48dp = 144px gives 1080 − 200 − 8 − 144 = 728.
                        if (view.getTranslationX() + view.getWidth() > width - DensityUtil.dp2px(48)) {
                            float x = width - view.getWidth() - 8 - DensityUtil.dp2px(48);
                            view.setTranslationX(x);
                        }
                    }
                }
                if (listener != null) {
                    // Below 200dp minus the view height the drag counts as over the delete area.
                    // need is true only when the view's bottom, shifted by 43dp and the status
                    // bar, reaches 64dp above the screen bottom.
                    if (view.getTranslationY() >= DensityUtil.dp2px(200) - view.getHeight()){
                        if (view.getTranslationY() + DensityUtil.dp2px(43) + getStatusBarHeight(view.getContext()) + view.getHeight() >= height - DensityUtil.dp2px(64)){
                            listener.onDraggingDelete(view,true);
                        } else {
                            listener.onDraggingDelete(view,false);
                        }
                    } else {
                        listener.onDragging(view);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && !isFinish) {
                    // On release the view is pulled back up to 8px above the 196dp line, so it
                    // never rests in the delete area.
                    if (view.getTranslationY() > DensityUtil.dp2px(196) - view.getHeight()){
                        view.setTranslationY(DensityUtil.dp2px(196) - view.getHeight() - 8);
                    }
                    listener.onDragFinish(view);
                    isFinish = true;
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so this view keeps getting the move and up events of the
        // gesture.
        return true;
    }

    public void reset(){
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }

    public void setOnDragListener(OnDragListener listener) {
        this.listener = listener;
    }

    public interface OnDragListener {
        void onDraggingDown(View view);

        void onDragging(View view);

        void onDragFinish(View view);

        void onDraggingDelete(View view, boolean need);
    }

}
