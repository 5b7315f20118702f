/*
 * Shows messages in a RecyclerView whose base adapter adds header and footer rows. setData
 * replaces the list and redraws it. Each content row is bound through HolderView.setData, which
 * loads the avatar, fills the texts, shows a new-message marker and connects the row click to the
 * listener from setOnItemClickListener. The listener must be set before the rows are bound,
 * because it is attached during binding.
 */
package com.bl.locker2019.activity.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.MessageBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class MessageAdapter extends BaseHeaderAndFootViewRecyclerAdapter<MessageAdapter.HolderView> {

    /**
     * Starts empty so that the content count is 0 before setData is first called.
     */
    List<MessageBean> list=new ArrayList<>();

    public MessageAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list object, so later changes to that list show up after the next notify.
     */
    public void setData(List<MessageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    OnItemClickListener mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callback with a single abstract method, which receives the tapped message.
     */
    public abstract static class OnItemClickListener {
        public abstract void onItemClickListener(MessageBean data);
    }

    @Override
    public HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_message,parent,false));
    }

    /**
     * Header and footer views are wrapped in the same holder type; its optional bindings leave the
     * message fields null for those rows.
     */
    @Override
    public HolderView onHeaderAndFootViewHolder(View headAndFootView, int viewType) {
        return new HolderView(headAndFootView);
    }

    @Override
    public void onBindContentViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public int getContentViewType(int position) {
        // Every message uses the same single content view type.
        return 0;
    }

    @Override
    public String getLastId() {
        return "";
    }

    /**
     * Declared as an inner class (not static) so that it can read the adapter's context and
     * mOnItemClickListener.
     */
    class HolderView extends RecyclerView.ViewHolder {

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        @BindView(R.id.item_layout)
        @Nullable
        LinearLayout item_layout;
        @BindView(R.id.img_head)
        @Nullable
        ImageView img_head;
        @BindView(R.id.img_is_new)
        @Nullable
        View img_is_new;
        @BindView(R.id.txt_title)
        @Nullable
        TextView txt_title;
        @BindView(R.id.txt_detail)
        @Nullable
        TextView txt_detail;
        @BindView(R.id.txt_time)
        @Nullable
        TextView txt_time;
        void setData(MessageBean data) {
            GlideUtils.loadImg(context,img_head,data.getAvatar());
            txt_title.setText(data.getRename());
            txt_detail.setText(data.getMessage());
            // A createAt of 0 or less means there is no time to show; the text is cleared so a
            // recycled row does not keep an earlier time.
            if (data.getCreateAt()>0) {
                txt_time.setText(DateUtils.getChatTime(data.getCreateAt()));
            }else
                txt_time.setText("");
            // An isNew value above 0 shows the marker; otherwise it is set to GONE so a recycled
            // row does not show a stale marker.
            img_is_new.setVisibility(data.getIsNew()>0?View.VISIBLE:View.GONE);
            // Checked at bind time, so a listener set later only reaches rows that are bound after
            // it.
            if (mOnItemClickListener != null) {
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // data is captured on each bind, so the click reports the message that
                        // this row is currently showing.
                        mOnItemClickListener.onItemClickListener(data);
                    }
                });
            }
        }
    }
}
