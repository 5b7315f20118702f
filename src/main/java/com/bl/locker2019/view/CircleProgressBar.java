/*
 * Shows an indeterminate spinner. start() launches an endless one-second animator from 0 to 360
 * degrees whose value becomes the arc's start angle; stop() or detaching from the window cancels
 * it. onDraw draws only while the animator exists, so a stopped bar is blank.
 */
package com.bl.locker2019.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A busy indicator: an arc that turns around the circle between start() and stop().
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle;
    private ValueAnimator animator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(3));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF005BD8);
    }

    public void start() {
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (animator == null) {
            return;
        }
        // Insetting by half the stroke width keeps the whole stroke inside the padded bounds; a 3
        // dp stroke is moved in by 1.5 dp on each side.
        float half = paint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // Subtracting 90 makes angle 0 point to the top; the arc spans 270 degrees, leaving a
        // 90-degree gap that turns with it.
        canvas.drawArc(rect, angle - 90, 270, false, paint);
    }
}
