/*
 * Shows a fixed list of three badge images and reports taps back through OnItemClickListener with
 * the tapped position. The host marks the chosen item with setSelectPosition and then refreshes
 * the list; onBindViewHolder gives that item a highlight background and every other item the plain
 * one.
 */
package com.bl.locker2019.activity.lock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;

public class BadgeLockAdapter extends RecyclerView.Adapter<BadgeLockAdapter.BadgeLockViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Same order as BadgeLockActivity's array, since the position reported on a tap indexes that
     * array.
     */
    private int[] mImage = {R.mipmap.ic_badge_lock_1, R.mipmap.ic_badge_lock_3, R.mipmap.ic_badge_lock_4};
    /**
     * -1 means nothing has been chosen yet, so every item gets the plain background.
     */
    private int selectPosition = -1;

    public BadgeLockAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public BadgeLockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BadgeLockViewHolder(mLayoutInflater.inflate(R.layout.item_badge_lock, parent, false));
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public void onBindViewHolder(BadgeLockViewHolder holder, int position) {
        holder.ivImage.setImageResource(mImage[position]);
        if(selectPosition!=-1){
            if (selectPosition==position) {
                holder.ivImage.setBackgroundResource(R.drawable.shape_badge_lock_bg);
            } else {
                holder.ivImage.setBackgroundResource(R.drawable.shape_badge_lock_bg1);
            }
        }else {
            holder.ivImage.setBackgroundResource(R.drawable.shape_badge_lock_bg1);
        }


        // A new listener is set on each bind and captures the bound position; if no
        // OnItemClickListener is registered, taps do nothing.
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.ivImage, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImage.length;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class BadgeLockViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image)
        ImageView ivImage;

        public BadgeLockViewHolder(View itemView) {
            super(itemView);
            // Binds ivImage from the inflated item layout to this holder.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ImageView imageView, int position);
    }
}
