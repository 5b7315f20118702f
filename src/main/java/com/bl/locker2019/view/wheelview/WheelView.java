/*
 * Draws the adapter's items as text on rows twice the text size tall, with currentItem on the
 * middle row and scrollOffset shifting all rows. Touches go through a GestureDetector: a drag
 * feeds doScroll directly, a fling starts the Scroller, and computeScroll feeds each Scroller step
 * into doScroll until it stops, then calls justify, which runs a short Scroller animation to a
 * whole row. doScroll changes currentItem each time a full row is passed and tells the changing
 * listeners, while scrolling and justifying track one scroll from first touch to rest for the
 * scrolling listeners.
 */
package com.bl.locker2019.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the adapter's items scroll past a centre row, the centre item is the
 * current one, and an optional label is drawn beside it. Dragging and flinging move the wheel;
 * when it stops it snaps to the nearest item.
 */
public class WheelView extends View {

    /**
     * Item text size in px; callers may set it before the wheel is laid out.
     */
    public int TEXT_SIZE;

    /**
     * Grey for the other rows; the centre value and the label use the darker VALUE_COLOR.
     */
    private static final int ITEM_COLOR = 0xFF999999;
    private static final int VALUE_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private WheelAdapter adapter;
    /**
     * Adapter index of the item on the centre row; while the adapter has items, setAdapter,
     * setCurrentItem and doScroll keep it within 0 to count - 1.
     */
    private int currentItem = 0;
    /**
     * Rows the measured height makes room for; onDraw draws one more row above and below for items
     * sliding in.
     */
    private int visibleItems = 5;
    private boolean cyclic = false;
    private boolean shadow = true;
    private String label;

