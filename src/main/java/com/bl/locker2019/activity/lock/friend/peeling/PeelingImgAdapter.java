/*
 * Adapts a list of background images to grid tiles, each with the image, its title and a set
 * button, and marks the tile whose URL matches the current background. Activities pass in their
 * own list and later refill it, then call setPeelingBackground with the stored URL and
 * notifyDataSetChanged so every visible tile rebinds against it. Taps on a set button go to the
 * registered OnItemClickListener with the tile's position.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import android.content.Context;
import android.graphics.Color;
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
import com.bl.locker2019.bean.PeelingImgBean;
import com.bl.locker2019.utils.GlideUtils;

import java.util.ArrayList;

public class PeelingImgAdapter extends RecyclerView.Adapter<PeelingImgAdapter.PeelingImgHolder> {

    private Context context;
    private ArrayList<PeelingImgBean> peelingImgBeans;
    private LayoutInflater layoutInflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Starts empty so the equals comparison in onBindViewHolder has a value before any URL is set.
     */
    private String peelingBackground = "";

    public PeelingImgAdapter(Context context, ArrayList<PeelingImgBean> peelingImgBeans) {
        this.context = context;
        this.peelingImgBeans = peelingImgBeans;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setPeelingBackground(String peelingBackground) {
        this.peelingBackground = peelingBackground;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public PeelingImgHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new PeelingImgHolder(layoutInflater.inflate(R.layout.item_peeling_img, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PeelingImgHolder peelingImgHolder, int i) {
        GlideUtils.loadImg(context, peelingImgHolder.ivPeelingImg, peelingImgBeans.get(i).getBannerUrl());
        peelingImgHolder.tvPeelingName.setText(peelingImgBeans.get(i).getBannerTitle());

        // The URL is the match key, so two entries with the same bannerUrl would both show the
        // in-use state.
        if (peelingBackground.equals(peelingImgBeans.get(i).getBannerUrl())) {
            // Both branches set selection, text and color, so a recycled tile carries no state
            // from its previous item.
            peelingImgHolder.tvPeelingSet.setSelected(true);
            peelingImgHolder.tvPeelingSet.setText(R.string.peeling_use);
            peelingImgHolder.tvPeelingSet.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            peelingImgHolder.tvPeelingSet.setText(R.string.lock_setting);
            peelingImgHolder.tvPeelingSet.setSelected(false);
            peelingImgHolder.tvPeelingSet.setTextColor(Color.parseColor("#ACACAC"));
        }

        // The listener has to be registered before binding. The lambda captures the bind-time
        // position i, which holds only until the list changes and the tile is rebound.
        if (onItemClickListener != null) {
            peelingImgHolder.tvPeelingSet.setOnClickListener(v ->
                    onItemClickListener.onItemClick(v, i));
        }
    }

    @Override
    public int getItemCount() {
        return peelingImgBeans.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public class PeelingImgHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_peeling_img)
        ImageView ivPeelingImg;
        @BindView(R.id.tv_peeling_set)
        TextView tvPeelingSet;
        @BindView(R.id.tv_peeling_name)
        TextView tvPeelingName;

        public PeelingImgHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
