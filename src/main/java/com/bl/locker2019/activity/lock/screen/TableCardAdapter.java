/*
 * Shows five fixed card backgrounds in a RecyclerView, with the add-photo image first, and keeps a
 * selected flag for each position in a SparseArray that decides whether that cell's mark is
 * visible. Callers read and change the flags through getSparseArray() and initArray(). The adapter
 * itself never calls a notify method after they change. A tap only reports the position and
 * drawable id to the listener; it does not change the selection.
 */
package com.bl.locker2019.activity.lock.screen;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;

/**
 * The table card backgrounds: cell 0 is the camera (a photo of one's own), the others are the
 * built-in backgrounds. The selected cell shows its mark; a tap reports the cell and its resource.
 */
public class TableCardAdapter extends RecyclerView.Adapter<TableCardAdapter.ViewHolder> {

    /**
     * Order matters: index 0 is the photo cell, and both getItemCount and the flag keys follow
     * this array's length.
     */
    private final int[] mImages = {R.mipmap.ic_photo_add, R.mipmap.ic_table_card_bg1,
            R.mipmap.ic_table_card_bg2, R.mipmap.ic_table_card_bg3, R.mipmap.ic_table_card_bg4};
    private final LayoutInflater mLayoutInflater;
    /**
     * Keyed by position; initArray puts false under every index of mImages, so get(position) in
     * onBindViewHolder has a value to unbox for each bound cell.
     */
    private final SparseArray<Boolean> mSparseArray = new SparseArray<>();
    private OnItemClickListener mOnItemClickListener;

    public TableCardAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // Must run before the first bind, since the Boolean unboxing in onBindViewHolder would
        // throw on a missing key.
        initArray();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int resId);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Clears the selection.
     */
    public void initArray() {
        // Writes false for keys 0 to 4 but does not notify, so marks already on screen only change
        // at the next rebind.
        for (int i = 0; i < mImages.length; i++) {
            mSparseArray.put(i, false);
        }
    }

    /**
     * Returns the adapter's own array rather than a copy, so writes through it change what the
     * next bind shows.
     */
    public SparseArray<Boolean> getSparseArray() {
        return mSparseArray;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_badge_img2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivImg.setImageResource(mImages[position]);
        holder.ivSelect.setVisibility(mSparseArray.get(position) ? View.VISIBLE : View.INVISIBLE);
        // The lambda keeps the bind-time position; the list is fixed and items never move, so it
        // stays the tapped cell's index.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Passes the drawable id along, so the listener gets the same resource the cell
                // displays.
                mOnItemClickListener.onItemClick(v, position, mImages[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final ImageView ivSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
