/*
 * Holds the chat messages for SendMessageActivity in one list: history pages are inserted at the
 * front and new bubbles are appended at the end. Each item is bound by HolderView, an inner class
 * that reads the adapter's list, context and avatar. From these it decides whether to show a time
 * stamp and whether the bubble belongs to the logged-in user or the partner.
 */
package com.bl.locker2019.activity.friend.send;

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
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.MessageInfoBean;
import com.bl.locker2019.utils.GlideUtils;
import com.valtalia.library.base.BaseHeaderAndFootViewRecyclerAdapter;
import com.valtalia.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class SendMessageAdapter extends BaseHeaderAndFootViewRecyclerAdapter<SendMessageAdapter.HolderView> {

    /**
     * The partner's avatar URL, drawn beside every message not sent by the logged-in user.
     */
    String avatar;

    public SendMessageAdapter(Context context, String avatar) {
        super(context);
        this.avatar = avatar;
    }

    List<MessageInfoBean> list = new ArrayList<>();

    public void addData(MessageInfoBean bean) {
        list.add(bean);
        // The whole list is redrawn after each change, so time-stamp visibility, which depends on
        // the previous item, stays consistent.
        notifyDataSetChanged();
    }

    public void setData(List<MessageInfoBean> items) {
        // Inserting at index 0 puts the page before every message already held; the activity
        // relies on this when it restores the scroll position at items.size().
        list.addAll(0, items);
        notifyDataSetChanged();
    }

    @Override
    public SendMessageAdapter.HolderView onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_send, parent, false);
        return new SendMessageAdapter.HolderView(view);
    }

    @Override
    public SendMessageAdapter.HolderView onHeaderAndFootViewHolder(View view, int viewType) {
        return new SendMessageAdapter.HolderView(view);
    }

    @Override
    public void onBindContentViewHolder(SendMessageAdapter.HolderView holderView, final int position) {
        holderView.setData(list.get(position), position);
    }

    @Override
    public int getContentViewType(int position) {
        // Every content item uses the same layout and type 0; HolderView switches between the two
        // halves of that layout instead.
        return 0;
    }

    @Override
    public int getContentCount() {
        return list.size();
    }

    @Override
    public String getLastId() {
        return "";
    }

    class HolderView extends RecyclerView.ViewHolder {

        @Nullable
        @BindView(R.id.txt_time)
        TextView txt_time;
        @Nullable
        @BindView(R.id.layout_g)
        LinearLayout layout_g;
        @Nullable
        @BindView(R.id.img_head)
        ImageView img_head;
        @Nullable
        @BindView(R.id.txt_detail)
        TextView txt_detail;

        // me

        @Nullable
        @BindView(R.id.layout_me)
        LinearLayout layout_me;
        @Nullable
        @BindView(R.id.img_head_me)
        ImageView img_head_me;
        @Nullable
        @BindView(R.id.txt_detail_me)
        TextView txt_detail_me;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void setData(MessageInfoBean bean, int position) {
            // The first item always shows its time.
            if (position == 0) {
                txt_time.setVisibility(View.VISIBLE);
                txt_time.setText(DateUtils.getChatTime(bean.getCreateAt()));
            } else if (position < list.size()) {
                long p = bean.getCreateAt() - list.get(position - 1).getCreateAt();
                // Later items show a time only when at least 180000 ms (three minutes) have passed
                // since the previous item. For example, createAt values of 600000 and 779000
                // differ by 179000, so the second item hides its time, while 780000 would show it.
                if (p >= 180 * 1000) {
                    txt_time.setVisibility(View.VISIBLE);
                    txt_time.setText(DateUtils.getChatTime(bean.getCreateAt()));
                } else {
                    txt_time.setVisibility(View.GONE);
                }
            }
            // Compares the sender id with the logged-in user to choose the "me" half or the
            // partner half; exactly one of the two is visible.
            if (bean.getsUid() == App.getInstance().getUserBean().getId()) {
                layout_g.setVisibility(View.GONE);
                layout_me.setVisibility(View.VISIBLE);
                GlideUtils.loadImg(context, img_head_me, App.getInstance().getUserBean().getPicUrl());
                // Any type other than 0 shows the fixed text "Image" instead of the message body.
                if (bean.getType() != 0)
                    txt_detail_me.setText("Image");
                else
                    txt_detail_me.setText(bean.getMessage());
            } else {
                layout_g.setVisibility(View.VISIBLE);
                layout_me.setVisibility(View.GONE);
                GlideUtils.loadImg(context, img_head, avatar);
                if (bean.getType() != 0)
                    txt_detail.setText("Image");
                else
                    txt_detail.setText(bean.getMessage());
            }
            img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
