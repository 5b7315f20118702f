/*
 * Shows a list of DeviceListBean entries as rows inflated from item_home_list, filling each row
 * with the device name, user nick name, lock image, product-type icon, last-use time, battery text
 * and two circular avatars. The adapter reads the list reference it was given, from the
 * constructor or from setData, which swaps the reference and redraws every row. The click listener
 * is captured by each StrokeHolder when the holder is created, so setOnItemClickListener has to be
 * called before rows are created for their clicks to be reported.
 */
package com.bl.locker2019.activity.home;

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

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.StrokeHolder> {

    /**
     * Kept by reference, not copied, so changes the caller makes to this list show up at the next
     * count or bind.
     */
    private List<DeviceListBean> dataEntityList;

    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private Context context;


    public HomeAdapter(Context context, List<DeviceListBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Hands over whatever listener is set at this moment; a listener set later reaches only
        // holders created afterwards.
        return new StrokeHolder(mLayoutInflater.inflate(R.layout.item_home_list, parent, false), onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder holder, int position) {
        // With an empty list getItemCount is 0, so this guard only matters if the list shrinks
        // between the count and the bind.
        if (dataEntityList.size() != 0) {

            holder.setData(dataEntityList.get(position));
            // RecyclerView will not reuse this holder for another position, so each row keeps the
            // values it was first bound with and new rows inflate fresh views.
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
     * Caches the row's views once in the constructor, then fills them in setData and reports
     * clicks on the whole row.
     */
    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvDeviceName;
        TextView tvUseName;
        TextView tv2;
        TextView tvDeviceElectricity;
        ImageView ftIconLock;
        ImageView ivMasterIcon, iv_icon_type;
        OnItemClickListener onItemClick;
        TextView tv_device_use_time;
        TextView tv_device_use_name;
        ImageView iv_use_icon;


        public StrokeHolder(View view, OnItemClickListener onItemClick) {

            super(view);
            tvDeviceName = view.findViewById(R.id.tv_device_name);
            tvUseName = view.findViewById(R.id.tv_use_name);
            tv2 = view.findViewById(R.id.tv2);
            tv_device_use_time = view.findViewById(R.id.tv_device_use_time);
            tv_device_use_name = view.findViewById(R.id.tv_device_use_name);
            tvDeviceElectricity = view.findViewById(R.id.tv_device_electricity);
            ftIconLock = view.findViewById(R.id.ft_icon_lock);
            iv_icon_type = view.findViewById(R.id.iv_icon_type);
            ivMasterIcon = view.findViewById(R.id.ic_master_icon);
            iv_use_icon = view.findViewById(R.id.iv_use_icon);
            this.onItemClick = onItemClick;

            view.setOnClickListener(this);
        }

        public void setData(DeviceListBean bean) {
            // NFC products hide the battery text and all other products show it, because the
            // visibility is set on both branches.
            if (bean.getProduct_desc().contains("NFC")) {
                tvDeviceElectricity.setVisibility(View.GONE);
            } else {
                tvDeviceElectricity.setVisibility(View.VISIBLE);
            }
            setBatteryIcon(bean.getElectricity());
            if (StringUtils.isEmpty(bean.getName())) {
                // Without a name, the text after the last '=' in the barcode is shown: "id=a=42"
                // gives "42", and a barcode with no '=' is shown whole.
                tvDeviceName.setText(bean.getBarcode().contains("=") ? bean.getBarcode().substring(bean.getBarcode().lastIndexOf("=") + 1) : bean.getBarcode());
            } else {
                tvDeviceName.setText(bean.getName());
            }
            tvUseName.setText(bean.getUseNickName());

            // An empty icon URL falls back to the bundled nblock image; otherwise Glide loads the
            // URL using the application context.
            if (StringUtils.isEmpty(bean.getIcon_url()))
                ftIconLock.setImageResource(R.mipmap.nblock);
            else {
                GlideUtils.loadImg(App.getInstance().getApplicationContext(), ftIconLock, bean.getIcon_url());
            }

            // The 蓝牙 (Bluetooth) check runs first, so a description that matches both words gets
            // the Bluetooth icon; if neither matches, the icon is left as the layout set it.
            if (bean.getProduct_desc().contains("蓝牙")) {
                iv_icon_type.setImageResource(R.mipmap.icon_home_blue_v2);
            } else if (bean.getProduct_desc().contains("NFC")) {
                iv_icon_type.setImageResource(R.mipmap.icon_home_nfc_v2);
            }

            // Produces the formatted time followed by the recently_used string in brackets, with
            // any ':' removed from that string so it reads as a suffix.
            tv_device_use_time.setText(String.format(context.getString(R.string.device_use_time), TimeUtils.convertToYYMMDDHHMM2(bean.getUpdate_at())) + "(" + context.getString(R.string.recently_used).replace(":", "") + ")");
            tv_device_use_name.setText(String.format(context.getString(R.string.device_use_name), bean.getUseNickName()));
            GlideUtils.loadAdapterCircle(context, bean.getOwnIcon(), ivMasterIcon);
            GlideUtils.loadAdapterCircle(context, bean.getUseIcon(), iv_use_icon);

            getPosition();
        }

        /**
         * Only the text of tvDeviceElectricity is written here, as the electricity label, a
         * full-width colon, the raw value and '%'. An empty value leaves the previous text.
         */
        private void setBatteryIcon(String electricity) {
            Drawable full = context.getDrawable(R.mipmap.icon_battery_full);
            Drawable normal = context.getDrawable(R.mipmap.icon_battery_normal2);
            Drawable low = context.getDrawable(R.mipmap.icon_battery_low2);
            Drawable noFunction = context.getDrawable(R.mipmap.icon_battery_low);

            full.setBounds(0, 0, full.getMinimumWidth(), full.getMinimumHeight());
            normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
            low.setBounds(0, 0, low.getMinimumWidth(), low.getMinimumHeight());
            noFunction.setBounds(0, 0, noFunction.getMinimumWidth(), noFunction.getMinimumHeight());


            if (!StringUtils.isEmpty(electricity)) {
                // The result is discarded, but a non-numeric value makes parseInt throw
                // NumberFormatException before the text is set.
                Integer.parseInt(electricity);
                tvDeviceElectricity.setText(context.getResources().getString(R.string.electricity) + "：" + electricity + "%");
            }
        }

        @Override
        public void onClick(View view) {
            // Rows created before any listener was set carry null here, so their clicks are
            // ignored.
            if (onItemClick != null) {
                onItemClick.onItemClick(view, getPosition());
            }
        }
    }

    /**
     * Swaps in a new list reference and asks RecyclerView to rebind everything, because no
     * item-level change events are sent.
     */
    public void setData(List<DeviceListBean> beans) {
        this.dataEntityList = beans;
        notifyDataSetChanged();
    }

}
