/*
 * Wires LoginActivity to its layout in the ButterKnife style. The constructor looks up each
 * required view under the source root and assigns it to the activity's fields. Each clickable view
 * gets a DebouncingOnClickListener that forwards to the matching handler, and the view is kept in
 * its own field so unbind can detach the listener later. unbind may run only once per instance.
 */
package com.bl.locker2019.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.bl.locker2019.view.EditText_PassWordDisplay;

public class LoginActivity_ViewBinding implements Unbinder {
	private LoginActivity target;

	private View view2131361942;

	private View view2131361924;

	private View view2131363035;

	private View view2131361933;

	private View view2131361961;

	private View view2131361943;

	@UiThread
	public LoginActivity_ViewBinding(LoginActivity target) {
		// Uses the window's decor view as the search root, so the layout must already be set
		// before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;

		View view;
		target.txt_account = Utils.findRequiredViewAsType(source, R.id.txt_account, "field 'txt_account'", EditText.class);
		target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText_PassWordDisplay.class);
		// btn_login is both stored in the activity field and given a click listener, which is why
		// it is looked up once and then cast to Button.
		view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'signIn'");
		target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
		view2131361942 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.signIn();
			}
		});
		target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tvProtocol'", CheckBox.class);
		// btn_code and tv_one_key both call setTvCode with the clicked view, so the handler can
		// tell them apart by id.
		view = Utils.findRequiredView(source, R.id.btn_code, "method 'setTvCode'");
		view2131361924 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setTvCode(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_one_key, "method 'setTvCode'");
		view2131363035 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setTvCode(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_forget, "method 'setTvForget'");
		view2131361933 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setTvForget();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_register, "method 'setTvRegister'");
		view2131361961 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setTvRegister();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_login_wechat, "method 'loginByWechat'");
		view2131361943 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.loginByWechat();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginActivity target = this.target;
		// Nulling target first makes a second unbind call throw instead of clearing the fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.txt_account = null;
		target.txt_password = null;
		target.btn_login = null;
		target.tvProtocol = null;

		// Removing the listeners drops their references to the activity, so the views no longer
		// keep it reachable after unbinding.
		view2131361942.setOnClickListener(null);
		view2131361942 = null;
		view2131361924.setOnClickListener(null);
		view2131361924 = null;
		view2131363035.setOnClickListener(null);
		view2131363035 = null;
		view2131361933.setOnClickListener(null);
		view2131361933 = null;
		view2131361961.setOnClickListener(null);
		view2131361961 = null;
		view2131361943.setOnClickListener(null);
		view2131361943 = null;
	}
}
