/*
 * Shows WarnLogBean records in a RecyclerView, with each row showing a circular picture, the
 * nickname and the creation time. updateData copies a new list into the adapter's own list and
 * redraws all rows, and binding passes each record to StrokeHolder.setData. The Context given to
 * the constructor is used for image loading. Each holder captures the click listener when it is
 * created, so setOnItemClickListener must come before the first rows are made.
 */
package com.bl.locker2019.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.WarnLogBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WarnLogAdapter extends RecyclerView.Adapter<WarnLogAdapter.StrokeHolder>{

    private OnItemClickListener onItemClickListener;
    private List<WarnLogBean> dataEntityList = new ArrayList<>();
    /**
     * Held for the adapter's lifetime and passed to GlideUtils for every row, instead of each row
     * view's own context.
     */
    private Context mContext;

    public WarnLogAdapter(Context context) {
        mContext = context;
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Reuses the lock_item_log layout; because no parent is given, the row size is set in the
        // holder.
        View view = View.inflate(viewGroup.getContext(), R.layout.lock_item_log, null);
        return new StrokeHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder myAdHolder, final int i) {
        myAdHolder.setData(dataEntityList.get(i),i);
    }

    /**
     * Copies into the private list; a null argument fails in addAll, and an empty one leaves no
     * rows.
     */
    public void updateData(List<WarnLogBean> dataEntityList) {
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
        TextView tvDay;
        TextView tvMonth;
        ImageView ivType;
        ImageView ivUseIcon;
        ImageView iv_map;

        TextView tvType;

        public StrokeHolder(View view,OnItemClickListener onItemClick) {
            super(view);
            iv_map = (ImageView) view.findViewById(R.id.iv_map);
            createTime = (TextView) view.findViewById(R.id.tvAcceptTime);
            desc = (TextView) view.findViewById(R.id.tvAcceptStation);
            tvDay = view.findViewById(R.id.tv_day);
            tvType = view.findViewById(R.id.tv_type);
            // The shared layout's type label is made visible and its type icon hidden once here,
            // and setData changes neither visibility.
            tvType.setVisibility(View.VISIBLE);
            ivType = view.findViewById(R.id.iv_icon_type);
            ivUseIcon = view.findViewById(R.id.iv_use_icon);
            ivType.setVisibility(View.INVISIBLE);
            tvMonth = view.findViewById(R.id.tv_month);
            //设置行宽高
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            this.onItemClick = onItemClick;
            view.setOnClickListener(this);
        }

        private Calendar getMonth(long milliseconds) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.milliseconds2Date(milliseconds));
            return calendar;
        }

        public void setData(WarnLogBean warnLogBean,int pos) {
            iv_map.setVisibility(View.INVISIBLE);
            getMonth(warnLogBean.getCreate_at());

            GlideUtils.loadAdapterCircle(mContext, warnLogBean.getPicUrl(), ivUseIcon);
            // useType 0 picks icon_home_blue; any other value, negatives included, picks
            // icon_home_nfc.
            if(warnLogBean.getUseType()==0){
                ivType.setImageResource(R.mipmap.icon_home_blue);
            }else{
                ivType.setImageResource(R.mipmap.icon_home_nfc);
            }
            // create_at is treated as milliseconds and cut to whole seconds for convertTotime, so
            // 90,500 becomes 90.
            createTime.setText( TimeUtils.convertTotime(Long.valueOf(warnLogBean.getCreate_at())/1000));
            desc.setText(warnLogBean.getNickName());
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and its adapter position; clicks are ignored when there is
            // no listener.
            if(onItemClick!=null) onItemClick.onItemClick(v, getPosition());
        }
    }
}
