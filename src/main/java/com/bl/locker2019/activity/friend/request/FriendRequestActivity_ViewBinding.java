/*
 * Assigns FriendRequestActivity's recycler view and empty-state label from views found by id under
 * its window or a given root, and clears both on unbind.
 */
package com.bl.locker2019.activity.friend.request;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class FriendRequestActivity_ViewBinding implements Unbinder {
  private FriendRequestActivity target;

  @UiThread
  public FriendRequestActivity_ViewBinding(FriendRequestActivity target) {
    // The ids are looked up under the decor view, so the activity's layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendRequestActivity_ViewBinding(FriendRequestActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoRequst = Utils.findRequiredViewAsType(source, R.id.tv_no_requst, "field 'tvNoRequst'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRequestActivity target = this.target;
    // Bindings can be cleared only once; target is nulled so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoRequst = null;
  }
}
