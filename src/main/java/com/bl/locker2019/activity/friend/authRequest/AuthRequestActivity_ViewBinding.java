/*
 * Connects AuthRequestActivity to its two views. The constructor finds each required view by id
 * under the given root, which throws if one is missing, and assigns it to the activity's fields.
 * unbind nulls them and may run only once.
 */
package com.bl.locker2019.activity.friend.authRequest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AuthRequestActivity_ViewBinding implements Unbinder {
  private AuthRequestActivity target;

  public AuthRequestActivity_ViewBinding(AuthRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthRequestActivity_ViewBinding(AuthRequestActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoRequst = Utils.findRequiredViewAsType(source, R.id.tv_no_requst, "field 'tvNoRequst'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthRequestActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoRequst = null;
  }
}
