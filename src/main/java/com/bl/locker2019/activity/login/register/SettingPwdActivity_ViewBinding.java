/*
 * Assigns SettingPwdActivity's seven @BindView fields from its layout for ButterKnife; unlike the
 * register binding it attaches no click listeners. The one-argument constructor binds against the
 * window's decor view and delegates to the two-argument one, and unbind may be called once, after
 * which the fields are null.
 */
package com.bl.locker2019.activity.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.EditText_PassWordDisplay;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingPwdActivity_ViewBinding(SettingPwdActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the layout lacks the id or the view has
    // another type, so the layout must contain all seven views.
    target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", EditText.class);
    target.btCode = Utils.findRequiredViewAsType(source, R.id.bt_code, "field 'btCode'", TextView.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText_PassWordDisplay.class);
    target.linearGetCode = Utils.findRequiredViewAsType(source, R.id.linear_get_code, "field 'linearGetCode'", LinearLayout.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", CheckBox.class);
    target.toolbar_line = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbar_line'");
  }

  @Override
  public void unbind() {
    SettingPwdActivity target = this.target;
    // A second unbind throws here instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textCode = null;
    target.btCode = null;
    target.txt_password = null;
    target.linearGetCode = null;
    target.btn_login = null;
    target.tvProtocol = null;
    target.toolbar_line = null;
  }
}
