/*
 * Shows each ShopBeanV2 from a list it shares with its host as a full-page item with a video view,
 * thumbnail, title, description and collection icon. onCreateViewHolder inflates the item, and the
 * ViewHolder finds every child view once. onBindViewHolder passes one entry through setData and
 * shows or hides the buy label. Clicks on the bottom bar and on the collection label go through
 * one OnItemClickListener, set with setOnItemClick, and reach the host with the entry looked up in
 * the same list by the holder's position.
 */
package com.bl.locker2019.activity.shop.video;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.FullWindowVideoView;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private Activity context;
    /**
     * The constructor replaces this empty list with the caller's list object, so changes the
     * caller makes to its entries, such as keep flags, show up the next time an item is bound.
     */
    private List<ShopBeanV2> list = new ArrayList<>();
    /**
     * Stays null until setOnItemClick is called, and onClick checks for null, so clicks that come
     * earlier do nothing.
     */
    private ShopAdapter.OnItemClickListener onItemClickListener;

    public ShopAdapter(Activity context, List<ShopBeanV2> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ShopAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_shop_item, parent, false);
        return new ShopAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopAdapter.ViewHolder holder, int position) {
        holder.setData(list.get(position));
        holder.itemView.findViewById(R.id.ll_pay).setOnClickListener(v->{

        });
        // Both branches set visibility because holders are recycled: without the VISIBLE branch, a
        // holder that once showed an entry with a commodity id of zero or less would keep its buy
        // label hidden for later entries.
        if (list.get(position).getCommodityId() <= 0) {
            holder.tv_buy.setVisibility(View.GONE);
        } else {
            holder.tv_buy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the child views of one page, fills them from an entry, and forwards clicks on the
     * bottom bar and the collection label to the adapter's listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = this.itemView.findViewById(R.id.root_view);
            this.ll_bottom_shop = this.itemView.findViewById(R.id.ll_bottom_shop);
            this.tv_buy = this.itemView.findViewById(R.id.tv_buy);
            videoView = this.itemView.findViewById(R.id.video_view);
            iv_lock_icon_shop = this.itemView.findViewById(R.id.iv_lock_icon_shop);
            imgThumb = this.itemView.findViewById(R.id.img_thumb);
            imgPlay = this.itemView.findViewById(R.id.img_play);
            iv_lock_title_shop = this.itemView.findViewById(R.id.iv_lock_title_shop);
            ivUserIcon = this.itemView.findViewById(R.id.iv_user_icon);
            tv_shop_desc = this.itemView.findViewById(R.id.tv_shop_desc);
            tv_sc = this.itemView.findViewById(R.id.tv_sc);
            tv_share = this.itemView.findViewById(R.id.tv_share);
            iv_lock_desc_shop = this.itemView.findViewById(R.id.iv_lock_desc_shop);
            ll_bottom_shop.setOnClickListener(this);
            tv_sc.setOnClickListener(this);
            tv_share.setOnClickListener(this);
        }
        RelativeLayout rootView;

        RelativeLayout ll_bottom_shop;
        TextView tv_buy;
        FullWindowVideoView videoView;
        ImageView iv_lock_icon_shop;
        ImageView imgThumb;
        ImageView imgPlay;
        TextView iv_lock_title_shop;
        TextView iv_lock_desc_shop;
        ImageView ivUserIcon;
        TextView tv_shop_desc;
        TextView tv_sc;
        TextView tv_share;

        @Override
        public void onClick(View v) {
            // getPosition is read when the click happens, so the entry comes from the list as it
            // is at that moment, not as it was when the item was bound.
            switch (v.getId()) {
                case R.id.ll_bottom_shop:
                    if(onItemClickListener!=null) onItemClickListener.onShare(list.get(getPosition()));
                    break;
                case R.id.tv_sc:
                    // Both the position and the entry are passed so the host can update the same
                    // list index once the server confirms the change.
                    if(onItemClickListener!=null) onItemClickListener.onCollection(getPosition(),list.get(getPosition()));
                    break;
            }
        }

        /**
         * The path is set only when this view is not playing, so rebinding the holder whose video
         * is running does not replace its source.
         */
        public void setData(ShopBeanV2 shopBean) {
            if(!videoView.isPlaying()) videoView.setVideoPath(shopBean.getVideoUrl());
            // The thumbnail and the lock icon both load the same video icon URL.
            GlideUtils.loadImg(context,imgThumb,shopBean.getVideoIcon());
            GlideUtils.loadImg(context,iv_lock_icon_shop,shopBean.getVideoIcon());
            iv_lock_desc_shop.setText(shopBean.getVideoContent());
            iv_lock_title_shop.setText(shopBean.getVideoTitle());
            // A keep value of exactly 1 selects the filled collection icon; any other value gets
            // the plain one.
            setIcon(tv_sc,shopBean.getKeep()==1);
            GlideUtils.loadAdapterCircle(context, shopBean.getPicUrl(), ivUserIcon);
        }

        /**
         * Both drawables get bounds equal to their minimum size because setCompoundDrawables draws
         * a drawable only within the bounds already set on it. The chosen one is placed to the
         * left of the text.
         */
        private void setIcon(TextView textView,boolean isCollection) {
            Drawable drawablenomal = context.getDrawable(R.mipmap.icon_sc_shop);
            Drawable drawablefocus = context.getDrawable(R.mipmap.icon_sc_shoped);
            drawablenomal.setBounds(0, 0,
                    drawablenomal.getMinimumWidth(),
                    drawablenomal.getMinimumHeight());

            drawablefocus.setBounds(0, 0,
                    drawablefocus.getMinimumWidth(),
                    drawablefocus.getMinimumHeight());
            textView.setCompoundDrawables(isCollection?drawablefocus:drawablenomal, null, null, null);
        }

    }


    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnItemClick(ShopAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onCollection(int index, ShopBeanV2 entity);
        void onShare(ShopBeanV2 entity);
    }
}
