/*
 * Binds FriendInfoFragment's grid and empty-state text from the fragment's inflated view,
 * following ButterKnife's generated-binding pattern. unbind clears both fields and throws if
 * called twice. No click listeners are bound here, since item taps reach the fragment through the
 * adapter's OnItemClickListener.
 */
package com.bl.locker2019.activity.friend.info;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class FriendInfoFragment_ViewBinding implements Unbinder {
  private FriendInfoFragment target;

  public FriendInfoFragment_ViewBinding(FriendInfoFragment target, View source) {
    this.target = target;

    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_tips, "field 'tvNoTips'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryView = null;
    target.tvNoTips = null;
  }
}
