/*
 * Paged announcement list built on a base adapter that also supports a header and a loading
 * footer. Each setData appends one page and sets the footer to Loading or TheEnd by comparing the
 * page's size with the page size top. The page counter both names the next page for load-more
 * requests and is reset to 0 by the fragment on refresh.
 */
package com.bl.locker2019.activity.friend.announcement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.AnnouncementBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class AnnouncementAdapter extends BaseHeaderAndFootViewRecyclerAdapter<AnnouncementAdapter.HolderView> {

    List<AnnouncementBean> list=new ArrayList<>();
    OnItemClickListener mOnItemClickListener;
    /**
     * Last page number requested through getLastId; the fragment reads it and resets it.
     */
    int page=0;
    public AnnouncementAdapter(Context context) {
        super(context);
    }

    public void setData(List<AnnouncementBean> result){
        // With top set to 10, a page of 7 items or an empty page shows TheEnd, while a full page
        // of 10 keeps the footer in Loading.
        if(result.size()<top){
            setFooterViewStatus(LoadingFooter.State.TheEnd);
        }else{
            setFooterViewStatus(LoadingFooter.State.Loading);
        }
        // Pages are appended; clearing old rows is left to the fragment when page 0 arrives.
        list.addAll(result);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
    }

    @Override
    public String getLastId() {
        // Increments before returning, so successive calls after a reset give "1", "2" and so on.
        // Every call advances the counter, even if no request follows.
        page++;
        return String.valueOf(page);
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_announcement,parent,false));
    }

    @Override
    public HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getContentViewType(int position) {
        // Every content row uses the same view type.
        return 0;
    }

    class HolderView extends RecyclerView.ViewHolder{
        @BindView(R.id.item_content)
        @Nullable
        LinearLayout item_content;
        @BindView(R.id.img_shop)
        @Nullable
        ImageView img_shop;

        public HolderView(View itemView) {
            super(itemView);
            // Fills the @Nullable fields through the generated binding; either may stay null if
            // the layout lacks the id.
            ButterKnife.bind(this,itemView);
        }

        void setData(AnnouncementBean bean){
            GlideUtils.loadImg(context,img_shop,bean.getImgUrl());
            // The listener is checked at bind time, so rows bound before setOnItemClickListener
            // get no click handler until they are bound again.
            if(mOnItemClickListener!=null) {
                item_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClickListener(bean);
                    }
                });
            }
        }


    }

    public static abstract class OnItemClickListener{
        public abstract void onItemClickListener(AnnouncementBean bean);
    }
}
