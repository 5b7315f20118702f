/*
 * Binds the fragment's refresh layout and recycler view from its root view and clears them on
 * unbind. Both lookups are required, so a layout lacking either id throws during construction;
 * unbind throws if it is called a second time.
 */
package com.bl.locker2019.activity.user.myorder.fragment.over;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class OverOrderFragment_ViewBinding implements Unbinder {
  private OverOrderFragment target;

  public OverOrderFragment_ViewBinding(OverOrderFragment target, View source) {
    this.target = target;

    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OverOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
  }
}
