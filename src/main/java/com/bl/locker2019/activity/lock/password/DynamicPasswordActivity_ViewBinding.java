/*
 * Binds the password, time and detail labels of DynamicPasswordActivity by id, failing if any is
 * missing or is not a TextView. unbind clears them again and throws IllegalStateException on a
 * second call, because target is nulled first.
 */
package com.bl.locker2019.activity.lock.password;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class DynamicPasswordActivity_ViewBinding implements Unbinder {
  private DynamicPasswordActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the content view must be set first.
   */
  public DynamicPasswordActivity_ViewBinding(DynamicPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DynamicPasswordActivity_ViewBinding(DynamicPasswordActivity target, View source) {
    this.target = target;

    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
  }

  @Override
  public void unbind() {
    DynamicPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_password = null;
    target.txt_time = null;
    target.txt_detail = null;
  }
}
