/*
 * Lists the links stored on an NFC tag, followed by an extra add row while there is room. Each
 * TagList's client type is an index into parallel arrays of labels and icons, and a click reports
 * the row position and whether it is the add row to the registered listener. Row count and the add
 * row both depend on tagLists, which is shared with the caller.
 */
package com.bl.locker2019.activity.lock.friend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.TagInfoBean;

import java.util.ArrayList;

public class NFCLabelLinkAdapter extends RecyclerView.Adapter<NFCLabelLinkAdapter.LinkHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Parallel to images: entry i of both describes the same link kind; the last entry pairs with
     * R.mipmap.ic_link_add.
     */
    private String[] strings;
    private int[] images;
    /**
     * Stored but not read anywhere in this adapter.
     */
    private boolean isAdd;
    /**
     * Held by reference, so changes the caller makes show up after it notifies the adapter.
     */
    private ArrayList<TagInfoBean.TagList> tagLists;
    public NFCLabelLinkAdapter(Context context, boolean isAdd, ArrayList<TagInfoBean.TagList> tagLists) {
        mContext = context;
        this.isAdd = isAdd;
        this.tagLists = tagLists;
        mLayoutInflater = LayoutInflater.from(mContext);
        strings = new String[]{"抖音", "微信", "QQ", "快手", "YY", "微博", "脉脉", "手机号", "网易云音乐", "添加链接"};
        images = new int[]{R.mipmap.ic_link_tiktok, R.mipmap.ic_link_wechat, R.mipmap.ic_link_qq, R.mipmap.ic_link_kuaishou, R.mipmap.ic_link_yy, R.mipmap.ic_link_weibo, R.mipmap.ic_link_mm, R.mipmap.ic_link_call, R.mipmap.ic_link_we_music, R.mipmap.ic_link_add};
    }

    @Override
    public LinkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkHolder(mLayoutInflater.inflate(R.layout.item_link, parent, false));
    }

    @Override
    public void onBindViewHolder(LinkHolder holder, int position) {
        // Positions past the last tag are the add row; with 3 tags, position 3 shows the last
        // label and the add icon.
        if (position >= tagLists.size()) {
            holder.textView.setText(strings[strings.length - 1]);
            holder.ivIcon.setImageResource(images[images.length - 1]);
        } else {
            // getClientType() is used directly as an index, so it must lie between 0 and 9 or the
            // array lookup throws.
            holder.textView.setText(strings[tagLists.get(position).getClientType()]);
            holder.ivIcon.setImageResource(images[tagLists.get(position).getClientType()]);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, not captured at bind time, so it stays correct
                // if rows moved after binding.
                if (holder.getAdapterPosition() >= tagLists.size()) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), true);
                    return;
                }
                // For a tag row, isAdd is true only when its client type maps to the add icon,
                // index 9.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), images[tagLists.get(holder.getAdapterPosition()).getClientType()] == R.mipmap.ic_link_add ? true : false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 9 or more tags the add row is left out; with 3 tags the count is 4, and with 0 tags
        // it is 1, the add row alone.
        if (tagLists.size() >= 9) return tagLists.size();
        return tagLists.size() + 1;
    }

    public class LinkHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_link) TextView textView;
        @BindView(R.id.iv_icon) ImageView ivIcon;
        public LinkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, boolean isAdd);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
