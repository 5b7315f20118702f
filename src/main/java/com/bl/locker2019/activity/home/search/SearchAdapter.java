/*
 * Lists device entries in a RecyclerView, one item_search_list row per DeviceListBean. Each
 * StrokeHolder finds its views once, fills them from one bean in setData, and forwards row clicks
 * with the row's position to the OnItemClickListener it captured when created. The adapter's
 * setData swaps in a new list and redraws every row. The click listener must be set before rows
 * are created to reach them.
 */
package com.bl.locker2019.activity.home.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.StrokeHolder> {
    private LayoutInflater mLayoutInflater;
    private List<DeviceListBean> dataEntityList;
    private Context context;

    /**
     * Read in onCreateViewHolder and handed to each holder, so holders made before
     * setOnItemClickListener keep the earlier value, and a null value there disables their clicks.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Keeps the caller's list reference itself, and getItemCount follows that list's size.
     */
    public SearchAdapter(Context context, List<DeviceListBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StrokeHolder(mLayoutInflater.inflate(R.layout.item_search_list, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder holder, int position) {
        // Each bound holder is marked non-recyclable, so rows scrolled off are discarded. Later
        // rows get fresh holders from onCreateViewHolder, which also picks up the current
        // listener.
        if (dataEntityList.size() != 0) {
            holder.setData(dataEntityList.get(position));
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the list reference and refreshes all rows; the list must not be null, since
     * getItemCount calls size on it.
     */
    public void setData(List<DeviceListBean> mDatas) {
        this.dataEntityList = mDatas;
        notifyDataSetChanged();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener onItemClick;
        TextView tvDeviceName, tvUseName, tvDeviceElectricity, tv2, tv_device_use_time, tv_device_use_name;
        ImageView ftIconLock, iv_icon_type, ivMasterIcon, iv_use_icon;

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvUseName = (TextView) itemView.findViewById(R.id.tv_use_name);
            tv2 = (TextView) itemView.findViewById(R.id.tv2);
            tv_device_use_time = (TextView) itemView.findViewById(R.id.tv_device_use_time);
            tv_device_use_name = (TextView) itemView.findViewById(R.id.tv_device_use_name);
            tvDeviceElectricity = (TextView) itemView.findViewById(R.id.tv_device_electricity);
            ftIconLock = (ImageView) itemView.findViewById(R.id.ft_icon_lock);
            iv_icon_type = (ImageView) itemView.findViewById(R.id.iv_icon_type);
            ivMasterIcon = itemView.findViewById(R.id.ic_master_icon);
            iv_use_icon = itemView.findViewById(R.id.iv_use_icon);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }

        public void setData(DeviceListBean entity) {
            // Both branches hide the electricity text, so it stays hidden for every entry;
            // getProduct_desc must not be null here or at the icon choice below.
            if (entity.getProduct_desc().contains("NFC")) {//nfc
                tvDeviceElectricity.setVisibility(View.GONE);
            } else {
                tvDeviceElectricity.setVisibility(View.GONE);
            }
            setBatteryIcon(entity.getElectricity());
            // With no name, the part of the barcode after its last '=' is shown, so "id=7=A12"
            // shows "A12"; a barcode without '=' is shown whole.
            if (StringUtils.isEmpty(entity.getName())) {
                tvDeviceName.setText(entity.getBarcode().contains("=") ?
                        entity.getBarcode().substring(entity.getBarcode().lastIndexOf("=") + 1) :
                        entity.getBarcode());//锁名称
            } else {
                tvDeviceName.setText(entity.getName());//锁名称
            }
            tvUseName.setText(entity.getUseNickName());
            if (StringUtils.isEmpty(entity.getIcon_url())) {
                ftIconLock.setImageResource(R.mipmap.nblock);
            } else {
                GlideUtils.loadImg(App.getInstance().getApplicationContext(), ftIconLock, entity.getIcon_url());
            }

            // The first match wins, and a description matching neither marker leaves iv_icon_type
            // as the layout set it.
            if (entity.getProduct_desc().contains("蓝牙")) {
                iv_icon_type.setImageResource(R.mipmap.icon_home_blue_v2);
            } else if (entity.getProduct_desc().contains("NFC")) {
                iv_icon_type.setImageResource(R.mipmap.icon_home_nfc_v2);
            }
            // Builds the time line from device_use_time filled with the formatted update_at, then
            // appends recently_used in parentheses with every ':' removed.
            tv_device_use_time.setText(String.format(context.getString(R.string.device_use_time), TimeUtils.convertToYYMMDDHHMM2(entity.getUpdate_at())) + "(" + context.getString(R.string.recently_used).replace(":", "") + ")");// 共享使用时间
            tv_device_use_name.setText(String.format(context.getString(R.string.device_use_name), entity.getUseNickName())); // 共享使用人

            GlideUtils.loadAdapterCircle(context, entity.getOwnIcon(), ivMasterIcon);
            GlideUtils.loadAdapterCircle(context, entity.getUseIcon(), iv_use_icon);
            getPosition();
        }

        /**
         * Sets each battery drawable's bounds to its minimum size, then writes the electricity
         * text.
         */
        private void setBatteryIcon(String electricity) {
            Drawable battery_full = context.getDrawable(R.mipmap.icon_battery_full);
            Drawable battery_full2 = context.getDrawable(R.mipmap.icon_battery_normal2);
            Drawable battery_low2 = context.getDrawable(R.mipmap.icon_battery_low2);
            Drawable battery_low = context.getDrawable(R.mipmap.icon_battery_low);
            battery_full.setBounds(0, 0, battery_full.getMinimumWidth(), battery_full.getMinimumHeight());
            battery_full2.setBounds(0, 0, battery_full2.getMinimumWidth(), battery_full2.getMinimumHeight());
            battery_low2.setBounds(0, 0, battery_low2.getMinimumWidth(), battery_low2.getMinimumHeight());
            battery_low.setBounds(0, 0, battery_low.getMinimumWidth(), battery_low.getMinimumHeight());
            // A null or empty value leaves the previous text in place. Otherwise the value must
            // parse as an int or parseInt throws NumberFormatException; for example, "85" gives
            // the electricity label, a full-width colon and "85%".
            if (!StringUtils.isEmpty(electricity)) {
                Integer.parseInt(electricity);
                tvDeviceElectricity.setText(context.getResources().getString(R.string.electricity) + "：" + electricity + "%");
            }
        }

        @Override
        public void onClick(View v) {
            // Passes the clicked view and the holder's position from getPosition; when no listener
            // is set, the click is ignored.
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getPosition());
            }
        }
    }
}
