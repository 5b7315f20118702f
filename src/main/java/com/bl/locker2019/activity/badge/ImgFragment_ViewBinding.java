/*
 * Binds ImgFragment's recyclerImg from the inflated view, and clears it again on unbind.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ImgFragment_ViewBinding implements Unbinder {
  private ImgFragment target;

  public ImgFragment_ViewBinding(ImgFragment target, View source) {
    this.target = target;

    target.recyclerImg = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerImg'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImgFragment target = this.target;
    // Only one unbind is allowed; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerImg = null;
  }
}
