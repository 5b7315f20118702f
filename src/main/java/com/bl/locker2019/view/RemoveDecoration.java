/*
 * Draws short-lived drawables beneath a RecyclerView's items until each one expires. add stores a
 * drawable with an absolute expiry; onDraw prunes expired entries and draws the rest at their own
 * bounds, clipped to the padding when clipToPadding is set. Nothing here requests a redraw, so an
 * entry disappears at the first draw after its expiry.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RemoveDecoration extends RecyclerView.ItemDecoration {
    private static class RemoveInfo {
        Drawable drawable;
        long expire;

        RemoveInfo(Drawable drawable, long expire) {
            this.drawable = drawable;
            this.expire = expire;
        }
    }

    ArrayList<RemoveInfo> list = new ArrayList<>();

    public RemoveDecoration(Context context) {
    }

    /** 播放画面
     *
     * @param drawable 画面
     * @param expire   播放时长
     */
    public void add(Drawable drawable, long expire) {
        // Called at 1000 ms, add(d, 300) stores 1300, and a draw at 1300 or later removes it; a
        // duration of 0 or less is removed at the next draw without being shown.
        list.add(new RemoveInfo(drawable, System.currentTimeMillis() + expire));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawVertical(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (null == parent.getLayoutManager()) {
            return;
        }
        // save and restore bracket the clip so it does not reach the item views drawn afterwards.
        c.save();
        int left;
        int right;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        }

        // 移除过期的动画
        long now = System.currentTimeMillis();
        // Walks backward so removing index i does not shift entries not yet checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (now >= list.get(i).expire) {
                list.remove(i);
            }
        }

        for (RemoveInfo ri : list) {
            ri.drawable.draw(c);
        }

        c.restore();
    }

}
