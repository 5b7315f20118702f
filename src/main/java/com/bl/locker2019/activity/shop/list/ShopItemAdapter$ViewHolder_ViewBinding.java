/*
 * Connects a ShopItemAdapter row holder to its icon image and title text by looking each id up in
 * the row view, and unbind clears both fields. The lookups are optional, so a row layout without
 * one of the ids leaves that field null instead of failing.
 */
package com.bl.locker2019.activity.shop.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopItemAdapter.ViewHolder target;

  public ShopItemAdapter$ViewHolder_ViewBinding(ShopItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_shop = Utils.findOptionalViewAsType(source, R.id.iv_shop_icon, "field 'img_shop'", ImageView.class);
    target.tv_shop_title = Utils.findOptionalViewAsType(source, R.id.tv_shop_title, "field 'tv_shop_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopItemAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_shop = null;
    target.tv_shop_title = null;
  }
}
