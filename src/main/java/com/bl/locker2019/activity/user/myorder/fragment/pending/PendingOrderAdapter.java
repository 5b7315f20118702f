/*
 * Shows the user's orders in a paged list that has a loading footer. The fragment pushes each
 * server page into `setData`, which appends rows and sets the footer to "end" or "loading" from
 * the page size. The package-visible `list` and `page` fields are shared with the fragment, which
 * clears them whenever page 0 arrives. Each row's holder picks the status text and visible buttons
 * from the order's status and logistic codes. It formats amounts stored in hundredths, and sends
 * clicks to the listener that was registered before binding.
 */
package com.bl.locker2019.activity.user.myorder.fragment.pending;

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

public class PendingOrderAdapter extends BaseHeaderAndFootViewRecyclerAdapter<PendingOrderAdapter.HolderView> {

    /**
     * Read at bind time, so rows bound before `setOnItemClickListener` get no click handlers until
     * they are bound again.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Backs every content position, and is cleared from outside by the fragment on a page-0
     * result.
     */
    List<OrderBean> list = new ArrayList<>();

    /**
     * Counts the pages requested so far; `getLastId` increments it, and the fragment resets it to
     * 0.
     */
    int page = 0;

    public PendingOrderAdapter(Context context) {
        super(context);
    }

    /**
     * Appends rather than replaces. A batch smaller than `top` is taken as the last page: with
     * `top` 10, a batch of 7 sets the footer to TheEnd, and a batch of 10 keeps it Loading. An
     * empty batch also ends paging.
     */
    public void setData(List<OrderBean> new_list) {
        if (new_list.size() < top) {
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        } else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        list.addAll(new_list);
        notifyDataSetChanged();
    }

    @Override
    public PendingOrderAdapter.HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // Inflates against `parent` without attaching, so the RecyclerView can add the row itself.
        return new PendingOrderAdapter.HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_pending_order, parent, false));
    }

    @Override
    public PendingOrderAdapter.HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views reuse this holder type; its optional bindings leave the missing
        // row fields null.
        return new PendingOrderAdapter.HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(PendingOrderAdapter.HolderView view, final int position) {
        view.setData(list.get(position), position);
    }

    @Override
    public int getContentViewType(int position) {
        // Every content row has the same type, so one layout serves all orders.
        return 0;
    }

    @Override
    public String getLastId() {
        // Increments before returning, so the first call after a reset yields "1", then "2", and
        // so on. The fragment parses this string back into the page number it requests.
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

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
        @BindView(R.id.tv_shop_money)
        @Nullable
        TextView tv_shop_money;
        @BindView(R.id.tv_shop_pay)
        @Nullable
        TextView tv_shop_pay;

        @BindView(R.id.btn_pay)
        @Nullable
        TextView btn_pay;

        @BindView(R.id.btn_cancel)
        @Nullable
        TextView btn_cancel;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Status 0 shows pay and cancel; status 1 picks its text from the logistic code, and only
         * logistic 2 (complete) shows remove. Statuses 2 and 3 show text only.
         */
        void setData(final OrderBean orderGroupBean, final int position) {
            // Holders are recycled, so the buttons are hidden first and shown again only for
            // the statuses that use them.
            btn_pay.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            btn_remove.setVisibility(View.GONE);
            switch (orderGroupBean.getStatus()) {
                case 0:
                    txt_status.setText(R.string.pending_payment);
                    btn_pay.setVisibility(View.VISIBLE);
                    btn_cancel.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    switch (orderGroupBean.getLogistic()) {
                        case 0:
                            txt_status.setText(R.string.pending_shipment);
                            break;
                        case 1:
                            txt_status.setText(R.string.pending_receipt);
                            break;
                        case 2:
                            txt_status.setText(R.string.transaction_complete);
                            btn_remove.setVisibility(View.VISIBLE);
                            break;
                    }
                    break;
                case 2:
                    txt_status.setText(R.string.after_sales);
                    break;
                case 3:
                    txt_status.setText(R.string.use_cancel);
                    break;
            }

            GlideUtils.loadImg(context, img_shop, orderGroupBean.getIconUrl(), 0);
            txt_shop_name.setText(orderGroupBean.getBody());
            // Prices are held in hundredths: a unit price of 1999 is divided by 100 and printed as
            // "￥:19.99".
            txt_price.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getUnitPrice(), 100.0F)));
            txt_shop_desc.setText(orderGroupBean.getBody());
            txt_count.setText("x" + orderGroupBean.getQuantity());

            // The paid and money fields both show the total fee, which is converted the same way
            // as the unit price.
            tv_shop_pay.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(), 100.0F)));
            tv_shop_money.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(), 100.0F)));
            // Handlers are created again on each bind, so a recycled holder always reports the
            // order it currently shows.
            if (mOnItemClickListener != null) {
                layout_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(orderGroupBean);
                    }
                });
                btn_pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemBuyClickListener(orderGroupBean);
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemCancelClickListener(orderGroupBean);
                    }
                });
            }
        }
    }

    /**
     * An abstract class, so a subclass must implement all three callbacks even if some do nothing.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(OrderBean orderGroupList);

        public abstract void onItemBuyClickListener(OrderBean orderGroupList);

        public abstract void onItemCancelClickListener(OrderBean orderGroupList);
    }

    /**
     * `position` indexes the content list, not the adapter positions that include the header. The
     * whole list is redrawn afterwards.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }
}
