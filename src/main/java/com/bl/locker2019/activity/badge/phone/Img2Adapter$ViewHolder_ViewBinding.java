/*
 * Fills the two image views of one Img2Adapter row from its inflated item view and clears them on
 * unbind; a second unbind throws.
 */
package com.bl.locker2019.activity.badge.phone;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class Img2Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Img2Adapter.ViewHolder target;

  public Img2Adapter$ViewHolder_ViewBinding(Img2Adapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if item_badge_img2 lacks these ids or gives them another view type.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    Img2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.ivSelect = null;
  }
}
