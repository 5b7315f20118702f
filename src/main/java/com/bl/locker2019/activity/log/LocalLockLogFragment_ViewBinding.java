/*
 * Binds the fragment's two view fields to views in its inflated layout and clears them again on
 * unbind. If an id is missing or its view has the wrong type, the lookup throws an exception that
 * names the field.
 */
package com.bl.locker2019.activity.log;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class LocalLockLogFragment_ViewBinding implements Unbinder {

    private LocalLockLogFragment target;

    public LocalLockLogFragment_ViewBinding(LocalLockLogFragment target, View source) {
        this.target = target;

        target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
        target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
    }

    @Override
    public void unbind() {
        LocalLockLogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw rather than null the fields twice.
        this.target = null;

        target.ryView = null;
        target.tvNoLog = null;
    }
}
