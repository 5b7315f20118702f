/*
 * Binds the twelve view fields of AllOrderAdapter.HolderView from an inflated item view and clears
 * them again. The constructor resolves each id with findOptionalViewAsType, so an id that is
 * absent from the layout leaves its field null instead of failing the bind. unbind first drops the
 * target reference and then nulls every field. A second unbind call therefore finds no target and
 * throws IllegalStateException.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AllOrderAdapter$HolderView_ViewBinding implements Unbinder {
  private AllOrderAdapter.HolderView target;

  public AllOrderAdapter$HolderView_ViewBinding(AllOrderAdapter.HolderView target, View source) {
    this.target = target;

    // Optional lookups fit the @Nullable annotations on HolderView. The header and footer views
    // wrapped by the adapter lack these ids, and their holders get null fields instead of a crash.
    target.txt_time = Utils.findOptionalViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_status = Utils.findOptionalViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.btn_remove = Utils.findOptionalViewAsType(source, R.id.btn_remove, "field 'btn_remove'", LinearLayout.class);
    target.img_shop = Utils.findOptionalViewAsType(source, R.id.img_shop, "field 'img_shop'", ImageView.class);
    target.txt_shop_name = Utils.findOptionalViewAsType(source, R.id.txt_shop_name, "field 'txt_shop_name'", TextView.class);
    target.txt_price = Utils.findOptionalViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_shop_desc = Utils.findOptionalViewAsType(source, R.id.txt_shop_desc, "field 'txt_shop_desc'", TextView.class);
    target.txt_count = Utils.findOptionalViewAsType(source, R.id.txt_count, "field 'txt_count'", TextView.class);
    target.tv_shop_money = Utils.findOptionalViewAsType(source, R.id.tv_shop_money, "field 'tv_shop_money'", TextView.class);
    target.tv_shop_pay = Utils.findOptionalViewAsType(source, R.id.tv_shop_pay, "field 'tv_shop_pay'", TextView.class);
    target.btn_pay = Utils.findOptionalViewAsType(source, R.id.btn_pay, "field 'btn_pay'", TextView.class);
    target.btn_cancel = Utils.findOptionalViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets target be cleared before the fields are nulled. The null check turns a
    // repeated unbind into an explicit error.
    AllOrderAdapter.HolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view references keeps a holder that outlives its views from holding them in
    // memory.
    target.txt_time = null;
    target.txt_status = null;
    target.btn_remove = null;
    target.img_shop = null;
    target.txt_shop_name = null;
    target.txt_price = null;
    target.txt_shop_desc = null;
    target.txt_count = null;
    target.tv_shop_money = null;
    target.tv_shop_pay = null;
    target.btn_pay = null;
    target.btn_cancel = null;
  }
}
