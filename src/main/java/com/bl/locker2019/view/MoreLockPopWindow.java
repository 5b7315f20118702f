/*
 * Offers nine unlock buttons in a full-screen dim popup anchored to the bottom of the parent. Each
 * button sends WLSAPI.UNLOCK_MORE with the password held by GlobalParameterUtils and a fixed index
 * from 0 to 8. The popup stays open after an unlock, so several can be sent in a row; only a tap
 * on layout_bg closes it.
 */
package com.bl.locker2019.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bl.blelibrary.WLSAPI;
import com.bl.blelibrary.utils.GlobalParameterUtils;
import com.bl.locker2019.R;

public class MoreLockPopWindow extends PopupWindow implements View.OnClickListener {
    private View contentView; // 弹出显示的布局
    private Activity context;
    /**
     * The constructor registers this as listener for each id here; the index sent comes from the
     * matching case in onClick, not from the position in this array, so reordering the array
     * changes nothing that is sent.
     */
    int[] ids = {R.id.btn_unlock_0, R.id.btn_unlock_1, R.id.btn_unlock_2, R.id.btn_unlock_3, R.id.btn_unlock_4,
            R.id.btn_unlock_5, R.id.btn_unlock_6, R.id.btn_unlock_7, R.id.btn_unlock_8};

    public MoreLockPopWindow(Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_more_lock, null);
        setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        this.setHeight(LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        this.setAnimationStyle(R.anim.push_bow_in);
        this.setFocusable(true); // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // With ADJUST_RESIZE the window resizes rather than being covered when the soft keyboard
        // appears.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        for (int i = 0; i < ids.length; i++) {
            contentView.findViewById(ids[i]).setOnClickListener(this);
        }

        contentView.findViewById(R.id.layout_bg).setOnClickListener(this);
    }

    /**
     * Returns this so a caller can create, show and keep the window in one expression.
     */
    public MoreLockPopWindow show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns rather than breaks so a background tap only closes the popup and sends no
            // unlock.
            case R.id.layout_bg:
                dismiss();
                return;
            case R.id.btn_unlock_0:
                // The password is fetched on every click, so a value changed after the popup
                // opened is still used.
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 0);
                break;
            case R.id.btn_unlock_1:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 1);
                break;
            case R.id.btn_unlock_2:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 2);
                break;
            case R.id.btn_unlock_3:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 3);
                break;
            case R.id.btn_unlock_4:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 4);
                break;
            case R.id.btn_unlock_5:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 5);
                break;
            case R.id.btn_unlock_6:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 6);
                break;
            case R.id.btn_unlock_7:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 7);
                break;
            case R.id.btn_unlock_8:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 8);
                break;
            default:
                WLSAPI.UNLOCK_MORE(GlobalParameterUtils.getInstance().getPassword(), 0);
                break;
        }
    }
}
