/*
 * Draws a grey track ring with a round-capped blue arc over it. setProgress(int) jumps to a value,
 * and setProgress(int, long) animates to it with an integer animator. Both write the progress
 * field that onDraw reads, and each cancels any running animation first, so two animators never
 * compete for it.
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
 * A ring that fills clockwise from the top with a progress of 0 to 100.
 */
public class CircularProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private ValueAnimator animator;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = DensityUtil.dp2px(5);
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(0xFFE5E5E5);
        progPaint.setStyle(Paint.Style.STROKE);
        progPaint.setStrokeWidth(stroke);
        progPaint.setStrokeCap(Paint.Cap.ROUND);
        progPaint.setColor(0xFF005BD8);
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        this.progress = progress;
        invalidate();
    }

    /**
     * Moves from the shown progress to the new one over animTime ms.
     */
    public void setProgress(int progress, long animTime) {
        // A duration of zero or less falls back to the immediate setter.
        if (animTime <= 0) {
            setProgress(progress);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        // The animator starts from the value shown now and yields whole numbers, so going from 30
        // to 80 over 500 ms passes only integers between them.
        animator = ValueAnimator.ofInt(this.progress, progress);
        animator.setDuration(animTime);
        animator.addUpdateListener(animation -> {
            this.progress = (int) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        // Float division keeps fractions: 33 gives 118.8 degrees. Values of 100 or more draw a
        // full ring.
        canvas.drawArc(rect, -90, 360 * progress / 100f, false, progPaint);
    }
}
