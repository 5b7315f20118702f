/*
 * Displays kept products in a RecyclerView, one row per ShopBean showing an image, a title and a
 * price. The activity passes in a list at construction and later replaces it through setData,
 * which redraws every row. Each holder fills its views from one bean.
 */
package com.bl.locker2019.activity.user.collection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.locker2019.R;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.utils.GlideUtils;
import com.fitsleep.sunshinelibrary.inter.OnItemClickListener;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.StrokeHolder> {


  private List<ShopBean> dataEntityList;

  private OnItemClickListener onItemClickListener;

  private boolean isShow = false;


  public CollectionAdapter(List<ShopBean> dataEntityList) {
    this.dataEntityList = dataEntityList;
  }

  @Override
  public int getItemViewType(int position) {
    // Returns the list size for every position, so all rows bound from one list share a single
    // view type.
    return dataEntityList.size();
  }


  @Override
  public StrokeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated without a parent, so the holder sets the row's layout params itself.
    View layoutItem = View.inflate(parent.getContext(), R.layout.item_collection, null);
    return new StrokeHolder(layoutItem, onItemClickListener);
  }


  @Override
  public void onBindViewHolder(StrokeHolder holder, final int position) {
    // Skips binding when the list is empty. Rows are marked non-recyclable so each bound holder is
    // not reused for another position.
    if (dataEntityList.size() != 0) {
      holder.setData(dataEntityList.get(position));
      holder.setIsRecyclable(false);
    }
  }

  public void isShow(boolean isShow) {
    // Stores the flag and redraws all rows.
    this.isShow = isShow;
    notifyDataSetChanged();
  }


  @Override
  public int getItemCount() {
    return dataEntityList.size();
  }

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }


  class StrokeHolder extends RecyclerView.ViewHolder {
    OnItemClickListener onItemClick;

    CheckBox checkbox;
    ImageView img_shop;
    TextView txt_title,txt_price;

    public StrokeHolder(View view, OnItemClickListener onItemClick) {
      super(view);
      checkbox = view.findViewById(R.id.checkbox);
      img_shop = view.findViewById(R.id.img_shop);
      txt_title = view.findViewById(R.id.txt_title);
      txt_price = view.findViewById(R.id.txt_price);

      // Full width with content height, because inflating without a parent leaves the row without
      // params.
      view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

      this.onItemClick = onItemClick;
    }

    public void setData(ShopBean entity) {
      GlideUtils.loadImg(itemView.getContext(), img_shop, entity.getCommodityIcon());
      txt_title.setText(entity.getCommodityName());
      // The unit price is divided by 100, so 1999 shows as "￥ 19.99".
      txt_price.setText("￥ "+entity.getUnitPrice() / 100.0);
    }

  }



  public void selectIndex(int selectIndex) {
  }

  public void setData(List<ShopBean> deviceListBeans) {
    // Replaces the reference rather than the contents, then redraws all rows.
    this.dataEntityList = deviceListBeans;
    notifyDataSetChanged();
  }
}
