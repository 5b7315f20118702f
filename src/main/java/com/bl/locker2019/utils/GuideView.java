/*
 * Draws a translucent overlay across the whole window with a hole around a target view, and holds
 * an optional hint layout above it. Builder sets every field before build(), which adds the hint
 * view as a child. show() attaches the overlay to the activity's decor view and hide() detaches
 * it. onDraw fills an even-odd path so the hole stays clear. The context given to the builder must
 * be an Activity, since the constructor casts it.
 */
package com.bl.locker2019.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-use hint over the whole window: a dimmed layer with a hole around the target view and
 * a custom hint view on top. A tap anywhere reports to the OnClickCallback.
 */
public class GuideView extends FrameLayout {

    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private final Activity activity;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View targetView;
    private View customGuideView;
    private MyShape shape = MyShape.CIRCULAR;
    private int radius;
    private boolean showOnce;
    private boolean shown;

    private GuideView(Context context) {
        super(context);
        // The cast throws ClassCastException for a non-Activity context; show() needs this
        // activity's window.
        activity = (Activity) context;
        // A FrameLayout skips onDraw by default, so without this the dim layer would never be
        // drawn.
        setWillNotDraw(false);
        // The default dim is black at alpha 0xA8 (168 of 255); setBgColor replaces it.
        bgPaint.setColor(0xA8000000);
    }

    /**
     * Adds the guide to the window. With showOnce, a guide that was shown once stays away.
     */
    public void show() {
        // A view can have only one parent, so adding it twice would throw. shown is set before
        // adding, so a showOnce guide stays away even after hide().
        if ((showOnce && shown) || getParent() != null) {
            return;
        }
        shown = true;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // Even-odd fill leaves the area covered by both the full rectangle and the hole shape
        // unpainted, which is what makes the hole.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationOnScreen(target);
            getLocationOnScreen(self);
            // The target's screen position minus this view's gives its place in this view's
            // coordinates, e.g. target at (100, 300) and overlay at (0, 0) gives left 100, top
            // 300.
            RectF rect = new RectF(target[0] - self[0], target[1] - self[1],
                    target[0] - self[0] + targetView.getWidth(), target[1] - self[1] + targetView.getHeight());
            if (shape == MyShape.CIRCULAR) {
                // A zero or negative radius uses half the larger side, e.g. a 120×80 target gets a
                // circle of radius 60.
                float r = radius > 0 ? radius : Math.max(rect.width(), rect.height()) / 2;
                path.addCircle(rect.centerX(), rect.centerY(), r, Path.Direction.CW);
            } else {
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, bgPaint);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        /**
         * The hint layout; it fills the window, so its parts are placed in window coordinates.
         */
        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            guideView.bgPaint.setColor(color);
            return this;
        }

        public Builder showOnce() {
            guideView.showOnce = true;
            return this;
        }

        public Builder setOnclickListener(final OnClickCallback callback) {
            guideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onClickedGuideView();
                }
            });
            return this;
        }

        public GuideView build() {
            if (guideView.customGuideView != null) {
                guideView.addView(guideView.customGuideView,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            return guideView;
        }
    }
}
