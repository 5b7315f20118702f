/*
 * Binds GuideActivity's viewPager and rdg_progress fields to their views by id and clears them
 * again on unbind. The views come from a given root view, or by default from the activity window's
 * decor view.
 */
package com.bl.locker2019.activity.welcome;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.rdg_progress = Utils.findRequiredViewAsType(source, R.id.rdg_progress, "field 'rdg_progress'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rdg_progress = null;
  }
}
