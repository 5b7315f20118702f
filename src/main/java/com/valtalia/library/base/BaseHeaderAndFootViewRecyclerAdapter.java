/*
 * Lays adapter rows out as an optional header at position 0, then the subclass's content rows,
 * then one trailing row: the loading footer when it is visible, or the empty view when there is no
 * content. Subclasses supply the content count, content view types, holders, binding and a paging
 * id, while the base sends the reserved negative view types to onHeaderAndFootViewHolder. Binding
 * the footer row calls the load-more listener with the stored top and getLastId, so reaching the
 * end of the list asks for the next page until the footer state becomes TheEnd. The footer only
 * becomes a row after setFootView makes it visible.
 */
package com.valtalia.library.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtalia.library.R;
import com.valtalia.library.widget.LoadingFooter;

public abstract class BaseHeaderAndFootViewRecyclerAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * view type
     */
    public final int VIEW_TYPE_CONTENT = 0;
    /**
     * Reserved types are negative, so getContentViewType must return values other than -1, -2 and
     * -3, or content rows would be built as header, footer or empty rows.
     */
    public final int VIEW_TYPE_HEALER = -1;
    public final int VIEW_TYPE_FOOTER = -2;
    public final int VIEW_TYPE_EMPTY = -3;

    /**
     * default view
     */
    public View headerView;
    /**
     * Created hidden in the constructor; while it is GONE it adds no row, and the last position is
     * then an ordinary content row.
     */
    public LoadingFooter mFooterView;
    public LinearLayout emptyView;
    public Context context;

    /**
     * last item refresh listener
     */
    public OnLoadMoreListener mOnLoadMoreListener;
    public int top;

    public BaseHeaderAndFootViewRecyclerAdapter(Context context) {
        this.context = context;
        emptyView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_list_empty, null);
        mFooterView = new LoadingFooter(context);
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEALER:
                return onHeaderAndFootViewHolder(headerView, VIEW_TYPE_HEALER);
            case VIEW_TYPE_FOOTER:
                return onHeaderAndFootViewHolder(mFooterView, VIEW_TYPE_FOOTER);
            case VIEW_TYPE_EMPTY:
                return onHeaderAndFootViewHolder(emptyView, VIEW_TYPE_EMPTY);
            default:
                return onCreateContentViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_HEALER:
                break;
            case VIEW_TYPE_FOOTER:
                // Binding the footer is the paging trigger: it fires on each bind while the state
                // is not TheEnd and content exists, so an empty list never asks for more.
                if (mFooterView == null
                        || mFooterView.getState() == LoadingFooter.State.TheEnd) {
                    break;
                }
                if (mOnLoadMoreListener != null && getContentCount() > 0) {
                    mOnLoadMoreListener.loadMore(top, getLastId());
                }
                break;
            case VIEW_TYPE_EMPTY:
                break;
            default:
                int pos = position;
                // Converts the adapter position to a content index: with a header, adapter
                // position 1 binds content item 0.
                pos = headerView == null ? pos : pos - 1;
                onBindContentViewHolder(holder, pos);
                break;
        }
    }

    /**
     * set header view
     *
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * set footer view
     *
     * @param top
     * @param onLoadMoreListener
     */
    public void setFootView(int top, OnLoadMoreListener onLoadMoreListener) {
        // top is kept and passed unchanged to every loadMore call made when the footer row is
        // bound.
        this.top = top;
        this.mOnLoadMoreListener = onLoadMoreListener;
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * set footer view status
     *
     * @param state
     */
    public void setFooterViewStatus(LoadingFooter.State state) {
        if (mFooterView != null) {
            mFooterView.setState(state);
        }
    }

    @Override
    public int getItemCount() {
        // With no content the footer is left out even if it is visible, leaving the header plus
        // one empty row: 2 rows with a header and 1 without.
        if (getContentCount() == 0) {
            return (headerView != null ? 1 : 0) + 1;
        }
        // Example: 10 content items, a header and a visible footer give 10 + 1 + 1 = 12 rows.
        return getContentCount() + (headerView != null ? 1 : 0) + (mFooterView.getVisibility() == View.VISIBLE ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (headerView != null && position == 0) {
            return VIEW_TYPE_HEALER;
        }
        // Only the last row can be the empty view or the footer; with a hidden footer it falls
        // through to a content type, indexed the same way as the other content rows.
        if (position == getItemCount() - 1) {
            if (getContentCount() == 0) {
                return VIEW_TYPE_EMPTY;
            }
            return mFooterView.getVisibility() == View.VISIBLE ? VIEW_TYPE_FOOTER : getContentViewType(position - (headerView == null ? 0 : 1));
        }
        return getContentViewType(position - (headerView == null ? 0 : 1));
    }

    /**
     * 获取内容项的个数
     */
    public abstract int getContentCount();

    /**
     * 获取内容项的类型
     *
     * @param position
     */
    public abstract int getContentViewType(int position);

    /**
     * 获取内容ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract T onCreateContentViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定内容ViewHolder
     *
     * @param holder
     * @param position
     */
    public abstract void onBindContentViewHolder(T holder, int position);

    /**
     * 页尾或页头的布局
     *
     * @param view
     * @param viewType
     * @return
     */
    public abstract T onHeaderAndFootViewHolder(View view, int viewType);

    /**
     * 获取分页接口所需的lastIndex
     *
     * @return
     */
    public abstract String getLastId();

    /**
     * last item refresh listener
     */
    public interface OnLoadMoreListener {
        void loadMore(int top, String lastIndex);
    }
}
