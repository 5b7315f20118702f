/*
 * Backs the category list: it holds ShopTypeBean entries, inflates an item_shop_type row for each,
 * and marks one row as selected. The selected position is kept in index, which every holder
 * shares. A holder's setData compares index with its own position to either show the marker with
 * color main, or hide it and use main2. A tap reports the position and bean to the listener; the
 * activity then calls selectIndex, which redraws all rows so the old highlight clears and the new
 * one appears.
 */
package com.bl.locker2019.activity.shop.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopTypeBean;

import java.util.List;

import javax.annotation.Nullable;

public class ShopTypeAdapter extends RecyclerView.Adapter<ShopTypeAdapter.ViewHolder> {

    protected Context mContext;
    protected List<ShopTypeBean> list;



    /**
     * Stores the given list itself and redraws. The selected index is not reset, so it keeps
     * pointing at the same position in the new list.
     */
    public void setData(List<ShopTypeBean> list){
        this.list = list;
        this.notifyDataSetChanged();

    }

    public ShopTypeAdapter(Context mContext, List<ShopTypeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_type, viewGroup, false));
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_bg_select)
        @Nullable
        TextView tv_bg_select;
        @BindView(R.id.tv_shop_title)
        @Nullable
        TextView tv_shop_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        void setData(ShopTypeBean bean) {



            tv_shop_title.setText(bean.getCommodityType() );


            // Example: after selectIndex(2), row 2 shows the marker in color main, and every other
            // row hides it and uses main2. With the default 0, the first row starts highlighted.
            if(index == getPosition()) {
                tv_bg_select.setVisibility(View.VISIBLE);
                tv_shop_title.setTextColor(mContext.getResources().getColor(R.color.main));
            } else {


                tv_bg_select.setVisibility(View.GONE);
                tv_shop_title.setTextColor(mContext.getResources().getColor(R.color.main2));
            }
        }

        @Override
        public void onClick(View v) {

            if (mOnItemClickListener != null) {
                // The adapter does not move the highlight itself; the listener must call
                // selectIndex for that.
                mOnItemClickListener.onItemClickListener(getPosition(),list.get(getPosition()));

            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.setData(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public static abstract class OnItemClickListener {
        public abstract void onItemClickListener(int index,ShopTypeBean bean);
    }




    /**
     * Shared by every holder; starts at 0, so the first category is highlighted before any tap.
     */
    private int index = 0;


    public void selectIndex(int index) {

        this.index = index;
        // A full redraw is needed because both the previously selected row and the newly selected
        // one change appearance.
        this.notifyDataSetChanged();
    }
}
