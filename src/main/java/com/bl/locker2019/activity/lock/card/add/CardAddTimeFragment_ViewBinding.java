/*
 * Connects a CardAddTimeFragment to its layout. It fills the name, start, end and view_time
 * fields, and sends clicks on start, end and enter, through debouncing listeners, to
 * target.onClick. The three clickable views are kept in fields so that unbind can detach their
 * listeners after clearing the fragment's view fields.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardAddTimeFragment_ViewBinding implements Unbinder {
    private CardAddTimeFragment target;

    /**
     * These three fields hold the start field, end field and enter button, in that order, only so
     * that unbind can remove their listeners.
     */
    private View view7f0a015b;

    private View view7f0a0159;

    private View view7f0a008c;

    @UiThread
    public CardAddTimeFragment_ViewBinding(final CardAddTimeFragment target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditText'", EditText.class);
        // The start and end fields are both a bound field and a click target. So each is looked up
        // once as a plain View, cast to EditText for the field, and given a listener.
        view = Utils.findRequiredView(source, R.id.et_time_start, "field 'mEditStart' and method 'onClick'");
        target.mEditStart = Utils.castView(view, R.id.et_time_start, "field 'mEditStart'", EditText.class);
        view7f0a015b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_time_end, "field 'mEditEnd' and method 'onClick'");
        target.mEditEnd = Utils.castView(view, R.id.et_time_end, "field 'mEditEnd'", EditText.class);
        view7f0a0159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // view_time has no click handler, so only the field is set.
        target.viewTime = Utils.findRequiredViewAsType(source, R.id.view_time, "field 'viewTime'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_enter, "method 'onClick'");
        view7f0a008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CardAddTimeFragment target = this.target;
        // Calling unbind twice throws here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;
        target.mEditStart = null;
        target.mEditEnd = null;
        target.viewTime = null;

        view7f0a015b.setOnClickListener(null);
        view7f0a015b = null;
        view7f0a0159.setOnClickListener(null);
        view7f0a0159 = null;
        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
    }
}
