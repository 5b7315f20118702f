/*
 * Shows TobaccoBean records in a RecyclerView, with each row giving the use time and the lock
 * status text. updateData copies a new list into the adapter's own list and redraws all rows, and
 * binding passes each record to StrokeHolder.setData. Row clicks reach the OnItemClickListener
 * each holder took when it was created, so the listener must be set before rows are first created.
 */
package com.bl.locker2019.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.TobaccoBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TobaccoLogAdapter extends RecyclerView.Adapter<TobaccoLogAdapter.StrokeHolder>{

    private OnItemClickListener onItemClickListener;
    private List<TobaccoBean> dataEntityList = new ArrayList<>();

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the holder sets match-parent width and wrap-content height
        // itself; WarnLogAdapter inflates the same lock_item_log layout.
        View view = View.inflate(viewGroup.getContext(), R.layout.lock_item_log, null);
        return new StrokeHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder myAdHolder, final int i) {
        myAdHolder.setData(dataEntityList.get(i));
    }

    /**
     * Clears and then refills the private list, so the caller's list is not kept; an empty list
     * leaves no rows.
     */
    public void updateData(List<TobaccoBean> dataEntityList) {
        this.dataEntityList.clear();
        this.dataEntityList.addAll(dataEntityList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView createTime;
        TextView desc;
        OnItemClickListener onItemClick;
        ImageView iv_map;

        public StrokeHolder(View view,OnItemClickListener onItemClick) {
            super(view);
            createTime = (TextView) view.findViewById(R.id.tvAcceptTime);
            desc = (TextView) view.findViewById(R.id.tvAcceptStation);
            iv_map = (ImageView) view.findViewById(R.id.iv_map);
            this.onItemClick = onItemClick;
            view.setOnClickListener(this);

            //设置行宽高
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
        }

        public void setData(TobaccoBean tobaccoBean) {
            createTime.setText(tobaccoBean.getUseTime());
            desc.setText(tobaccoBean.getLockStatus());
            // The map icon keeps its space in the row but is not shown.
            iv_map.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and its position; the click is ignored when no listener was
            // set.
            if(onItemClick!=null) onItemClick.onItemClick(v, getPosition());
        }
    }
}
