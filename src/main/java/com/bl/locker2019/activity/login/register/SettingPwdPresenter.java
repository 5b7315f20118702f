/*
 * Registers an account for SettingPwdActivity and then logs straight in with the same credentials.
 * register leads to login, which stores the returned token and user id in preferences and calls
 * getInfo; getInfo replaces the locally stored user with the fetched one, records the account and
 * opens MainActivity, finishing the current screen. A failed step stops the chain there.
 */
package com.bl.locker2019.activity.login.register;

import android.text.TextUtils;
import android.util.Log;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LoginBean;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.model.UserModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;

public class SettingPwdPresenter extends BasePresenter<SettingPwdActivity> {

    public void register(final String account, final String password, String code) {

        // The code is only forwarded; a failed registration shows the server's message unchanged.
        UserModel.register(account, password, code).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                //注册成功去登录
                login(account, password);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void login(final String account, final String password) {
        UserModel.loginByPassword(account, password).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                LoginBean loginBean = new Gson().fromJson(data, LoginBean.class);
                // A missing token or a user id of 0 ends the flow silently: nothing is stored and
                // no screen is opened.
                if (TextUtils.isEmpty(loginBean.getToken()) || loginBean.getUserId() == 0) {
                    return;
                }
                Log.e("LoginActivity", "token received");
                // Token and user id are saved before getInfo is called, so both are in preferences
                // when the user details request starts.
                PreferencesUtils.putString(Constant.TOKEN, loginBean.getToken());
                PreferencesUtils.putInt(Constant.USERID, loginBean.getUserId());

                getInfo(loginBean.getUserId());
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    void getInfo(int userId) {
        UserModel.getInfo(userId).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                UserBean userBean = new Gson().fromJson(data, UserBean.class);
                Logger.e("LoginActivity", userBean.toString());

                // Deleting all rows before the insert leaves the fetched user as the only row in
                // the local user table.
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                // The value stored as LOGIN_ACCOUNT is the user id from the fetched details, not
                // the typed account.
                UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", userBean.getUserId());

                //友盟
                MobclickAgent.onProfileSignIn(userBean.getUserId());

                // Opens MainActivity and finishes the current screen, which ends the flow.
                IntentUtils.startActivityAndFinish(getView(), MainActivity.class);
            }


            @Override
            public void onFail(String code) {
                if (!TextUtils.isEmpty(code)) {
                    // Only code 4002 gets its own message; every failure, including an empty code,
                    // still goes to the base handler.
                    if (code.equals("4002")) {
                        ToastUtils.show(getView().getString(R.string.accout_dose_not_exist));
                    }
                }
                super.onFail(code);
            }
        });
    }


}
