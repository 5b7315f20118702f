/*
 * Binds the fragment's refresh layout and recycler view from its root view and clears both on
 * unbind. A second unbind throws.
 */
package com.bl.locker2019.activity.user.myorder.fragment.after;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class RefundOrderFragment_ViewBinding implements Unbinder {
  private RefundOrderFragment target;

  public RefundOrderFragment_ViewBinding(RefundOrderFragment target, View source) {
    this.target = target;

    // These lookups are required, so a layout missing either id fails at bind time instead of
    // leaving a null field.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RefundOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
  }
}
