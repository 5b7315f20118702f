/*
 * Binds the password-login fragment's views and click handlers to a PasswordFragment, and releases
 * them again in unbind. The constructor finds each required view in the source view, casts it onto
 * the fragment's fields, and sends clicks on the login, clear and forget views to signIn, onClick
 * and setTvForget. The three clickable views are also kept here so that unbind can detach their
 * listeners after it nulls the fragment's fields. A binding can be unbound only once.
 */
package com.bl.locker2019.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PasswordFragment_ViewBinding implements Unbinder {
  private PasswordFragment target;

  /**
   * Held only so unbind can remove the login button's click listener. The same holds for the two
   * view fields below.
   */
  private View btnLoginView;

  private View ivClearView;

  private View btnForgetView;

  public PasswordFragment_ViewBinding(final PasswordFragment target, View source) {
    this.target = target;

    View view;
    target.txt_account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txt_account'", EditText.class);
    // The message names both the field and the method, so a missing view reports every binding
    // that depends on it. findRequiredView throws instead of returning null.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'signIn'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // The debouncing listener drops further clicks until the main thread runs its next posted
    // task, so a double tap starts signIn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn();
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkPwd = Utils.findRequiredViewAsType(source, R.id.check_pwd, "field 'checkPwd'", CheckBox.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText.class);
    // The forget view gets only a click handler and has no field on the fragment, so unbind has no
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'setTvForget'");
    btnForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTvForget();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordFragment target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_account = null;
    target.btn_login = null;
    target.tvProtocol = null;
    target.ivClear = null;
    target.checkPwd = null;
    target.txt_password = null;

    // The anonymous listeners capture target, so clearing them stops the views from holding
    // references back to the fragment.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    btnForgetView.setOnClickListener(null);
    btnForgetView = null;
  }
}
