/*
 * Wires PasswordActivity's views and click handlers to the activity's layout, and undoes that on
 * unbind. The constructor looks up and sets the three view fields, then attaches debounced click
 * listeners that call tv_more() and btn_clear(). The clicked views are kept so that unbind can
 * detach their listeners and drop every reference.
 */
package com.bl.locker2019.activity.lock.password;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    /**
     * Hold the two clicked views so unbind can remove their listeners.
     */
    private View view7f0a04c6;
    private View view7f0a0080;

    @UiThread
    public PasswordActivity_ViewBinding(PasswordActivity target) {
        // Without an explicit source view, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        View view;
        target.ryView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'ryView'", RecyclerView.class);
        target.layout_bg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layout_bg'", RelativeLayout.class);
        // tv_more is both a field and a click target, so it is looked up once and reused for both.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'tv_more'");
        target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
        view7f0a04c6 = view;
        // A debouncing listener ignores the further clicks of a rapid burst, so a double tap does
        // not open the name dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tv_more();
            }
        });
        // btn_clear has no field in the activity; it only gets the click handler.
        view = Utils.findRequiredView(source, R.id.btn_clear, "method 'btn_clear'");
        view7f0a0080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_clear();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordActivity target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ryView = null;
        target.layout_bg = null;
        target.tv_more = null;

        view7f0a04c6.setOnClickListener(null);
        view7f0a04c6 = null;
        view7f0a0080.setOnClickListener(null);
        view7f0a0080 = null;
    }
}
