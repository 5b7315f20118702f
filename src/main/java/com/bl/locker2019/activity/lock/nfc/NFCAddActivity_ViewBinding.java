/*
 * Binds NFCAddActivity's txt_info TextView from the given view and clears it in unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NFCAddActivity_ViewBinding implements Unbinder {
  private NFCAddActivity target;

  public NFCAddActivity_ViewBinding(NFCAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NFCAddActivity_ViewBinding(NFCAddActivity target, View source) {
    this.target = target;

    target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
  }

  @Override
  public void unbind() {
    NFCAddActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_info = null;
  }
}
