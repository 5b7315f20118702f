/*
 * Binds the fragment's list, refresh layout and empty label fields to the matching views by id,
 * and nulls them in unbind. If a view is missing or has the wrong type, the constructor throws
 * with the field named in the message, so all three views must exist in the layout.
 */
package com.bl.locker2019.activity.log;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class LockLogFragment_ViewBinding implements Unbinder {

    private LockLogFragment target;

    public LockLogFragment_ViewBinding(LockLogFragment target, View source) {
        this.target = target;

        target.ryView = Utils.findRequiredViewAsType(source, R.id.ry_view, "field 'ryView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tvNoLog = Utils.findRequiredViewAsType(source, R.id.tv_no_log, "field 'tvNoLog'", TextView.class);
    }

    @Override
    public void unbind() {
        LockLogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields means a repeated unbind throws
        // IllegalStateException.
        this.target = null;

        target.ryView = null;
        target.refreshLayout = null;
        target.tvNoLog = null;
    }
}
