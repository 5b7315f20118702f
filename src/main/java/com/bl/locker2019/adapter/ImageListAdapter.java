/*
 * Shows a list of bitmaps with captions, and marks each row selected or unselected by comparing
 * its position with selectPosition. setSelectPosition and setData both redraw every row, so
 * choosing a new selection also clears the mark on the old one. A click reports the row view and
 * its position to the listener captured when the holder was created. The adapter keeps the
 * caller's list object itself.
 */
package com.bl.locker2019.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.BitmapBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BitmapBean> dataEntityList;
    private OnItemClickListener onItemClickListener;

    /**
     * A value of -1 means no row is selected, since no row position equals it.
     */
    public int selectPosition = -1;

    public ImageListAdapter(List<BitmapBean> list) {
        this.dataEntityList = list;
    }


    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every row is a StrokeHolder and the instanceof check in
        // onBindViewHolder always passes.
        return  0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = View.inflate(parent.getContext(), R.layout.item_image_list, null);
        // The listener is captured here, so it must be set before any rows are created.
        return new StrokeHolder(inflate, onItemClickListener);


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       if (holder instanceof StrokeHolder) {
           // Positions past the end of the list are skipped, and those rows keep their old
           // content.
           if (position < dataEntityList.size()) {
               BitmapBean dataBean = dataEntityList.get(position);
               ((StrokeHolder) holder).setData(dataBean);
           }
       }
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener onItemClick;
        ImageView iv_select,img;
        TextView tv_text;

        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_img_pic);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_text = itemView.findViewById(R.id.tv_text);
            // 修改布局参数
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);

        }

        public void setData(BitmapBean data) {
            // For example, with selectPosition 2, row 2 gets the selected icon and every other row
            // gets the unselected one.
            if (selectPosition == getPosition()) {
                iv_select.setImageResource(R.mipmap.icon_select);
            }else {
                iv_select.setImageResource(R.mipmap.icon_un_select);
            }
            img.setImageBitmap(data.getBitmap());
            tv_text.setText(data.getText());
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.onItemClick(v, getPosition());
            }
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }



    // 选取某一个
    public void setSelectPosition(int position) {
        // All rows are redrawn because the previously selected row must switch back; moving from 2
        // to 5, for example, rebinds row 2 as unselected.
        this.selectPosition = position;
        notifyDataSetChanged();
    }


    public void setData(List<BitmapBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        notifyDataSetChanged();
    }
}
