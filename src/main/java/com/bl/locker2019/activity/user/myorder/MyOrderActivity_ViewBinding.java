/*
 * Butter Knife binding for MyOrderActivity. The constructor looks up the pager and radio group
 * into the activity's fields. It also attaches a debounced click listener to each of the five
 * order radios, and each listener calls onRelease. The clicked views are kept so that unbind can
 * detach their listeners and clear every reference.
 */
package com.bl.locker2019.activity.user.myorder;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class MyOrderActivity_ViewBinding implements Unbinder {
  private MyOrderActivity target;

  private View rdbOrderAllView;
  private View rdbOrderPayView;
  private View rdbOrderSendView;

  private View rdbOrderConfirmView;

  private View rdbOrderAfterSalesView;

  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the description string names the field
    // in the error.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.rdg_my_order = Utils.findRequiredViewAsType(source, R.id.rdg_my_order, "field 'rdg_my_order'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.rdb_order_all, "method 'onRelease'");
    rdbOrderAllView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap moves the pager once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelease(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdb_order_pay, "method 'onRelease'");
    rdbOrderPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelease(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdb_order_send, "method 'onRelease'");
    rdbOrderSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelease(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdb_order_confirm, "method 'onRelease'");
    rdbOrderConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelease(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rdb_order_after_sales, "method 'onRelease'");
    rdbOrderAfterSalesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRelease(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
    target.rdg_my_order = null;

    // Detaching the listeners stops these views from holding the activity after unbind.
    rdbOrderAllView.setOnClickListener(null);
    rdbOrderAllView = null;
    rdbOrderPayView.setOnClickListener(null);
    rdbOrderPayView = null;
    rdbOrderSendView.setOnClickListener(null);
    rdbOrderSendView = null;
    rdbOrderConfirmView.setOnClickListener(null);
    rdbOrderConfirmView = null;
    rdbOrderAfterSalesView.setOnClickListener(null);
    rdbOrderAfterSalesView = null;
  }
}
