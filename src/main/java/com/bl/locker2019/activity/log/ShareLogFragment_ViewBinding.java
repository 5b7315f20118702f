/*
 * Fills ShareLogFragment's list and empty-state label from the fragment's inflated root and clears
 * them on unbind. There is only the two-argument constructor, so the caller supplies the root
 * view.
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

public class ShareLogFragment_ViewBinding implements Unbinder {
  private ShareLogFragment target;

  @UiThread
  public ShareLogFragment_ViewBinding(ShareLogFragment target, View source) {
    this.target = target;

    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareLogFragment target = this.target;
    // A null target means the bindings were already cleared, so this throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryView = null;
    target.tvNoLog = null;
  }
}
