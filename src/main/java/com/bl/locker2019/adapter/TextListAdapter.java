/*
 * Lists BitmapBean items as rows of an image, a text and a select mark, and marks at most the one
 * row whose position equals selectPosition. The adapter keeps a reference to the caller's list
 * rather than a copy; setData swaps that reference, and both setters redraw every row. Clicks go
 * to the listener each holder captured at creation, which is how a caller gets a position to pass
 * to setSelectPosition.
 */
package com.bl.locker2019.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.BitmapBean;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.List;

public class TextListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no adapter position, so no row shows as selected until setSelectPosition is
     * called.
     */
    public int selectPosition = -1;

    private List<BitmapBean> dataEntityList;

    public TextListAdapter(List<BitmapBean> dataEntityList) {
        super();
        this.dataEntityList = dataEntityList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = View.inflate(viewGroup.getContext(), R.layout.item_text_list, null);
        return  new StrokeHolder(view,onItemClickListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int position) {
        // Positions at or past the list's size are skipped, leaving that row as it was last bound.
        if(recyclerView instanceof StrokeHolder && position < dataEntityList.size()){
            BitmapBean data = dataEntityList.get(position);
            StrokeHolder food = (StrokeHolder)recyclerView;
            food.setData(data);
        }

    }

    @Override
    public int getItemCount() {
        return dataEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is one view type only, so every row is a StrokeHolder.
        return 0;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setSelectPosition(int position){
        this.selectPosition = position;
        // Every row is redrawn so that the old selected row is cleared and the new one is marked.
        notifyDataSetChanged();
    }
    public void setData(List<BitmapBean> list){
        this.dataEntityList= list;
        notifyDataSetChanged();
    }




    class StrokeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img;
        TextView tv_text;
        ImageView iv_select;

        OnItemClickListener onItemClick;


        public StrokeHolder(View itemView, OnItemClickListener onItemClick) {
            super(itemView);
            img = itemView.findViewById(R.id.iv_img_pic);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_text = itemView.findViewById(R.id.tv_text);
            //设置行宽高
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
        }

        public void setData(BitmapBean data){

            // Compares this row's position with selectPosition; with selectPosition 2, only the
            // row at position 2 gets icon_select.
            if(selectPosition==getPosition()){
                iv_select.setImageResource(R.mipmap.icon_select);
            }else{
                iv_select.setImageResource(R.mipmap.icon_un_select);
            }
            img.setImageBitmap(data.getBitmap());
            tv_text.setText(data.getText());

        }

        @Override
        public void onClick(View v) {
            if(onItemClick!=null) onItemClick.onItemClick(v, getPosition());
        }
    }



}
