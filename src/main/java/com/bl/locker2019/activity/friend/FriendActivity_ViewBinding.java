/*
 * Binds FriendActivity's annotated views by id and links the tv_more view to setTvMore, throwing
 * at once if a required view is missing. unbind reverses this by clearing the fields and the click
 * listener, and it may run only once.
 */
package com.bl.locker2019.activity.friend;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.refresh.RefreshView;
import com.valtalia.library.widget.AssortView;

public class FriendActivity_ViewBinding implements Unbinder {
  private FriendActivity target;

  private View tvMoreView;

  public FriendActivity_ViewBinding(FriendActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendActivity_ViewBinding(final FriendActivity target, View source) {
    this.target = target;

    target.expandable_listview = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandable_listview'", ExpandableListView.class);
    target.assortview = Utils.findRequiredViewAsType(source, R.id.assortview, "field 'assortview'", AssortView.class);
    target.tvNoFriend = Utils.findRequiredViewAsType(source, R.id.tv_no_friend, "field 'tvNoFriend'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", RefreshView.class);
    tvMoreView = Utils.findRequiredView(source, R.id.tv_more, "method 'setTvMore'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not run setTvMore twice.
    tvMoreView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore();
      }
    });
  }

  @Override
  public void unbind() {
    FriendActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandable_listview = null;
    target.assortview = null;
    target.tvNoFriend = null;
    target.etSearch = null;
    target.refreshView = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
