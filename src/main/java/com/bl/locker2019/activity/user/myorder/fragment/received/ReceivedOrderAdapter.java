/*
 * Feeds a paged list of orders into a RecyclerView that has header and footer support. Each page
 * arrives through setData and is appended to list, and the footer switches to its end state when a
 * page comes back short. getLastId turns the running page counter into the next page number for
 * load-more requests. HolderView fills one row from an OrderBean and forwards taps to the one
 * OnItemClickListener set on the adapter.
 */
package com.bl.locker2019.activity.user.myorder.fragment.received;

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

public class ReceivedOrderAdapter extends BaseHeaderAndFootViewRecyclerAdapter<ReceivedOrderAdapter.HolderView> {

    /**
     * This is the page counter that getLastId advances. The fragment reads it for the first load
     * and resets it to 0 on a refresh.
     */
    int page = 0;


    /**
     * Rows accumulated across all loaded pages. The fragment clears it directly when page 0
     * arrives.
     */
    List<OrderBean> list = new ArrayList<>();

    public ReceivedOrderAdapter(Context context) {
        super(context);
    }


    public void setData(List<OrderBean> list) {
        // A page shorter than top means there is nothing more to load. For example, if top is 10
        // and 7 orders arrive, the footer shows TheEnd; if 10 arrive, it stays Loading. An empty
        // page also counts as the end.
        if (list.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // The incoming list is appended, never replaced, so any reset has to happen before this
        // call.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup viewGroup, int position) {
        // Content rows always use the same item layout, whatever the viewType.
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_received_order, viewGroup, false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views reuse HolderView. Its optional bindings leave all row fields
        // null for them.
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holderView, int position) {
        holderView.setData(list.get(position), position);
    }

    @Override
    public int getContentViewType(int position) {
        // All content rows share one view type.
        return 0;
    }

    @Override
    public String getLastId() {
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    /**
     * Row holder. Its fields are bound optionally so that the same class can wrap header and
     * footer views.
     */
    class HolderView extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_shop)
        @Nullable
        LinearLayout layout_shop;
        @BindView(R.id.txt_time)
        @Nullable
        TextView txt_time;
        @BindView(R.id.txt_status)
        @Nullable
        TextView txt_status;
        @BindView(R.id.btn_remove)
        @Nullable
        LinearLayout btn_remove;
        @BindView(R.id.img_shop)
        @Nullable
        ImageView img_shop;
        @BindView(R.id.txt_shop_name)
        @Nullable
        TextView txt_shop_name;
        @BindView(R.id.txt_price)
        @Nullable
        TextView txt_price;
        @BindView(R.id.txt_shop_desc)
        @Nullable
        TextView txt_shop_desc;
        @BindView(R.id.txt_count)
        @Nullable
        TextView txt_count;
        @BindView(R.id.tv_shop_pay)
        @Nullable
        TextView tv_shop_pay;
        @BindView(R.id.tv_shop_money)
        @Nullable
        TextView tv_shop_money;
        @BindView(R.id.btn_pay)
        @Nullable
        TextView btn_pay;
        @BindView(R.id.btn_cancel)
        @Nullable
        TextView btn_cancel;
        @BindView(R.id.btn_refund)
        @Nullable
        TextView btn_refund;

        public HolderView(View itemView) {
            super(itemView);
            // The generated binding is kept only by ButterKnife, so these row holders are never
            // unbound.
            ButterKnife.bind(this, itemView);
        }

        void setData(OrderBean orderGroupBean, int position) {
            // This is the default status. A logistic value other than 0, 1 or 2 keeps the
            // pending-receipt text.
            txt_status.setText(R.string.pending_receipt);
            switch (orderGroupBean.getLogistic()) {
                case 0:
                    txt_status.setText(R.string.pending_shipment);

                    break;
                case 1:
                    txt_status.setText(R.string.pending_receipt);
                    break;
                case 2:
                    txt_status.setText(R.string.transaction_complete);
                    break;
            }
            GlideUtils.loadImg(context, img_shop, orderGroupBean.getIconUrl(), 0);
            txt_shop_name.setText(orderGroupBean.getBody());
            // Amounts are in cents and are divided by 100 and shown with two decimals, so a unit
            // price of 1999 shows as "￥:19.99".
            txt_price.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getUnitPrice(), 100.0F)));
            txt_shop_desc.setText(orderGroupBean.getBody());
            txt_count.setText("x" + orderGroupBean.getQuantity());
            // Both the money and pay labels show the same total fee.
            tv_shop_money.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(), 100.0F)));
            tv_shop_pay.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(), 100.0F)));
            // Click handlers are attached only if a listener is already set when the row binds.
            // Setting the listener later affects only rows bound after that point.
            if (mOnItemClickListener != null) {

                btn_refund.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is captured at bind time. After removeItem,
                        // notifyDataSetChanged rebinds every row, so the captured positions are
                        // refreshed.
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
                    public void onClick(View view) {
                        // The pay button reports a confirm, not a payment.
                        mOnItemClickListener.onItemConfirmClickListener(orderGroupBean);
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cancel button reports a query.
                        mOnItemClickListener.onItemQueryClickListener(orderGroupBean);
                    }
                });
            }
        }
    }

    /**
     * There is one listener for all rows, and it is read each time a row binds.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * These are the four row callbacks: a tap on the item body, confirm, refund with position, and
     * query.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(OrderBean bean);

        public abstract void onItemConfirmClickListener(OrderBean bean);

        public abstract void onItemRefundClickListener(OrderBean bean, int position);

        public abstract void onItemQueryClickListener(OrderBean bean);
    }

    public void removeItem(int position) {
        // position indexes the content list, without any header offset. The full refresh that
        // follows renumbers every row.
        list.remove(position);
        notifyDataSetChanged();
    }

}
