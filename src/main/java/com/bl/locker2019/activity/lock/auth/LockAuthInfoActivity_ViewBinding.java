/*
 * Binds the three views of the lock authorization screen to fields of the activity and sends taps
 * on the count and time text views to its authLockCount and authLockTime methods. The one-argument
 * constructor searches from the window's decor view. The two-argument constructor looks up each
 * view by id and throws if a required view is missing or has the wrong type. unbind clears the
 * fields and listeners, and a second call throws IllegalStateException.
 */
package com.bl.locker2019.activity.lock.auth;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LockAuthInfoActivity_ViewBinding implements Unbinder {
  private LockAuthInfoActivity target;

  /**
   * Holds the count view so that unbind can detach its click listener. The time view below is kept
   * the same way.
   */
  private View view7f0a046b;

  private View view7f0a046d;

  public LockAuthInfoActivity_ViewBinding(LockAuthInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LockAuthInfoActivity_ViewBinding(final LockAuthInfoActivity target, View source) {
    this.target = target;

    View view;
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.sb_auth, "field 'switchButton'", SwitchButton.class);
    // A single lookup serves both the field and the click method, so the view is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.tv_auth_count, "field 'tvAuthCount' and method 'authLockCount'");
    target.tvAuthCount = Utils.castView(view, R.id.tv_auth_count, "field 'tvAuthCount'", TextView.class);
    view7f0a046b = view;
    // ButterKnife's debouncing listener ignores extra taps that arrive while an earlier tap is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.authLockCount();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_time, "field 'tvAuthTime' and method 'authLockTime'");
    target.tvAuthTime = Utils.castView(view, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
    view7f0a046d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.authLockTime();
      }
    });
  }

  @Override
  public void unbind() {
    LockAuthInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so a repeated call fails at the null
    // check above.
    this.target = null;

    target.switchButton = null;
    target.tvAuthCount = null;
    target.tvAuthTime = null;

    view7f0a046b.setOnClickListener(null);
    view7f0a046b = null;
    view7f0a046d.setOnClickListener(null);
    view7f0a046d = null;
  }
}
