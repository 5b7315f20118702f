/*
 * Binds the view holder's tvCount field to the tv_count TextView found under the given root view,
 * and clears that field again on unbind. Construction fails if the view is missing, and unbind may
 * run only once.
 */
package com.bl.locker2019.activity.lock.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AuthDeviceAdapter$AuthDeviceViewHolder_ViewBinding implements Unbinder {
  private AuthDeviceAdapter.AuthDeviceViewHolder target;

  @UiThread
  public AuthDeviceAdapter$AuthDeviceViewHolder_ViewBinding(
      AuthDeviceAdapter.AuthDeviceViewHolder target, View source) {
    this.target = target;

    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthDeviceAdapter.AuthDeviceViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCount = null;
  }
}
