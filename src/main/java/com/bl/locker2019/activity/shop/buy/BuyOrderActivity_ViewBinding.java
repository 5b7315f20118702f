/*
 * Butter Knife binding for BuyOrderActivity. The constructor finds each bound view by id under the
 * given root and routes clicks on the address and buy buttons to the activity's onClick. unbind
 * undoes both the field assignments and the listeners.
 */
package com.bl.locker2019.activity.shop.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BuyOrderActivity_ViewBinding implements Unbinder {
  private BuyOrderActivity target;

  /**
   * Kept so unbind can detach the click listeners.
   */
  private View btnAddressView;
  private View tvBuyView;

  public BuyOrderActivity_ViewBinding(BuyOrderActivity target) {
    // With only the activity given, the window's decor view is the root searched for ids.
    this(target, target.getWindow().getDecorView());
  }

  public BuyOrderActivity_ViewBinding(final BuyOrderActivity target, View source) {
    this.target = target;

    // Throws if an id is absent or the view has another type; the text names the field in the
    // error.
    target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", LinearLayout.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_phone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txt_phone'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.tv_all_money = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tv_all_money'", TextView.class);
    target.tv_all_count = Utils.findRequiredViewAsType(source, R.id.tv_all_count, "field 'tv_all_count'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'onClick'");
    btnAddressView = view;
    // Butter Knife's debouncing listener ignores further clicks on bound views until the current
    // one has been dispatched, so a fast double tap on buy runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    tvBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyOrderActivity target = this.target;
    // A second unbind fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_bg = null;
    target.txt_name = null;
    target.txt_phone = null;
    target.txt_address = null;
    target.recycler_view = null;
    target.tv_all_money = null;
    target.tv_all_count = null;

    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
    tvBuyView.setOnClickListener(null);
    tvBuyView = null;
  }
}
