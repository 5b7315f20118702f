/*
 * Binds FriendListActivity's annotated view fields and click handlers to its layout and releases
 * them again. The one-argument constructor searches the window's decor view. The other looks up
 * each required view by id, assigns it to the target's field, and attaches click listeners that
 * call onViewClicked for the no-friend hint and setTvMore for the more button. unbind reverses all
 * of this.
 */
package com.bl.locker2019.activity.friend.list;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.AssortView;

public class FriendListActivity_ViewBinding implements Unbinder {
  private FriendListActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view7f0a04d1;

  private View view7f0a04c6;

  public FriendListActivity_ViewBinding(FriendListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FriendListActivity_ViewBinding(final FriendListActivity target, View source) {
    this.target = target;

    target.expandable_listview = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandable_listview'", ExpandableListView.class);
    target.assortview = Utils.findRequiredViewAsType(source, R.id.assortview, "field 'assortview'", AssortView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no_friend, "field 'tvNoFriend' and method 'onViewClicked'");
    target.tvNoFriend = Utils.castView(view, R.id.tv_no_friend, "field 'tvNoFriend'", TextView.class);
    view7f0a04d1 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap opens a single
    // action sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'setTvMore'");
    view7f0a04c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore();
      }
    });
  }

  @Override
  public void unbind() {
    FriendListActivity target = this.target;
    // A second unbind throws, because the target reference is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandable_listview = null;
    target.assortview = null;
    target.tvNoFriend = null;

    view7f0a04d1.setOnClickListener(null);
    view7f0a04d1 = null;
    view7f0a04c6.setOnClickListener(null);
    view7f0a04c6 = null;
  }
}
