/*
 * Looks up the CircleItemFragment's swipe-refresh container and recycler list in the root passed
 * in, and stores them in its fields. No listeners are attached. unbind releases both references
 * and the target, and a repeated unbind throws IllegalStateException.
 */
package com.bl.locker2019.activity.friend.circle.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CircleItemFragment_ViewBinding implements Unbinder {
  private CircleItemFragment target;

  public CircleItemFragment_ViewBinding(CircleItemFragment target, View source) {
    this.target = target;

    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CircleItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
  }
}
