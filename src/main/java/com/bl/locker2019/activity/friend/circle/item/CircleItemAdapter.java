/*
 * A paged list adapter for ShopBean rows with a loading footer from its base class. Each page of
 * results is appended by setData, which also picks the footer state from how many items arrived.
 * getLastId produces the next page number by incrementing page. The fragment resets list and page
 * before a page-0 reload, so the adapter never clears data itself.
 */
package com.bl.locker2019.activity.friend.circle.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopBean;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class CircleItemAdapter extends BaseHeaderAndFootViewRecyclerAdapter<CircleItemAdapter.HolderView> {

    /**
     * The fragment clears this list and resets page directly when a page 0 response arrives.
     */
    List<ShopBean> list = new ArrayList<>();
    int page = 0;

    public CircleItemAdapter(Context context) {
        super(context);
    }

    public void setData(List<ShopBean> list) {
        // A short page means there are no more items. With top at 10, a batch of 7 sets TheEnd and
        // a batch of 10 sets Loading. If the 10 were the last items, the next empty batch then
        // sets TheEnd.
        if (list.size() < this.top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // New items are appended, never swapped in, so a reload depends on the caller clearing the
        // list first.
        this.list.addAll(list);
        notifyDataSetChanged();

    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(ShopBean shopBean);
    }


    @Override
    public HolderView onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_circle, viewGroup, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views reuse HolderView. Their view fields stay null because of the
        // optional binding.
        return new HolderView(view);
    }


    @Override
    public void onBindContentViewHolder(HolderView holderView, int i) {
        holderView.setData(list.get(i));
    }

    @Override
    public String getLastId() {
        // page is incremented before it is returned. After an initial load at page 0, the first
        // load-more asks for page 1, the next for page 2, and so on.
        return String.valueOf(++page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public int getContentViewType(int position) {
        // Every content row uses the same view type.
        return 0;
    }

    class HolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.img_head)
        @Nullable
        ImageView img_head;
        @BindView(R.id.item_content)
        @Nullable
        LinearLayout item_content;
        @BindView(R.id.img_shop)
        @Nullable
        ImageView img_shop;
        @BindView(R.id.txt_title)
        @Nullable
        TextView txt_title;
        @BindView(R.id.txt_price)
        @Nullable
        TextView txt_price;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(ShopBean shopBean) {
        }


    }
}
