/*
 * Shows a list of lock cards, one row each, from a list the screen supplies through setData, which
 * keeps the given list rather than copying it. Each row shows the card name, a colored tag and
 * icon picked by type 0, 1 or 2, and the door id grouped in threes. A tap passes the row's card to
 * the detail listener, and a long press passes the row position to the long-press listener.
 * Because the list is kept by reference, a position from a long press indexes whatever list was
 * last set, which may be a filtered one.
 */
package com.bl.locker2019.activity.lock.card;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.LockCardBean;
import com.bl.locker2019.view.SwipeRevealLayout;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.StrokeHolder> {

    public List<LockCardBean> getDataEntityList() {
        return dataEntityList;
    }

    private List<LockCardBean> dataEntityList = new ArrayList<>();

    /**
     * Stores the caller's list and redraws all rows; later changes to that list show up on the
     * next redraw.
     */
    public void setData(List<LockCardBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        notifyDataSetChanged();
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the holder sets layout params itself to get full-width
        // rows.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_card_list, null);
        return new StrokeHolder(view);
    }

    @Override
    public void onBindViewHolder(StrokeHolder holder, int position) {
        holder.setData(dataEntityList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    private SwipeRevealLayout mSwipeRevealLayout;
    private int mPosition = -1;

    class StrokeHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        TextView tv_type_tag;
        ImageView iv_card_type;
        TextView txt_name;
        TextView txt_card_num;
        int x, y;

        public StrokeHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            tv_type_tag = (TextView) itemView.findViewById(R.id.tv_type_tag);
            iv_card_type = (ImageView) itemView.findViewById(R.id.iv_card_type);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_card_num = (TextView) itemView.findViewById(R.id.txt_card_num);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Binds one card to the row; listeners are set again on every bind so they refer to the
         * current card.
         */
        public void setData(LockCardBean resultEntity, final int position) {
            txt_name.setText(resultEntity.getCardName());
            if (resultEntity.getType() == 0) {
                tv_type_tag.setText(R.string.eternal);
                tv_type_tag.setTextColor(Color.parseColor("#FF005BD8"));
                tv_type_tag.setBackgroundResource(R.drawable.shape_card_add_tag_eternal);
                iv_card_type.setImageResource(R.mipmap.ic_door_card1);
            }
            if (resultEntity.getType() == 1) {
                tv_type_tag.setText(R.string.limited_time);
                tv_type_tag.setTextColor(Color.parseColor("#FFF88015"));
                tv_type_tag.setBackgroundResource(R.drawable.shape_card_add_tag_time);
                iv_card_type.setImageResource(R.mipmap.ic_door_card2);
            }
            if (resultEntity.getType() == 2) {
                tv_type_tag.setText(R.string.cycle);
                tv_type_tag.setTextColor(Color.parseColor("#FF5952F4"));
                tv_type_tag.setBackgroundResource(R.drawable.shape_card_add_tag_for);
                iv_card_type.setImageResource(R.mipmap.ic_door_card3);
            }
            try {
                // This one id string is spaced without numeric parsing.
                if (resultEntity.getDoorId().equals("1bdc8510")) {
                    StringBuilder sb = new StringBuilder(resultEntity.getDoorId());
                    for (int i = 0; i < resultEntity.getDoorId().length() / 3; i++) {
                        sb.insert((3 + 1) * i + 3, " ");
                    }
                    txt_card_num.setText(sb);
                } else {
                    // Numeric ids are zero-padded to 10 digits and spaced after every 3: "12345"
                    // becomes "0000012345" and then "000 001 234 5".
                    String str = new DecimalFormat("0000000000").format(Long.parseLong(resultEntity.getDoorId()));
                    StringBuilder sb = new StringBuilder(str);
                    for (int i = 0; i < str.length() / 3; i++) {
                        // Each earlier insert shifts the text by one, hence the step of 4: spaces
                        // go at 3, 7 and 11.
                        sb.insert((3 + 1) * i + 3, " ");
                    }
                    txt_card_num.setText(sb);
                }
            } catch (Exception e) {
                e.printStackTrace();
                txt_card_num.setText(resultEntity.getDoorId());
            }

            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickListener.onItemClick(v, resultEntity);
                }
            });
            // Returning true consumes the long press, so a tap is not also fired for it.
            layout_item.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, getPosition());
                }
                return true;
            });
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemLongClickListener(
            OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped card itself, not a position.
     */
    public OnDetailClickListener mOnClickListener;

    public void setOnClickListener(OnDetailClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface OnDetailClickListener {
        void onItemClick(View view, LockCardBean resultEntity);
    }

}
