/*
 * Connects the fingerprint settings screen's layout views to fields and click handlers on the
 * activity, and releases them again. The constructor looks up each view by id, stores buttons and
 * the finger-count text in the activity, and routes three button clicks to its handler methods.
 * unbind() must run at most once, after binding, and undoes both the field references and the
 * click listeners.
 */
package com.bl.locker2019.activity.lock.fingerprint;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

/**
 * Keeps the clickable views in its own fields, because bt_check_zw has no field on the activity
 * and unbind() still has to detach its listener.
 */
public class FingerprintSettingActivity_ViewBinding implements Unbinder {
  private FingerprintSettingActivity target;

  private View btRegisterZwView;

  private View btResetZwView;

  private View btCheckZwView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  public FingerprintSettingActivity_ViewBinding(FingerprintSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws if an id is missing from the layout; the string names the field or
   * method in that error message.
   */
  public FingerprintSettingActivity_ViewBinding(final FingerprintSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_register_zw, "field 'btRegisterZw' and method 'onBtRegisterZwClicked'");
    target.btRegisterZw = Utils.castView(view, R.id.bt_register_zw, "field 'btRegisterZw'", Button.class);
    btRegisterZwView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // finished being handled, so a quick double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtRegisterZwClicked();
      }
    });
    // btQueryNumber is bound as a field only and gets no click listener here.
    target.btQueryNumber = Utils.findRequiredViewAsType(source, R.id.bt_query_number, "field 'btQueryNumber'", Button.class);
    view = Utils.findRequiredView(source, R.id.bt_reset_zw, "field 'btResetZw' and method 'onBtResetZwClicked'");
    target.btResetZw = Utils.castView(view, R.id.bt_reset_zw, "field 'btResetZw'", Button.class);
    btResetZwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtResetZwClicked();
      }
    });
    target.tvCurrentFingerNumber = Utils.findRequiredViewAsType(source, R.id.tv_current_finger_number, "field 'tvCurrentFingerNumber'", TextView.class);
    // This button is bound for its click only, so the activity holds no reference to it.
    view = Utils.findRequiredView(source, R.id.bt_check_zw, "method 'onBtCheckZwClicked'");
    btCheckZwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCheckZwClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FingerprintSettingActivity target = this.target;
    // A second unbind() call hits this check, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btRegisterZw = null;
    target.btQueryNumber = null;
    target.btResetZw = null;
    target.tvCurrentFingerNumber = null;

    // Listeners are cleared so the views no longer hold the anonymous listeners, which reference
    // the activity through target.
    btRegisterZwView.setOnClickListener(null);
    btRegisterZwView = null;
    btResetZwView.setOnClickListener(null);
    btResetZwView = null;
    btCheckZwView.setOnClickListener(null);
    btCheckZwView = null;
  }
}
