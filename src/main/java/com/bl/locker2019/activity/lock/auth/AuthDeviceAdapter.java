/*
 * Shows a fixed list of labels as selectable rows in a RecyclerView, styling the row whose
 * position equals select as selected. Each row's tap is passed with its position to an optional
 * listener. A listener must be set before rows are bound, because binding attaches a tap handler
 * only when one exists.
 */
package com.bl.locker2019.activity.lock.auth;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;

public class AuthDeviceAdapter extends RecyclerView.Adapter<AuthDeviceAdapter.AuthDeviceViewHolder> {

    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Position of the highlighted row; the default of 0 highlights the first row.
     */
    private int select = 0;
    private String[] mStrings;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public AuthDeviceAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        // The array holds one label, so getItemCount returns 1 and position 0 is the only row.
        mStrings = new String[]{mContext.getString(R.string.eternal)};
    }

    public int getSelect() {
        return select;
    }

    /**
     * Only stores the index; rows restyle when they are next bound, so callers must notify the
     * adapter themselves.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @NonNull
    @Override
    public AuthDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AuthDeviceViewHolder(mLayoutInflater.inflate(R.layout.item_auth_count, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AuthDeviceViewHolder holder, int position) {
        holder.tvCount.setSelected(select == position);
        holder.tvCount.setText(mStrings[position]);
        // Parsed as #RRGGBB or #AARRGGBB, so the selected row is opaque and the others are
        // translucent black.
        holder.tvCount.setTextColor(Color.parseColor(select == position ? "#005BD8" : "#73000000"));

        if (mOnItemClickListener != null) {
            // The lambda keeps the position passed to this bind and reports it on tap.
            holder.itemView.setOnClickListener(view -> mOnItemClickListener.onItemClick(position, view));
        }
    }

    @Override
    public int getItemCount() {
        return mStrings.length;
    }

    public class AuthDeviceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_count)
        TextView tvCount;

        public AuthDeviceViewHolder(View view) {
            super(view);
            // Fills tvCount from the layout's tv_count view through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

}
