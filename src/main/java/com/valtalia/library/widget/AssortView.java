/*
 * Draws a column of index labels spaced evenly down the view's height, and turns touches into
 * label picks. A touch position maps to a slot index, which becomes selectIndex. That field colors
 * the held label black and stops repeat callbacks while the finger stays in one slot. Up or cancel
 * resets it to -1, so all labels are repainted gray.
 */
package com.valtalia.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index. Touching or dragging over a letter reports it (once per letter change);
 * lifting the finger reports onTouchAssortUP.
 */
public class AssortView extends View {
    private String[] assort = {"↑", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no label is held; it is never used as an index into assort.
     */
    private int selectIndex = -1;
    private OnTouchAssortListener onTouchAssortListener;

    public AssortView(Context context) {
        this(context, null);
    }

    public AssortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setAssort(String[] assort) {
        // Slot height is recomputed from the new array length at the next draw.
        this.assort = assort;
        invalidate();
    }

    public void setOnTouchAssortListener(OnTouchAssortListener listener) {
        this.onTouchAssortListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal row: 560 px over the 28 default labels gives 20 px rows.
        float itemHeight = (float) getHeight() / assort.length;
        // ascent is negative, so this is minus half the text height; subtracting it from a row's
        // center puts the glyphs' vertical middle on that center.
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < assort.length; i++) {
            paint.setColor(i == selectIndex ? Color.BLACK : Color.GRAY);
            canvas.drawText(assort[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same slicing as onDraw: y 45 on a 560 px view with 28 labels gives 45 / 560 * 28 = 2.25,
        // truncated to 2, the label "B". A drag past the bottom gives an index of at least
        // assort.length, which the range check below ignores.
        int index = (int) (event.getY() / getHeight() * assort.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The index != selectIndex test makes a drag report each label once, when the
                // finger enters its row.
                if (index >= 0 && index < assort.length && index != selectIndex) {
                    selectIndex = index;
                    invalidate();
                    if (onTouchAssortListener != null) {
                        onTouchAssortListener.onTouchAssortListener(assort[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectIndex = -1;
                invalidate();
                if (onTouchAssortListener != null) {
                    onTouchAssortListener.onTouchAssortUP();
                }
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so MOVE and UP keep arriving after DOWN.
        return true;
    }

    public interface OnTouchAssortListener {
        void onTouchAssortListener(String str);

        void onTouchAssortUP();
    }
}
