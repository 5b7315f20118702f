/*
 * Binds the batch-authorization activity's views to its fields and sends two taps to its methods;
 * unbind undoes this. The constructor finds each required view under the given root, casts it,
 * stores it on the target, and keeps the two clickable views so their listeners can be removed
 * later. The first unbind call nulls the target, so a second call throws.
 */
package com.bl.locker2019.activity.lock.auth;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.valtalia.library.widget.AssortView;

public class LockAuthBatchActivity_ViewBinding implements Unbinder {
  private LockAuthBatchActivity target;

  private View tvMoreView;

  private View btnAuthView;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist somewhere in the
   * activity's whole view tree.
   */
  public LockAuthBatchActivity_ViewBinding(LockAuthBatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockAuthBatchActivity_ViewBinding(final LockAuthBatchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'allChecked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    // The debouncing listener ignores a quick repeat tap, so a double tap calls allChecked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allChecked(p0);
      }
    });
    target.expandable_listview = Utils.findRequiredViewAsType(source, R.id.expandable_listview, "field 'expandable_listview'", ExpandableListView.class);
    target.assortview = Utils.findRequiredViewAsType(source, R.id.assortview, "field 'assortview'", AssortView.class);
    target.tvNoTips = Utils.findRequiredViewAsType(source, R.id.tv_no_tips, "field 'tvNoTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'authLock'");
    target.btn_auth = Utils.castView(view, R.id.btn_auth, "field 'btn_auth'", Button.class);
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.authLock();
      }
    });
  }

  @Override
  public void unbind() {
    LockAuthBatchActivity target = this.target;
    // The target is cleared first, so a repeated unbind fails here before it touches the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;
    target.expandable_listview = null;
    target.assortview = null;
    target.tvNoTips = null;
    target.btn_auth = null;

    // Removing the listeners means the views no longer keep the activity reachable through the
    // anonymous listener classes.
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
  }
}
