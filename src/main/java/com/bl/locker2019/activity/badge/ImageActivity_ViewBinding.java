/*
 * Binds ImageActivity's tab layout, view pager and "more" text view from a root view into the
 * activity's fields. Taps on the "more" view go to the activity's onClick through a debouncing
 * listener. The one-argument constructor uses the window's decor view as that root. unbind clears
 * the fields and the listener, and it may run only once.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class ImageActivity_ViewBinding implements Unbinder {
  private ImageActivity target;

  /**
   * Kept so unbind can detach the listener from this exact view after the activity's field is
   * already null.
   */
  private View tvMoreView;

  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageActivity_ViewBinding(final ImageActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // A missing tv_more fails here, with an error that names both the field and the onClick method
    // that need it.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    tvMoreView = view;
    // The debouncing listener drops a repeat tap that arrives before the main thread re-enables
    // clicks, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw on the check above instead of touching
    // views that were already released.
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
    target.tv_more = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
