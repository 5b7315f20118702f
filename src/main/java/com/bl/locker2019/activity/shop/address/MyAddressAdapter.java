/*
 * Shows the signed-in user's saved addresses as a RecyclerView list and reports row taps back to a
 * listener. setData swaps in the whole list and redraws. Each bind fills a recycled row from the
 * AddressBean at that position and, when a listener is set, wires four clicks that each pass the
 * row position: delete, whole-row tap, edit, and choosing the row as default. The listener must be
 * set before rows bind, since clicks are wired only during binding.
 */
package com.bl.locker2019.activity.shop.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.AddressBean;
import com.bl.locker2019.view.ItemRemoveRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.HolderView>{
    /**
     * Starts empty so getItemCount returns 0 before setData is called; setData replaces this
     * reference rather than copying the list.
     */
    List<AddressBean> list = new ArrayList<>();
    private Context context;
    private OnItemAddressListener mListener;
    private boolean isShowEdit = false;

    public interface OnItemAddressListener {
        void onItemClick(int position);
        void onItemDeleteClick(int position);
        void onItemEditClick(int position);
        void onUpdateAddressClick(int position);
    }

    public void setData(List<AddressBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setListener(OnItemAddressListener listener){
        mListener = listener;
    }

    /**
     * Maps a row position to the server id of its address; a position outside the list throws
     * IndexOutOfBoundsException from List.get.
     */
    public int getAddressId(int position){
        return list.get(position).getId();
    }

    public MyAddressAdapter(Context context){
        this.context = context;
    }

    @Override
    public HolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with a null parent, so the row's root layout params from XML are dropped; the
        // holder constructor sets match-parent width to make up for it.
        return new HolderView(LayoutInflater.from(context).inflate(R.layout.item_my_address, null, false));
    }

    @Override
    public void onBindViewHolder(HolderView holder, int position) {
        holder.setData(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the flag and redraws every row with notifyDataSetChanged.
     */
    public void showBottom(boolean isShow) {
        this.isShowEdit = isShow;
        notifyDataSetChanged();
    }

    class HolderView  extends ItemRemoveRecyclerView.MyViewHolder {
        @BindView(R.id.view_line_item)
        View view_line_item;
        @BindView(R.id.rl_item_delete)
        RelativeLayout rl_item_delete;
        @BindView(R.id.item_layout)
        LinearLayout item_layout;
        @BindView(R.id.checkbox)
        ImageView checkbox;
        @BindView(R.id.item_tv_delete)
        TextView item_tv_delete;
        @BindView(R.id.item_iv_edit)
        ImageView item_iv_edit;
        @BindView(R.id.txt_name)
        TextView txt_name;
        @BindView(R.id.txt_phone)
        TextView txt_phone;
        @BindView(R.id.txt_address)
        TextView txt_address;

        public HolderView(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }

        public void setData(AddressBean addressBean, int position){
            // Forces the divider, delete area and edit icon visible on every bind, whatever state
            // a recycled holder carried.
            view_line_item.setVisibility(View.VISIBLE);
            rl_item_delete.setVisibility(View.VISIBLE);
            item_iv_edit.setVisibility(View.VISIBLE);
            txt_name.getPaint().setFakeBoldText(true);
            txt_name.setText(addressBean.getUserName());
            txt_phone.setText(addressBean.getUserTel());
            // Joins province, city, street and address with no separator, skipping null parts;
            // area is not included here. For example province "A", city null, street "S", address
            // "12" gives "AS12".
            StringBuilder stringBuilder = new StringBuilder();
            if(addressBean.getProvince() != null){
                stringBuilder.append(addressBean.getProvince());
            }
            if(addressBean.getCity() != null){
                stringBuilder.append(addressBean.getCity());
            }
            if(addressBean.getStreet() != null){
                stringBuilder.append(addressBean.getStreet());
            }
            if(addressBean.getAddress() != null){
                stringBuilder.append(addressBean.getAddress());
            }

            txt_address.setText(stringBuilder);
            // A df of 1 marks the default address and shows the selected ring; any other value
            // shows the empty ring.
            checkbox.setImageResource(addressBean.getDf() == 1 ? R.mipmap.icon_select_ring_shop : R.mipmap.icon_ring_shop);
            // With no listener at bind time no click handlers are set, and handlers from a
            // previous bind stay on the recycled views.
            if(mListener != null){
                item_tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler passes the position captured at bind time, not the holder's
                        // current adapter position.
                        mListener.onItemDeleteClick(position);
                    }
                });
                item_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(position);
                    }
                });
                item_iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemEditClick(position);
                    }
                });
                checkbox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the ring of the row that is already default does nothing; only
                        // other rows request the change.
                        if (addressBean.getDf() != 1){
                            mListener.onUpdateAddressClick(position);
                        }
                    }
                });
            }
        }
    }

}
