/*
 * Performs the network steps behind the password-reset screen and updates that screen through
 * getView(). userIsExist decides whether a code may be requested, getCode sends it and starts the
 * screen's countdown, and forget resets the password and then chains into login and getInfo. A
 * successful chain stores the token and user id and replaces the locally stored user. It then
 * opens MainActivity and finishes the reset screen.
 */
package com.bl.locker2019.activity.login.forget;

import android.Manifest;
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

public class ForgetPresenter extends BasePresenter<ForgetActivity> {

    public void getCode(String account) {
        UserModel.getCode(account).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                ForgetActivity forgetActivity = getView();
                // The timer is created in the activity's initViews, so this relies on that having
                // run. Starting it locks the button for the countdown.
                forgetActivity.timer.start();
                ToastUtils.show(R.string.verification_code_sent_success);

            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

                ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));

                ForgetActivity forgetActivity = getView();
                // Re-enables the code button that the 4004 branch of userIsExist disabled, so the
                // user can try again.
                forgetActivity.btCode.setFocusable(true);
                forgetActivity.btCode.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                ForgetActivity forgetActivity = getView();
                forgetActivity.btCode.setFocusable(true);
                forgetActivity.btCode.setClickable(true);

            }
        });
    }


    public void userIsExist(String account) {
        UserModel.userIsExist(account).subscribe(new BaseSubscriber(getView(), true) {
            // A successful response does nothing; only a failure carrying code 4004 goes on toward
            // sending a code.
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String code, String msg) {
                // A null or empty code ends without any message. For 4004, the button is locked
                // before the permission request with request code 100, and the activity's
                // permission callbacks call getCode. For 4002, a not-exist message is shown. Any
                // other code goes to the base handler, and the server message is shown.
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("4004")) {
                        ForgetActivity forgetActivity = getView();
                        forgetActivity.btCode.setFocusable(false);
                        forgetActivity.btCode.setClickable(false);
                        getView().requestPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CAMERA}, 100);
                    } else if (code.equals("4002")) {
                        ToastUtils.show(getView().getString(R.string.user_info_not_exist));
                    } else {
                        super.onFail(code);
                        ToastUtils.show(msg);
                    }
                }

            }
        });

    }

    public void forget(String account,String password,String code) {
        UserModel.forget(account, password,code).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                // Logs in with the account and new password captured from this call, so a
                // successful reset leads straight into the app.
                login( account,  password );
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });

    }


    /**
     * @param account  && password
     */
    public void login(String account,String password) {
        UserModel.loginByPassword(account, password).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                LoginBean loginBean = new Gson().fromJson(data, LoginBean.class);
                // Both a non-empty token and a non-zero user id are required. Otherwise the
                // response is ignored with no message and the screen stays open.
                if (!TextUtils.isEmpty(loginBean.getToken()) && loginBean.getUserId() != 0) {
                    Log.e("LoginActivity", "token received");
                    PreferencesUtils.putString(Constant.TOKEN, loginBean.getToken());
                    PreferencesUtils.putInt(Constant.USERID, loginBean.getUserId());
                    getInfo(loginBean.getUserId());

                }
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
                // Clears the table before inserting, so only this user remains stored locally.
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", userBean.getUserId());
                MobclickAgent.onProfileSignIn(userBean.getUserId());
                // Opens the main screen and finishes this one only after the storage and analytics
                // sign-in steps above.
                IntentUtils.startActivityAndFinish(getView(), MainActivity.class);


            }

            @Override
            public void onFail(String code) {
                // Only 4002 gets its own message. Every failure, including a null code, then goes
                // to the base handler.
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("4002")) {
                        ToastUtils.show(getView().getString(R.string.accout_dose_not_exist));
                    }
                }
               super.onFail(code);
            }
        });
    }



}
