/*
 * Shows a full-screen, half-transparent menu with three entries that open the usage log, the
 * friend list or the user's profile. The constructor inflates the layout, wires the three buttons
 * to onClick and gathers each entry's icon and label into two arrays that show() and dismiss()
 * slide in and out. onClick starts the chosen screen and then calls the overridden dismiss(),
 * which plays the exit slide and closes the window 100 ms later, so the slide has time to run.
 */
package com.bl.locker2019.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.friend.list.FriendListActivity;
import com.bl.locker2019.activity.log.LogActivity;
import com.bl.locker2019.activity.user.info.UserInfoActivity;
import com.bl.locker2019.app.App;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;

public class MenuPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView; // 弹出显示的布局
    private Activity context;
    /**
     * Slots 0, 1 and 2 hold usage history, friends and profile; show() and dismiss() call
     * startAnimation on every slot, so the layout must contain all six ids.
     */
    ImageView[] imageViews = new ImageView[3];
    TextView[] textViews = new TextView[3];

    public MenuPopupWindow(final Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_menu, null);
        setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT); // 设置弹出窗体的宽
        this.setHeight(LayoutParams.MATCH_PARENT); // 设置弹出窗体的高
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        this.setAnimationStyle(R.anim.push_right_in);

        this.setFocusable(true); // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        this.setClippingEnabled(false);
        contentView.findViewById(R.id.btn_usage_history).setOnClickListener(this);
        contentView.findViewById(R.id.btn_my_friend).setOnClickListener(this);
        contentView.findViewById(R.id.btn_my_info).setOnClickListener(this);

        imageViews[0] = contentView.findViewById(R.id.img_usage_history);
        imageViews[1] = contentView.findViewById(R.id.img_my_friend);
        imageViews[2] = contentView.findViewById(R.id.img_my_info);

        textViews[0] = contentView.findViewById(R.id.txt_usage_history);
        textViews[1] = contentView.findViewById(R.id.txt_my_friend);
        textViews[2] = contentView.findViewById(R.id.txt_my_info);

        // The three buttons consume their own clicks, so this fires only for taps on the dim root
        // area and closes the menu through the animated dismiss().
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_usage_history:
                Bundle bundle = new Bundle();
                bundle.putString("lockId", "-1");
                IntentUtils.startActivity(context, LogActivity.class, bundle);
                break;

            case R.id.btn_my_friend:
                IntentUtils.startActivity(context, FriendListActivity.class);
                break;

            case R.id.btn_my_info:
                // Reads the avatar URL from the app-wide user bean at click time, so getUserBean()
                // must be non-null by then.
                UserInfoActivity.startActivity(context, App.getInstance().getUserBean().getPicUrl());
                break;

            default:
                break;
        }
        // Runs after every case, including unknown ids, so the menu closes after any handled
        // click.
        dismiss();
    }

    public void show(View parent) {
        this.showAtLocation(parent, Gravity.START | Gravity.TOP, 0, 0);

        // Offsets are in pixels: icons start 20 px right and labels 30 px right, and both reach
        // their laid-out place in 100 ms, so labels move faster. One animation instance is shared
        // by the three views, so they move in step.
        TranslateAnimation ta1 = new TranslateAnimation(20, 0, 0, 0);
        ta1.setDuration(100);
        ta1.setInterpolator(new LinearInterpolator());

        for (ImageView imageView: imageViews)
        {
            imageView.startAnimation(ta1);
        }

        TranslateAnimation ta2 = new TranslateAnimation(30, 0, 0, 0);
        ta2.setDuration(100);
        ta2.setInterpolator(new LinearInterpolator());
        for (TextView textView: textViews)
        {
            textView.startAnimation(ta2);
        }
    }

    @Override
    public void dismiss() {
        TranslateAnimation ta1 = new TranslateAnimation(0, 20, 0, 0);
        ta1.setDuration(100);
        ta1.setInterpolator(new LinearInterpolator());

        for (ImageView imageView: imageViews)
        {
            imageView.startAnimation(ta1);
        }

        TranslateAnimation ta2 = new TranslateAnimation(0, 30, 0, 0);
        ta2.setDuration(100);
        ta2.setInterpolator(new LinearInterpolator());
        for (TextView textView: textViews)
        {
            textView.startAnimation(ta2);
        }

        // Handler() binds to the calling thread's Looper, so dismiss() must run on a thread that
        // has one. super.dismiss() is required because plain dismiss() would re-enter this
        // override and reschedule forever. The 100 ms delay matches the slide duration.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MenuPopupWindow.super.dismiss();
            }
        }, 100);

    }
}
