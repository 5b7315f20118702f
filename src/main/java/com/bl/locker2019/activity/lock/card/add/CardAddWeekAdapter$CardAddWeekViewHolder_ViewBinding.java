/*
 * Connects a CardAddWeekAdapter row to its holder by binding the check box with id week to the
 * mCheckBox field. The lookup fails at construction if the row layout has no such view. unbind
 * clears the field and throws IllegalStateException when called a second time.
 */
package com.bl.locker2019.activity.lock.card.add;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.locker2019.R;

public class CardAddWeekAdapter$CardAddWeekViewHolder_ViewBinding implements Unbinder {
    private CardAddWeekAdapter.CardAddWeekViewHolder target;

    @UiThread
    public CardAddWeekAdapter$CardAddWeekViewHolder_ViewBinding(CardAddWeekAdapter.CardAddWeekViewHolder target,
                                                                View source) {
        this.target = target;

        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.week, "field 'mCheckBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        CardAddWeekAdapter.CardAddWeekViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBox = null;
    }
}
