/*
 * Binds the settings screen's two switches and two row containers by id. There are no click
 * bindings, so unbind only clears the fields, and a second unbind throws.
 */
package com.bl.locker2019.activity.lock;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;
import com.kyleduo.switchbutton.SwitchButton;

public class LockSettingActivity_ViewBinding implements Unbinder {
    private LockSettingActivity target;

    public LockSettingActivity_ViewBinding(LockSettingActivity target) {
        // The window's decor view is the root searched for the four ids.
        this(target, target.getWindow().getDecorView());
    }

    public LockSettingActivity_ViewBinding(LockSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has the wrong type, so the layout
        // must declare these exact types.
        target.sb_normally = Utils.findRequiredViewAsType(source, R.id.sb_normally, "field 'sb_normally'", SwitchButton.class);
        target.ll_normally = Utils.findRequiredViewAsType(source, R.id.ll_normally, "field 'll_normally'", LinearLayout.class);
        target.sb_open_mode = Utils.findRequiredViewAsType(source, R.id.sb_open_mode, "field 'sb_open_mode'", SwitchButton.class);
        target.ll_open_mode = Utils.findRequiredViewAsType(source, R.id.ll_open_mode, "field 'll_open_mode'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LockSettingActivity target = this.target;
        // A null target means unbind already ran, so the repeated call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sb_normally = null;
        target.ll_normally = null;
        target.sb_open_mode = null;
        target.ll_open_mode = null;
    }
}
