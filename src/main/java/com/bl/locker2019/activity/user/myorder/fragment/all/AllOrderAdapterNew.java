/*
 * Shows one card per order group, where a group is a List<OrderBean>. The group's first bean
 * supplies the status label and colour, the paid total and the start time for the whole card. Each
 * card nests a vertical RecyclerView that gives the same group to an OrderChildAdapter, which
 * lists its items. The outer list is held by reference and not copied; its owner mutates it and
 * then calls notifyDataSetChanged.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.OrderBean;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.utils.ArithUtil;

import java.util.List;

public class AllOrderAdapterNew extends RecyclerView.Adapter<AllOrderAdapterNew.AllOrderViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    /**
     * Shared with the caller; AllOrderFragment passes its own mLists and refills it in place.
     */
    private List<List<OrderBean>> mLists;

    public AllOrderAdapterNew(Context context, List<List<OrderBean>> lists) {
        mContext = context;
        mLists = lists;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AllOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllOrderViewHolder(mLayoutInflater.inflate(R.layout.item_my_all_order_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final AllOrderViewHolder holder, int position) {

        // get(0) requires every group to be non-empty. Status values outside 0 to 3 set nothing,
        // so a recycled holder keeps the label and colour of the row it showed before.
        switch (mLists.get(position).get(0).getStatus()) {
            case 0:
                holder.tvStatus.setText(R.string.pending_payment);
                holder.tvStatus.setTextColor(Color.parseColor("#F8606B"));
                break;
            case 1:
                // This colour is set before the logistic switch. Logistic 0 and 1 keep it, while 2
                // replaces it. Logistic values outside 0 to 2 change the colour but leave the old
                // text.
                holder.tvStatus.setTextColor(Color.parseColor("#F8606B"));
                // Logistic 0 shows pending shipment, 1 pending receipt. Only 2 shows transaction
                // complete, with its own colour.
                switch (mLists.get(position).get(0).getLogistic()) {
                    case 0:
                        holder.tvStatus.setText(R.string.pending_shipment);
                        break;
                    case 1:
                        holder.tvStatus.setText(R.string.pending_receipt);
                        break;
                    case 2:
                        holder.tvStatus.setTextColor(Color.parseColor("#005BD8"));
                        holder.tvStatus.setText(R.string.transaction_complete);
                        break;
                }
                break;
            case 3:
                holder.tvStatus.setTextColor(Color.parseColor("#F8606B"));
                holder.tvStatus.setText(R.string.use_cancel);
                break;
            case 2:
                holder.tvStatus.setTextColor(Color.parseColor("#F8606B"));
                // This inner switch reads getStatus again, and this branch is only reached with
                // status 2, so its case 2 label is the one shown.
                switch (mLists.get(position).get(0).getStatus()) {
                    case 0:
                        holder.tvStatus.setText("发起退款");
                        break;
                    case 2:
                        holder.tvStatus.setText("填写快递");
                        break;
                    case 1:
                        holder.tvStatus.setText("同意退款");
                        break;
                    case 3:
                        holder.tvStatus.setText("退款成功");
                        break;
                }
                break;
        }

        // The total is stored in hundredths. For example, 1999 / 100.0 gives 19.99, shown as
        // "19.99". String.format uses the default locale, so the decimal separator follows the
        // device settings.
        holder.tvShopPay.setText(String.format("%.2f", ArithUtil.div(mLists.get(position).get(0).getAllMoney(), 100.0F)));
        // getStartTime is treated as milliseconds and formatted by TimeUtils.milliseconds2String.
        holder.tvOrderTime.setText(TimeUtils.milliseconds2String(mLists.get(position).get(0).getStartTime()));

        // Each bind creates a new child adapter over this group. Nested scrolling is switched off,
        // so the outer list handles scrolling gestures instead of the inner list.
        holder.mRecyclerChild.setHasFixedSize(true);
        holder.mRecyclerChild.setLayoutManager(new LinearLayoutManager(mContext));
        holder.mRecyclerChild.setNestedScrollingEnabled(false);
        holder.mRecyclerChild.setAdapter(new OrderChildAdapter(mContext, mLayoutInflater, mLists.get(position)));
    }

    @Override
    public int getItemCount() {
        // One card per group; the items within a group are counted by OrderChildAdapter.
        return mLists.size();
    }

    public class AllOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.recycler_child)
        RecyclerView mRecyclerChild;

        @BindView(R.id.txt_status)
        TextView tvStatus;

        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;

        @BindView(R.id.tv_shop_pay)
        TextView tvShopPay;

        public AllOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
