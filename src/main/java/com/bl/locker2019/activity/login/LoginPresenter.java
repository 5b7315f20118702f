/*
 * Handles password and third-party login for LoginActivity, using the same steps as
 * LoginCodePresenter. On success each path stores the token and userId, records LOGIN_ACCOUNT, and
 * calls getInfo, which passes the parsed UserBean to the view's getUserInfoSuccess.
 */
package com.bl.locker2019.activity.login;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.bean.LoginBean;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.model.UserModel;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.google.gson.Gson;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class LoginPresenter extends BasePresenter<LoginActivity> {

    /**
     * Parses the reply with fastjson and keeps the account the user typed as LOGIN_ACCOUNT.
     */
    public void loginByPassword(String account, String passwrod) {
        UserModel.loginByPassword(account, passwrod).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.e("LoginActivity", "login response received");
                String token = jsonObject.getString("token");
                int id = jsonObject.getIntValue("userId");
                // getIntValue returns 0 for an absent userId, so a reply with no token or no id
                // returns without storing anything or telling the user.
                if (TextUtils.isEmpty(token) || id == 0) {
                    return;
                }
                PreferencesUtils.putString(Constant.TOKEN, token);
                PreferencesUtils.putInt(Constant.USERID, id);
                UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", account);
                // Login only shows up as complete in the view once getInfo's request succeeds.
                getInfo(id);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void loginByOther(String nikeName, int sex, String openid, String headImgurl, String accessToken) {
        try {
            // Base64 of nickname plus sex, e.g. "Ann" with 1 becomes "QW5uMQ==". If the conversion
            // throws, the catch prints it and no request is made.
            String iterationToken = new String(Base64.encodeBase64((nikeName + sex).getBytes()), "UTF-8");
            UserModel.loginByOther(nikeName, sex, openid, headImgurl, accessToken, iterationToken).subscribe(new BaseSubscriber(getView(), true) {
                @Override
                public void onSuccess(String result) {
                    LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                    if (TextUtils.isEmpty(loginBean.getToken()) || loginBean.getUserId() == 0) {
                        return;
                    }
                    Log.e("LoginActivity", "token received");
                    PreferencesUtils.putString(Constant.TOKEN, loginBean.getToken());
                    PreferencesUtils.putInt(Constant.USERID, loginBean.getUserId());
                    // Clears the saved account because a third-party login carries no typed
                    // account.
                    UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", "");
                    getInfo(loginBean.getUserId());
                }

                @Override
                public void onFail(String code, String msg) {
                    ToastUtils.show(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Package-private follow-up call shared by both login paths.
     */
    void getInfo(int userId) {
        UserModel.getInfo(userId).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String s) {
                UserBean bean = new Gson().fromJson(s, UserBean.class);
                getView().getUserInfoSuccess(bean);
            }

            @Override
            public void onFail(String code) {
                // Runs the base handling first, then adds the accout_dose_not_exist toast for code
                // "4002" only.
                super.onFail(code);
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("4002")) {
                        ToastUtils.show(getView().getString(R.string.accout_dose_not_exist));
                    }
                }
            }
        });

    }

}
