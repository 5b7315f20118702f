/*
 * Lists fingerprint entries by name, and each row has a delete button and a rename button.
 * updateData copies the given items into the adapter's own list and redraws, and callers map a
 * reported position back to its entry with getItem. Both buttons report through the adapter's
 * listener, read at click time, with the clicked view and the row position, so the listener tells
 * delete from rename by the view.
 */
package com.bl.locker2019.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.FingerprintBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class FingerprintAdapter extends RecyclerView.Adapter<FingerprintAdapter.StrokeHolder> {


    /**
     * The adapter owns this list and never replaces it, so callers' lists are copied in rather
     * than kept.
     */
    private List<FingerprintBean> dataEntityList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FingerprintAdapter() {
    }


    @NonNull
    @Override
    public StrokeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout's own width and height.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fingerprint, parent, false);
        return new StrokeHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull StrokeHolder holder, int position) {
        FingerprintBean fingerprintBean = dataEntityList.get(position);
        holder.setData(fingerprintBean);
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_remark,btn_item_delete,btn_item_rename;

        public StrokeHolder(@NonNull View itemView) {
            super(itemView);
            txt_remark = itemView.findViewById(R.id.txt_remark);
            btn_item_delete = itemView.findViewById(R.id.btn_item_delete);
            btn_item_rename = itemView.findViewById(R.id.btn_item_rename);
            // Both buttons share this holder's onClick, so the clicked view is the only thing that
            // tells the two actions apart.
            btn_item_delete.setOnClickListener(this);
            btn_item_rename.setOnClickListener(this);
        }

        public void setData(FingerprintBean data) {
            txt_remark.setText(data.getName());
        }

        @Override
        public void onClick(View v) {
            if(onItemClickListener!=null){
                onItemClickListener.onItemClick(v,getPosition());
            }
        }
    }

    public void updateData(List<FingerprintBean> data){
        // Clearing first makes each call a full replacement, and a null argument makes addAll
        // throw.
        dataEntityList.clear();
        dataEntityList.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }


    public FingerprintBean getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside zero to size minus one, e.g.
        // position 3 when only 3 entries exist.
        return dataEntityList.get(position);
    }
}
