/*
 * Connects CircleActivity to its layout. It finds the tab strip and pager by id and stores them in
 * the activity's fields, then routes clicks on tv_more to onRelease. unbind undoes all of this and
 * may run only once.
 */
package com.bl.locker2019.activity.friend.circle;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class CircleActivity_ViewBinding implements Unbinder {
  private CircleActivity target;

  /**
   * Kept so that unbind can detach the click listener later.
   */
  private View tvMoreView;

  public CircleActivity_ViewBinding(CircleActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CircleActivity_ViewBinding(final CircleActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type, so layout
    // mistakes show up at bind time.
    target.layout_tab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layout_tab'", TabLayout.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onRelease'");
    tvMoreView = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not open the release
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRelease();
      }
    });
  }

  @Override
  public void unbind() {
    CircleActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_tab = null;
    target.view_pager = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
