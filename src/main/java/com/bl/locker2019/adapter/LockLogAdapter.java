/*
 * Shows lock event log entries, each with a creation time, a day and month badge, a user avatar,
 * an icon chosen by use type and a status label colored by outcome. updateData keeps the caller's
 * list object and redraws everything. Localized status text is read through the app's current
 * activity, so an activity must be current while rows are bound. A click goes to the adapter's
 * listener as it stands at click time, along with the row view and its position.
 */
package com.bl.locker2019.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.LockLogBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.valtalia.library.utils.ActManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LockLogAdapter extends RecyclerView.Adapter<LockLogAdapter.StrokeHolder> {


    private List<LockLogBean> dataEntityList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Used for loading the avatar with Glide; the status strings come from the current activity
     * instead.
     */
    private Context mContext;

    public LockLogAdapter(Context context) {
        this.mContext = context;
    }


    @NonNull
    @Override
    public StrokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the holder constructor sets the row's width
        // and height itself.
        View inflate = View.inflate(parent.getContext(), R.layout.lock_item_log, null);
        return new StrokeHolder(inflate, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull StrokeHolder holder, int position) {
        LockLogBean lockLogBean = dataEntityList.get(position);
        holder.setData(lockLogBean, position);
    }

    public void updateData(List<LockLogBean> data) {
        // The given list is held directly rather than copied; a null list makes getItemCount
        // throw.
        this.dataEntityList =data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView createTime, tvDay, tvType, tvMonth, desc;
        public ImageView ivType, ivUseIcon;
        OnItemClickListener onItemClick;

        public StrokeHolder(@NonNull View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            createTime = itemView.findViewById(R.id.tvAcceptTime);
            tvDay = itemView.findViewById(R.id.tv_day);
            ivType = itemView.findViewById(R.id.iv_icon_type);
            ivUseIcon = itemView.findViewById(R.id.iv_use_icon);
            tvType = itemView.findViewById(R.id.tv_type);
            // Forces the status label to be visible, whatever the layout sets.
            tvType.setVisibility(View.VISIBLE);
            tvMonth = itemView.findViewById(R.id.tv_month);
            desc = itemView.findViewById(R.id.tvAcceptStation);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }


        /**
         * Returns a Calendar set to the given milliseconds in the device's default time zone, and
         * the caller reads the day and month from it.
         */
        private Calendar getMonth(long currTimeStamp) {
            Calendar instance = Calendar.getInstance();
            Date date = TimeUtils.milliseconds2Date(currTimeStamp);
            instance.setTime(date);
            return instance;
        }

        public void setData(LockLogBean tasksByTimeBean, @SuppressLint("RecyclerView") int p) {
            // createAt is a numeric string in milliseconds, and dividing by 1000 gives the seconds
            // the time formatter takes, e.g. "5000" becomes 5. A non-numeric value throws
            // NumberFormatException.
            createTime.setText(TimeUtils.convertTotime(Long.valueOf(tasksByTimeBean.getCreateAt()) / 1000));
            long createdAt = Long.parseLong(tasksByTimeBean.getCreateAt());
            Calendar month = getMonth(createdAt);

            // The day of the month is padded to two digits, e.g. 3 becomes "03日".
            int day = month.get(Calendar.DATE);
            DecimalFormat dfDay = new DecimalFormat("00");
            tvDay.setText(dfDay.format(day) + "日");
            // Calendar months start at 0, so 1 is added, e.g. 0 becomes "1月".
            int mon = month.get(Calendar.MONTH);
            tvMonth.setText((mon + 1) + "月");
            // Loads the entry's picture URL into the avatar view as a circle, using the adapter's
            // context.
            GlideUtils.loadAdapterCircle(mContext, tasksByTimeBean.getPicUrl(), ivUseIcon);
            switch (tasksByTimeBean.getUseType()) {
                case 1: { //        指纹开锁
                    String finger = ActManager.getAppManager().currentActivity().getString(R.string.fingerprint);
                }
                break;
                case 2: {
                }
                case 3: {
                }
                break;
                case 4: {
                }
                break;
                case 5: {// 卡开锁
                    String staffCard = ActManager.getAppManager().currentActivity().getString(R.string.card);
                }
                break;
                case 6: {// 手环开锁
                    String wristHand = ActManager.getAppManager().currentActivity().getString(R.string.wristband);
                }
                break;
                case 7: { // 密码开锁
                    String password = ActManager.getAppManager().currentActivity().getString(R.string.password);
                }
                break;
                default: {
                    String blueTooth = ActManager.getAppManager().currentActivity().getString(R.string.bluetooth_connect);
                }
                break;
            }
            // useType 0 gets the home icon and 6 the wristband icon; every other value, including
            // 1 to 5 and 7, gets the NFC icon.
            if (tasksByTimeBean.getUseType() == 0) {
                ivType.setImageResource(R.mipmap.icon_home_blue);
            } else if (tasksByTimeBean.getUseType() == 6) {
                ivType.setImageResource(R.mipmap.icon_log_wristband);
            } else {
                ivType.setImageResource(R.mipmap.icon_home_nfc);
            }
            // The row's description line shows the nickname of whoever triggered the event.
            desc.setText(tasksByTimeBean.getNickName());
            // status  0关锁 1开锁 2关锁失败 3 开锁失败 4恢复出厂 5 失败
            switch (tasksByTimeBean.getStatus()) {
                // Statuses 0, 1 and 4 use the success color, and 2, 3 and 5 use the failure color.
                // Any value outside 0 to 5 leaves the label's text and color as the layout or an
                // earlier bind of this recycled row set them.
                case 0: { // 关锁
                    tvType.setTextColor(Color.parseColor("#005BD8"));
                    tvType.setText(ActManager.getAppManager().currentActivity().getString(R.string.close_lock_success));

                }
                break;
                case 1: { // 开锁
                    tvType.setTextColor(Color.parseColor("#005BD8"));
                    // Status 1 passes the resource id directly, which gives the same text as
                    // looking it up through the current activity.
                    tvType.setText(R.string.lock_open_success);
                }
                break;
                case 2: { // 关锁失败
                    tvType.setText(ActManager.getAppManager().currentActivity().getString(R.string.close_lock_fail));
                    tvType.setTextColor(Color.parseColor("#F8606B"));
                }
                break;
                case 3: { // 开锁失败
                    tvType.setText(ActManager.getAppManager().currentActivity().getString(R.string.lock_open_failed));
                    tvType.setTextColor(Color.parseColor("#F8606B"));
                }
                break;
                case 4: { // 恢复出厂
                    tvType.setText(ActManager.getAppManager().currentActivity().getString(R.string.reset_lock_success));
                    tvType.setTextColor(Color.parseColor("#005BD8"));
                }
                break;
                case 5: { // 恢复出厂失败
                    tvType.setText(ActManager.getAppManager().currentActivity().getString(R.string.reset_lock_failed));
                    tvType.setTextColor(Color.parseColor("#F8606B"));
                }
                break;
            }

        }

        @Override
        public void onClick(View v) {
            // The adapter's current listener: the fragment replaces it with each new list.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * This takes effect for rows that already exist, because onClick reads this field on every
     * click.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
