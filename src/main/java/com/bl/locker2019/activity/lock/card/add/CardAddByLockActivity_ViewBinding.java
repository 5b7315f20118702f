/*
 * Attaches the activity's five view fields to views in its layout and clears them again on unbind.
 * The single-argument constructor uses the window's decor view as the root to search. Each lookup
 * is a required one, so a missing id or a view of the wrong class stops binding with an exception
 * instead of leaving a null field.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class CardAddByLockActivity_ViewBinding implements Unbinder {
  private CardAddByLockActivity target;

  /**
   * Searches the whole window, so the layout must already be set before binding.
   */
  @UiThread
  public CardAddByLockActivity_ViewBinding(CardAddByLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAddByLockActivity_ViewBinding(CardAddByLockActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llLoad = Utils.findRequiredViewAsType(source, R.id.ll_load, "field 'llLoad'", LinearLayout.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.rl_content = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
  }

  /**
   * Allowed only once: the target reference is cleared first, so a second call finds null and
   * throws. Nulling the fields stops the activity from holding its views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardAddByLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
    target.llLoad = null;
    target.iv1 = null;
    target.rl_content = null;
  }
}
