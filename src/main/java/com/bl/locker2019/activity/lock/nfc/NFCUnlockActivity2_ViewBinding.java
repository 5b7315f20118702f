/*
 * Binds the txt_info view of NFCUnlockActivity2 and clears it again. The two-argument constructor
 * finds the view by id under the given root, and the one-argument form uses the window's decor
 * view as that root. unbind nulls the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.bl.locker2019.activity.lock.nfc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class NFCUnlockActivity2_ViewBinding implements Unbinder {
    private NFCUnlockActivity2 target;

    public NFCUnlockActivity2_ViewBinding(NFCUnlockActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    public NFCUnlockActivity2_ViewBinding(NFCUnlockActivity2 target, View source) {
        this.target = target;

        target.txt_info = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'txt_info'", TextView.class);
    }

    @Override
    public void unbind() {
        NFCUnlockActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_info = null;
    }
}
