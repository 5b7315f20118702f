/*
 * Binds the fragment's refresh layout and recycler view from its root view, and clears them again
 * on `unbind`.
 */
package com.bl.locker2019.activity.user.myorder.fragment.pending;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PendingOrderFragment_ViewBinding implements Unbinder {
  private PendingOrderFragment target;

  public PendingOrderFragment_ViewBinding(PendingOrderFragment target, View source) {
    this.target = target;

    // Required lookups throw if either view is missing or has the wrong type, so setup never goes
    // on with a null list.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PendingOrderFragment target = this.target;
    // Throws on a second unbind, because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
  }
}
