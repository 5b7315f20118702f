/*
 * Shows finished orders in a paged RecyclerView whose header and footer handling comes from the
 * base adapter. The fragment passes each page of OrderBean results to setData, which appends them
 * to list and sets the footer to loading or ended depending on how full the page was. getLastId
 * hands out the next page number from the page counter. Each row is a HolderView that fills its
 * views from one order and, if a listener was set, sends its row and button clicks to that
 * listener.
 */
package com.bl.locker2019.activity.user.myorder.fragment.over;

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
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class OverOrderAdapter extends BaseHeaderAndFootViewRecyclerAdapter<OverOrderAdapter.HolderView> {

    /**
     * Every order loaded so far, in arrival order; pages are appended, and only the fragment
     * clears this list, when a page-0 result arrives.
     */
    List<OrderBean> list = new ArrayList<>();
    /**
     * Last page number handed out by getLastId; the fragment resets it to 0 on refresh.
     */
    int page = 0;

    public OverOrderAdapter(Context context) {
        super(context);
    }

    public void setData(List<OrderBean> list) {
        // A page shorter than top means there is nothing more to load, so the footer shows the end
        // state; e.g. with top 10, a page of 7 ends paging, while a full page of 10 keeps the
        // loading footer.
        if (list.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getContentViewType(int position) {
        // All content rows share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_over_order, parent, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views are wrapped in the same holder class; its optional bindings
        // leave the row fields null for them.
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position), position);
    }

    @Override
    public String getLastId() {
        // Pre-increments, so the first call after a reset returns "1" and leaves page at 1; the
        // fragment parses this string back into the requested page number.
        return String.valueOf(++page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }


    public void removeItem(int p) {

        // A full redraw rather than a ranged notify rebinds every row, so the click handlers
        // capture the shifted positions.
        list.remove(p);
        notifyDataSetChanged();

    }

    class HolderView extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.layout_shop)
        LinearLayout layout_shop;
        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;
        @Nullable
        @BindView(R.id.txt_status)
        TextView txt_status;
        @Nullable
        @BindView(R.id.btn_remove)
        LinearLayout btn_remove;//删除
        @Nullable
        @BindView(R.id.img_shop)
        ImageView img_shop;
        @Nullable
        @BindView(R.id.txt_shop_name)
        TextView txt_shop_name;
        @Nullable
        @BindView(R.id.txt_price)
        TextView txt_price;
        @Nullable
        @BindView(R.id.txt_shop_desc)
        TextView txt_shop_desc;
        @Nullable
        @BindView(R.id.txt_count)
        TextView txt_count;
        @Nullable
        @BindView(R.id.tv_shop_pay)
        TextView tv_shop_pay;
        @Nullable
        @BindView(R.id.tv_shop_money)
        TextView tv_shop_money;
        @Nullable
        @BindView(R.id.btn_pay)
        TextView btn_pay;
        @Nullable
        @BindView(R.id.btn_cancel)
        TextView btn_cancel;
        @Nullable
        @BindView(R.id.btn_refund)
        TextView btn_refund;

        public HolderView(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every text and image is overwritten on each bind because a recycled holder still shows
         * its previous order; all three amounts go through the same divide-and-format step with
         * two decimals.
         */
        void setData(OrderBean orderGroupBean, int position) {
            txt_status.setText(R.string.Completed);

            GlideUtils.loadImg(context, img_shop, orderGroupBean.getIconUrl(), 0);
            txt_shop_name.setText(orderGroupBean.getBody());
            // amounts are stored in cents
            txt_price.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getUnitPrice(), 100.0F)));
            txt_shop_desc.setText(orderGroupBean.getBody());
            txt_count.setText("x" + orderGroupBean.getQuantity());
            tv_shop_money.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(), 100.0F)));
            tv_shop_pay.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(), 100.0F)));
            // Handlers are attached only when a listener exists at bind time; rows bound earlier
            // keep their old handlers until they are rebound.
            if (mOnItemClickListener != null) {
                btn_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refund is the only callback that also receives the row position,
                        // captured when this row was bound.
                        mOnItemClickListener.onItemRefundClickListener(orderGroupBean, position);
                    }
                });
                layout_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(orderGroupBean);
                    }
                });
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemConfirmClickListener(orderGroupBean);
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemQueryClickListener(orderGroupBean);
                    }

                });
            }
        }
    }

    /**
     * Null until setOnItemClickListener is called; read on each HolderView bind.
     */
    OnItemClickListener mOnItemClickListener;


    /**
     * Callbacks for the row and its three buttons; a subclass must implement all four.
     */
    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(OrderBean bean);

        public abstract void onItemConfirmClickListener(OrderBean bean);

        public abstract void onItemQueryClickListener(OrderBean bean);

        public abstract void onItemRefundClickListener(OrderBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
