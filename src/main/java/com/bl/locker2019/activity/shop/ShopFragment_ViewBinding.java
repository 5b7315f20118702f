/*
 * Butter Knife binding for ShopFragment. It fills the recycler and the two LinearLayout fields,
 * and wires their clicks to shopList and shopSearch. The clicked views are kept in this object so
 * that unbind can remove their listeners as well as clear the fragment's fields. unbind may be
 * called only once per binding.
 */
package com.bl.locker2019.activity.shop;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopFragment_ViewBinding implements Unbinder {
  private ShopFragment target;

  private View shopListView;
  private View shopSearchView;

  /**
   * target is final because the anonymous click listeners below call methods on it.
   */
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // The view is first looked up as a plain View, because it serves both as a field (after the
    // cast) and as a click target.
    view = Utils.findRequiredView(source, R.id.line_shop_list, "field 'line_shop_list' and method 'shopList'");
    target.line_shop_list = Utils.castView(view, R.id.line_shop_list, "field 'line_shop_list'", LinearLayout.class);
    shopListView = view;
    // A debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not call shopList twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopList();
      }
    });
    view = Utils.findRequiredView(source, R.id.line_shop_search, "field 'line_shop_search' and method 'shopSearch'");
    target.line_shop_search = Utils.castView(view, R.id.line_shop_search, "field 'line_shop_search'", LinearLayout.class);
    shopSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopSearch();
      }
    });
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.line_shop_list = null;
    target.line_shop_search = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the fragment, reachable after unbind.
    shopListView.setOnClickListener(null);
    shopListView = null;
    shopSearchView.setOnClickListener(null);
    shopSearchView = null;
  }
}
