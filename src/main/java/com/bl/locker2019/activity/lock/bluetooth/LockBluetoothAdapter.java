/*
 * RecyclerView adapter that shows one row per LockTypeBean, displaying its button text. At most
 * one row, switchPosition, shows a switch whose state comes from switchCheck. That row reports
 * switch toggles; every other row reports taps on the whole row. Both go through
 * OnItemClickListener with the position and the bean's button id. The setters only store values
 * and notify nothing, so rows pick up changes when they are next bound.
 */
package com.bl.locker2019.activity.lock.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.LockTypeBean;
import com.kyleduo.switchbutton.SwitchButton;

import java.util.List;

public class LockBluetoothAdapter extends RecyclerView.Adapter<LockBluetoothAdapter.LockBluetoothViewHolder> {

    private Context mContext;
    private List<LockTypeBean> btn_list;
    private OnItemClickListener mOnItemClickListener;
    /**
     * -1 matches no row, because positions start at 0, so by default no row shows the switch.
     */
    private int switchPosition = -1;
    private boolean switchCheck = false;

    private LayoutInflater mLayoutInflater;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * view is the switch for the switch row and the row itself for other rows. btnId is taken
         * from the bean at that position.
         */
        void onItemClick(View view, int position, int btnId);
    }

    public LockBluetoothAdapter(Context context, List<LockTypeBean> list) {
        mContext = context;
        // The list is held by reference, so changes to it show up only after the caller notifies
        // the adapter.
        btn_list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public int getSwitchPosition() {
        return switchPosition;
    }

    public void setSwitchPosition(int switchPosition) {
        this.switchPosition = switchPosition;
    }

    @Override
    public LockBluetoothViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_lockb_bluetooth_btn, parent, false);
        return new LockBluetoothViewHolder(view);
    }

    public void setSwitchCheck(boolean switchCheck) {
        this.switchCheck = switchCheck;
    }

    @Override
    public void onBindViewHolder(LockBluetoothViewHolder holder, int position) {
        holder.mTvTitle.setText(btn_list.get(position).getBtnText());
        // The view_line view is hidden only on the last row. With 3 items, position 2 hides it and
        // positions 0 and 1 show it.
        if(position == getItemCount()- 1){
            holder.mView.setVisibility(View.GONE);
        }else {
            holder.mView.setVisibility(View.VISIBLE);
        }
        if(switchPosition == position){
            // Holders are recycled, so a holder that last served a plain row must lose its row tap
            // listener here.
            holder.itemView.setOnClickListener(null);
            holder.switchButton.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked. Otherwise restoring switchCheck on a
            // recycled holder would fire the callback as if the user had toggled the switch.
            holder.switchButton.setOnCheckedChangeListener(null);
            holder.switchButton.setChecked(switchCheck);
            holder.switchButton.setOnCheckedChangeListener((button, isChecked) -> {
                if (null != mOnItemClickListener) {
                    // The position captured at bind time is reported. It stays correct only while
                    // the list is not changed without a rebind.
                    mOnItemClickListener.onItemClick(holder.switchButton, position, btn_list.get(position).getBtnId());
                }
            });
        }else {
            holder.switchButton.setVisibility(View.GONE);
            // Plain rows hide the switch and report a tap on the whole row instead.
            holder.itemView.setOnClickListener(view -> {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(view, position, btn_list.get(position).getBtnId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return btn_list.size();
    }

    public class LockBluetoothViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.view_line)
        View mView;
        @BindView(R.id.switch_button)
        SwitchButton switchButton;

        public LockBluetoothViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
