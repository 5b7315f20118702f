/*
 * Shows each ShopBean as a full-height item with its video, cover image, icon, title and
 * description, and a favorite button whose icon reflects the bean's favorite flag. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, and each bind hands the bean at that position to
 * ViewHolder.setData. Taps on the favorite and share views are routed through ViewHolder.onClick
 * to the listener registered with setOnItemClick. The adapter reads the same List instance it was
 * given, so changes made to that list or to its beans by the caller show up on the next bind.
 */
package com.bl.locker2019.activity.shop;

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
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.FullWindowVideoView;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {
    private Activity context;
    /**
     * Replaced in the constructor by the caller's list, so the empty ArrayList here is never used
     * once an instance exists.
     */
    private List<ShopBean> list = new ArrayList<>();
    /**
     * Stays null until setOnItemClick is called, and while it is null taps on the favorite and
     * share views do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ShopAdapter(Activity context, List<ShopBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_shop_item, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // All binding is delegated to the holder, so a notifyItemChanged call on this adapter
        // reruns setData for that row.
        viewHolder.setData(list.get(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds one row's views and acts as the click handler for both its favorite and share views,
     * so one onClick switches on the view id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        FullWindowVideoView videoView;
        ImageView iv_lock_icon_shop, imgThumb, imgPlay;
        TextView iv_lock_title_shop, iv_lock_desc_shop, tv_sc, tv_share, tv_shop_desc;
        RelativeLayout ll_bottom_shop, rootView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            ll_bottom_shop = itemView.findViewById(R.id.ll_bottom_shop);
            videoView = itemView.findViewById(R.id.video_view);
            iv_lock_icon_shop = itemView.findViewById(R.id.iv_lock_icon_shop);
            imgThumb = itemView.findViewById(R.id.img_thumb);
            imgPlay = itemView.findViewById(R.id.img_play);
            iv_lock_title_shop = itemView.findViewById(R.id.iv_lock_title_shop);
            tv_shop_desc = itemView.findViewById(R.id.tv_shop_desc);
            tv_sc = itemView.findViewById(R.id.tv_sc);
            tv_share = itemView.findViewById(R.id.tv_share);
            iv_lock_desc_shop = itemView.findViewById(R.id.iv_lock_desc_shop);
            tv_sc.setOnClickListener(this);
            tv_share.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_sc:
                    if (onItemClickListener != null) {
                        // The row index comes from the holder's current position, and the bean is
                        // read from the shared list at that index, so the listener receives the
                        // object the list holds now.
                        onItemClickListener.onCollection(getPosition(), list.get(getPosition()));
                    }
                    break;
                case R.id.tv_share:
                    if (onItemClickListener != null) {
                        onItemClickListener.onShare(list.get(getPosition()));

                    }
                    break;
            }
        }

        public void setData(ShopBean data) {
            // A holder whose video is currently playing keeps its current source, so rebinding a
            // visible, playing row (for example after a favorite toggle) does not restart its
            // video.
            if (!videoView.isPlaying())
                videoView.setVideoPath(data.getCommodityVideo());
            GlideUtils.loadImg(context, imgThumb, data.getCoverUrl());
            GlideUtils.loadImg(context, iv_lock_icon_shop, data.getCommodityIcon());
            iv_lock_desc_shop.setText(data.getCommodityDesc());
            iv_lock_title_shop.setText(data.getCommodityName());
            // Only a favorite value of exactly 1 shows the selected icon, and any other value,
            // such as 0, shows the normal one.
            setIcon(tv_sc, data.getFavorite() == 1);
        }

        /**
         * Places one of two icons above the text. setCompoundDrawables does not size drawables
         * itself, so each drawable gets bounds from its own minimum size first, and without those
         * bounds it would not be drawn.
         */
        private void setIcon(TextView tv, boolean extra) {
            Drawable norm = context.getDrawable(R.mipmap.icon_sc_shop);
            Drawable select = context.getDrawable(R.mipmap.icon_sc_shoped);
            norm.setBounds(0, 0, norm.getMinimumWidth(), norm.getMinimumHeight());
            select.setBounds(0, 0, select.getMinimumWidth(), select.getMinimumHeight());
            tv.setCompoundDrawables(null, extra ? select : norm, null, null);
        }
    }

    /**
     * Must be called before the first tap for clicks to reach a listener, because onClick checks
     * for null on every click.
     */
    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onCollection(int position, ShopBean bean);

        void onShare(ShopBean bean);
    }

}
