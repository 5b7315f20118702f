package com.valtalia.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * RadioGroup whose RadioButtons may sit at any depth inside it, e.g. each in its own layout.
 * Checking one unchecks the others; MyRadioGroup does the work, this tells its own listener type.
 */
public class NestRadioGroup extends MyRadioGroup {
    private OnCheckedChangeListener onCheckedChangeListener;

    public NestRadioGroup(Context context) {
        super(context);
    }

    public NestRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void notifyChecked(int id) {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(NestRadioGroup group, int checkedId);
    }
}
