/*
 * Connects FriendAuthListActivity to its views. The constructor finds each required view by id
 * under the given root and assigns it to the activity's package-visible fields, then puts a
 * debouncing click listener on tv_more that calls setTvMore. unbind clears those fields and the
 * listener and may run only once.
 */
package com.bl.locker2019.activity.friend.auth;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class FriendAuthListActivity_ViewBinding implements Unbinder {
  private FriendAuthListActivity target;

  /**
   * Keeps the tv_more view so unbind can detach its click listener.
   */
  private View view2131363014;

  public FriendAuthListActivity_ViewBinding(FriendAuthListActivity target) {
    // Uses the window's decor view as root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FriendAuthListActivity_ViewBinding(final FriendAuthListActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has another type.
    target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
    target.tvNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_tips, "field 'tvNoTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'setTvMore'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    view2131363014 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvMore();
      }
    });
  }

  @Override
  public void unbind() {
    FriendAuthListActivity target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryView = null;
    target.tvNoTips = null;
    target.tv_more = null;

    view2131363014.setOnClickListener(null);
    view2131363014 = null;
  }
}
