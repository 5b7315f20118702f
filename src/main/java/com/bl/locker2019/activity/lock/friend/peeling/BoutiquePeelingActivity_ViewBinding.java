/*
 * Binds the activity's grid view: the one-argument constructor uses the window's decor view as the
 * search root, the two-argument one looks up recycler_background_img and stores it in
 * recyclerPeeling, and unbind nulls that field.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class BoutiquePeelingActivity_ViewBinding implements Unbinder {
  private BoutiquePeelingActivity target;

  @UiThread
  public BoutiquePeelingActivity_ViewBinding(BoutiquePeelingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoutiquePeelingActivity_ViewBinding(BoutiquePeelingActivity target, View source) {
    this.target = target;

    target.recyclerPeeling = Utils.findRequiredViewAsType(source, R.id.recycler_background_img, "field 'recyclerPeeling'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoutiquePeelingActivity target = this.target;
    // Calling unbind twice throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPeeling = null;
  }
}
