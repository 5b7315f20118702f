/*
 * Looks up the view_line view, title text and switch of one bluetooth button row by id and assigns
 * them to the view holder. unbind clears them, and a second call throws IllegalStateException.
 */
package com.bl.locker2019.activity.lock.bluetooth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LockBluetoothAdapter$LockBluetoothViewHolder_ViewBinding implements Unbinder {
  private LockBluetoothAdapter.LockBluetoothViewHolder target;

  public LockBluetoothAdapter$LockBluetoothViewHolder_ViewBinding(
      LockBluetoothAdapter.LockBluetoothViewHolder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not in the row layout. The AsType variants also throw
    // if the view has a different class.
    target.mView = Utils.findRequiredView(source, R.id.view_line, "field 'mView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switchButton'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    LockBluetoothAdapter.LockBluetoothViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mTvTitle = null;
    target.switchButton = null;
  }
}
