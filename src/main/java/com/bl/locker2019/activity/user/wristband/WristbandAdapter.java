/*
 * Feeds the wristband list to a RecyclerView: one add row when the list is empty, otherwise one
 * device row per entry. The view type, chosen by list size, picks the layout, and StrokeHolder
 * fills a device row from its bean. A single OnItemClickListener set by the activity receives both
 * the add-row click and each row's unbind-icon click, with the row position. setData replaces the
 * list and redraws every row.
 */
package com.bl.locker2019.activity.user.wristband;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.DeviceListBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.StringUtils;
import com.valtalia.library.utils.DateUtils;

import java.util.List;

public class WristbandAdapter extends RecyclerView.Adapter<WristbandAdapter.StrokeHolder> {
    private List<DeviceListBean> dataEntityList;
    private OnItemClickListener onItemClickListener;


    public WristbandAdapter(List<DeviceListBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
    }

    /**
     * Type 1 marks the add row and is returned for every position while the list is empty; type 0
     * is a device row.
     */
    @Override
    public int getItemViewType(int position) {
        if (dataEntityList.size() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = null;
        if (viewType == 1) {
            view = View.inflate(viewGroup.getContext(), R.layout.item_home_list_add, null);
        } else {
            view = View.inflate(viewGroup.getContext(), R.layout.item_wristband, null);
        }
        return new StrokeHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder strokeHolder, int position) {
        // Device rows bind their bean, and the unbind icon is wired inside setData; the add row
        // instead makes its whole item view clickable, reporting position 0.
        if (dataEntityList.size() != 0) {
            strokeHolder.setData(dataEntityList.get(position));
            // Holders bound to a device are marked not recyclable, so RecyclerView does not reuse
            // them for another position.
            strokeHolder.setIsRecyclable(false);
        } else {
            strokeHolder.itemView.setOnClickListener(v -> { if (onItemClickListener != null) onItemClickListener.onItemClick(v, position); });
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one item so the add row has a slot: 0 devices give a count of
        // 1, and 3 devices give 3.
        return dataEntityList.size() == 0 ? 1 : dataEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list itself and redraws all rows, since the row count and view type may
     * both have changed.
     */
    public void setData(List<DeviceListBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        notifyDataSetChanged();
    }

    class StrokeHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        TextView tvOpenBy;
        LinearLayout layout_open_by;
        TextView tvDeviceElectricity;
        TextView tvOpenTime;

        TextView tv_own;
        ImageView ftIconLock;
        ImageView ivBattery;
        ImageView iv_un_bind;

        OnItemClickListener onItemClick;

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvOpenBy = (TextView) itemView.findViewById(R.id.tv_open_by);
            layout_open_by = (LinearLayout) itemView.findViewById(R.id.layout_open_by);
            tvDeviceElectricity = (TextView) itemView.findViewById(R.id.tv_device_electricity);
            tvOpenTime = (TextView) itemView.findViewById(R.id.tv_open_time);
            tv_own = (TextView) itemView.findViewById(R.id.tv_own);
            ftIconLock = (ImageView) itemView.findViewById(R.id.ft_icon_lock);
            ivBattery = (ImageView) itemView.findViewById(R.id.iv_battery);
            iv_un_bind = (ImageView) itemView.findViewById(R.id.iv_un_bind);
            // Inflating with a null parent leaves the item without layout params, so full-width,
            // wrap-content params are set here.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            this.onItemClick = onItemClick;

        }

        public void setData(DeviceListBean deviceListBean) {
            String nickName = "";
            // isAdmin 0 means a plain user: the owner label is hidden and the open-by text shows
            // the nickname, or the account if the nickname is empty. Otherwise the owner label
            // shows the admin's name and the open-by text stays empty.
            if (deviceListBean.getIsAdmin() == 0) {//0用户  1管理员
                tv_own.setVisibility(View.GONE);
                nickName = TextUtils.isEmpty(deviceListBean.getUseNickName()) ? deviceListBean.getUseAccount() : deviceListBean.getUseNickName();
            } else {
                tv_own.setText("管理:" + deviceListBean.getOwnName());
            }

            tvOpenBy.setText(nickName);
            // Battery shows the raw number plus a percent sign, so 85 becomes "85%".
            tvDeviceElectricity.setText(deviceListBean.getElectricity() + "%");
            tvOpenTime.setText(DateUtils.longToString(deviceListBean.getUpdate_at(), "yyyy/MM/dd HH:mm"));
            tvDeviceName.setText(deviceListBean.getName());



            // A device without an icon URL gets the bundled lock image; otherwise the image is
            // loaded from the URL with the application context.
            if (StringUtils.isEmpty(deviceListBean.getIcon_url())) {
                ftIconLock.setImageResource(R.mipmap.nblock);

            } else {
                GlideUtils.loadImg(App.getInstance().getApplicationContext(), ftIconLock, deviceListBean.getIcon_url());
            }

            iv_un_bind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClick != null) {
                        // Reports the holder's current position so the activity can look up the
                        // device to unbind.
                        onItemClick.onItemClick(view, getPosition());
                    }
                }
            });


        }
    }


}
