/*
 * Binds the five fields of OrderChildAdapter.OrderChildViewHolder from an item_order_child view.
 * Every lookup is required, so each id must exist in that layout or the bind throws. unbind drops
 * the target, nulls every field, and throws IllegalStateException if it is called again.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class OrderChildAdapter$OrderChildViewHolder_ViewBinding implements Unbinder {
  private OrderChildAdapter.OrderChildViewHolder target;

  public OrderChildAdapter$OrderChildViewHolder_ViewBinding(
      OrderChildAdapter.OrderChildViewHolder target, View source) {
    this.target = target;

    // The ids img_shop, txt_shop_name, txt_price and txt_count are also bound optionally by
    // AllOrderAdapter's holder. Here they are mandatory.
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.img_shop, "field 'ivShop'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.txt_shop_name, "field 'tvShopName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'tvPrice'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'tvCount'", TextView.class);
    target.tvCountUnit = Utils.findRequiredViewAsType(source, R.id.txt_count_unit, "field 'tvCountUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderChildAdapter.OrderChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.ivShop = null;
    target.tvShopName = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.tvCountUnit = null;
  }
}
