/*
 * Adapts an array of drawable ids into grid rows, each showing the picture plus a selection
 * marker. The marker's visibility comes from mBooleanSparseArray, keyed by position, and all
 * entries start false. Row taps go to an optional listener along with the position. The adapter
 * never sets an entry to true itself, so a caller wanting a marker shown must update the map and
 * rebind.
 */
package com.bl.locker2019.activity.badge.phone;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;

public class Img2Adapter extends RecyclerView.Adapter<Img2Adapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private int[] mImages;
    /**
     * initData creates one entry per position. onBindViewHolder unboxes get(i), so a position
     * without an entry would throw NullPointerException; every index below getItemCount needs a
     * key.
     */
    public SparseArray<Boolean> mBooleanSparseArray = new SparseArray<>();

    public Img2Adapter(Context context, int[] images) {
        mContext = context;
        mImages = images;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Must run after mImages is assigned, because initData sizes its loop from that array.
        initData();
    }

    //初始化数据 默认为未选择
    void initData() {
        for (int i = 0; i < mImages.length; i++) {
            mBooleanSparseArray.put(i, false);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_badge_img2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder myViewHolder, int i) {
        myViewHolder.ivImg.setImageResource(mImages[i]);
        myViewHolder.ivSelect.setVisibility(mBooleanSparseArray.get(i) ? View.VISIBLE : View.INVISIBLE);
        // The lambda captures i from this bind, so a click reports the index the row held when
        // last bound.
        myViewHolder.itemView.setOnClickListener(v -> {
            // Without a listener, taps on rows are ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImages.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
