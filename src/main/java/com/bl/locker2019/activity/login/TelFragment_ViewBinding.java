/*
 * Binds the phone-login fragment's views and click handlers to a TelFragment, and releases them in
 * unbind. The constructor resolves the account, code, login, agreement, code-button and clear
 * views onto the fragment's fields. Clicks on the login, code and clear views go to btn_login,
 * btnCode and onClick. Those three views are also kept here so that unbind can remove their
 * listeners, and unbind may run only once per binding.
 */
package com.bl.locker2019.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class TelFragment_ViewBinding implements Unbinder {
  private TelFragment target;

  private View btnLoginView;

  private View btCodeView;

  private View ivClearView;

  public TelFragment_ViewBinding(final TelFragment target, View source) {
    this.target = target;

    View view;
    target.txt_account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txt_account'", EditText.class);
    // findRequiredViewAsType throws when the ID is absent or the view has another type, so the
    // layout must supply an EditText here.
    target.text_code = Utils.findRequiredViewAsType(source, R.id.text_code, "field 'text_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'btn_login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_login();
      }
    });
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", CheckBox.class);
    // The code button is bound as a TextView, which is the type TelFragment declares for btCode
    // and hands to the presenter and timer.
    view = Utils.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'btnCode'");
    target.btCode = Utils.castView(view, R.id.bt_code, "field 'btCode'", TextView.class);
    btCodeView = view;
    // Debouncing drops repeat taps until the main thread's next posted task, so one tap sends one
    // code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TelFragment target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of clearing already-released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_account = null;
    target.text_code = null;
    target.btn_login = null;
    target.tvProtocol = null;
    target.btCode = null;
    target.ivClear = null;

    // The listeners capture the fragment, so removing them lets the views drop their references to
    // it.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btCodeView.setOnClickListener(null);
    btCodeView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
