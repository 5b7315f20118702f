/*
 * Shows a full-screen dim sheet of share targets anchored to the bottom of the parent. The
 * constructor makes this the click listener for eight views, including bt_cancel. Every branch of
 * onClick only dismisses, so any tap on them closes the sheet. show returns this for chaining.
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

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopBeanV2;

public class SharePopWindow extends PopupWindow implements View.OnClickListener {
    private View contentView; // 弹出显示的布局
    private Activity context;


    public SharePopWindow(Activity context, ShopBeanV2 shopBean) {
        super();
        this.context = context;
        this.shopBean = shopBean;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_share, null);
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

        contentView.findViewById(R.id.tv_wx).setOnClickListener(this);
        contentView.findViewById(R.id.tv_pyq).setOnClickListener(this);
        contentView.findViewById(R.id.tv_facebook).setOnClickListener(this);
        contentView.findViewById(R.id.tv_zone).setOnClickListener(this);
        contentView.findViewById(R.id.tv_sina).setOnClickListener(this);
        contentView.findViewById(R.id.tv_save).setOnClickListener(this);


        contentView.findViewById(R.id.tv_url).setOnClickListener(this);
        contentView.findViewById(R.id.bt_cancel).setOnClickListener(this);
    }

    /**
     * Declared after the constructor, but Java runs field initializers before any constructor
     * body, so the value assigned in the constructor is kept.
     */
    private ShopBeanV2 shopBean;

    public SharePopWindow show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_pyq:
                dismiss();
                break;

            case R.id.tv_wx:
                dismiss();
                break;


            // Catches tv_facebook, tv_zone, tv_sina, tv_save, tv_url and bt_cancel, which also
            // just close the sheet.
            default:
                dismiss();
                break;
        }
    }
}
