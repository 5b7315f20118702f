/*
 * Connects SimCardActivity's fields and save button to views in the activity's layout, and
 * releases them again. The constructors look up each required view by id, so binding fails if the
 * layout lacks one. Save clicks pass through a debouncing listener to the activity's onClick.
 * unbind may run only once, and afterwards the activity's view fields are null.
 */
package com.bl.locker2019.activity.user.simcard;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class SimCardActivity_ViewBinding implements Unbinder {
    private SimCardActivity target;

    private View tvSaveView;

    @UiThread
    public SimCardActivity_ViewBinding(SimCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SimCardActivity_ViewBinding(final SimCardActivity target, View source) {
        this.target = target;

        View view;
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.tv1=Utils.findRequiredViewAsType(source,R.id.tv1,"field 'tv1'",TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimCardActivity target = this.target;
        // A second unbind finds the target already cleared and throws rather than touching
        // released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tv1=null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
