/*
 * Adapts a paged list of ShopBean items on top of the library's header/footer adapter. Content
 * rows are created from item_shop and filled from list, while header and footer views are wrapped
 * in the same HolderView. setData appends one page and switches the footer between loading and
 * end. ShopItemFragment reads and resets list and page directly when a refresh returns page 0.
 */
package com.bl.locker2019.activity.shop.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ShopItemAdapter extends BaseHeaderAndFootViewRecyclerAdapter<ShopItemAdapter.HolderView> {

    /**
     * Must be set before rows bind, because HolderView.setData attaches a click handler only if
     * this is non-null at bind time.
     */
    OnItemClickListener mOnItemClickListener;

    List<ShopBean> list = new ArrayList<>();
    /**
     * The last page number handed out by getLastId; 0 means no page beyond the first has been
     * requested.
     */
    int page = 0;

    public ShopItemAdapter(Context context) {
        super(context);
    }

    public void setData(List<ShopBean> groupBuyBeans) {
        // A short page means the data has ended. With top 10, a page of 7 items shows TheEnd,
        // while a full page of 10 keeps Loading because more may follow.
        if (groupBuyBeans.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // Always appends; a refresh replaces the list only because the fragment clears it before
        // this runs.
        list.addAll(groupBuyBeans);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public String getLastId() {
        // Each call advances the counter before returning it, so after a reset the calls yield
        // "1", "2" and so on. Calling it twice skips a page.
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentViewType(int position) {
        // All content rows share one view type, so one layout serves every item.
        return 0;
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.img_shop)
        @Nullable
        ImageView img_shop;

        @BindView(R.id.item_content)
        @Nullable
        LinearLayout item_content;


        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(ShopBean groupBuyBean) {

            GlideUtils.loadImg(context, img_shop, groupBuyBean.getCommodityIcon());
            if (mOnItemClickListener != null) {
                // Rebinding replaces the listener, so a recycled row reports the item it currently
                // shows.
                item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClickListener(groupBuyBean);
                    }
                });
            }
        }
    }

    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(ShopBean object);
    }

}
