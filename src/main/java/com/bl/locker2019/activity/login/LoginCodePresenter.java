/*
 * Sends the login screen's network requests through UserModel and handles each reply in its
 * callbacks. The password, SMS-code, third-party and access-token/openid phone-number logins all
 * end the same way. A reply with an empty token or a userId of 0 is dropped. Otherwise the token
 * and userId go into PreferencesUtils, the account used is saved under LOGIN_ACCOUNT, and getInfo
 * runs, which passes a parsed UserBean to the view's getUserInfoSuccess. getCode asks for a
 * verification code and starts the view's countdown, and getPhoneGuide picks between a guide video
 * and MainActivity.
 */
package com.bl.locker2019.activity.login;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.R;
import com.bl.locker2019.activity.MainActivity;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.bean.LoginBean;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.utils.SPUtils;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.google.gson.Gson;
import com.valtalia.library.constant.Constant;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.JsonResult1;
import com.valtalia.library.http.PhoneGuideBean;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

import rx.Subscriber;

public class LoginCodePresenter extends BasePresenter<LoginCodeActivity> {

    /**
     * The reply is read with fastjson rather than parsed into LoginBean as the other login paths
     * do; it still ends in the same store-then-getInfo sequence.
     */
    public void loginByPassword(String account, String passwrod) {
        UserModel.loginByPassword(account, passwrod).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                Log.e("LoginActivity", "login response received");
                String token = jsonObject.getString("token");
                int id = jsonObject.getIntValue("userId");
                // getIntValue yields 0 for an absent userId, so a reply without a token or id ends
                // here silently: nothing is stored, no toast is shown and getInfo is not called.
                if (TextUtils.isEmpty(token) || id == 0) {
                    return;
                }
                PreferencesUtils.putString(Constant.TOKEN, token);
                PreferencesUtils.putInt(Constant.USERID, id);
                // Saves the typed account so PasswordFragment can prefill its account field from
                // LOGIN_ACCOUNT on the next visit.
                UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", account);
                // The view learns that login succeeded only through getInfo's getUserInfoSuccess
                // callback, not from this method.
                getInfo(id);
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * btcode is made focusable and clickable again only on the failure paths; on success the
     * view's timer is started instead.
     */
    public void getCode(String phone, TextView btcode) {
        UserModel.getCode(phone).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String s) {
                SPUtils spUtils = new SPUtils(getView(), "login");
                // Sets the "login" preference flag "protocol" to true, which PasswordFragment
                // reads to pre-check its agreement checkbox.
                spUtils.putBoolean("protocol", true);
                getView().timer.start();
                ToastUtils.show(R.string.verification_code_sent_success);
            }

            @Override
            public void onFail(String code) {
                // The code "1004" shows the error_msg_max text, and any other non-empty code shows
                // the generic send-failed text. A null or empty code shows nothing, but the button
                // below is still re-enabled.
                if (!TextUtils.isEmpty(code)) {
                    if (code.equals("1004")) {
                        ToastUtils.show(getView().getString(R.string.error_msg_max));
                    } else {
                        ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                    }
                }
                btcode.setFocusable(true);
                btcode.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors reach onError rather than onFail, so the button must be
                // re-enabled here as well.
                super.onError(e);
                ToastUtils.show(getView().getString(R.string.verification_code_sent_failed));
                btcode.setFocusable(true);
                btcode.setClickable(true);
            }
        });
    }

    public void loginByOther(String nikeName, int sex, String openid, String headImgurl, String accessToken) {
        try {
            // The extra token is the Base64 of the nickname followed by the sex, e.g. "Ann" and 1
            // give the bytes of "Ann1", which encode to "QW5uMQ==". If the UTF-8 conversion
            // throws, the catch below prints it and no request is sent.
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
                    // A third-party login has no typed account, so LOGIN_ACCOUNT is cleared and
                    // the password page opens with an empty account field.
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
     * On success the phone number is kept as LOGIN_ACCOUNT, so a later password login starts
     * prefilled with it.
     */
    public void loginByCode(String phone, String code) {
        UserModel.loginByCode(phone, code).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                if (TextUtils.isEmpty(loginBean.getToken()) || loginBean.getUserId() == 0) {
                    return;
                }
                Log.e("LoginActivity", "token received");
                PreferencesUtils.putString(Constant.TOKEN, loginBean.getToken());
                PreferencesUtils.putInt(Constant.USERID, loginBean.getUserId());
                UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", phone);
                getInfo(loginBean.getUserId());
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * Same success path as loginByOther, including clearing LOGIN_ACCOUNT, but keyed by the access
     * token and openid.
     */
    public void getPhoneNumber(String accessToken, final String openid) {
        UserModel.getPhoneNumber(accessToken, openid).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                LoginBean loginBean = new Gson().fromJson(result, LoginBean.class);
                if (TextUtils.isEmpty(loginBean.getToken()) || loginBean.getUserId() == 0) {
                    return;
                }
                Log.e("LoginActivity", "token received");
                PreferencesUtils.putString(Constant.TOKEN, loginBean.getToken());
                PreferencesUtils.putInt(Constant.USERID, loginBean.getUserId());
                UtilSharedPreference.saveString(getView().getApplicationContext(), "LOGIN_ACCOUNT", "");
                getInfo(loginBean.getUserId());
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void getPhoneGuide() {
        // Uses a plain rx Subscriber on the raw JsonResult1, so the status is checked here rather
        // than by BaseSubscriber; the device brand and model are sent as the query.
        UserModel.getPhoneGuide(Build.BRAND, Build.MODEL).subscribe(new Subscriber<JsonResult1<PhoneGuideBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("wjcError", String.valueOf(e.getMessage()));
                e.printStackTrace();
                // Any error still moves on to MainActivity, so a failed guide lookup never blocks
                // entry into the app.
                IntentUtils.startActivityAndFinish(getView(), MainActivity.class);
            }

            @Override
            public void onNext(JsonResult1<PhoneGuideBean> guideResult) {
                // Only a status of 200 with a non-empty guideVideo plays the video; every other
                // outcome opens MainActivity and finishes the view.
                if (guideResult.getStatus() == 200) {
                    PhoneGuideBean bean = guideResult.getResult();
                    if (TextUtils.isEmpty(bean.getGuideVideo())) {
                        IntentUtils.startActivityAndFinish(getView(), MainActivity.class);
                    } else {
                        // Unlike the other branches, this one does not call startActivityAndFinish
                        // on the view.
                        VideoPlayerActivity.start(getView(), bean.getGuideVideo(), false);
                    }
                } else {
                    Log.e("wjad", "error" + guideResult.getMessage());
                    Log.e("wjad", "error" + GsonUtil.GsonString(guideResult));
                    IntentUtils.startActivityAndFinish(getView(), MainActivity.class);
                }
            }
        });
    }

    /**
     * Package-private; every login path in this class ends here.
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
                // After the base handling, "4002" additionally shows the accout_dose_not_exist
                // text; other codes get nothing extra here.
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
