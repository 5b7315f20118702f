/*
 * Shows installed apps in a RecyclerView, one row per AppUtils.AppInfo with its name, package name
 * and icon. The owning screen passes a list to setData and a click listener to
 * setOnItemClickListener. Each holder keeps the listener it was created with and reports a tap as
 * a row position, which the caller maps back into the same list it passed in.
 */
package com.bl.locker2019.activity.lock.wifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.StrokeHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setData is first called.
     */
    private List<AppUtils.AppInfo> dataEntityList = new ArrayList<>();


    /**
     * Keeps the caller's list object itself rather than a copy, so the caller can index its own
     * list with a clicked position. Passing null makes getItemCount throw.
     */
    public void setData(List<AppUtils.AppInfo> dataEntity) {
        this.dataEntityList = dataEntity;
        notifyDataSetChanged();
    }


    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the row layout's own size params, so the holder sets
        // full-width, wrap-height params itself.
        View view = View.inflate(parent.getContext(), R.layout.item_app_info, null);
        // The listener is captured per holder at creation, so setOnItemClickListener must be
        // called before rows are first created, or those holders never report taps.
        return new StrokeHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder holder, int position) {
        holder.setData(dataEntityList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDeviceName;
        TextView tv_pack_name;

        ImageView ivIcon;

        OnItemClickListener onItemClick;

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tv_pack_name = itemView.findViewById(R.id.tv_pack_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }

        public void setData(AppUtils.AppInfo dataEntity) {
            tv_pack_name.setText(dataEntity.getPackageName());
            tvDeviceName.setText(dataEntity.getName());
            ivIcon.setImageDrawable(dataEntity.getIcon());
        }


        @Override
        public void onClick(View v) {
            // While no listener was supplied, taps are ignored.
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getPosition());
            }
        }
    }


    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
