/*
 * Binds BadgeListActivity's tab bar and pager from its layout. It registers no click handlers, so
 * unbind only nulls the two fields, and a second unbind throws.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class BadgeListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which treats that null as "already cleared."
   */
  private BadgeListActivity target;

  public BadgeListActivity_ViewBinding(BadgeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both ids are required, and a missing one makes the lookup throw.
   */
  public BadgeListActivity_ViewBinding(BadgeListActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BadgeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
