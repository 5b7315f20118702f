/*
 * Binds AllOrderFragment's refresh layout, RecyclerView and empty-state layout from
 * fragment_all_order. Each view is required, so a missing id fails the bind. unbind nulls all
 * three fields after dropping the target, and a second call throws IllegalStateException.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.recyclerview.refreshloadmore.SuperRefreshLayout;

public class AllOrderFragment_ViewBinding implements Unbinder {
  private AllOrderFragment target;

  public AllOrderFragment_ViewBinding(AllOrderFragment target, View source) {
    this.target = target;

    // Required lookups throw at bind time if the id is missing. Later code in AllOrderFragment
    // uses these fields without null checks.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SuperRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
    target.llEmpty = null;
  }
}
