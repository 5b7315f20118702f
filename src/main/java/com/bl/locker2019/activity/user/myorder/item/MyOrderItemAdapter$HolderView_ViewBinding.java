/*
 * Connects a MyOrderItemAdapter.HolderView to the views inside one row layout and later releases
 * them. The constructor looks up each view by id in the given root and stores it in the matching
 * holder field. unbind drops the stored holder and nulls every field, and it may be called only
 * once per binding.
 */
package com.bl.locker2019.activity.user.myorder.item;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class MyOrderItemAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null after unbind, which is how a second unbind call is
   * detected.
   */
  private MyOrderItemAdapter.HolderView target;

  @UiThread
  public MyOrderItemAdapter$HolderView_ViewBinding(MyOrderItemAdapter.HolderView target,
      View source) {
    this.target = target;

    // Optional lookups return null instead of failing when an id is absent. A header or footer
    // view wrapped in a HolderView therefore binds without error and simply has null fields.
    target.item_layout = Utils.findOptionalViewAsType(source, R.id.item_layout, "field 'item_layout'", LinearLayout.class);
    target.layout_shop = Utils.findOptionalViewAsType(source, R.id.layout_shop, "field 'layout_shop'", LinearLayout.class);
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_status = Utils.findOptionalViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.btn_remove = Utils.findOptionalViewAsType(source, R.id.btn_remove, "field 'btn_remove'", LinearLayout.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.txt_shop_name = Utils.findOptionalViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.txt_price = Utils.findOptionalViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_shop_desc = Utils.findOptionalViewAsType(source, R.id.txt_shop_desc, "field 'txt_shop_desc'", TextView.class);
    target.txt_count = Utils.findOptionalViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.txt_actually_count = Utils.findOptionalViewAsType(source, R.id.txt_actually_count, "field 'txt_actually_count'", TextView.class);
    target.txt_actually_money = Utils.findOptionalViewAsType(source, R.id.txt_actually_money, "field 'txt_actually_money'", TextView.class);
    target.btn_pay = Utils.findOptionalViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderItemAdapter.HolderView target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // holder reachable.
    this.target = null;

    // Nulling each field lets the row's views be collected even if the holder itself is still
    // referenced elsewhere.
    target.item_layout = null;
    target.layout_shop = null;
    target.txt_time = null;
    target.txt_status = null;
    target.btn_remove = null;
    target.img_shop = null;
    target.txt_shop_name = null;
    target.txt_price = null;
    target.txt_shop_desc = null;
    target.txt_count = null;
    target.txt_actually_count = null;
    target.txt_actually_money = null;
    target.btn_pay = null;
  }
}
