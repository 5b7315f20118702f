/*
 * Connects AuthRequestFragment's three bound fields to views looked up by id in the inflated
 * layout and clears them again on unbind. The constructor fails if any of these ids is missing
 * from the source view, and unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.bl.locker2019.activity.home.msg;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AuthRequestFragment_ViewBinding implements Unbinder {
  private AuthRequestFragment target;

  public AuthRequestFragment_ViewBinding(AuthRequestFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'recyclerView'", RecyclerView.class);
    target.tvNoRequst = Utils.findRequiredViewAsType(source, R.id.tv_no_requst, "field 'tvNoRequst'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  public void unbind() {
    AuthRequestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvNoRequst = null;
    target.view = null;
  }
}
