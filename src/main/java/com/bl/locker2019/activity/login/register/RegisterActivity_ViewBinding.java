/*
 * Connects RegisterActivity's @BindView fields and @OnClick methods to the views of its layout for
 * ButterKnife. The one-argument constructor binds against the window's decor view and delegates to
 * the two-argument one, which looks up each id, assigns the field and attaches click listeners
 * that call onBtCodeClicked and onSignInClicked. unbind reverses this once, nulling the fields and
 * detaching both listeners.
 */
package com.bl.locker2019.activity.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.EditText_PassWordDisplayNew;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btCodeView;

  private View btnLoginView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted description if the layout lacks the id or the view has
    // another type, so activity_register must contain every bound view.
    target.txt_account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txt_account'", EditText.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", EditText.class);
    View view;
    // The code button needs both a field and a click handler, so it is looked up once as a plain
    // View, cast for the field and kept in btCodeView for unbind.
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onBtCodeClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
    btCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // one quick double tap does not start two account checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCodeClicked();
      }
    });
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText_PassWordDisplayNew.class);
    target.txt_password1 = Utils.findRequiredViewAsType(source, R.id.txt_password1, "field 'txt_password1'", EditText_PassWordDisplayNew.class);
    target.linearGetCode = Utils.findRequiredViewAsType(source, R.id.linear_get_code, "field 'linearGetCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onSignInClicked'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClicked();
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", CheckBox.class);
    target.toolbar_line = Utils.findRequiredView(source, R.id.toolbar_line, "field 'toolbar_line'");
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_account = null;
    target.textCode = null;
    target.btCode = null;
    target.txt_password = null;
    target.txt_password1 = null;
    target.linearGetCode = null;
    target.btn_login = null;
    target.tvProtocol = null;
    target.toolbar_line = null;

    // Detaching the listeners removes the views' references to the anonymous listeners, which hold
    // the activity.
    btCodeView.setOnClickListener(null);
    btCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
