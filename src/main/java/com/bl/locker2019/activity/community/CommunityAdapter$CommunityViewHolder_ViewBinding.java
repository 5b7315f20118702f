/*
 * Connects a community list row's views to its view holder. The constructor looks up each view by
 * resource id in the row and stores it in the holder's fields, and unbind clears those fields
 * again. Construction must come first, and unbind is meant to run once, since the first call drops
 * the target reference.
 */
package com.bl.locker2019.activity.community;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.ninegrid.NineGridImageLayout;

public class CommunityAdapter$CommunityViewHolder_ViewBinding implements Unbinder {
  private CommunityAdapter.CommunityViewHolder target;

  @UiThread
  public CommunityAdapter$CommunityViewHolder_ViewBinding(CommunityAdapter.CommunityViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row or the
    // view has another type, so a layout change breaks binding at once.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.mNineGridImageLayout = Utils.findRequiredViewAsType(source, R.id.nineGridLayout, "field 'mNineGridImageLayout'", NineGridImageLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityAdapter.CommunityViewHolder target = this.target;
    // A second unbind finds target null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.mNineGridImageLayout = null;
    target.tvTitle = null;
    target.tvFollow = null;
    target.tvContent = null;
    target.tvUserName = null;
    target.tvTag = null;
  }
}
