/*
 * Drives RegisterActivity's network steps. Tapping the code button calls userIsExist; only a
 * failure code of 4002 locks the code button and leads on to getCode, and a successful send starts
 * the activity's countdown timer. Tapping sign-up calls register, which on success logs in with
 * the same credentials and stores the token and user id, after which getInfo saves the user
 * locally and opens MainActivity. The presenter reads and changes the activity's btCode and timer
 * fields directly.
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
import com.bl.locker2019.utils.SPUtils;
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

public class RegisterPresenter extends BasePresenter<RegisterActivity> {


    public void getCode(String account) {
        UserModel.getCode(account).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                // A successful send stores true under "protocol" in the "login" preferences, then
                // starts the 60-second countdown that keeps the code button locked.
                SPUtils spUtils = new SPUtils(getView(), "login");
                spUtils.putBoolean("protocol", true);
                getView().timer.start();
                ToastUtils.show(R.string.verification_code_sent_success);
            }

            @Override
            public void onFail(String code) {
                // Code 1004 gets its own message, any other non-empty code shows the generic
                // failure, and an empty code shows nothing; in every case the code button is made
                // usable again because no countdown was started.
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("1004")) {
                        ToastUtils.show(getView().getString(R.string.error_msg_max));
                    } else {
                        ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                    }
                }
                getView().btCode.setFocusable(true);
                getView().btCode.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // Errors raised by the request take this path: the base handling runs first, then
                // the same toast and button reset as a failed send.
                super.onError(e);
                ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                getView().btCode.setFocusable(true);
                getView().btCode.setClickable(true);
            }
        });
    }


    public void userIsExist(String account) {
        UserModel.userIsExist(account).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {

            }

            @Override
            public void onFail(String code) {
                if (!TextUtils.isEmpty(code)) {
                    // Failure code 4002 is the only path to a code request; the button is locked
                    // first so it cannot be tapped again while that request is pending.
                    if (code.equals("4002")) {
                        getView().btCode.setFocusable(false);
                        getView().btCode.setClickable(false);
                        getCode(account);
                    } else {
                        // Any other non-empty code is reported as an existing account before the
                        // base failure handling runs; an empty code does nothing.
                        ToastUtils.show(getView().getString(R.string.account_already_exists));
                        super.onFail(code);
                    }
                }
            }

        });
    }

    public void register(final String account, final String password, String code) {

        // The code is only forwarded; a failed registration shows the server's message and leaves
        // the user on this screen.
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
