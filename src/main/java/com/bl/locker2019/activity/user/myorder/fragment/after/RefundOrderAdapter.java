/*
 * Feeds a RecyclerView with refund orders page by page, on top of a base adapter that adds header
 * and footer rows. The fragment pushes each fetched batch into setData, which appends it and sets
 * the footer to either its end state or its loading state. When a first page arrives, the fragment
 * itself clears list and resets page. Each content row is a HolderView that fills its views from
 * one OrderBean and, if a listener was set before binding, forwards taps on the product area to
 * it.
 */
package com.bl.locker2019.activity.user.myorder.fragment.after;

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

public class RefundOrderAdapter extends BaseHeaderAndFootViewRecyclerAdapter<RefundOrderAdapter.HolderView> {

    /**
     * Holds every batch received since the last reset. The positions given to
     * onBindContentViewHolder and removeItem index into this list.
     */
    List<OrderBean> list = new ArrayList<OrderBean>();
    /**
     * Page counter that getLastId advances and the fragment resets to 0 when a first-page result
     * arrives.
     */
    int page = 0;
    public void setData(List<OrderBean> list){
        // A batch shorter than top shows the end footer: with top at 10, a batch of 7 ends
        // loading, while a batch of 10 keeps the loading footer. An empty batch also counts as the
        // end.
        if(list.size()<top){
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        }else{
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public RefundOrderAdapter(Context context) {
        super(context);
    }

    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener    mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(OrderBean data);
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_refund_order,parent,false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    class HolderView extends RecyclerView.ViewHolder{
        @BindView(R.id.layout_shop) @Nullable
        LinearLayout layout_shop;

        @BindView(R.id.txt_time) @Nullable
        TextView txt_time;

        @BindView(R.id.txt_status) @Nullable
        TextView txt_status;

        @BindView(R.id.btn_remove) @Nullable
        LinearLayout btn_remove;

        @BindView(R.id.img_shop) @Nullable
        ImageView img_shop;

        @BindView(R.id.txt_shop_name) @Nullable
        TextView txt_shop_name;

        @BindView(R.id.txt_price) @Nullable
        TextView txt_price;

        @BindView(R.id.txt_shop_desc) @Nullable
        TextView txt_shop_desc;

        @BindView(R.id.txt_count) @Nullable
        TextView txt_count;

        @BindView(R.id.tv_shop_pay) @Nullable
        TextView tv_shop_pay;

        @BindView(R.id.tv_shop_money) @Nullable
        TextView tv_shop_money;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void setData(final OrderBean orderGroupBean, int position){
            // Only statuses 0 to 3 set a label. Any other value leaves whatever text the recycled
            // view last showed.
            switch (orderGroupBean.getStatus()){
                case 0:
                    txt_status.setText("发起退款");
                    break;
                case 1:
                    txt_status.setText("同意退款");
                    break;
                case 2:
                    txt_status.setText("填写快递");
                    break;
                case 3:
                    txt_status.setText("退款成功");
                    break;
            }

            GlideUtils.loadImg(context, img_shop,orderGroupBean.getIconUrl(),0);
            txt_shop_name.setText(orderGroupBean.getBody());
            // Amounts are divided by 100 and shown with two decimals, so a unit price of 1999
            // appears as ￥:19.99.
            txt_price.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getUnitPrice(),100)));
            txt_shop_desc.setText(orderGroupBean.getBody());
            txt_count.setText("x"+orderGroupBean.getQuantity());
            tv_shop_money.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(),100)));
            tv_shop_pay.setText("￥:" + String.format("%.2f", ArithUtil.div(orderGroupBean.getTotalFee(),100)));

            // The click handler is attached only if a listener is already set when the row binds.
            // Rows bound while none was set get no handler until they are bound again.
            if(mOnItemClickListener != null){
                layout_shop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(orderGroupBean);
                    }
                });
            }
        }

    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position),position);
    }

    @Override
    public String getLastId() {
        // The counter is pre-incremented, so after a reset to 0 successive calls return "1", "2",
        // "3". The first value handed out is therefore the page after the one already loaded.
        return String.valueOf(++page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public int getContentViewType(int position) {
        return 0;
    }

    public void removeItem(int position) {
        // Every later row moves up by one, and the whole list is redrawn rather than animating a
        // single removal.
        list.remove(position);
        notifyDataSetChanged();
    }
}
