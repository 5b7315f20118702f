/*
 * Lists friend request rows, each showing the requester's avatar, nickname and request time as
 * HH:mm. Taps on a row's two buttons go by position to a single OnItemListener. updateData copies
 * the given list into the adapter's own, so later changes to the caller's list are not seen until
 * the next update.
 */
package com.bl.locker2019.activity.friend.request;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.OnItemListener;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.ViewHolder> {

    private List<FriendBean> dataEntityList = new ArrayList<>();
    private OnItemListener mListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false keeps the item layout's params
        // without adding the view to the parent twice.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auth_request, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(dataEntityList.get(position), position);
    }

    public void updateData(List<FriendBean> list) {
        // Clearing and then adding keeps dataEntityList the same object, and the full refresh
        // rebinds rows so their click listeners get current positions.
        dataEntityList.clear();
        dataEntityList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataEntityList != null ? dataEntityList.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public View delete, tongYi;
        public LinearLayout layout;

        ImageView ivDeviceHead;
        TextView tvDeviceName;
        TextView tvUserName;
        TextView tvTime;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.item_delete);
            layout = itemView.findViewById(R.id.item_layout);
            tongYi = itemView.findViewById(R.id.item_tong);
            ivDeviceHead = itemView.findViewById(R.id.iv_device_head);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        public void setData(FriendBean dataEntity, int position) {
            tvDeviceName.setText(TextUtils.isEmpty(dataEntity.getRemark()) ? dataEntity.getNickName() : dataEntity.getRemark());
            GlideUtils.loadImg(App.getInstance().getApplicationContext(), ivDeviceHead, dataEntity.getPicUrl());
            // The device-name view ends up with the fixed request text built from two string
            // resources around quotation marks, while the nickname goes to tvUserName.
            tvDeviceName.setText(App.getInstance().getApplicationContext().getString(R.string.to_you) + "“" + App.getInstance().getApplicationContext().getString(R.string.apply_add_friends) + "”");
            tvUserName.setText(dataEntity.getNickName());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is the one captured at bind time; the activity uses it to index
                    // its own list.
                    mListener.onDeleteClick(position);
                }
            });
            // getCreateAt is read as epoch milliseconds and only hour and minute are shown, so
            // requests from different days can show the same time.
            tvTime.setText(TimeUtils.milliseconds2String(dataEntity.getCreateAt(), new SimpleDateFormat("HH:mm")));
            tongYi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onTongClick(position);

                }
            });
        }

    }


    /**
     * Removing shifts later rows up, and the full refresh rebinds them so their listeners carry
     * the new positions.
     */
    public void removeItem(int position) {
        dataEntityList.remove(position);
        notifyDataSetChanged();
    }

    public void setListener(OnItemListener listener) {
        mListener = listener;
    }


}
