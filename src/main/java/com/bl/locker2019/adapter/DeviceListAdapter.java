/*
 * Shows a list of devices as rows built from one item layout, each holding a name, a battery
 * percentage, the last update time, a lock-type icon and, for non-admin entries, who opened it.
 * The adapter keeps the caller's list object itself, and setData swaps in a new list and redraws
 * every row. A click on a row goes to the listener that was set when that row's holder was
 * created, together with the row's position.
 */
package com.bl.locker2019.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.Constant;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.valtalia.library.utils.DateUtils;

import java.util.List;

public class DeviceListAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DeviceListBean> dataEntityList;
    private OnItemClickListener onItemClickListener;

    public DeviceListAdapter(List<DeviceListBean> list) {
        this.dataEntityList = list;
    }


    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so onCreateViewHolder always builds a StrokeHolder and the
        // instanceof check in onBindViewHolder always passes.
        return  0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so its own root width and height are dropped;
        // the holder constructor sets them itself.
        View inflate = View.inflate(parent.getContext(), R.layout.item_home_list, null);
        // The listener is captured here, so setOnItemClickListener must be called before rows are
        // created for their clicks to reach it.
        return new StrokeHolder(inflate, onItemClickListener);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       if (holder instanceof StrokeHolder) {
           // Positions past the end of the list are skipped, and such a row keeps whatever it
           // showed before.
           if (position < dataEntityList.size()) {
               DeviceListBean dataBean = dataEntityList.get(position);
               ((StrokeHolder) holder).setData(dataBean);
           }
       }
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener onItemClick;
        TextView tvDeviceName, tvOpenBy, tvDeviceElectricity, tvOpenTime;
        LinearLayout layout_open_by;
        ImageView ftIconLock;

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvOpenBy = itemView.findViewById(R.id.tv_open_by);
            layout_open_by = itemView.findViewById(R.id.layout_open_by);
            tvDeviceElectricity = itemView.findViewById(R.id.tv_device_electricity);
            tvOpenTime = itemView.findViewById(R.id.tv_open_time);
            ftIconLock = itemView.findViewById(R.id.ft_icon_lock);

            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }

        public void setData(DeviceListBean data) {
            String name = "";
            // isAdmin 0 shows the opened-by row with the nickname, or "--" when the nickname is
            // null or empty; any other value hides the row and sets the text to empty.
            if (data.getIsAdmin() == 0) {
                name = TextUtils.isEmpty(data.getUseNickName()) ? "--" : data.getUseNickName();
                layout_open_by.setVisibility(View.VISIBLE);
            } else {
                layout_open_by.setVisibility(View.GONE);
            }
            tvOpenBy.setText(name);
            // Electricity is shown as a plain percentage, e.g. 85 becomes "85%".
            tvDeviceElectricity.setText(data.getElectricity() + "%");
            // update_at goes straight to the date formatter and comes out in the pattern
            // year/month/day hour:minute.
            tvOpenTime.setText(DateUtils.longToString(data.getUpdate_at(), "yyyy/MM/dd HH:mm"));
            tvDeviceName.setText(data.getName());
            // lockTypeImage returns a drawable resource id chosen from the barcode, which becomes
            // the row's lock icon.
            ftIconLock.setImageResource(Constant.lockTypeImage(data.getBarcode(), true));
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getPosition());
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void setData(List<DeviceListBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        notifyDataSetChanged();
    }
}
