/*
 * Lays out a fixed array of ints as a grid of cells. A value of 0 shows the cell's image, -3 and
 * -2 show a blank cell that keeps its space, and any other number is shown as text. A click
 * reports the cell's int value and its position to the listener captured when the cell's holder
 * was created. selectPosition stores a position and redraws every cell, but only when the position
 * changes.
 */
package com.bl.locker2019.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

public class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private int[] names;
    private OnItemClickListener onItemClickListener;

    /**
     * Holds -1 until selectPosition is called with a different value.
     */
    public int position = -1;

    public GridAdapter(Context context, int[] names) {
        this.context = context;
        this.names = names;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the holder constructor sets the cell's width
        // and height itself.
        View inflate = View.inflate(context, R.layout.item_grid_layout, null);
        return new HolderView(inflate, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((HolderView) holder).setData(names[position]);
    }

    @Override
    public int getItemCount() {
        // There is one cell per array entry, and the array is kept as given and never changed
        // here.
        return names.length;
    }

    class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private OnItemClickListener onItemClick;
        private ImageView ivName;


        public HolderView(@NonNull View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_icon_name);
            ivName = itemView.findViewById(R.id.iv_icon_name);
            this.onItemClick = onItemClick;
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            itemView.setOnClickListener(this);
        }

        public void setData(int text) {
            // A value of 0 shows only the image, so a cell holding 0 hides its text.
            if (text == 0) {
                ivName.setVisibility(View.VISIBLE);
                tvName.setVisibility(View.GONE);
                return;
            }
            // cells marked -3 or -2 keep their space but show nothing
            boolean b = text == -3;
            b |= text == -2;
            if (b) {
                ivName.setVisibility(View.GONE);
                tvName.setVisibility(View.INVISIBLE);
                return;
            }
            // Any other value, positive or negative, is drawn as its decimal text, e.g. 7 shows
            // "7".
            tvName.setText(String.valueOf(text));
            ivName.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                // The first argument is the cell's stored value, not the clicked view.
                onItemClick.onItemClick(names[getPosition()], getPosition());
            }
        }
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public void selectPosition(int position) {
        // Skips the full redraw when the same position is selected again.
        if (this.position == position) {
            return;
        }
        this.position = position;
        notifyDataSetChanged();
    }
}
