/*
 * Shows the seven week days as check boxes in a RecyclerView, Sunday first. Each day's checked
 * state lives in a SparseArray keyed by position 0–6. The starting states come from matching the
 * content string against the day labels. Callers read or replace the states through getSparseArray
 * and setSparseArray, and row clicks are reported with their position to an OnItemClickListener.
 * onBindViewHolder only reads the array; nothing here changes it on a click.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;

public class CardAddWeekAdapter extends RecyclerView.Adapter<CardAddWeekAdapter.CardAddWeekViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener mOnItemClickListener;

    private String[] mStringsWeek = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private SparseArray<Boolean> mSparseArray = new SparseArray<>();
    private String mContent;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CardAddWeekAdapter(Context context, String content) {
        mContext = context;
        mContent = content;
        mLayoutInflater = LayoutInflater.from(context);
        // init runs before and after the labels are replaced with string resources. content is
        // therefore matched against both the initial literal array and the localized names, and
        // it must not be null.
        init();
        mStringsWeek = new String[]{mContext.getString(R.string.week7), mContext.getString(R.string.week1), mContext.getString(R.string.week2),
                mContext.getString(R.string.week3), mContext.getString(R.string.week4), mContext.getString(R.string.week5), mContext.getString(R.string.week6)};
        init();
    }

    private void init() {
        for (int i = 0; i < mStringsWeek.length; i++) {
            // A day set to true in the first pass stays true in the second, so a day matched by
            // either label set stays checked. Example: content "周一" sets index 1 in the first
            // pass, and it stays set whatever the week1 resource holds.
            if (mContent.contains(mStringsWeek[i]) || Boolean.TRUE.equals(mSparseArray.get(i))) {
                mSparseArray.put(i, true);
            } else {
                mSparseArray.put(i, false);
            }
        }
    }

    public SparseArray<Boolean> getSparseArray() {
        return mSparseArray;
    }

    /**
     * Replaces the array by reference. Rows show the new states only when they are next bound.
     */
    public void setSparseArray(SparseArray<Boolean> sparseArray) {
        mSparseArray = sparseArray;
    }

    @NonNull
    @Override
    public CardAddWeekViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardAddWeekViewHolder(mLayoutInflater.inflate(R.layout.item_card_week, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardAddWeekViewHolder holder, int position) {
        // The Boolean is unboxed here. An array given to setSparseArray needs an entry for every
        // position 0–6, or unboxing null throws NullPointerException.
        holder.mCheckBox.setChecked(mSparseArray.get(position));
        holder.mCheckBox.setText(mStringsWeek[position]);

        // A listener is attached only if one was set before this row was bound. Each lambda keeps
        // the position it was bound with.
        if (mOnItemClickListener != null) {
            holder.mCheckBox.setOnClickListener(v -> {
                mOnItemClickListener.onItemClick(v, position);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mStringsWeek.length;
    }

    public class CardAddWeekViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.week)
        CheckBox mCheckBox;

        public CardAddWeekViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
