/*
 * Fills WarnLogFragment's list and empty-state label from the fragment's inflated root and clears
 * them on unbind. Only the constructor that takes a root view exists.
 */
package com.bl.locker2019.activity.log;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class WarnLogFragment_ViewBinding implements Unbinder {
  private WarnLogFragment target;

  @UiThread
  public WarnLogFragment_ViewBinding(WarnLogFragment target, View source) {
    this.target = target;

    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarnLogFragment target = this.target;
    // A cleared target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryView = null;
    target.tvNoLog = null;
  }
}
