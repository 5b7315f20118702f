/*
 * Runs the profile screen's server calls and feeds the results back to UserInfoActivity. State is
 * shared through App's cached UserBean and the user DAO table. Each write to that table deletes
 * all rows before inserting, so it holds one user. Changing the avatar takes two steps: getToken
 * uploads the file and passes the returned URL to the view's upImage, and upImageUrl stores a URL
 * on the account. upCid clears the local session and opens the login screen.
 */
package com.bl.locker2019.activity.user.info;

import android.text.TextUtils;
import android.util.Log;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.feedback.FeedBackModel;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.Config;
import com.fitsleep.sunshinelibrary.utils.Logger;
import com.fitsleep.sunshinelibrary.utils.UtilSharedPreference;
import com.google.gson.Gson;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;

import java.io.File;

/**
 * 类描述： 个人信息页面控制层
 */
public class UserInfoPresenter extends BasePresenter<UserInfoActivity> {


    //修改个人资料
    public void modify(String nickName, String userDesc, String headIco) {
        // Reads the id from the cached UserBean, so a user must be logged in before this is
        // called.
        UserModel.modify(App.getInstance().getUserBean().getId(), nickName, userDesc, headIco)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String result) {
                        // The cached bean is updated locally first, so the view's callback sees
                        // the new values while getInfo refetches the full profile.
                        App.getInstance().getUserBean().setNickName(nickName);
                        App.getInstance().getUserBean().setUserDesc(userDesc);
                        getInfo(App.getInstance().getUserBean().getId());
                        UserInfoPresenter.this.getView().onRemarkSuccess(nickName, userDesc);
                    }
                });
    }

    /**
     * 刷新个人信息
     *
     * @param userId
     */
    void getInfo(int userId) {
        UserModel.getInfo(userId).subscribe(new BaseSubscriber<String>(getView(), false) {
            @Override
            public void onSuccess(String result) {
                // getInfo persists the fetched bean but does not replace App's cached instance,
                // which keeps the fields set by modify.
                UserBean bean = new Gson().fromJson(result, UserBean.class);
                Logger.e("LoginActivity", bean.toString());
                //保存数据库
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getUserBeanDao().insert(bean);
                UtilSharedPreference.saveString(UserInfoPresenter.this.getView().getApplicationContext(), "LOGIN_ACCOUNT", bean.getUserId());

            }

            @Override
            public void onFail(String code) {
                // Code "4002" adds an account-does-not-exist toast. Every failure code still goes
                // on to the base handling.
                if (!TextUtils.isEmpty(code) && code.equals("4002")) {
                    ToastUtils.show(UserInfoPresenter.this.getView().getString(R.string.accout_dose_not_exist));

                }
                super.onFail(code);

            }

        });
    }

    //上传头像
    public void getToken(File file) {
        // Uploads by absolute path. On success the returned URL goes to the view; on failure only
        // the server message is shown.
        FeedBackModel.updatePic(file.getAbsolutePath()).subscribe(new BaseSubscriber<String>(getView(), true) {
            @Override
            public void onSuccess(String url) {
                Log.e("file", "上传成功");
                UserInfoPresenter.this.getView().upImage(url);
            }

            @Override
            public void onFail(String code, String message) {
                ToastUtils.show(message);

            }
        });
    }


    //更新头像到服务器
    public void upImageUrl(String imageUrl) {
        UserModel.upImageUrl(App.getInstance().getUserBean().getId(), imageUrl).subscribe(new BaseSubscriber<String>(getView(), true) {
            @Override
            public void onSuccess(String result) {
                UserBean userBean = App.getInstance().getUserBean();
                // Strips the fixed image-host prefix, so the stored picUrl is relative. For
                // example, the prefix followed by a/b.jpg becomes a/b.jpg. A result without the
                // prefix is stored unchanged.
                userBean.setPicUrl(result.replace("http://image.vendor.example/",""));
                //保存数据库
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                App.getInstance().setUserBean(userBean);
                //刷新头像
                ToastUtils.show(UserInfoPresenter.this.getView().getString(R.string.upload_successfully));
                UserInfoPresenter.this.getView().onUpdateImageSuccess(result.replace("http://image.vendor.example/",""));
            }
        });
    }

    //注销
    public void upCid() {
        // Sends an empty cid for the current user; the local session is cleared only after the
        // server accepts it.
        UserModel.upCid(App.getInstance().getUserBean().getId(), "").subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String result) {
                // Removes the stored user and device lists, clears the cached user, and opens
                // login. It also resets the open-type preference to 0 and the stored token to
                // empty.
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getDeviceListBeanDao().deleteAll();
                App.getInstance().setUserBean(null);
                LoginCodeActivity.start(UserInfoPresenter.this.getView());
                PreferencesUtils.putInt("com.nokelock.y.activity.openTpye", 0);
                PreferencesUtils.putString(Config.APP_TOKEN, "");

            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                // On failure or error the exit-failure toast is shown and the local session is
                // kept.
                ToastUtils.show(UserInfoPresenter.this.getView().getString(R.string.exit_failure));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(UserInfoPresenter.this.getView().getString(R.string.exit_failure));
            }
        });
    }
}
