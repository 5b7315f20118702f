/*
 * Runs the network calls behind the user area: the favourites list, the order count, the phone
 * guide video and logout. Each method subscribes to a model call and pushes the parsed result back
 * to the attached view, so a view must be attached both when the call starts and when it returns.
 * Every call except getPhoneGuide takes the id from App's current user, so that user must be
 * non-null or getId throws a NullPointerException.
 */
package com.bl.locker2019.activity.user.set;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.login.LoginCodeActivity;
import com.bl.locker2019.activity.shop.video.VideoPlayerActivity;
import com.bl.locker2019.activity.user.UserFragment;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.Config;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.http.JsonResult1;
import com.valtalia.library.http.PhoneGuideBean;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;
import com.valtalia.library.utils.PreferencesUtils;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

import rx.Subscriber;

public class SettingPresenter extends BasePresenter<UserFragment> {

    /**
     * 收藏列表
     *
     * @param pageNumber
     * @param pageSize
     */
    public void commodityKeepList(int pageNumber, int pageSize) {
        // Requests the given page of favourites for the current user. The JSON list is parsed into
        // ShopBean items and handed to the view whole.
        ShopModel.commodityKeepList(App.getInstance().getUserBean().getId(), pageNumber, pageSize)
                .subscribe(new BaseSubscriber(getView().getSupportActivity(), true) {
                    @Override
                    public void onSuccess(String data) {
                        Logger.show("####", "data=" + data);
                        List<ShopBean> list = GsonUtil.getObjectList(data, ShopBean.class);
                        getView().setList(list);

                    }
                });


    }

    /**
     * 获取订单列表
     */

    public void getList(int pageNum, int pageSize, int status) {
        // The response is parsed as a list of OrderBean arrays, but only its size reaches the
        // view. For example, three arrays update the order count to 3.
        ShopModel.myOrder(App.getInstance().getUserBean().getId(), status, pageNum, pageSize).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String result) {
                List<OrderBean[]> orderBeans = GsonUtil.getObjectList(result, OrderBean[].class);
                getView().updateOrderSize(orderBeans.size());
            }
        });

    }

    public void getPhoneGuide() {
        // Looks up a guide video for this device's brand and model; no user id is needed.
        UserModel.getPhoneGuide(android.os.Build.BRAND, android.os.Build.MODEL)
                .subscribe(new Subscriber<JsonResult1<PhoneGuideBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("wjcError", String.valueOf(e.getMessage()));
                        e.printStackTrace();
                        ToastUtils.show(getView().getString(R.string.no_help_video));
                    }

                    @Override
                    public void onNext(JsonResult1<PhoneGuideBean> phoneGuideBeanJsonResult1) {
                        // Only a status of 200 together with a non-empty video address opens the
                        // player. A non-200 status, an empty address, or a transport error in
                        // onError all end in the same no_help_video toast.
                        if (phoneGuideBeanJsonResult1.getStatus() == 200) {
                            PhoneGuideBean bean = phoneGuideBeanJsonResult1.getResult();
                            if (TextUtils.isEmpty(bean.getGuideVideo())) {
                                ToastUtils.show(getView().getString(R.string.no_help_video));
                            } else {
                                VideoPlayerActivity.start(getView().getActivity(), bean.getGuideVideo(),false);
                            }
                        } else {
                            Log.e("wjad", "error" + phoneGuideBeanJsonResult1.getMessage());
                            Log.e("wjad", "error" + GsonUtil.GsonString(phoneGuideBeanJsonResult1));
                            ToastUtils.show(getView().getString(R.string.no_help_video));
                        }

                    }
                });
    }

    //退出登录
    public void upCid() {
        // Logout clears the push client id on the server by sending an empty string. Local state
        // is wiped only after the server reports success.
        UserModel.upCid(App.getInstance().getUserBean().getId(),"").subscribe(new BaseSubscriber(getView().getActivity()) {
            @Override
            public void onSuccess(String result) {
                // Deletes the stored user and device tables and clears the in-memory user, then
                // opens the login screen and resets the saved open type to 0 and the token to
                // empty.
                App.getInstance().getDaoSession().getUserBeanDao().deleteAll();
                App.getInstance().getDaoSession().getDeviceListBeanDao().deleteAll();
                App.getInstance().setUserBean(null);
                LoginCodeActivity.start(getView().getActivity());
                PreferencesUtils.putInt("com.nokelock.y.activity.openTpye", 0);
                PreferencesUtils.putString(Config.APP_TOKEN, "");
            }

            @Override
            public void onFail(String errorMsg) {
                // On a failure or an error, the base handling runs first and then an exit-failure
                // toast appears; the local login stays as it was.
                super.onFail(errorMsg);
                ToastUtils.show(getView().getString(R.string.exit_failure));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getView().getString(R.string.exit_failure));
            }
        });
    }
}
