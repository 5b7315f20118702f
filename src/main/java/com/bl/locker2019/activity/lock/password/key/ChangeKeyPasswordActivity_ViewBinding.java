/*
 * Connects ChangeKeyPasswordActivity to its layout. The constructor looks up the six digit text
 * views and the commit button, stores them in the activity's fields, and attaches click listeners
 * that forward the commit, the four digit buttons and the delete button to onBtCommit,
 * onPasswordChange and onPasswordDelete. The clickable views are also kept in this object's own
 * fields so unbind can detach their listeners later. Binding needs the activity's content view to
 * exist already, and unbind may run only once, because a second call throws.
 */
package com.bl.locker2019.activity.lock.password.key;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class ChangeKeyPasswordActivity_ViewBinding implements Unbinder {
  private ChangeKeyPasswordActivity target;

  private View btCommitView;

  private View btnSetPassword1View;

  private View btnSetPassword2View;

  private View btnSetPassword3View;

  private View btnSetPassword4View;

  private View btnSetPasswordDeleteView;

  public ChangeKeyPasswordActivity_ViewBinding(ChangeKeyPasswordActivity target) {
    // Binds against the window's decor view, which contains the whole activity layout, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeKeyPasswordActivity_ViewBinding(final ChangeKeyPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, rather than leaving the field null.
    target.txt_key_password_1 = Utils.findRequiredViewAsType(source, R.id.txt_key_password_1, "field 'txt_key_password_1'", TextView.class);
    target.txt_key_password_2 = Utils.findRequiredViewAsType(source, R.id.txt_key_password_2, "field 'txt_key_password_2'", TextView.class);
    target.txt_key_password_3 = Utils.findRequiredViewAsType(source, R.id.txt_key_password_3, "field 'txt_key_password_3'", TextView.class);
    target.txt_key_password_4 = Utils.findRequiredViewAsType(source, R.id.txt_key_password_4, "field 'txt_key_password_4'", TextView.class);
    target.txt_key_password_5 = Utils.findRequiredViewAsType(source, R.id.txt_key_password_5, "field 'txt_key_password_5'", TextView.class);
    target.txt_key_password_6 = Utils.findRequiredViewAsType(source, R.id.txt_key_password_6, "field 'txt_key_password_6'", TextView.class);
    // The commit button is both a field and a click target, so the found view is cast for the
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onBtCommit'");
    target.btCommit = Utils.castView(view, R.id.bt_commit, "field 'btCommit'", Button.class);
    btCommitView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been fully handled, so a fast double tap cannot submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCommit();
      }
    });
    // All four digit buttons share one handler and pass the clicked view, whose id decides which
    // digit is appended.
    view = Utils.findRequiredView(source, R.id.btn_set_password_1, "method 'onPasswordChange'");
    btnSetPassword1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_password_2, "method 'onPasswordChange'");
    btnSetPassword2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_password_3, "method 'onPasswordChange'");
    btnSetPassword3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_password_4, "method 'onPasswordChange'");
    btnSetPassword4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_set_password_delete, "method 'onPasswordDelete'");
    btnSetPasswordDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPasswordDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeKeyPasswordActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are dropped so it no longer references views after unbinding.
    target.txt_key_password_1 = null;
    target.txt_key_password_2 = null;
    target.txt_key_password_3 = null;
    target.txt_key_password_4 = null;
    target.txt_key_password_5 = null;
    target.txt_key_password_6 = null;
    target.btCommit = null;

    // Each listener holds the activity as target; removing them stops clicks from reaching an
    // unbound activity.
    btCommitView.setOnClickListener(null);
    btCommitView = null;
    btnSetPassword1View.setOnClickListener(null);
    btnSetPassword1View = null;
    btnSetPassword2View.setOnClickListener(null);
    btnSetPassword2View = null;
    btnSetPassword3View.setOnClickListener(null);
    btnSetPassword3View = null;
    btnSetPassword4View.setOnClickListener(null);
    btnSetPassword4View = null;
    btnSetPasswordDeleteView.setOnClickListener(null);
    btnSetPasswordDeleteView = null;
  }
}
