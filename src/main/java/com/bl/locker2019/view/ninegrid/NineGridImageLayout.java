/*
 * Builds one ImageView child for each non-empty URL among the first nine entries of a list, loads
 * each through GlideUtils, and places the children in a three-column grid of square cells with a 4
 * dp gap. setUrlList replaces all children, and onMeasure and onLayout both get the cell side from
 * the width through cellSize, so the height grows with the number of rows.
 */
package com.bl.locker2019.view.ninegrid;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.DensityUtil;

import java.util.List;

/**
 * Shows up to nine image URLs as square cells, three to a row. Empty URLs get no cell; a tap on a
 * cell reports its index in the list and its URL.
 */
public class NineGridImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private final int spacing = DensityUtil.dp2px(4);
    private OnImgClickListener onImgClickListener;

    public NineGridImageLayout(Context context) {
        super(context);
    }

    public NineGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnImgClickListener {
        void onImgClick(ImageView imageView, int position, String url);
    }

    public void setOnImgClickListener(OnImgClickListener listener) {
        onImgClickListener = listener;
    }

    public void setUrlList(List<String> urlList) {
        removeAllViews();
        // Only the first MAX_COUNT entries are read, and a skipped empty URL still uses one of
        // them, so ten entries with one empty among the first nine show eight images.
        for (int i = 0; i < urlList.size() && i < MAX_COUNT; i++) {
            final String url = urlList.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // position is the index in the given list, not the cell index, so after a skipped
            // empty URL the two differ.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (onImgClickListener != null) {
                    onImgClickListener.onImgClick((ImageView) v, position, url);
                }
            });
            addView(imageView);
            GlideUtils.loadImg(getContext(), imageView, url);
        }
    }

    private int cellSize(int width) {
        // Width left after padding and the two gaps, split three ways: 330 px wide, no padding and
        // 12 px spacing gives (330 - 24) / 3 = 102 px; integer division can leave a few pixels
        // unused on the right.
        return (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Rounds up: 4 children give (4 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // One gap between each pair of rows, so 2 rows of 102 px with 12 px spacing make 216 px;
        // no children gives only the padding.
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children fill rows left to right, so child 4 sits in column 1 of row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
