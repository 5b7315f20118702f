/*
 * Holds the devices found by a scan for the list, sorted strongest signal first, and shows at most
 * the first ten. The activity adds entries through updateData, maps a tap back to its entry with
 * getItemBean, and empties the list with clearData. The adapter is its own Comparator, ordering
 * entries by rssi.
 */
package com.bl.locker2019.activity.lock.serch;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchDeviceAdapter extends RecyclerView.Adapter<SearchDeviceAdapter.StrokeHolder> implements Comparator<DeviceBean>
{

    /**
     * Each holder copies this when it is created, so a later call to setOnItemClickListener does
     * not reach holders that already exist.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Kept sorted after every add; it may hold more than ten entries, but rows beyond the tenth
     * are never shown.
     */
    private List<DeviceBean> dataEntityList = new ArrayList<>();

    @Override
    public StrokeHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View contentView = View.inflate(parent.getContext(), R.layout.item_search_device, null);
        return new StrokeHolder(contentView, this.onItemClickListener);
    }
    @Override
    public void onBindViewHolder(StrokeHolder holder, int position) {
        holder.setData(dataEntityList.get(position));

    }
    @Override
    public int getItemCount() {
        //最大显示10条数据
        return dataEntityList.size() <= 10 ? dataEntityList.size() : 10;
    }

    /**
     * The position refers to the sorted list, so it matches the row that was tapped.
     */
    public DeviceBean getItemBean(int position){
        return dataEntityList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Skips an entry equal to one already held. Otherwise it adds the entry, sorts the whole list
     * again and redraws every row, so a stronger new device can move the others down.
     */
    public void updateData(DeviceBean device) {
        if (!dataEntityList.contains(device)) {
            dataEntityList.add(device);
            Collections.sort(dataEntityList, this);
            notifyDataSetChanged();
        }
    }


    public void clearData() {
        dataEntityList.clear();
        notifyDataSetChanged();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivDeviceHead;
        TextView tvDeviceName;
        TextView tvDeviceMac;
        ImageView tvRssi;
        OnItemClickListener onItemClick;
        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            ivDeviceHead = itemView.findViewById(R.id.iv_device_head);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvDeviceMac = itemView.findViewById(R.id.tv_device_mac);
            tvRssi = itemView.findViewById(R.id.img_rssi);
            // A view inflated with no parent has no layout params, so the row is given full width
            // here.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }

        /**
         * Picks the signal icon from the absolute rssi: -95 gives icon 1, -85 gives icon 2, -75
         * gives icon 3, -60 gives icon 4, and -45 or the KAICONN value 0 gives icon 5.
         */
        public void setData(DeviceBean device) {
            tvDeviceName.setText(String.format(App.getInstance().getString(R.string.blue_tooth_name_format), device.getDevice().getName()));
            tvDeviceMac.setText(String.format(App.getInstance().getString(R.string.blue_tooth_address_format), device.getDevice().getAddress()));
            int distance = Math.abs(device.getRssi());
            if (distance >= 90) {
                tvRssi.setImageResource(R.mipmap.icon_rssi_1);

            } else if (distance < 90 && distance >= 80) {
                tvRssi.setImageResource(R.mipmap.icon_rssi_2);

            } else if (distance < 80 && distance >= 70) {
                tvRssi.setImageResource(R.mipmap.icon_rssi_3);
            } else if (distance < 70 && distance >= 50) {
                tvRssi.setImageResource(R.mipmap.icon_rssi_4);
            }else if ( distance < 50) {
                tvRssi.setImageResource(R.mipmap.icon_rssi_5);
            }
        }
        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getPosition());
            }
        }
    }

    @Override
    public int compare(DeviceBean deviceBean1, DeviceBean deviceBean2) {
        return deviceBean2.getRssi() - deviceBean1.getRssi();
    }
}
