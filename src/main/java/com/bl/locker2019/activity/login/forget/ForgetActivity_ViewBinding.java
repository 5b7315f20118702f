/*
 * Connects ForgetActivity to its layout. Each bound field is looked up by id in the source view
 * and cast to its declared type, and the code and submit views get click listeners that call
 * onBtCodeClicked and onSignInClicked. unbind reverses this by clearing the activity's fields and
 * detaching both listeners, and it may run only once.
 */
package com.bl.locker2019.activity.login.forget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.EditText_PassWordDisplayNew;

public class ForgetActivity_ViewBinding implements Unbinder {
  private ForgetActivity target;

  private View btCodeView;
  private View btnLoginView;

  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view type throws here, with the field's name in the message.
    target.txt_account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txt_account'", EditText.class);
    target.textCode = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'textCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onBtCodeClicked'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
    // Kept only so unbind can remove the listener later.
    btCodeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits duplicate code requests
    // from double taps.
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
  }

  @Override
  public void unbind() {
    ForgetActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_account = null;
    target.textCode = null;
    target.btCode = null;
    target.txt_password = null;
    target.txt_password1 = null;
    target.linearGetCode = null;
    target.btn_login = null;

    btCodeView.setOnClickListener(null);
    btCodeView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
