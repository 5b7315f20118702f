/*
 * Backs the two-column product grid. It holds a list of ShopBean, inflates one item_group_buy row
 * per entry, and fills each row with the product icon through GlideUtils and the product name. Row
 * taps go to a single listener. setData swaps the whole list and redraws every row, and the tap
 * handler reads that same list, so the listener gets the bean shown at the tapped position.
 */
package com.bl.locker2019.activity.shop.list;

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
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.utils.GlideUtils;

import java.util.List;

import javax.annotation.Nullable;

public class ShopItemAdapter extends RecyclerView.Adapter<ShopItemAdapter.ViewHolder> {

    protected Context mContext;
    protected List<ShopBean> list;



    /**
     * Keeps the caller's list itself rather than a copy, then redraws all rows, since no finer
     * change information is given.
     */
    public void setData(List<ShopBean> list){
        this.list = list;
        this.notifyDataSetChanged();

    }

    public ShopItemAdapter(Context mContext, List<ShopBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_group_buy, viewGroup, false));
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Nullable
        @BindView(R.id.iv_shop_icon)
        ImageView img_shop;
        @Nullable
        @BindView(R.id.tv_shop_title)
        TextView tv_shop_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void setData(ShopBean bean) {

            GlideUtils.loadImg(mContext,img_shop,bean.getCommodityIcon());
            tv_shop_title.setText(bean.getCommodityName());

        }

        @Override
        public void onClick(View v) {

            // The position check skips taps on a row being removed or not yet laid out, where
            // getAdapterPosition returns NO_POSITION and list.get would throw.
            if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClickListener(list.get(getAdapterPosition()));

            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(list.get(i));
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the list given to the constructor or setData must not be
        // null.
        return list.size();
    }


    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * An abstract class with one method, so callers subclass it anonymously to receive the tapped
     * bean.
     */
    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(ShopBean bean);
    }


}
