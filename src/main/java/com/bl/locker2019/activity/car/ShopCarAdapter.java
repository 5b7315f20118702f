/*
 * Shows shopping-cart entries in a RecyclerView and tracks which entries are selected, keyed by
 * entry id. onBindViewHolder hands each entry to ViewHolder.setData. That method fills the row,
 * restores the checkbox from selectMap and attaches listeners that pass minus, plus and check
 * changes to the registered OnItemClickListener. selectMap is shared by every row and by selectAll
 * and getSelectShopCarBean, so a selection survives scrolling and view recycling. Row taps reach
 * no one until setOnItemClick has been called.
 */
package com.bl.locker2019.activity.car;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopCarBean;
import com.bl.locker2019.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCarAdapter  extends RecyclerView.Adapter<ShopCarAdapter.ViewHolder> {

    private Activity context;
    private List<ShopCarBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Selected entries by id; a duplicate id overwrites the earlier entry, so each id counts once.
     */
    private Map<Integer,ShopCarBean> selectMap=new HashMap<>();

    public ShopCarAdapter(Activity activity, List<ShopCarBean> list) {
        this.context = activity;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_car, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Swaps in a new list reference and redraws every row; selectMap is left as it is.
     */
    public void setData(List<ShopCarBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    List<Integer> selectList=new ArrayList<>();

    /**
     * Builds a fresh list from selectMap's keys, so the order follows HashMap iteration rather
     * than list order. An empty selection yields an empty list.
     */
    public List<Integer> getSelectShopCarBean() {
        List<Integer> selectLsit=new ArrayList<>();
        for(Map.Entry<Integer,ShopCarBean> entry:selectMap.entrySet()){
            selectLsit.add(entry.getKey());
        }
        return selectLsit;
    }

    /**
     * Selecting all puts every entry of the current list into selectMap, and deselecting empties
     * it. Either way every row is rebound so its checkbox matches the map.
     */
    public void selectAll(boolean isChecked) {
        if(isChecked){
            for(int i=0;i<list.size();i++){
                ShopCarBean shopCarBean=list.get(i);
                selectMap.put(shopCarBean.getId(),shopCarBean);
            }
        }else {
            selectMap.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootView;
        ImageView img_shop;
        ImageView iv_add;
        ImageView iv_jian;
        CheckBox checkbox;
        TextView txt_shop_name;
        TextView txt_shop_desc;
        TextView txt_price;
        TextView txt_count;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            img_shop = itemView.findViewById(R.id.img_shop);
            checkbox = itemView.findViewById(R.id.checkbox);
            iv_add = itemView.findViewById(R.id.iv_add);
            iv_jian = itemView.findViewById(R.id.iv_jian);
            txt_shop_name = itemView.findViewById(R.id.txt_shop_name);
            txt_shop_desc = itemView.findViewById(R.id.txt_shop_desc);
            txt_price = itemView.findViewById(R.id.txt_price);
            txt_count = itemView.findViewById(R.id.txt_count);

        }

        /**
         * Fills one row from its entry and wires its controls to this entry; rebinding the row
         * replaces the listeners.
         */
        public void setData(ShopCarBean shopCarBean) {
            GlideUtils.loadImg(context, img_shop, shopCarBean.getCommodityIcon());
            txt_shop_name.setText(shopCarBean.getCommodityName());
            txt_shop_desc.setText(shopCarBean.getColors() + "\n" + shopCarBean.getFunctions());
            // Unit price is held in hundredths, so 1250 is shown as "￥ 12.5".
            txt_price.setText("￥ " + shopCarBean.getUnitPrice() / 100.0);
            txt_count.setText(String.valueOf(shopCarBean.getQuantity()));
            // drop the listener of a recycled row so it does not change the previous item's selection
            checkbox.setOnCheckedChangeListener(null);
            // The checked state comes only from selectMap, so a recycled row shows the selection
            // of its new entry.
            checkbox.setChecked(selectMap.containsKey(shopCarBean.getId()));

            iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onReduceCar(shopCarBean);
                    }
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddCar(shopCarBean);
                    }
                }
            });

            // A user toggle adds or removes this entry's id. onChangeStatus then lets the listener
            // recompute totals from the updated map.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        selectMap.put(shopCarBean.getId(),shopCarBean);
                    } else {
                        selectMap.remove(shopCarBean.getId());
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onChangeStatus();
                    }
                }
            });

        }

    }

    /**
     * Row callbacks: minus and plus pass the bound entry, and a selection change is signalled with
     * no arguments.
     */
    public interface OnItemClickListener {
        void onReduceCar(ShopCarBean shopCarBean);

        void onAddCar(ShopCarBean shopCarBean);

        void onChangeStatus();
    }
}
