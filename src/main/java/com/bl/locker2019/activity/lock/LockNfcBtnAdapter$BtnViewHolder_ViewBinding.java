/*
 * Connects a LockNfcBtnAdapter.BtnViewHolder to its item view. The constructor finds the required
 * tv_open_lock view as a Button and stores it in mButton. unbind clears that field, and a second
 * call throws IllegalStateException.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class LockNfcBtnAdapter$BtnViewHolder_ViewBinding implements Unbinder {
  private LockNfcBtnAdapter.BtnViewHolder target;

  public LockNfcBtnAdapter$BtnViewHolder_ViewBinding(LockNfcBtnAdapter.BtnViewHolder target,
      View source) {
    this.target = target;

    target.mButton = Utils.findRequiredViewAsType(source, R.id.tv_open_lock, "field 'mButton'", Button.class);
  }

  @Override
  public void unbind() {
    LockNfcBtnAdapter.BtnViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton = null;
  }
}