    private TextPaint itemPaint;
    private TextPaint valuePaint;
    private TextPaint labelPaint;
    private Paint linePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    private Scroller scroller;
    private GestureDetector gestureDetector;
    /**
     * Last Scroller position read, so computeScroll passes only the step since the previous frame
     * to doScroll.
     */
    private int lastScrollY;
    /**
     * Pixels the items are moved from their rest place; positive moves them down.
     */
    private float scrollOffset;
    /**
     * scrolling spans from touch down to rest, giving one started and one finished event per
     * scroll; justifying marks that the Scroller is running the snap rather than a fling.
     */
    private boolean scrolling;
    private boolean justifying;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // 16 sp in px; since getItemHeight derives from TEXT_SIZE, changing it later changes the
        // row height too.
        TEXT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setColor(ITEM_COLOR);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(VALUE_COLOR);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setColor(VALUE_COLOR);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        // White fading to transparent, laid over the rows above and below the centre.
        int[] colors = {0xCCFFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Keeps a scrolling parent from taking the gesture once the wheel is touched.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch stops a fling or snap in place, keeping the offset it reached.
                scroller.forceFinished(true);
                justifying = false;
                startScrolling();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new, so it is negated: a finger moving
                // down gives a positive delta and moves the items down.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // Flings from 0 over a nearly unbounded range; computeScroll turns each position
                // into a step, and doScroll stops the Scroller at the ends of a non-cyclic wheel.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // A shorter list (31 days to 28, say) pulls the current item back onto its last entry.
        if (adapter != null && adapter.getItemsCount() > 0 && currentItem >= adapter.getItemsCount()) {
            // The index is set directly, so the changing listeners are not told of this move.
            currentItem = adapter.getItemsCount() - 1;
        }
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void showShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves straight to the item, telling the changing listeners. Out of range indexes wrap on a
     * cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps both ways: with 12 items, -1 becomes 11 and 13 becomes 1.
            index = ((index % count) + count) % count;
        }
        if (index != currentItem) {
            // Stops a running fling and drops any partial scroll so the new item sits exactly on
            // the centre row.
            scroller.forceFinished(true);
            scrollOffset = 0;
            changeItem(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Called once per doScroll step that lands on a new item, so a large step can jump several
     * items in one call.
     */
    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private int getItemHeight() {
        // Each row is twice the text size, so with 16 sp at 48 px a row is 96 px.
        return TEXT_SIZE * 2;
    }

    private String getItemText(int index) {
        int count = adapter.getItemsCount();
        if (count == 0) {
            return null;
        }
        // A cyclic wheel maps any index into range, so rows above item 0 show the last items;
        // otherwise rows past the ends stay empty.
        if (cyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        Object item = adapter.getItem(index);
        return item == null ? null : item.toString();
    }

    /**
     * Moves the items by delta px; every full item height passed makes the next item current. A
     * wheel that is not cyclic stops at its first and last item.
     */
    private void doScroll(float delta) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = getItemHeight();
        // The offset builds up across calls; only whole rows become item changes and the rest
        // stays as offset.
        scrollOffset += delta;
        // The cast truncates toward zero, so the remainder keeps the sign of the scroll: offset
        // 130 with rows of 48 passes 2 items and leaves 34.
        int passed = (int) (scrollOffset / itemHeight);
        // Items move down as the offset grows, so the index goes back: passing 2 rows down from
        // item 5 makes item 3 current.
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Past the first item, passed is cut to what reaches item 0, so current 1 with passed
            // 3 becomes passed 1.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // The same at the end: with 10 items and current 8, passed becomes -1 and pos 9.
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        float offset = scrollOffset - passed * itemHeight;
        // On an end item of a non-cyclic wheel, any offset pointing beyond it is dropped and a
        // fling is stopped, so the wheel cannot move past its first or last item.
        if (!cyclic && ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0))) {
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollOffset = offset;
        if (pos != currentItem) {
            changeItem(pos);
        }
        invalidate();
    }

    /**
     * Scrolls to the nearest item; the wheel has finished scrolling once it rests on it.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        // With rows of 48, an offset of 30 is more than half and scrolls 18 more onto the next
        // row, while 20 scrolls back by 20.
        int offset = Math.round(scrollOffset);
        int dy;
        if (offset > itemHeight / 2) {
            dy = itemHeight - offset;
        } else if (offset < -itemHeight / 2) {
            dy = -itemHeight - offset;
        } else {
            dy = -offset;
        }
        // Already on a row, so the scroll ends now without an animation.
        if (dy == 0) {
            scrollOffset = 0;
            invalidate();
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        // The snap takes 300 ms; computeScroll drives it and reports the scroll finished when the
        // Scroller is done.
        scroller.startScroll(0, 0, 0, dy, 300);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Scroller positions count from 0, so only the difference since the last frame is
            // passed on.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
            } else if (justifying) {
                justifying = false;
                // Snap finished: the offset is cleared of any rounding remainder and the scroll is
                // reported finished.
                scrollOffset = 0;
                invalidate();
                finishScrolling();
            } else {
                // A fling has stopped, so the wheel snaps to the nearest row.
                justify();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // An up or cancel that the detector did not handle, such as the end of a slow drag, snaps
        // the wheel here; a fling is snapped in computeScroll once it stops.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemPaint.setTextSize(TEXT_SIZE);
        valuePaint.setTextSize(TEXT_SIZE);
        labelPaint.setTextSize(TEXT_SIZE);
        // Width allows the widest item counted in '0' digits, at least one, plus one text size of
        // margin.
        int maxLength = adapter == null ? 1 : Math.max(adapter.getMaximumLength(), 1);
        float width = valuePaint.measureText("0") * maxLength + TEXT_SIZE;
        if (label != null) {
            // Label width plus the same quarter text-size gap that onDraw leaves before it.
            width += labelPaint.measureText(label) + TEXT_SIZE / 4f;
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        // Height fits visibleItems rows: 5 rows of 96 px make 480 px plus padding.
        int h = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Sizes are set again so a TEXT_SIZE change since measuring is used.
        itemPaint.setTextSize(TEXT_SIZE);
        valuePaint.setTextSize(TEXT_SIZE);
        labelPaint.setTextSize(TEXT_SIZE);
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float labelWidth = label == null ? 0 : labelPaint.measureText(label) + TEXT_SIZE / 4f;
        // Items are centred in the width left after the label.
        float centerX = (getWidth() - labelWidth) / 2f;
        Paint.FontMetrics fm = valuePaint.getFontMetrics();
        // Shift from the row centre to the baseline that centres the glyphs vertically, since
        // ascent is negative.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One row more than half is drawn each way, so 5 visible rows give i from -3 to 3 and rows
        // sliding in at the edges are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text != null) {
                // Rows move with scrollOffset; only the row at i 0 uses the darker value paint,
                // even while it is moving.
                float y = centerY + i * itemHeight + scrollOffset;
                canvas.drawText(text, centerX, y + baseline, i == 0 ? valuePaint : itemPaint);
            }
        }
        if (label != null) {
            String value = getItemText(currentItem);
            float valueWidth = value == null ? 0 : valuePaint.measureText(value);
            // The label sits a quarter text size right of the current value's text and does not
            // move with the scroll.
            canvas.drawText(label, centerX + valueWidth / 2 + TEXT_SIZE / 4f, centerY + baseline, labelPaint);
        }
        // Two lines bound the centre row.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (shadow) {
            // Each shadow reaches from its edge to the centre row, leaving that row unshaded.
            int edge = (int) (centerY - itemHeight / 2f);
            topShadow.setBounds(0, 0, getWidth(), edge);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - edge, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }
}
