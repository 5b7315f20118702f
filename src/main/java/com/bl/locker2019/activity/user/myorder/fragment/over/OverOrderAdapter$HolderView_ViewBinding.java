/*
 * Wires fourteen order-row views into the fields of an OverOrderAdapter.HolderView, and unbind
 * clears them again. The constructor looks up each id under the given root view and stores the
 * cast result on the holder. unbind then nulls those same fields. Construction must come first,
 * and unbind may run only once per binder.
 */
package com.bl.locker2019.activity.user.myorder.fragment.over;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class OverOrderAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null so that a second unbind call can be
   * detected.
   */
  private OverOrderAdapter.HolderView target;

  public OverOrderAdapter$HolderView_ViewBinding(OverOrderAdapter.HolderView target, View source) {
    this.target = target;

    // Optional lookups leave a field null when the id is absent from source instead of failing, so
    // the same holder class can wrap header and footer views that lack these ids; a view that has
    // the id but is of another type still throws.
    target.layout_shop = Utils.findOptionalViewAsType(source, R.id.layout_shop, "field 'layout_shop'", LinearLayout.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_status = Utils.findOptionalViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.btn_remove = Utils.findOptionalViewAsType(source, R.id.btn_remove, "field 'btn_remove'", LinearLayout.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.txt_shop_name = Utils.findOptionalViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.txt_price = Utils.findOptionalViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_shop_desc = Utils.findOptionalViewAsType(source, R.id.txt_shop_desc, "field 'txt_shop_desc'", TextView.class);
    target.txt_count = Utils.findOptionalViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.tv_shop_pay = Utils.findOptionalViewAsType(source, R.id.tv_shop_pay, "field 'tv_shop_pay'", TextView.class);
    target.tv_shop_money = Utils.findOptionalViewAsType(source, R.id.tv_shop_money, "field 'tv_shop_money'", TextView.class);
    target.btn_pay = Utils.findOptionalViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    target.btn_cancel = Utils.findOptionalViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.btn_refund = Utils.findOptionalViewAsType(source, R.id.btn_refund, "field 'btn_refund'", TextView.class);
  }

  @Override
  public void unbind() {
    OverOrderAdapter.HolderView target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the holder's references to the row views.
    target.layout_shop = null;
    target.txt_time = null;
    target.txt_status = null;
    target.btn_remove = null;
    target.img_shop = null;
    target.txt_shop_name = null;
    target.txt_price = null;
    target.txt_shop_desc = null;
    target.txt_count = null;
    target.tv_shop_pay = null;
    target.tv_shop_money = null;
    target.btn_pay = null;
    target.btn_cancel = null;
    target.btn_refund = null;
  }
}
