/*
 * Recycler adapter that shows one row per FingerprintBean with its name and reports taps to a
 * single listener. Each row's holder remembers where the last touch went down, and the row's click
 * handler turns that into screen coordinates. It passes them on together with the entry's server
 * id and lock fingerprint id. The list is shared by reference with whatever setData was given.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.FingerprintBean;

import java.util.ArrayList;
import java.util.List;

public class FingerprintListAdapter extends RecyclerView.Adapter<FingerprintListAdapter.StrokeHolder> {
    /**
     * Starts empty so getItemCount returns 0 before setData is called.
     */
    private List<FingerprintBean> dataEntityList = new ArrayList<>();

    /**
     * Keeps the caller's list rather than a copy and redraws all rows.
     */
    public void setData(List<FingerprintBean> dataEntityList) {
        this.dataEntityList = dataEntityList;
        notifyDataSetChanged();
    }

    @Override
    public StrokeHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated without a parent, so the row's XML layout parameters are dropped; the holder
        // sets width to match parent and height to wrap content instead.
        View view = View.inflate(parent.getContext(), R.layout.item_fingerprint_list, null);
        return new StrokeHolder(view);
    }

    @Override
    public void onBindViewHolder(StrokeHolder holder, int i) {
        holder.setData(dataEntityList.get(i));
    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    class StrokeHolder extends RecyclerView.ViewHolder {
        LinearLayout layout_item;
        TextView txt_name;
        /**
         * Touch-down position inside the row, in the row's own coordinates.
         */
        int x, y;

        public StrokeHolder(View itemView) {
            super(itemView);
            layout_item = itemView.findViewById(R.id.layout_item);
            txt_name = itemView.findViewById(R.id.txt_name);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            layout_item.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        x = (int) event.getX();
                        y = (int) event.getY();
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires.
                    return false;
                }
            });
        }

        public void setData(FingerprintBean basicEntity1) {
            FingerprintBean resultEntity = basicEntity1;
            txt_name.setText(resultEntity.getName());
            // Reported through the long-click interface though set as a plain click. A row at
            // screen (0, 400), 100 high, touched at (50, 30) gives x 50 and y 30 + 400 - 100 =
            // 330, a point one row height above the touch.
            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    if (onItemLongClickListener != null)
                        onItemLongClickListener.onItemLongClick(x + location[0], y + location[1] - v.getHeight(),
                                resultEntity.getId(), resultEntity.getFingerprintId());
                }
            });
        }
    }

    /**
     * Shared by all holders; a tap while no listener is set does nothing.
     */
    private OnItemLongClickListener onItemLongClickListener;

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int x, int y, int id, int zwId);
    }
}
