/*
 * Shows a paged list of orders in a RecyclerView with a loading footer and reports row taps back
 * through an OnItemClickListener. Each page handed to setData is appended to list, and the page's
 * size decides whether the footer keeps loading or shows the end. getLastId advances page, and its
 * text is used as the next page number to request. The fragment resets page and clears list when
 * page 0 comes back. Each HolderView fills its row from one OrderBean and wires its three
 * clickable areas to the listener.
 */
package com.bl.locker2019.activity.user.myorder.item;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.utils.ArithUtil;
import com.valtalia.library.utils.DateUtils;
import com.valtalia.library.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MyOrderItemAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MyOrderItemAdapter.HolderView> {
    /**
     * Accumulated rows across all loaded pages. The fragment clears this list directly when a
     * refresh returns page 0.
     */
    List<OrderBean> list = new ArrayList<>();
    /**
     * Number of the last page handed out by getLastId. It starts at 0, the page the first load
     * asks for.
     */
    int page = 0;
    OnItemClickListener mOnItemClickListener;

    public void setData(List<OrderBean> list) {
        // A page shorter than the inherited page size top means nothing more is available, so the
        // footer switches to TheEnd. A full page leaves the footer in Loading so scrolling can ask
        // for the next page. With top 10, a page of 7 rows ends the list, a page of 10 does not,
        // and an empty page also counts as short.
        if (list.size()<top){
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        }else {
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // Rows are only appended here; a full replacement happens only when the fragment clears
        // list first.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(OrderBean orderBean);

        public abstract void onItemRemoveClickListener(OrderBean orderBean, int position);

        public abstract void onItemShopClickListener(OrderBean orderBean);
    }

    public MyOrderItemAdapter(Context context) {
        super(context);
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false));
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        // Header and footer views are wrapped in HolderView too, and their missing row ids leave
        // the optional fields null.
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position),position);
    }

    @Override
    public String getLastId() {
        // The counter is incremented before it is returned. After the initial request for page 0,
        // the first load-more therefore asks for page 1, then 2, and so on.
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }
    public void removeItem(int position){
        // notifyDataSetChanged rebinds every row, which also refreshes the positions captured by
        // the remove handlers of the rows after the removed one.
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The class is inner, not static, so it reads the adapter's context and mOnItemClickListener
     * at bind time.
     */
    class HolderView extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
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
        LinearLayout btn_remove;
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
        @BindView(R.id.txt_actually_count)
        TextView txt_actually_count;
        @Nullable
        @BindView(R.id.txt_actually_money)
        TextView txt_actually_money;
        @Nullable
        @BindView(R.id.btn_pay)
        TextView btn_pay;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(OrderBean orderBean,int position) {
            txt_time.setText(DateUtils.longToString(orderBean.getCreateAt(),"yyyy-MM-dd"));
            // Rows are recycled, so both buttons are hidden first and shown again only by the
            // status cases below. Without this, a row could keep a button from the order it showed
            // before.
            btn_remove.setVisibility(View.GONE);
            btn_pay.setVisibility(View.GONE);
            // Status 1 shows pending payment together with the pay button. Status 2 takes its text
            // from the logistic value, and only logistic 2 shows the remove button. Other values
            // set no status text.
            switch (orderBean.getStatus()) {
                case 1:
                    txt_status.setText(R.string.pending_payment);
                    btn_pay.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    switch (orderBean.getLogistic()) {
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
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }

            GlideUtils.loadImg(context, img_shop, orderBean.getIconUrl(), 0);
            txt_shop_name.setText(orderBean.getName());
            // The stored amount is passed with 100.0 to ArithUtil.div, and the result is printed
            // with two decimals after the currency sign.
            txt_price.setText("￥:" + String.format("%.2f", ArithUtil.div(orderBean.getUnitPrice(),100.0F)));
            txt_shop_desc.setText(orderBean.getDetails());
            txt_count.setText("x"+orderBean.getQuantity());
            txt_actually_count.setText(String.format(context.getString(R.string.in_total),orderBean.getQuantity()));
            txt_actually_money.setText("￥:" + String.format("%.2f", ArithUtil.div(orderBean.getTotalFee(), 100.0F)));

            // With no listener set, no click handlers are attached and the rows do not react to
            // taps.
            if (mOnItemClickListener!=null){
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClickListener(orderBean);
                    }
                });
                btn_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position captured at bind time is handed back to removeItem once the
                        // server confirms the delete.
                        mOnItemClickListener.onItemRemoveClickListener(orderBean,position);
                    }
                });
                layout_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemShopClickListener(orderBean);
                    }
                });
            }
        }
    }
}
