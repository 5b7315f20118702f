/*
 * Assigns ShopItemFragment's list and swipe-refresh views from the fragment's inflated layout, and
 * resets both fields to null in unbind(). unbind() may run only once.
 */
package com.bl.locker2019.activity.shop.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ShopItemFragment_ViewBinding implements Unbinder {
  private ShopItemFragment target;

  /**
   * source is the fragment's inflated root; both views must be inside it.
   */
  public ShopItemFragment_ViewBinding(ShopItemFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException when the id is missing or the view has another type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ShopItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference makes a second unbind throw above.
    this.target = null;

    target.recycler_view = null;
    target.layout_refresh = null;
  }
}
