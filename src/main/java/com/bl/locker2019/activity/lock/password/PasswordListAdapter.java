/*
 * Feeds the password list to a RecyclerView, one row per LockPasswordBean. setData stores the
 * caller's list and redraws every row. Each holder shows row 0 as the master password, with the
 * password hidden and an update icon. Other rows show the bean's name, the part of its password
 * after "&", and a delete icon. Only the icon forwards clicks to the listener, passing the icon
 * view and the row position.
 */
package com.bl.locker2019.activity.lock.password;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LockPasswordBean;
import com.bl.locker2019.view.Text_PassWordDisplay;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PasswordListAdapter extends RecyclerView.Adapter<PasswordListAdapter.StrokeHolder> {
    /**
     * After setData this is the activity's own list object, so changes made there are visible here
     * once the adapter is notified.
     */
    private List<LockPasswordBean> dataEntityList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<LockPasswordBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        notifyDataSetChanged();
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the constructor sets full-width RecyclerView layout params
        // itself.
        View v = View.inflate(parent.getContext(), R.layout.item_password_list, null);
        return new StrokeHolder(v, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(StrokeHolder holder, int position) {
        // The row at position 0 takes the placeholder bean, and setData in the holder branches on
        // position rather than on bean content.
        holder.setData(dataEntityList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout layout_item;
        TextView txt_name;
        Text_PassWordDisplay txt_password;
        ImageView img, iv_delete_password;

        OnItemClickListener onItemClick;

        /**
         * Holders keep the listener that was set when they were created, so setOnItemClickListener
         * must run before the first rows are built.
         */
        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            txt_name = itemView.findViewById(R.id.txt_name);
            txt_password = itemView.findViewById(R.id.txt_password);
            img = itemView.findViewById(R.id.img);
            iv_delete_password = itemView.findViewById(R.id.iv_delete_password);
            this.onItemClick = onItemClick;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void setData(LockPasswordBean entity) {
            // Row 0 is treated as the master password whatever bean it holds, so its name comes
            // from a string resource and its password text is hidden.
            if (getPosition() == 0) {
                txt_name.setText(App.getInstance().getApplicationContext().getString(R.string.password_master));
                iv_delete_password.setImageResource(R.mipmap.icon_update_password);
                txt_password.setVisibility(View.GONE);
            } else {
                txt_name.setText(entity.getName());
                // Stored as "group&shown"; "3&123456" shows 123456. Text is set only when there
                // are exactly two parts, and cleared otherwise.
                String[] strings = entity.getPassword().split("&");
                if (strings.length == 2) {
                    txt_password.setText(strings[1]);
                } else {
                    txt_password.setText("");
                }
                // Made visible again because a recycled holder may have been hidden while showing
                // row 0.
                txt_password.setVisibility(View.VISIBLE);
                iv_delete_password.setImageResource(R.mipmap.elemnt_delete);
            }
            // Only the icon is clickable. Tapping elsewhere in the row does nothing.
            iv_delete_password.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, clicks are ignored.
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getPosition());
            }
        }
    }
}
