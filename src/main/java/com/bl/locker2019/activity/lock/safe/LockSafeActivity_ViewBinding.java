/*
 * Connects LockSafeActivity to its layout. The constructor finds the three unlock-type checkboxes,
 * stores them in the activity's fields and routes their clicks to the button, fingerprint and
 * password handlers. unbind clears those fields, detaches the listeners and throws if it is called
 * a second time.
 */
package com.bl.locker2019.activity.lock.safe;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class LockSafeActivity_ViewBinding implements Unbinder {
  private LockSafeActivity target;

  private View btnTypeNotView;

  private View btnTypeFingerprintView;

  private View btnTypePasswordView;

  public LockSafeActivity_ViewBinding(LockSafeActivity target) {
    // Uses the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LockSafeActivity_ViewBinding(final LockSafeActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws with the field and method named, rather than
    // leaving the field null.
    view = Utils.findRequiredView(source, R.id.btn_type_not, "field 'btn_type_not' and method 'onRlTypeAnniuClicked'");
    target.btn_type_not = Utils.castView(view, R.id.btn_type_not, "field 'btn_type_not'", CheckBox.class);
    btnTypeNotView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been handled, so one tap cannot start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlTypeAnniuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type_fingerprint, "field 'btn_type_fingerprint' and method 'onRlTypeZhiwenClicked'");
    target.btn_type_fingerprint = Utils.castView(view, R.id.btn_type_fingerprint, "field 'btn_type_fingerprint'", CheckBox.class);
    btnTypeFingerprintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlTypeZhiwenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_type_password, "field 'btn_type_password' and method 'onRlTypePwdClicked'");
    target.btn_type_password = Utils.castView(view, R.id.btn_type_password, "field 'btn_type_password'", CheckBox.class);
    btnTypePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlTypePwdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LockSafeActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_type_not = null;
    target.btn_type_fingerprint = null;
    target.btn_type_password = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding, since each
    // listener holds it as target.
    btnTypeNotView.setOnClickListener(null);
    btnTypeNotView = null;
    btnTypeFingerprintView.setOnClickListener(null);
    btnTypeFingerprintView = null;
    btnTypePasswordView.setOnClickListener(null);
    btnTypePasswordView = null;
  }
}
