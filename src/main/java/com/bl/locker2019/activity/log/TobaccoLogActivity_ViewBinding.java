/*
 * Binds TobaccoLogActivity's more label, list and empty-state label from its layout. unbind sets
 * the three fields back to null.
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

public class TobaccoLogActivity_ViewBinding implements Unbinder {
  private TobaccoLogActivity target;

  @UiThread
  public TobaccoLogActivity_ViewBinding(TobaccoLogActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TobaccoLogActivity_ViewBinding(TobaccoLogActivity target, View source) {
    this.target = target;

    // All three ids must exist with the expected view types, or binding throws an exception naming
    // the quoted field.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TobaccoLogActivity target = this.target;
    // A null target marks bindings that are already cleared, and a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_more = null;
    target.ryView = null;
    target.tvNoLog = null;
  }
}
