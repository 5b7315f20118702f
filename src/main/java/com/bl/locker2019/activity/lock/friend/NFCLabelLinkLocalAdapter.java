/*
 * Shows a fixed menu of link kinds, each row taking its label and icon from the same index of two
 * parallel arrays, with no server data involved. The isAdd flag decides whether the final add row
 * is part of the list. Clicks pass the row position and whether that row is the add row to a
 * listener of the type declared in NFCLabelLinkAdapter.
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

public class NFCLabelLinkLocalAdapter extends RecyclerView.Adapter<NFCLabelLinkLocalAdapter.LinkHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Same order as images; index 9 is the add entry.
     */
    private String[] strings;
    private int[] images;
    private boolean isAdd;

    public NFCLabelLinkLocalAdapter(Context context, boolean isAdd) {
        mContext = context;
        this.isAdd = isAdd;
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
        // Row position indexes the arrays directly, which holds because getItemCount never exceeds
        // their length.
        holder.textView.setText(strings[position]);
        holder.ivIcon.setImageResource(images[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdd reported to the listener is true only for position 9, the row whose icon
                // is R.mipmap.ic_link_add.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), images[holder.getAdapterPosition()] == R.mipmap.ic_link_add ? true : false);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 10 rows when isAdd is set, 9 otherwise, so the add row at index 9 appears only with the
        // flag.
        if (isAdd) return strings.length;
        return strings.length - 1;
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

    /**
     * Typed as NFCLabelLinkAdapter's listener, so one implementation can be handed to both
     * adapters.
     */
    private NFCLabelLinkAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(NFCLabelLinkAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
