/*
 * A RecyclerView adapter for a grid or list of video entries built from ShopBeanV2 items. Each
 * bind loads the cover image and the circular avatar through GlideUtils, sets the nickname and
 * title, and makes the whole row open ShopVideoActivity. That activity receives the full list
 * together with the tapped index. Views come from ButterKnife via the generated
 * ShopAdapterV2$ShopViewHolder_ViewBinding.
 */
package com.bl.locker2019.activity.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.video.ShopVideoActivity;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.RadiusImageView;

import java.util.ArrayList;

public class ShopAdapterV2 extends RecyclerView.Adapter<ShopAdapterV2.ShopViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<ShopBeanV2> mShopBeans;

    public ShopAdapterV2(Context context, ArrayList<ShopBeanV2> shopBeans) {
        this.mContext = context;
        this.mShopBeans = shopBeans;
        // The inflater is created once from the constructor's context and reused for every row.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShopViewHolder(mLayoutInflater.inflate(R.layout.item_shop_v2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        GlideUtils.loadImg(mContext, holder.mRadiusImageView, mShopBeans.get(position).getVideoIcon());
        holder.tvUserName.setText(mShopBeans.get(position).getNickName());
        holder.tvShopTitle.setText(mShopBeans.get(position).getVideoTitle());
        GlideUtils.loadAdapterCircle(mContext, mShopBeans.get(position).getPicUrl(), holder.ivUserIcon);
        // The lambda captures the position value passed to this bind together with the whole list.
        // The activity therefore starts on the tapped entry and can also reach the other entries,
        // for example index 2 of a 10-item list.
        holder.itemView.setOnClickListener(
                v -> ShopVideoActivity.start(mContext, mShopBeans, position));
    }

    @Override
    public int getItemCount() {
        return mShopBeans.size();
    }


    public class ShopViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_shop_img)
        RadiusImageView mRadiusImageView;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;
        @BindView(R.id.tv_shop_title)
        TextView tvShopTitle;

        public ShopViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields through the generated binding class. The field names
            // and ids here must match that class, or the lookup there fails.
            ButterKnife.bind(this, view);
        }
    }
}
