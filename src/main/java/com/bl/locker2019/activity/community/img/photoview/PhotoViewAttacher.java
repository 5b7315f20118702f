/*
 * Three matrices drive the image. baseMatrix fits the drawable into the padded view, suppMatrix
 * holds the user's zoom and pan, and apply pushes their product, drawMatrix, to the view. Every
 * touch goes first to the pinch detector, then to the tap-and-drag detector; each gesture edits
 * suppMatrix, and checkAndApply then pulls the image back into place. update resets both base and
 * supp, so a new drawable or a change in size returns the image to the fitted view. getScale reads
 * only suppMatrix, so 1 means fitted, whatever the base scale.
 */
package com.bl.locker2019.activity.community.img.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView zoomable: the image is fitted to the view, pinching zooms it (1x to 3x),
 * dragging pans it within its bounds, a double tap zooms in or back out, and a single tap is
 * reported as inside or outside the image.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    /**
     * Caps a pinch on suppMatrix's scale; a double tap from 1x reaches 2x, which is below this
     * cap.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, which hands out this same instance, so a caller must read it
     * before the next call.
     */
    private final RectF displayRect = new RectF();
    /**
     * Scratch buffer for getScale, reused on every touch event.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public interface OnPhotoTapListener {
        /**
         * x and y are where the tap fell, as fractions of the image's width and height.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        // The view uses its image matrix only in MATRIX scale type, so without this setImageMatrix
        // would have no visible effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // This replaces any touch listener already set on the view.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The new scale is clamped before it is applied. At scale 2.5 with factor 1.5 the
                // product is 3.75, clamped to 3, so the post-scale is 3/2.5 = 1.2 about the focus
                // point. At 1x, a pinch-in factor of 0.8 clamps back to 1, giving a ratio of 1 and
                // no change.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While a pinch runs, finger motion belongs to it. The distances are the previous
                // position minus the current one, so negating them moves the image with the
                // finger.
                if (!scaleDetector.isInProgress()) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 1.01 rather than 1 leaves room for rounding from repeated post-scales. Above it,
                // a double tap resets to the fitted view; otherwise it doubles the scale about the
                // tap point.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                checkAndApply();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /**
     * Fits a new image to the view at 1x.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, an empty one, or a view not yet laid out, baseMatrix stays identity.
        // onLayoutChange calls update again once the size changes. Example: a 1000x500 image in a
        // 500x500 area scales by 0.5 to 500x250 and is centred 125 down.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float getScale() {
        suppMatrix.getValues(values);
        // X scale alone is enough, because suppMatrix only ever takes equal x/y scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Maps the drawable's bounds through drawMatrix into view coordinates, so drawMatrix must
     * already be current.
     */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    /**
     * Centres an image smaller than the view and keeps a larger one from leaving a gap at an edge.
     */
    private void checkAndApply() {
        // The first apply lets getDisplayRect see the gesture's matrix. The correction then goes
        // into suppMatrix, and the second apply shows it.
        apply();
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float dx = offsetInto(rect.left, rect.right, imageView.getWidth());
        float dy = offsetInto(rect.top, rect.bottom, imageView.getHeight());
        suppMatrix.postTranslate(dx, dy);
        apply();
    }

    /**
     * For a view size of 500: an image spanning -50..350 (length 400) gets 50-(-50) = 100 and sits
     * at 50..450. An image spanning 20..1020 gets -20, which pins its left edge. One spanning
     * -600..400 gets 100, which pins its right edge.
     */
    private static float offsetInto(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        // Post-concatenating makes suppMatrix act after the fit, in view coordinates, which is why
        // gesture focus points can be used directly.
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    private void onTap(float x, float y) {
        if (onPhotoTapListener == null) {
            return;
        }
        RectF rect = getDisplayRect();
        if (rect != null && rect.contains(x, y)) {
            // The fractions are relative to the displayed bounds. With the image shown at 50..450
            // and a tap at x = 150, x is (150-50)/400 = 0.25.
            onPhotoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            onPhotoTapListener.onOutsidePhotoTap();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While zoomed or pinching, the parent (a pager, say) must not take the gesture.
        if (getScale() > 1.01f || event.getPointerCount() > 1) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The pinch detector runs first, so isInProgress is already current when onScroll checks
        // it.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so both detectors see every event through to
        // the final up.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in size refits; moving the view at the same size keeps the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
