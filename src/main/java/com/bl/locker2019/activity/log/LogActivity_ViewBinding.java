/*
 * Binds LogActivity's seven view fields to views by id and releases them on unbind. The
 * one-argument constructor searches the activity's window decor view, and the two-argument form
 * searches any root it is given. If a view is absent from the layout or has another type, the
 * constructor throws with the field name in the message.
 */
package com.bl.locker2019.activity.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.google.android.material.tabs.TabLayout;

public class LogActivity_ViewBinding implements Unbinder {

    private LogActivity target;

    public LogActivity_ViewBinding(LogActivity target) {
        // The decor view covers the whole window, so the lookup reaches every view in the layout
        // the activity set.
        this(target, target.getWindow().getDecorView());
    }

    public LogActivity_ViewBinding(LogActivity target, View source) {
        this.target = target;

        target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
        target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
        target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.ivDeviceIcon = Utils.findRequiredViewAsType(source, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
        target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
        target.ivIconType = Utils.findRequiredViewAsType(source,R.id.iv_device_type,"field 'ivIconType'",ImageView.class);
    }

    @Override
    public void unbind() {
        LogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes any second unbind throw IllegalStateException.
        // Nulling the fields drops the activity's references to these views.
        this.target = null;

        target.ryView = null;
        target.tvNoLog = null;
        target.view_pager = null;
        target.mTabLayout = null;
        target.ivDeviceIcon = null;
        target.tvDeviceName = null;
        target.ivIconType =null;

    }
}
