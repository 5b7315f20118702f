/*
 * Fills AboutActivity's eight text fields from the layout and wires its three clickable rows to
 * the version check, privacy and user agreement handlers. The constructor resolves every view by
 * id from the given root. It assigns the text fields directly into the activity and keeps the row
 * views so that unbind can detach their listeners. unbind clears the field references and the
 * listeners, and it throws if run a second time.
 */
package com.bl.locker2019.activity.user.set.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View rlVersionView;
  private View rlPrivacyView;
  private View rlUserView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binds against the activity's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView; the
    // quoted text names the field in that message.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvGzh = Utils.findRequiredViewAsType(source, R.id.tv_gzh, "field 'tvGzh'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvEmil = Utils.findRequiredViewAsType(source, R.id.tv_emil, "field 'tvEmil'", TextView.class);
    target.tvGw = Utils.findRequiredViewAsType(source, R.id.tv_gw, "field 'tvGw'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tv_new_version = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tv_new_version'", TextView.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'checkVersion'");
    rlVersionView = view;
    // The debouncing listener drops rapid repeat taps, so one tap runs one version check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy, "method 'privacy'");
    rlPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user, "method 'user'");
    rlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.user();
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A repeated unbind stops here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once it is unbound.
    target.tvVersion = null;
    target.tvGzh = null;
    target.tvPhone = null;
    target.tvEmil = null;
    target.tvGw = null;
    target.tvCompany = null;
    target.tv_new_version = null;
    target.tvProtocol = null;

    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlPrivacyView.setOnClickListener(null);
    rlPrivacyView = null;
    rlUserView.setOnClickListener(null);
    rlUserView = null;
  }
}
