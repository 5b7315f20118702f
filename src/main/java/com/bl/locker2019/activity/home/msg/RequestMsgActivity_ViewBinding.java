/*
 * Finds the activity's view_pager and tab_layout views by id and stores them in the activity's
 * fields, searching from the window's decor view unless another root is passed. If a view is
 * missing or of the wrong type, Utils.findRequiredViewAsType throws. unbind sets both fields and
 * the target to null, and a second unbind throws IllegalStateException.
 */
package com.bl.locker2019.activity.home.msg;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class RequestMsgActivity_ViewBinding implements Unbinder {
    private RequestMsgActivity target;

    public RequestMsgActivity_ViewBinding(RequestMsgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RequestMsgActivity_ViewBinding(RequestMsgActivity target, View source) {
        this.target = target;

        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        RequestMsgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_pager = null;
        target.mTabLayout = null;
    }
}
