/*
 * Alternate login screen with two tabs in a ViewPager: phone login (TelFragment) at index 0 and
 * account login (PasswordFragment) at index 1. It opens on the account tab when the saved account
 * is not an exact mobile number. A tab listener swaps in a styled TextView for the selected tab.
 * getUserInfoSuccess stores the signed-in user the same way as LoginActivity. A second back press
 * within two seconds closes the app. DownTimer drives the "retry after" countdown on a
 * verification-code button.
 */
package com.bl.locker2019.activity.login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.friend.info.ViewPageAdapter;
import com.bl.locker2019.activity.login.register.RegisterActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.base.BaseActivity;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.utils.SPUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.fitsleep.sunshinelibrary.utils.RegularUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.valtalia.library.mvp.RequiresPresenter;
import com.valtalia.library.utils.ActManager;
import com.valtalia.library.utils.StatusBarCompat;
import com.valtalia.library.utils.ToastUtils;

@RequiresPresenter(LoginCodePresenter.class)
public class LoginCodeActivity extends BaseActivity<LoginCodePresenter> {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_code;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginCodeActivity.class);
        context.startActivity(starter);
    }

    ViewPageAdapter viewPageFragmentAdapter;

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarCompat.compat(this, 0);
        // Because only the flag is written here, a later visit to LoginActivity sees isFirst as
        // true and skips its initSdk call.
        new SPUtils(this, "welcome").putBoolean("isFirst", true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clearing the old custom view before setting a new one makes sure the tab shows a
                // freshly styled view for its selected state.
                tab.setCustomView(null);
                tab.setCustomView(getTabText(tab));


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Removing the custom view returns an unselected tab to the TabLayout's default
                // look.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPageFragmentAdapter = new ViewPageAdapter(getSupportFragmentManager(), viewPager);
        // 为viewPager添加数据
        viewPageFragmentAdapter.addTab(getString(R.string.tel_login), "ImgFragment1", TelFragment.class, new Bundle());
        viewPageFragmentAdapter.addTab(getString(R.string.account_login), "ImgFragment2", PasswordFragment.class, new Bundle());
        // 设置viewpager适配器
        viewPager.setAdapter(viewPageFragmentAdapter);
        // 将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        // 上次登录的账号不是手机号时默认显示账号登录页
        if (!RegularUtils.isMobileExact(UtilSharedPreference
                .getStringValue(this, "LOGIN_ACCOUNT"))){
            // Index 1 is the account-login page added second above.
            viewPager.setCurrentItem(1);
        }



    }

    TextView getTabText(TabLayout.Tab tab) {
        TextView textView = new TextView(this);
        //设置tab加粗显示
        textView.getPaint().setFakeBoldText(tab.isSelected());
        textView.setGravity(Gravity.CENTER);
        // applyDimension with COMPLEX_UNIT_PX returns its value unchanged, so the text size comes
        // out as 16 sp when selected and 14 sp otherwise.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, tab.isSelected() ? 16 : 14, this.getResources().getDisplayMetrics()));

        // Both colours are black, with a higher alpha for the selected tab, so the selected label
        // appears darker.
        textView.setTextColor(Color.parseColor(tab.isSelected() ? "#D9000000" : "#73000000"));
        textView.setText(tab.getText());
        return textView;
    }



    //注册
    @OnClick(R.id.btn_register)
    void setTvRegister() {
        IntentUtils.startActivity(this, RegisterActivity.class);
    }


    public void getUserInfoSuccess(UserBean userBean) {
        new SPUtils(this, "login").putBoolean("protocol", true);

        Logger.e("LoginActivity", userBean.toString());
        // The same steps as LoginActivity.getUserInfoSuccess: clear the four tables, insert the
        // one user, tag analytics, then replace this screen with MainActivity.
        App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
        App.getInstance().getDaoSession().getMessageBeanDao().deleteAll();

        App.getInstance().getDaoSession().getDeviceListBeanDao().deleteAll();
        App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
        App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
        MobclickAgent.onProfileSignIn(userBean.getUserId());
        IntentUtils.startActivityAndFinish(this, MainActivity.class);
    }

    /**
     * Starts at 0, so the first back press always falls into the toast branch.
     */
    private long exitTime = 0;
    @Override
    public void onBackPressed() {
        // For example, a press at 10,000 ms shows the toast and stores 10,000. A press at 11,500
        // ms gives a gap of 1,500 ms, which is not over 2,000, so the app exits. A press at 12,500
        // ms would only show the toast again.
        if ((System.currentTimeMillis()-exitTime) > 2000){
            ToastUtils.show(this.getString(R.string.press_again_exit));
            exitTime = System.currentTimeMillis();
        } else {
            // Finishes all tracked activities, then asks the system to end background processes
            // for the app's package.
            ActManager.getAppManager().finishAllActivity();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            manager.killBackgroundProcesses("com.bl.locker2019");
        }
    }
    private static final int COUNT_S = 1000;
    /**
     * With these values a timer would run for 60,000 ms and tick every 1,000 ms, counting down
     * from about 60.
     */
    private static final int MAX_S = 60 * 1000;
    public TextView btCode;
    public DownTimer timer;

    /**
     * Holds the context for string lookup and the code button it updates. onTick keeps the button
     * disabled and greyed, and onFinish restores it.
     */
    public static class DownTimer extends CountDownTimer {

        private Context mContext;
        private TextView mBtCode;

        public DownTimer(long millisInFuture, long countDownInterval, Context context, TextView bt_code) {
            super(millisInFuture, countDownInterval);
            this.mContext = context;
            this.mBtCode = bt_code;
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so for example 59,500 ms left shows 59.
            mBtCode.setText("(" + millisUntilFinished / 1000 + ")" + mContext.getString(R.string.retry_after_seconds));
            mBtCode.setTextColor(Color.parseColor("#59000000"));
            // All three flags are set on every tick, so the button stays locked for the whole
            // countdown.
            mBtCode.setClickable(false);
            mBtCode.setEnabled(false);
            mBtCode.setFocusable(false);
        }

        /**
         * Callback fired when the time is up.
         */
        @Override
        public void onFinish() {
            // Re-enables the button and turns it blue so a new code can be requested.
            mBtCode.setText(R.string.get_it_again);
            mBtCode.setTextColor(Color.parseColor("#FF005BD8"));
            mBtCode.setClickable(true);
            mBtCode.setFocusable(true);
            mBtCode.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
