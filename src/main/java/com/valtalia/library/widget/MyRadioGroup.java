/*
 * Keeps at most one RadioButton checked among all those nested anywhere inside this layout. Each
 * button found when a view is added gets the shared childListener. User checks arrive through that
 * listener and code checks through check. Both paths uncheck the old id, store the new one in
 * checkedId and call notifyChecked. protectFromCheckedChange stays true while the group toggles a
 * button itself, so those toggles do not re-enter the listener logic.
 */
package com.valtalia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup whose RadioButtons may sit at any depth inside it, e.g. rows of buttons.
 * Checking one unchecks the others.
 */
public class MyRadioGroup extends LinearLayout {
    private int checkedId = View.NO_ID;
    /**
     * True only around setChecked calls that the group makes itself.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecks are ignored, and so are the group's own toggles made while the guard is
            // set. Example: A (id 5) is checked and B (id 8) is tapped; 5 is unchecked quietly and
            // checkedId becomes 8.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            setCheckedStateForView(checkedId, false);
            setCheckedId(buttonView.getId());
        }
    };

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Inflation and callers add subtrees whole, so the buttons inside are already there.
        watch(child);
    }

    private void watch(View view) {
        if (view instanceof RadioButton) {
            // Buttons are found later by findViewById, so one without an id gets a generated id.
            if (view.getId() == View.NO_ID) {
                view.setId(View.generateViewId());
            }
            RadioButton button = (RadioButton) view;
            button.setOnCheckedChangeListener(childListener);
            // A button that is already checked when added becomes the group's choice and unchecks
            // any earlier one. If several are pre-checked, the last one visited stays checked.
            if (button.isChecked()) {
                check(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                watch(group.getChildAt(i));
            }
        }
    }

    /**
     * Checks the button with this id (View.NO_ID clears) and tells the listener.
     */
    public void check(int id) {
        // Re-checking the current id does nothing and sends no callback. NO_ID always passes this
        // test, so clearing notifies even when nothing was checked.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        setCheckedStateForView(checkedId, false);
        setCheckedStateForView(id, true);
        setCheckedId(id);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    private void setCheckedId(int id) {
        checkedId = id;
        notifyChecked(id);
    }

    /**
     * Tells the listener of this group's type which button is checked now.
     */
    protected void notifyChecked(int id) {
        // Subclasses override this to report through another listener type.
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        if (viewId == View.NO_ID) {
            return;
        }
        // Searches this whole subtree, so nesting depth does not matter. An id that is missing
        // here, or is not a RadioButton, is skipped.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
