/*
 * Connects a CardAddFragment to its inflated layout. The constructor finds the name EditText and
 * stores it in the fragment's field. It also sends clicks on the enter button, through a
 * debouncing listener, to target.onClick. unbind undoes both steps.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardAddFragment_ViewBinding implements Unbinder {
    private CardAddFragment target;

    /**
     * Kept only so that unbind can detach the click listener from the enter button.
     */
    private View view7f0a008c;

    @UiThread
    public CardAddFragment_ViewBinding(final CardAddFragment target, View source) {
        this.target = target;

        View view;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditText'", EditText.class);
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
        CardAddFragment target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;

        view7f0a008c.setOnClickListener(null);
        view7f0a008c = null;
    }
}
