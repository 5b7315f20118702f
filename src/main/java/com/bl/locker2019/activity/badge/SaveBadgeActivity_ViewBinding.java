/*
 * Binds SaveBadgeActivity's preview image, card container, linear layout and title text to views
 * looked up by id, and clears all four on unbind. The one-argument constructor searches the
 * activity's whole window.
 */
package com.bl.locker2019.activity.badge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class SaveBadgeActivity_ViewBinding implements Unbinder {
  private SaveBadgeActivity target;

  public SaveBadgeActivity_ViewBinding(SaveBadgeActivity target) {
    // The decor view is the root of the window, so any view set through setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SaveBadgeActivity_ViewBinding(SaveBadgeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.ivData = Utils.findRequiredViewAsType(source, R.id.iv_data, "field 'ivData'", ImageView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'mLinearLayout'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    SaveBadgeActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivData = null;
    target.rlCard = null;
    target.mLinearLayout = null;
    target.tv_title = null;
  }
}
