/*
 * Connects WristbandActivity's view fields and add button to views in the activity's layout, and
 * clears them again. The constructors look up each required view by id, so binding fails if one is
 * missing. The add button fills tv_more and sends its clicks through a debouncing listener to
 * addDevice. unbind nulls every bound field, detaches the click listener, and may run only once.
 */
package com.bl.locker2019.activity.user.wristband;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class WristbandActivity_ViewBinding implements Unbinder {
    private WristbandActivity target;

    private View tvMoreView;

    @UiThread
    public WristbandActivity_ViewBinding(WristbandActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WristbandActivity_ViewBinding(final WristbandActivity target, View source) {
        this.target = target;

        View view;
        target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", RelativeLayout.class);
        // One lookup serves both the tv_more field and the click handler, so the same view is cast
        // to TextView and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'addDevice'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        tvMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addDevice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WristbandActivity target = this.target;
        // Calling unbind twice throws, because the target reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_refresh = null;
        target.recycler_view = null;
        target.layout_bg = null;
        target.tv_more = null;

        tvMoreView.setOnClickListener(null);
        tvMoreView = null;
    }
}
