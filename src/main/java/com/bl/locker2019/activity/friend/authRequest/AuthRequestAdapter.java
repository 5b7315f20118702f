/*
 * Displays authorization requests as RecyclerView rows. updateData replaces the adapter's own list
 * and redraws every row. Each ViewHolder fills a row from one AuthRequestBean: the requester's
 * name, a sentence naming the lock, a picture and the time. It also wires the reject and accept
 * buttons to the listener with that row's position. The listener must be set through setListener
 * before any button is tapped.
 */
package com.bl.locker2019.activity.friend.authRequest;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.utils.GlideUtils;
import com.bl.locker2019.utils.OnItemListener;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AuthRequestAdapter extends RecyclerView.Adapter<AuthRequestAdapter.ViewHolder> {
    private OnItemListener mListener;
    /**
     * The adapter's own list; updateData copies items into it, so later changes to the caller's
     * list object do not affect it.
     */
    private List<AuthRequestBean> dataEntityList = new ArrayList<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auth_request, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Passes the position so the row's buttons can report which request they belong to.
        holder.setData(dataEntityList.get(position), position);
    }

    public void updateData(List<AuthRequestBean> list) {
        // Clearing before addAll replaces the contents instead of appending.
        dataEntityList.clear();
        dataEntityList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports the count of the adapter's own list, which starts empty and so reports zero
        // before any data arrives.
        return dataEntityList != null ? dataEntityList.size() : 0;
    }

    public void removeItem(int position) {
        dataEntityList.remove(position);
        // A full refresh rebinds every row, so the positions captured in the button listeners
        // shift along with the removal.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public View delete;
        public View tongYi;
        ImageView ivDeviceHead;
        TextView tvDeviceName;
        TextView tvTime;
        TextView tvUserName;

        public ViewHolder(View itemView) {
            super(itemView);

            delete = itemView.findViewById(R.id.item_delete);
            layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
            tongYi = itemView.findViewById(R.id.item_tong);

            ivDeviceHead = (ImageView) itemView.findViewById(R.id.iv_device_head);
            tvDeviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
        }

        public void setData(final AuthRequestBean data, final int position) {
            tvDeviceName.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
            // Builds the line from the to_you text, an opening quote, the application_open text,
            // the lock name and a closing quote.
            tvDeviceName.setText(App.getInstance().getApplicationContext().getString(R.string.to_you)+"“"+
                    App.getInstance().getApplicationContext().getString(R.string.application_open)+
                    data.getLockName()+"”");
            tvUserName.setText(data.getRequestName());
            // Loads the request's picture URL into the head image with the application context.
            GlideUtils.loadImg(App.getInstance().getApplicationContext(),ivDeviceHead,data.getPicUrl());
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time; a tap with no listener set would
                    // fail here.
                    mListener.onDeleteClick(position);
                }
            });
            // Shows only hour and minute of the update time in milliseconds, e.g. 14:05, so the
            // date is not shown.
            tvTime.setText(TimeUtils.milliseconds2String(data.getUpdateAt(),new SimpleDateFormat("HH:mm")));
            tongYi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports acceptance; the activity confirms in a dialog before sending it.
                    mListener.onTongClick(position);
                }
            });
        }
    }


    public void setListener(OnItemListener mListener) {
        this.mListener = mListener;
    }
}
