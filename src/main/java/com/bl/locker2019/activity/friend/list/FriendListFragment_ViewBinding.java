/*
 * Binds FriendListFragment's three layout views into its fields and clears them again on unbind.
 */
package com.bl.locker2019.activity.friend.list;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.AssortView;

public class FriendListFragment_ViewBinding implements Unbinder {
  private FriendListFragment target;

  public FriendListFragment_ViewBinding(FriendListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, and the quoted field name
    // appears in the error message.
    target.expandable_listview = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandable_listview'", ExpandableListView.class);
    target.assortview = Utils.findRequiredViewAsType(source, R.id.assortview, "field 'assortview'", AssortView.class);
    target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tvNoFriend'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendListFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandable_listview = null;
    target.assortview = null;
    target.tvNoFriend = null;
  }
}
