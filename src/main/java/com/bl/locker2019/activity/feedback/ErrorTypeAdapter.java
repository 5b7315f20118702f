/*
 * Shows each ErrorTypeBean's dictLabel in a centred 50dp TextView row that is built in code, with
 * no layout file. Row taps go to the listener given to setOnItemClickListener. The list is held by
 * reference, so later changes to it show only after the caller notifies the adapter.
 */
package com.bl.locker2019.activity.feedback;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.view.DensityUtil;

import java.util.List;

/**
 * One row per feedback type, showing its label; a tap is reported with the row's position.
 */
public class ErrorTypeAdapter extends RecyclerView.Adapter<ErrorTypeAdapter.ViewHolder> {

    private final List<ErrorTypeBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public ErrorTypeAdapter(List<ErrorTypeBean> list) {
        mList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // RecyclerView.LayoutParams are used because the recycler expects its own params type on
        // item views.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(0xFF333333);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mList.get(position).getDictLabel());
        // The position is read at tap time, not bind time, so a row that moved reports its current
        // index. During a pending update it can be NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> {
            // Taps made before a listener is set are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds only itemView; onBindViewHolder casts that view back to the TextView made in
     * onCreateViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
