/*
 * Shows AuthRequestBean records in a RecyclerView, one row per request with the requester's
 * picture, name, update time and a status label. updateData refills the adapter's own list and
 * redraws every row, and onBindViewHolder hands each record to StrokeHolder.setData. Each holder
 * captures the click listener when it is created, so setOnItemClickListener has to be called
 * before the RecyclerView creates its first rows.
 */
package com.bl.locker2019.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShareLogAdapter extends RecyclerView.Adapter<ShareLogAdapter.StrokeHolder>{

    private OnItemClickListener onItemClickListener;
    /**
     * Private to the adapter and starts empty, so getItemCount is 0 until updateData is called.
     */
    private List<AuthRequestBean> dataEntityList = new ArrayList<>();

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout's root params are dropped; StrokeHolder sets
        // match-parent width and wrap-content height itself.
        View view = View.inflate(viewGroup.getContext(), R.layout.lock_item_share_log, null);
        // The listener is read once per holder here; holders created before a later
        // setOnItemClickListener keep the old value, which may be null.
        return new StrokeHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder myAdHolder, final int i) {
        myAdHolder.setData(dataEntityList.get(i),i);
    }

    /**
     * Copies the given items instead of keeping the caller's list, so later changes to that list
     * reach the rows only through another updateData call; a null argument fails in addAll.
     */
    public void updateData(List< AuthRequestBean > dataEntityList) {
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

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView createTime;
        TextView desc;
        OnItemClickListener onItemClick;
        TextView tvDay;
        TextView tvMonth;
        ImageView ivType;
        ImageView ivUseIcon;
        TextView tv_type;
        ImageView iv_map;

        private Calendar getMonth(long milliseconds) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.milliseconds2Date(milliseconds));
            return calendar;
        }

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            createTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            desc = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            tvDay = itemView.findViewById(R.id.tv_day);
            ivType = itemView.findViewById(R.id.iv_icon_type);
            ivUseIcon = itemView.findViewById(R.id.iv_use_icon);
            tvMonth = itemView.findViewById(R.id.tv_month);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_map = itemView.findViewById(R.id.iv_map);

            ivType.setVisibility(View.INVISIBLE);

            //设置行宽高
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

        }

        public void setData(AuthRequestBean authRequestBean,int pos) {
            getMonth(authRequestBean.getUpdateAt());
            GlideUtils.loadAdapterCircle(itemView.getContext(),authRequestBean.getPicUrl(), ivUseIcon);
            iv_map.setVisibility(View.GONE);
            if(authRequestBean.getUseType()==0){
                ivType.setImageResource(R.mipmap.icon_home_blue);
            }else{
                ivType.setImageResource(R.mipmap.icon_home_nfc);
            }
            // The update time is treated as milliseconds and cut to whole seconds for
            // convertTotime: 1,700,000,000,999 becomes 1,700,000,000.
            createTime.setText(TimeUtils.convertTotime(Long.valueOf(authRequestBean.getUpdateAt()/1000)));
            // Status 0 shows apply_you, 1 authorized, 2 reject1 and 3 cancel_auth; any other value
            // sets no text, so a recycled row keeps its last label.
            if(authRequestBean.getStatus()==0){
                tv_type.setText(App.getInstance().getString(R.string.apply_you));
            }
            if(authRequestBean.getStatus()==1){
                tv_type.setText(App.getInstance().getString(R.string.authorized));
            }
            if(authRequestBean.getStatus()==2){
                tv_type.setText(App.getInstance().getString(R.string.reject1));
            }
            if(authRequestBean.getStatus()==3){
                tv_type.setText(App.getInstance().getString(R.string.cancel_auth));
            }

            desc.setText(authRequestBean.getRequestName());
        }

        @Override
        public void onClick(View v) {
            // Reports the clicked row view and its position; the click is ignored when no listener
            // was captured.
            if(onItemClick!=null) onItemClick.onItemClick(v, getPosition());
        }
    }
}
