/*
 * Lists Wi-Fi scan results in a RecyclerView, showing each ScanResult's SSID in one row. The
 * activity passes the filtered scan list to setData and a listener to setOnItemClickListener.
 * Holders capture that listener when they are created and report taps as a row position into the
 * same list.
 */
package com.bl.locker2019.activity.lock.wifi;

import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class WIFIListAdapter extends RecyclerView.Adapter<WIFIListAdapter.StrokeHolder> {

    /**
     * Empty until the first setData, so no rows show before a scan finishes.
     */
    private List<ScanResult> dataEntityList = new ArrayList<>();


    public void setData(List<ScanResult> dataEntity) {
        // Keeps the given list object itself, so removals the caller made before this call show up
        // in the rows, and the caller can index that list with clicked positions.
        this.dataEntityList = dataEntity;
        notifyDataSetChanged();
    }


    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the holder sets full-width, wrap-height layout params
        // itself.
        View view = View.inflate(parent.getContext(), R.layout.item_wifi, null);
        // Each holder keeps the listener set at this moment, so a listener set later reaches only
        // holders created after it.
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

        OnItemClickListener onItemClick;

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }

        public void setData(ScanResult dataEntity) {
            tvDeviceName.setText(dataEntity.SSID);
        }


        @Override
        public void onClick(View v) {
            // Taps do nothing while no listener was set.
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
