/*
 * Wires the views of one received-order row into a HolderView and later releases them. The
 * constructor looks up each id under source with findOptionalViewAsType, so an id absent from the
 * inflated layout leaves that field null instead of failing. This lets the same holder type wrap
 * header and footer views. unbind nulls every field it set and may be called only once per
 * binding.
 */
package com.bl.locker2019.activity.user.myorder.fragment.received;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ReceivedOrderAdapter$HolderView_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind. The null value after unbind is what marks the bindings as
   * already cleared.
   */
  private ReceivedOrderAdapter.HolderView target;

  public ReceivedOrderAdapter$HolderView_ViewBinding(ReceivedOrderAdapter.HolderView target,
      View source) {
    this.target = target;

    // Optional lookups return null on a missing id, so a footer view produces a holder whose
    // fields are all null. The description string only names the field in error messages.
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
    ReceivedOrderAdapter.HolderView target = this.target;
    // A second unbind finds target already null and throws, instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer points at
    // the holder even though it still clears the holder's fields.
    this.target = null;

    // Every field set in the constructor is nulled here, so the holder keeps no view references
    // after unbinding.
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
