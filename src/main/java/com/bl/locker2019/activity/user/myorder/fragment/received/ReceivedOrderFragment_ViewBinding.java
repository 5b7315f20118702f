/*
 * Binds the fragment's refresh layout and recycler view by id, and clears them on unbind. The
 * lookups are required, so a layout missing either id fails at bind time instead of leaving a null
 * field. unbind may run only once.
 */
package com.bl.locker2019.activity.user.myorder.fragment.received;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ReceivedOrderFragment_ViewBinding implements Unbinder {
  private ReceivedOrderFragment target;

  public ReceivedOrderFragment_ViewBinding(ReceivedOrderFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or if the view has the wrong type.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReceivedOrderFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.recycler_view = null;
  }
}
