package com.bl.locker2019.view.recyclerview.refreshloadmore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh that also asks for the next page when its RecyclerView is scrolled to the
 * bottom. One load runs at a time; after onFooterEnd no more pages are asked for until the next
 * refresh.
 */
public class SuperRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private OnSuperRefreshLayoutListener listener;
    private boolean loading = false;
    private boolean hasMore = true;

    public SuperRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    public interface OnSuperRefreshLayoutListener {
        void onRefreshing();

        void onLoadMore();
    }

    public void setOnSuperRefreshLayoutListener(OnSuperRefreshLayoutListener listener) {
        this.listener = listener;
    }

    public void setRecyclerView(Context context, RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (dy > 0 && !view.canScrollVertically(1) && !loading && hasMore
                        && !isRefreshing() && listener != null) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        hasMore = true;
        if (listener != null && !loading) {
            listener.onRefreshing();
        } else {
            setRefreshing(false);
        }
    }

    /**
     * The refresh or page load has come back; more pages may follow.
     */
    public void onLoadComplete() {
        loading = false;
        hasMore = true;
        setRefreshing(false);
    }

    /**
     * The last page has come back; no more pages are asked for.
     */
    public void onFooterEnd() {
        loading = false;
        hasMore = false;
        setRefreshing(false);
    }
}
