/*
 * Binds LoginCodeActivity's tab layout and view pager, and routes register clicks to setTvRegister
 * through a debouncing listener. unbind clears those fields and detaches the listener.
 */
package com.bl.locker2019.activity.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class LoginCodeActivity_ViewBinding implements Unbinder {
	private LoginCodeActivity target;

	private View view2131361961;

	@UiThread
	public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
		this.target = target;

		View view;
		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
		view = Utils.findRequiredView(source, R.id.btn_register, "method 'setTvRegister'");
		view2131361961 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setTvRegister();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginCodeActivity target = this.target;
		// A second unbind call throws here because target was already cleared by the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabLayout = null;
		target.viewPager = null;

		view2131361961.setOnClickListener(null);
		view2131361961 = null;
	}
}
