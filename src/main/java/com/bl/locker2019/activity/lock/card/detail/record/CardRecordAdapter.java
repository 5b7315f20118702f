/*
 * Renders each card use-log entry as one row that shows its use time as year.month.day and 24-hour
 * hours:minutes. The adapter reads straight from the list it was given. The owning screen changes
 * that list and calls notifyDataSetChanged, and the item count and rows follow it.
 */
package com.bl.locker2019.activity.lock.card.detail.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.base.CardLogBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CardRecordAdapter extends RecyclerView.Adapter<CardRecordAdapter.CardRecordViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * This keeps the caller's list reference rather than a copy, so the activity's additions and
     * clears are what this adapter shows.
     */
    private ArrayList<CardLogBean> mCardLogBeans;

    public CardRecordAdapter(Context context, ArrayList<CardLogBean> cardLogBeans) {
        mContext = context;
        mCardLogBeans = cardLogBeans;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public CardRecordViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new CardRecordViewHolder(mLayoutInflater.inflate(R.layout.item_card_log, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardRecordViewHolder holder, int i) {
        // getUseTime is treated as epoch milliseconds. A new SimpleDateFormat is created on each
        // bind with the pattern yyyy.MM.dd HH:mm, where HH gives a 24-hour clock.
        holder.tvCardTime.setText(TimeUtils.milliseconds2String(mCardLogBeans.get(i).getUseTime(), new SimpleDateFormat("yyyy.MM.dd HH:mm")));
    }

    @Override
    public int getItemCount() {
        return mCardLogBeans.size();
    }

    public class CardRecordViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_card_time)
        TextView tvCardTime;

        public CardRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills tvCardTime through the matching generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
