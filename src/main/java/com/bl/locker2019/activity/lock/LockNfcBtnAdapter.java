/*
 * RecyclerView adapter that shows one button per LockTypeBean in the list it is given. Each button
 * gets that bean's icon drawn above its text and its own background. Taps are reported to an
 * optional listener with the position and the bean's text resource id. Holders inflate
 * item_lock_btn, and ButterKnife binds the button into mButton.
 */
package com.bl.locker2019.activity.lock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.LockTypeBean;

import java.util.ArrayList;

public class LockNfcBtnAdapter extends RecyclerView.Adapter<LockNfcBtnAdapter.BtnViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<LockTypeBean> mLockTypeBeans;
    private Drawable mDrawable;
    private OnItemClickListener mOnItemClickListener;

    public LockNfcBtnAdapter(Context mContext, ArrayList<LockTypeBean> mLockTypeBeans) {
        this.mContext = mContext;
        this.mLockTypeBeans = mLockTypeBeans;
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener=onItemClickListener;
    }
    @Override
    public BtnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BtnViewHolder(mLayoutInflater.inflate(R.layout.item_lock_btn, parent, false));
    }

    @Override
    public void onBindViewHolder(BtnViewHolder holder, final int position) {
        // mDrawable is a single field that every bind overwrites. setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable that has no bounds. Here the bounds
        // are set to the drawable's minimum size.
        mDrawable = mContext.getDrawable(mLockTypeBeans.get(position).getBtnImg());
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        holder.mButton.setCompoundDrawables(null, mDrawable, null, null);
        holder.mButton.setText(mLockTypeBeans.get(position).getBtnText());
        holder.mButton.setBackgroundResource((mLockTypeBeans.get(position).getBgId()));
        // The listener is checked at click time, so one set after binding still receives clicks.
        // The position reported is the one captured when this holder was bound.
        holder.mButton.setOnClickListener(view -> {
            if(mOnItemClickListener!=null){
                mOnItemClickListener.onItemClick(position,mLockTypeBeans.get(position).getBtnText());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLockTypeBeans.size();
    }

    public class BtnViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_open_lock)
        Button mButton;

        public BtnViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public interface OnItemClickListener{
        /**
         * btnTextRes is the int that getBtnText returns, the same value the button's setText
         * receives as a string resource id.
         */
        void onItemClick(int position,int btnTextRes);
    }

}
