/*
 * Wires ReleaseActivity's fields to views found by id under its window, or under a given root, and
 * routes taps on tv_more to onRelease through a debouncing click listener; unbind reverses all of
 * it.
 */
package com.bl.locker2019.activity.friend.release;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  private View tvMoreView;

  @UiThread
  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    // The ids are looked up under the window's decor view, so they must exist in the layout
    // already set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txt_detail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txt_detail'", TextView.class);
    View view;
    // The view is kept in tvMoreView so unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onRelease'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelease();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseActivity target = this.target;
    // Bindings can be cleared only once: target is nulled on the first call, so a repeat call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txt_detail = null;
    target.tv_more = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
