/*
 * Connects a ShopTypeAdapter row holder to its selection marker and title text by looking each id
 * up in the row view. The lookups are optional, so a field stays null when the layout lacks that
 * id. unbind nulls both fields and throws if called a second time.
 */
package com.bl.locker2019.activity.shop.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopTypeAdapter.ViewHolder target;

  public ShopTypeAdapter$ViewHolder_ViewBinding(ShopTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_bg_select = Utils.findOptionalViewAsType(source, R.id.tv_bg_select, "field 'tv_bg_select'", TextView.class);
    target.tv_shop_title = Utils.findOptionalViewAsType(source, R.id.tv_shop_title, "field 'tv_shop_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bg_select = null;
    target.tv_shop_title = null;
  }
}
