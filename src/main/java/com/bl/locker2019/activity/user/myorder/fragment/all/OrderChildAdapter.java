/*
 * Lists the items of one order group inside an AllOrderAdapterNew card, with one item_order_child
 * row per OrderBean. It reuses the parent adapter's LayoutInflater and binds each bean's icon,
 * title, unit price, body text and quantity. The group list comes from the outer list and is not
 * copied.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.utils.ArithUtil;

import java.util.List;

public class OrderChildAdapter extends RecyclerView.Adapter<OrderChildAdapter.OrderChildViewHolder> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    private List<OrderBean> mLists;

    public OrderChildAdapter(Context context, LayoutInflater layoutInflater, List<OrderBean> lists) {
        mContext = context;
        // Reuses the parent adapter's inflater instead of building a new one for every card bind.
        mLayoutInflater = layoutInflater;
        mLists = lists;
    }

    @Override
    public OrderChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderChildViewHolder(mLayoutInflater.inflate(R.layout.item_order_child, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderChildViewHolder holder, int position) {
        GlideUtils.loadImg(mContext, holder.ivShop, mLists.get(position).getIconUrl(), 0);
        holder.tvShopName.setText(mLists.get(position).getTitle());
        // The unit price is stored in hundredths and prefixed with the U+FFE5 currency sign. For
        // example, 1250 is shown as ￥12.50, with the decimal separator taken from the default
        // locale.
        holder.tvPrice.setText("\uffe5" + String.format("%.2f", ArithUtil.div(mLists.get(position).getUnitPrice(), 100.0F)));
        // The body text goes into the txt_count view. The quantity goes into txt_count_unit with
        // an x prefix, so 3 is shown as "x3".
        holder.tvCount.setText(mLists.get(position).getBody());
        holder.tvCountUnit.setText("x" + mLists.get(position).getQuantity());
    }

    @Override
    public int getItemCount() {
        // One row per OrderBean in this group.
        return mLists.size();
    }

    public class OrderChildViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_shop)
        ImageView ivShop;

        @BindView(R.id.txt_shop_name)
        TextView tvShopName;

        @BindView(R.id.txt_price)
        TextView tvPrice;

        @BindView(R.id.txt_count)
        TextView tvCount;

        @BindView(R.id.txt_count_unit)
        TextView tvCountUnit;

        public OrderChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
