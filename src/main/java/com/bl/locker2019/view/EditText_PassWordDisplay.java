/*
 * A password field that toggles between masked and plain text when the user taps the right-side
 * compound drawable. Each constructor calls init to register the view as its own touch listener.
 * onTouch flips the isVisible flag, then swaps the icon and the input type together.
 */
package com.bl.locker2019.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bl.locker2019.R;

/**
 * 控制密码是否是见
 * 内容右边有按键
 */
public class EditText_PassWordDisplay extends EditText implements View.OnTouchListener {

    public EditText_PassWordDisplay(Context context) {
        super(context);
        init();
    }

    public EditText_PassWordDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_PassWordDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor, so touches reach onTouch however the view is created.
     */
    public void init() {
        this.setOnTouchListener(this);
    }

    /**
     * True pairs with the masked input type and the not-visible icon. The first tap sets it false,
     * which shows plain text.
     */
    private boolean isVisible = true;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on finger release, and only if a right drawable exists. Index 2 of
        // getCompoundDrawables is the right slot.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit zone is the drawable's width inside the right padding. For example, with
            // width 600, paddingRight 20 and drawable width 48, only taps with x above 532 toggle.
            if (event.getX() > (getWidth() - getPaddingRight() - getCompoundDrawables()[2].getIntrinsicWidth())) {
                if (getCompoundDrawables()[2] != null) {
                    isVisible = !isVisible;
                    if (isVisible) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_password_not_visible);
                        // setCompoundDrawables uses the drawable's own bounds, so they must be set
                        // first or the icon would have no size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        setCompoundDrawables(null, null, drawable, null);
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_password_visible);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        setCompoundDrawables(null, null, drawable, null);
                        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    }
                }
                // Consumes the release inside the icon. Other touches return false so normal text
                // editing still works.
                return true;
            }
        }

        return false;
    }
}
