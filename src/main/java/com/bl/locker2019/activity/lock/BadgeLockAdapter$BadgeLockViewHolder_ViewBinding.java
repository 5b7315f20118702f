/*
 * Assigns the list item's ImageView to the holder's ivImage field and clears it on unbind. The
 * lookup fails when iv_image is missing or is not an ImageView, and unbinding twice throws.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BadgeLockAdapter$BadgeLockViewHolder_ViewBinding implements Unbinder {
  private BadgeLockAdapter.BadgeLockViewHolder target;

  public BadgeLockAdapter$BadgeLockViewHolder_ViewBinding(
      BadgeLockAdapter.BadgeLockViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    BadgeLockAdapter.BadgeLockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
