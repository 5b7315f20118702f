/*
 * Fills one row per cart item on the order screen: icon, name, colours and functions on two lines,
 * unit price, quantity and the row total. Rows are inflated from item_buy_order and filled by
 * ViewHolder.setData. The adapter keeps the caller's list itself, so changes to that list show on
 * the next bind.
 */
package com.bl.locker2019.activity.shop.buy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopCarBean;
import com.bl.locker2019.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 确认订单商品列表适配器
 */

public class BuyOrderAdapter extends RecyclerView.Adapter<BuyOrderAdapter.ViewHolder> {

    private Activity context;
    /**
     * The empty list is replaced in the constructor; getItemCount calls size, so the passed list
     * must not be null.
     */
    private List<ShopCarBean> list=new ArrayList<>();

    public BuyOrderAdapter(Activity context, List<ShopCarBean> datas) {
        this.context = context;
        this.list = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_shop;
        TextView txt_shop_name, txt_shop_desc, txt_price, txt_count;
        TextView tv_all_money;
        TextView tv_all_count;
        EditText et_remake_value;
        public ViewHolder(View itemView) {
            super(itemView);
            img_shop = itemView.findViewById(R.id.img_shop);
            txt_shop_name = itemView.findViewById(R.id.txt_shop_name);
            txt_shop_desc = itemView.findViewById(R.id.txt_shop_desc);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_count = itemView.findViewById(R.id.txt_count);
            tv_all_money = itemView.findViewById(R.id.tv_all_money);
            tv_all_count = itemView.findViewById(R.id.tv_all_count);
            et_remake_value = itemView.findViewById(R.id.et_remake_value);
        }

        public void setData(ShopCarBean shopBean){
            // Loads the icon through GlideUtils with the activity as context.
            GlideUtils.loadImg(context,img_shop,shopBean.getCommodityIcon());
            txt_shop_name.setText(shopBean.getCommodityName());
            txt_shop_desc.setText(shopBean.getColors()+"\n"+shopBean.getFunctions());
            // Unit price is in hundredths, e.g. 1999 shows as 19.99.
            txt_price.setText(String.format(context.getString(R.string.item_order_money), (double)shopBean.getUnitPrice()/100));
            txt_count.setText(String.format(context.getString(R.string.item_order_count), shopBean.getQuantity()));
            // Multiplied in int, then cast and divided, e.g. 3 × 1999 = 5997 shows as 59.97.
            tv_all_money.setText(String.format(context.getString(R.string.item_order_money),(double) (shopBean.getQuantity()*shopBean.getUnitPrice())/100));
            // The row's count is this item's quantity, whereas the screen total counts items.
            tv_all_count.setText(String.format(context.getString(R.string.item_order_all_count), shopBean.getQuantity()));
        }
    }

}
