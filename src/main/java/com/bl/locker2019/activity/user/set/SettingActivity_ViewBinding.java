/*
 * Connects the settings layout's three clickable views to SettingActivity's handlers and detaches
 * them later. The constructor looks up each view by id, keeps it in a field and installs a
 * listener that forwards the tap to the matching method. unbind clears those listeners and
 * references, and it may run only once per binding.
 */
package com.bl.locker2019.activity.user.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View btUpdateView;
  private View btnAddressView;
  private View btAboutView;

  /**
   * Uses the activity window's decor view as the root, so the content layout must already be set
   * before binding.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.bt_update, "method 'setBtUpdate'");
    btUpdateView = view;
    // The debouncing listener drops rapid repeat taps, so one tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_address, "method 'setBtnAddress'");
    btnAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtnAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_about, "method 'setBtAbout'");
    btAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setBtAbout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
    btnAddressView.setOnClickListener(null);
    btnAddressView = null;
    btAboutView.setOnClickListener(null);
    btAboutView = null;
  }
}
