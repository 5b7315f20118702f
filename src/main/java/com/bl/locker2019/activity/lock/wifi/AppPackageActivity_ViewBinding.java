/*
 * Looks up AppPackageActivity's tv_more text and ry_view list and writes them into its fields.
 * unbind() clears those fields and may be called once.
 */
package com.bl.locker2019.activity.lock.wifi;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AppPackageActivity_ViewBinding implements Unbinder {
  private AppPackageActivity target;

  public AppPackageActivity_ViewBinding(AppPackageActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AppPackageActivity_ViewBinding(AppPackageActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has another
    // type.
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AppPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_more = null;
    target.ryView = null;
  }
}
