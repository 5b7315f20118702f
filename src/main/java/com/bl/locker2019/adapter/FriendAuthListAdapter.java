/*
 * Lists friends with an authorization switch on each row, along with a name, an icon loaded from a
 * URL and a status label. Binding sets the switch without firing its listener, so only user
 * toggles reach onCheckedChanged. That method reports the switch view and the row position to the
 * listener captured when the row's holder was built. updateData copies the given items into the
 * adapter's own list and redraws all rows.
 */
package com.bl.locker2019.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.FriendAuthBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class FriendAuthListAdapter extends RecyclerView.Adapter<FriendAuthListAdapter.StrokeHolder> {


    private List<FriendAuthBean> dataEntityList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private LayoutInflater mLayoutInflater;

    private Context mContext;

    public FriendAuthListAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public StrokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_friend_auth_list, parent, false);
        // The listener is handed to each holder here, so it must be set before the first rows are
        // created; holders made earlier keep the listener they were given.
        return new StrokeHolder(inflate, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull StrokeHolder holder, int position) {
        FriendAuthBean fingerprintBean = dataEntityList.get(position);
        holder.setData(fingerprintBean);
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        SwitchButton swt_auth;
        TextView tvDeviceName, tv_status_auth;
        ImageView ivDeviceHead, ftIconHead;
        OnItemClickListener onItemClick;

        public StrokeHolder(@NonNull View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            ivDeviceHead = itemView.findViewById(R.id.iv_device_head);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ftIconHead = itemView.findViewById(R.id.ft_icon_head);
            tv_status_auth = itemView.findViewById(R.id.tv_status_auth);
            swt_auth = itemView.findViewById(R.id.swt_auth);
            this.onItemClick = onItemClick;
            swt_auth.setOnCheckedChangeListener(this);
        }

        public void setData(FriendAuthBean data) {

            tvDeviceName.setText(data.getName());
            String deviceIcon = data.getDeviceIcon();
            // The icon URL is loaded into ftIconHead through GlideUtils, using the adapter's
            // context.
            GlideUtils.loadImg(mContext, ftIconHead, deviceIcon);
            // isAuth 0 means unauthorized and shows the switch off; any other value, e.g. 1 or 2,
            // counts as authorized and shows it on.
            if (data.getIsAuth() == 0) {
                // Setting the state without an event keeps the rebinding of a recycled row from
                // being reported as a user toggle.
                swt_auth.setCheckedImmediatelyNoEvent(false);
                tv_status_auth.setText(mContext.getString(R.string.unauthorized));
                tv_status_auth.setTextColor(Color.parseColor("#73000000"));
            } else {
                tv_status_auth.setText(mContext.getString(R.string.authorized));
                tv_status_auth.setTextColor(Color.parseColor("#005BD8"));
                swt_auth.setCheckedImmediatelyNoEvent(true);
            }
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (onItemClick != null) {
                // The switch itself is passed, so the listener can read the new checked state from
                // the view.
                onItemClick.onItemClick(buttonView, getPosition());
            }
        }
    }

    public void updateData(List<FriendAuthBean> data) {
        // The data must not be null; the list is cleared first so that the call fully replaces the
        // contents.
        dataEntityList.clear();
        dataEntityList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
