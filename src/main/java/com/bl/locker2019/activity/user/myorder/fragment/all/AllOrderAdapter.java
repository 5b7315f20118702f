/*
 * Paged adapter for order rows, where each row is one List<OrderBean> group. setData appends a
 * batch, switches the base adapter's loading footer between Loading and TheEnd, and redraws.
 * Content rows are inflated from item_my_all_order and bound through HolderView; header and footer
 * views are wrapped in the same holder type. getLastId supplies page numbers from a counter of its
 * own, and each call returns the next page.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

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
import com.bl.locker2019.bean.OrderBean;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class AllOrderAdapter extends BaseHeaderAndFootViewRecyclerAdapter<AllOrderAdapter.HolderView> {
    /**
     * Rows accumulate across setData calls; in this class only removeItem takes rows out.
     */
    List<List<OrderBean>> list = new ArrayList<>();
    /**
     * Counter read by getLastId. It starts at 0, so the first call returns "1".
     */
    int page = 0;

    public AllOrderAdapter(Context context) {
        super(context);
    }

    public void setData(List<List<OrderBean>> list){
        // A batch smaller than the base adapter's top field is treated as the last page, and the
        // footer shows TheEnd. Otherwise the footer keeps showing Loading so that more can be
        // requested.
        if(list.size() < top){
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        }else{
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // The footer state is set before the rows are appended. notifyDataSetChanged then rebinds
        // every row, including the footer.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int contentViewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_all_order, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views get a HolderView too, and their optional bindings stay null
        // because they lack the item ids.
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        // position is used directly as an index into list, so it must fall within 0 to
        // getContentCount() - 1.
        holder.setData(list.get(position), position);
    }

    @Override
    public int getContentViewType(int position) {
        // Every content row uses the single view type 0.
        return 0;
    }

    @Override
    public String getLastId() {
        // Pre-increment advances the counter before formatting, so successive calls return "1",
        // "2", "3". Nothing in this class resets it.
        return ++page + "";
    }

    @Override
    public int getContentCount() {
        // Counts order groups, not the individual OrderBean items inside them.
        return list.size();
    }

    /**
     * Removing a row shifts every later row up by one. notifyDataSetChanged rebinds them all, so
     * their positions stay correct.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    class HolderView extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_time)    @Nullable TextView txt_time;
        @BindView(R.id.txt_status)  @Nullable TextView txt_status;
        @BindView(R.id.btn_remove)  @Nullable LinearLayout btn_remove;
        @BindView(R.id.img_shop)    @Nullable ImageView img_shop;
        @BindView(R.id.txt_shop_name)    @Nullable TextView txt_shop_name;
        @BindView(R.id.txt_price)     @Nullable TextView txt_price;
        @BindView(R.id.txt_shop_desc) @Nullable TextView txt_shop_desc;
        @BindView(R.id.txt_count)    @Nullable TextView txt_count;
        @BindView(R.id.tv_shop_money)  @Nullable TextView tv_shop_money;
        @BindView(R.id.tv_shop_pay)    @Nullable TextView tv_shop_pay;
        @BindView(R.id.btn_pay)      @Nullable TextView btn_pay;
        @BindView(R.id.btn_cancel)   @Nullable TextView btn_cancel;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void setData(List<OrderBean> list,int pos){
            // Ignores both arguments and only hides the remove button.
            btn_remove.setVisibility(View.GONE);
        }
    }

    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    /**
     * Callback pair: a plain item click receives the OrderBean, and a remove click also receives
     * the row position.
     */
    public static abstract class OnItemClickListener{
        public abstract void onItemClickListener(OrderBean orderBean);
        public abstract void onItemRemoveClickListener(OrderBean orderBean,int position);
    }
}
