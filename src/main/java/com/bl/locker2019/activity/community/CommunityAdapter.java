/*
 * Shows community posts in a RecyclerView, each row with the author's avatar and name, title,
 * content, topic tag, a follow count with an icon, and a grid of images. The adapter reads the
 * list it was given directly, so the owner edits that same list and then notifies the adapter. Row
 * taps open a detail screen, and image taps open an image viewer at the tapped index. Taps on the
 * follow count go to the listener from setOnItemClickListener, which only reaches rows bound after
 * it is set.
 */
package com.bl.locker2019.activity.community;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bl.locker2019.activity.community.detail.CommunityDetailActivity;
import com.bl.locker2019.activity.community.img.ImageListShowActivity;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.view.ninegrid.NineGridImageLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.CommunityViewHolder> {
    private Context mContext;
    private ArrayList<CommunityBean> mCommunityBeans;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The two follow-count icons: one for keep 0 and one for any other keep value. Every row
     * shares them.
     */
    private Drawable mDrawable,mDrawable1;

    public CommunityAdapter(Context context, ArrayList<CommunityBean> communityBeans) {
        mContext = context;
        this.mCommunityBeans = communityBeans;
        mLayoutInflater = LayoutInflater.from(mContext);
        //缩放
        mDrawable =mContext.getDrawable(R.mipmap.ic_follow_n);
        // setCompoundDrawables draws nothing without bounds, so each icon gets its minimum size as
        // bounds once here rather than on every bind.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        mDrawable1 =mContext.getDrawable(R.mipmap.ic_follow_s);
        mDrawable1.setBounds(0, 0, mDrawable1.getMinimumWidth(), mDrawable1.getMinimumHeight());

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommunityViewHolder(mLayoutInflater.inflate(R.layout.item_community, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {
        holder.tvContent.setText(mCommunityBeans.get(holder.getAdapterPosition()).getContent());
        holder.tvTitle.setText(mCommunityBeans.get(holder.getAdapterPosition()).getTitle());
        holder.tvTag.setText(mCommunityBeans.get(holder.getAdapterPosition()).getTopic());
        holder.tvFollow.setText(mCommunityBeans.get(holder.getAdapterPosition()).getKeepCount()+"");
        // A keep of 0 shows mDrawable, and any other value, such as 1, shows mDrawable1.
        holder.tvFollow.setCompoundDrawables(mCommunityBeans.get(holder.getAdapterPosition()).getKeep()==0?mDrawable:mDrawable1,null,null,null);
        GlideUtils.loadAdapterCircle(mContext, mCommunityBeans.get(holder.getAdapterPosition()).getPicUrl(),holder.ivUserIcon);
        holder.tvUserName.setText(mCommunityBeans.get(holder.getAdapterPosition()).getNickName());
        // imagePath holds image URLs joined by commas, so "a.jpg,b.jpg" becomes two grid cells.
        holder.mNineGridImageLayout.setUrlList(Arrays.asList(mCommunityBeans.get(holder.getAdapterPosition()).getImagePath().split(",")));
        holder.mNineGridImageLayout.setOnImgClickListener(
             (view, index, url) -> {
                // Splits the URL string again at click time, so the viewer gets a new ArrayList of
                // the current row's images and opens at the tapped index.
                ArrayList<String> list = new ArrayList(Arrays.asList(mCommunityBeans.get(holder.getAdapterPosition()).getImagePath().split(",")));
                ImageListShowActivity.start(mContext,list,index);
            }
        );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityDetailActivity.start(mContext,mCommunityBeans.get(holder.getAdapterPosition()));
            }
        });
        // When no listener is set, this bind attaches no follow click handler.
        if(mOnItemClickListener!=null){
            holder.tvFollow.setOnClickListener(view -> {
                // Passes the holder's current position, which can be RecyclerView.NO_POSITION; the
                // fragment's listener checks for that.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition(),view);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCommunityBeans.size();
    }

    /**
     * An inner class whose annotated fields are filled from the row view by ButterKnife.bind
     * through the matching ViewBinding class.
     */
    public class CommunityViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_icon)
        ImageView ivUserIcon;
        @BindView(R.id.nineGridLayout)
        NineGridImageLayout mNineGridImageLayout;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        public CommunityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Receives the adapter position and the tapped view when a row's follow count is clicked.
     */
    public interface OnItemClickListener{
        public void onItemClick(int position, View v);
    }
}
