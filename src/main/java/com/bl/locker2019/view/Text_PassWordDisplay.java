package com.bl.locker2019.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bl.locker2019.R;

/**
 * A TextView showing a password masked; a tap on its right-hand icon shows or hides it, as
 * EditText_PassWordDisplay does for input.
 */
public class Text_PassWordDisplay extends TextView {

    private boolean isHidden = true;

    public Text_PassWordDisplay(Context context) {
        super(context);
        init();
    }

    public Text_PassWordDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Text_PassWordDisplay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // Touches on the icon are taken from down to up, so a plain TextView still gets the up.
        if (right != null && event.getX() > getWidth() - getPaddingRight() - right.getIntrinsicWidth()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                isHidden = !isHidden;
                Drawable drawable = getResources().getDrawable(isHidden ? R.mipmap.icon_password_not_visible : R.mipmap.icon_password_visible);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                setCompoundDrawables(null, null, drawable, null);
                setTransformationMethod(isHidden ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
