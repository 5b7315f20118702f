/*
 * Animates rings from start() until stop() or detaching from the window. An endless two-second
 * animator writes fraction on each frame and redraws, and onDraw turns that fraction into three
 * rings. The animator field doubles as the running flag read by isDiffuse, start and onDraw.
 */
package com.bl.locker2019.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Rings that spread out from the centre and fade, like sound waves, between start() and stop().
 */
public class AudioRecordView extends View {

    private static final int RINGS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;
    private ValueAnimator animator;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF005BD8);
    }

    /**
     * True while the rings are spreading.
     */
    public boolean isDiffuse() {
        return animator != null;
    }

    public void start() {
        // A second start() while rings are spreading is ignored, so only one animator ever drives
        // fraction.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            fraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Redrawing after the animator is cleared makes onDraw return early, which wipes the
        // rings.
        invalidate();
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
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Ring i is offset by i/3 of a cycle and wrapped with % 1; at fraction 0.5, ring 2
            // sits at (0.5 + 0.667) % 1 ≈ 0.167 of the radius.
            float f = (fraction + (float) i / RINGS) % 1f;
            // Alpha falls linearly from 120 at the centre to 0 at the full radius, so each ring
            // fades as it grows.
            paint.setAlpha((int) (120 * (1 - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
    }
}
