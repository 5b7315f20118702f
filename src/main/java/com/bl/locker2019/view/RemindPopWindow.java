/*
 * Shows a full-screen dim popup containing the image resource given to the constructor, anchored
 * to the bottom of the parent and closed by the btn_i_know button. show returns this for chaining,
 * and dismissPopWindow only forwards to dismiss.
 */
package com.bl.locker2019.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bl.locker2019.R;

public class RemindPopWindow extends PopupWindow {
    private View contentView; // 弹出显示的布局
    private Activity context;
    ImageView img_gif;

    public RemindPopWindow(Activity context, int gifResource) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.pop_remind, null);
        setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        this.setHeight(LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        this.setFocusable(true); // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // Disabling clipping lets the window extend past the screen edges.
        this.setClippingEnabled(false);

        img_gif = contentView.findViewById(R.id.img_gif);

        contentView.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The resource is applied once here; there is no setter, so a different image needs a new
        // window.
        img_gif.setImageResource(gifResource);
    }

    public RemindPopWindow show(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        return this;
    }

    public void dismissPopWindow() {
        dismiss();
    }
}
