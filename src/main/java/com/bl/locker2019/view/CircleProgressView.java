/*
 * setProgress either jumps to a value or animates to it for one second, and both paths end in
 * show(), which records the drawn value, tells the listener and redraws. totalProgress is the
 * target and shownProgress is what is on screen, so a new animation starts from whatever is drawn
 * now. progressType picks between a ring over a grey track and a filled pie slice.
 */
package com.bl.locker2019.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress of 0 to 100, drawn as a ring (type 0) or as a filled sector (any other
 * type). getTotalProgress is the last progress set, 0 until one is.
 */
public class CircleProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progressType = 0;
    private float totalProgress;
    /**
     * The value last drawn; it lags behind totalProgress while an animation runs.
     */
    private float shownProgress;
    private ValueAnimator animator;
    private OnProgressChangedListener onProgressChangedListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(DensityUtil.dp2px(6));
        backPaint.setColor(0xFFE5E5E5);
        progPaint.setStrokeWidth(DensityUtil.dp2px(6));
        progPaint.setColor(0xFF005BD8);
        // Called here so progPaint's style matches type 0 before the first draw.
        setProgressType(0);
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(float progress);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }

    public void setCap(Paint.Cap cap) {
        progPaint.setStrokeCap(cap);
        invalidate();
    }

    public void setProgressType(int type) {
        progressType = type;
        progPaint.setStyle(type == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    public float getTotalProgress() {
        return totalProgress;
    }

    /**
     * Shows the progress, moving to it over 1 s when animate is true; the listener hears every
     * value shown on the way.
     */
    public void setProgress(float progress, boolean animate) {
        totalProgress = progress;
        if (animator != null) {
            // Cancelling first stops an older animation from overwriting the new value on its
            // later frames.
            animator.cancel();
        }
        if (!animate) {
            show(progress);
            return;
        }
        // Starting from shownProgress avoids a jump: a change to 80 made while an animation shows
        // 55 runs from 55 to 80.
        animator = ValueAnimator.ofFloat(shownProgress, progress);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> show((float) animation.getAnimatedValue()));
        animator.start();
    }

    private void show(float progress) {
        shownProgress = progress;
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(progress);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // Values above 100 draw as a full circle; 25 gives a 90-degree sweep starting at the top
        // (-90).
        float sweep = 360 * Math.min(shownProgress, 100) / 100f;
        if (progressType == 0) {
            canvas.drawArc(rect, 0, 360, false, backPaint);
            canvas.drawArc(rect, -90, sweep, false, progPaint);
        } else {
            // With useCenter true the arc is closed to the centre, so the FILL style paints a
            // sector.
            canvas.drawArc(rect, -90, sweep, true, progPaint);
        }
    }
}
