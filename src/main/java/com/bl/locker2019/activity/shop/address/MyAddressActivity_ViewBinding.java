/*
 * Butter Knife binding for MyAddressActivity. It stores the recycler, the empty layout and the
 * edit TextView in the activity's fields. It also wires debounced clicks on the edit text, back
 * icon and add button to the matching activity methods. The three clicked views are kept here so
 * that unbind can remove their listeners. unbind also clears the stored fields and throws if it is
 * called again.
 */
package com.bl.locker2019.activity.shop.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class MyAddressActivity_ViewBinding implements Unbinder {
  private MyAddressActivity target;

  private View tvEditAddressView;

  private View imgBackView;

  private View btnAddView;

  public MyAddressActivity_ViewBinding(MyAddressActivity target) {
    // An activity has no root view of its own, so lookups start from the window's decor view,
    // which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyAddressActivity_ViewBinding(final MyAddressActivity target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
    View view;
    // This view is both stored in a field and given a listener, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_edit_address, "field 'tv_edit_address' and method 'tv_edit_address'");
    target.tv_edit_address = Utils.castView(view, R.id.tv_edit_address, "field 'tv_edit_address'", TextView.class);
    tvEditAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_edit_address();
      }
    });
    // The back icon and add button are only click targets with no field in the activity, so they
    // are looked up without a cast.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'img_back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAddAddressClick'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAddressClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.ll_empty = null;
    target.tv_edit_address = null;

    // All three listeners are removed as well as the fields cleared, so none of these views keeps
    // the activity reachable through its listener.
    tvEditAddressView.setOnClickListener(null);
    tvEditAddressView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
