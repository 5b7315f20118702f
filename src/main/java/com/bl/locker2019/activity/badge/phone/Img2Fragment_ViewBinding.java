/*
 * Looks up the grid RecyclerView in the fragment's root view and assigns it to recyclerImg,
 * throwing if it is missing. unbind clears the field and refuses a second call.
 */
package com.bl.locker2019.activity.badge.phone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class Img2Fragment_ViewBinding implements Unbinder {
  private Img2Fragment target;

  public Img2Fragment_ViewBinding(Img2Fragment target, View source) {
    this.target = target;

    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Img2Fragment target = this.target;
    // The target is nulled on first use, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerImg = null;
  }
}
