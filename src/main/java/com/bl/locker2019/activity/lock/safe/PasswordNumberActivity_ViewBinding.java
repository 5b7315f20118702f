/*
 * Wires PasswordNumberActivity's annotated fields and click handlers to the views of its layout,
 * following ButterKnife's Unbinder pattern. The constructor looks each view up by id, and the
 * lookup throws if a view is missing or has the wrong type. It also keeps the ten digit keys plus
 * cancel and delete so their listeners can be removed later. Digit clicks go to onViewClicked with
 * the clicked view, so that one method can switch on the id. unbind reverses all of this and may
 * run only once.
 */
package com.bl.locker2019.activity.lock.safe;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PasswordNumberActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private PasswordNumberActivity target;

  /**
   * Each clickable view is stored only so unbind can detach its listener.
   */
  private View viewOne;
  private View viewTwo;
  private View viewThree;
  private View viewFour;
  private View viewFive;
  private View viewSix;
  private View viewSeven;
  private View viewEight;
  private View viewNine;
  private View viewZero;
  private View viewCancel;
  private View viewDelete;

  public PasswordNumberActivity_ViewBinding(PasswordNumberActivity target) {
    // Uses the window's decor view as the search root, so it must run after the content view is
    // set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PasswordNumberActivity_ViewBinding(final PasswordNumberActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the exception thrown when the id is absent or is
    // not a TextView.
    target.tvPwdFrist = Utils.findRequiredViewAsType(source, R.id.tv_pwd_frist, "field 'tvPwdFrist'", TextView.class);
    target.tvPwdSecond = Utils.findRequiredViewAsType(source, R.id.tv_pwd_second, "field 'tvPwdSecond'", TextView.class);
    target.tvPwdThird = Utils.findRequiredViewAsType(source, R.id.tv_pwd_third, "field 'tvPwdThird'", TextView.class);
    target.tvPwdFourth = Utils.findRequiredViewAsType(source, R.id.tv_pwd_fourth, "field 'tvPwdFourth'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // All ten digit keys share one handler and pass the clicked view, which onViewClicked uses to
    // pick the digit.
    view = Utils.findRequiredView(source, R.id.tv_one, "method 'onViewClicked'");
    viewOne = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before its reset is
    // posted back to the main thread, so a rapid double tap adds one digit, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_two, "method 'onViewClicked'");
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_three, "method 'onViewClicked'");
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_four, "method 'onViewClicked'");
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_five, "method 'onViewClicked'");
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_six, "method 'onViewClicked'");
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seven, "method 'onViewClicked'");
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eight, "method 'onViewClicked'");
    viewEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nine, "method 'onViewClicked'");
    viewNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero, "method 'onViewClicked'");
    viewZero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel and delete handlers take no arguments, so the clicked view is not forwarded.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onTvDeleteClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordNumberActivity target = this.target;
    // A second unbind fails here instead of dereferencing the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so that any later call takes the failure path above.
    this.target = null;

    // After this, activity code that touches these fields gets null.
    target.tvPwdFrist = null;
    target.tvPwdSecond = null;
    target.tvPwdThird = null;
    target.tvPwdFourth = null;
    target.tvHint = null;

    // Each anonymous listener captures target, so detaching them stops the views from keeping the
    // activity reachable.
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewEight.setOnClickListener(null);
    viewEight = null;
    viewNine.setOnClickListener(null);
    viewNine = null;
    viewZero.setOnClickListener(null);
    viewZero = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
