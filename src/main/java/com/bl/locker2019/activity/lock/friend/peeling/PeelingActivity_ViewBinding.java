/*
 * Binds the activity's grid and its link to the featured backgrounds. The constructor stores the
 * recycler view in recyclerPeeling and attaches a debouncing click listener to tv_boutique_peeling
 * that forwards to the activity's onClick. unbind reverses both.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PeelingActivity_ViewBinding implements Unbinder {
  private PeelingActivity target;

  /**
   * Keeps the clicked view so that unbind can remove the listener set on it.
   */
  private View view7f0a0472;

  @UiThread
  public PeelingActivity_ViewBinding(PeelingActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeelingActivity_ViewBinding(final PeelingActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerPeeling = Utils.findRequiredViewAsType(source, R.id.recycler_background_img, "field 'recyclerPeeling'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_boutique_peeling, "method 'onClick'");
    view7f0a0472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeelingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerPeeling = null;

    // Removing the listener drops its hold on the activity, which the anonymous listener reaches
    // through target.
    view7f0a0472.setOnClickListener(null);
    view7f0a0472 = null;
  }
}
