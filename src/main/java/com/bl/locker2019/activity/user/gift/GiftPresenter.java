/*
 * Sends the draw requests through UserModel and subscribes to each with a BaseSubscriber tied to
 * the view. A successful code generation refreshes the user and then joins the draw. Sync requests
 * are limited to one per 100 ms through the reqTime field. getInfo replaces the current user both
 * in the database DAO and in the App singleton.
 */
package com.bl.locker2019.activity.user.gift;

import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.UserBean;
import com.bl.locker2019.model.UserModel;
import com.fitsleep.sunshinelibrary.utils.TimeUtils;
import com.google.gson.Gson;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class GiftPresenter extends BasePresenter<GiftActivity> {

    public void generateWinningCode() {
        UserModel.generateWinningCode()
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jo) {
                       JSONObject.parseObject(jo);
                        //生成成功，加入抽奖、并获取最新的用户信息
                        getInfo(App.getInstance().getUserBean().getId());
                        joinWinning();
                    }
                });
    }

    public void joinWinning() {
        UserModel.joinWinning()
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jo) {
                        JSONObject.parseObject(jo);
                    }
                });
    }


    /**
     * Time of the last sync request that was sent. It is shared across calls to drive the throttle
     * below.
     */
    long reqTime = 0;
    public void syncWinningCode() {
        // Drops calls that come less than 100 ms after the last one sent. For example, calls at 0,
        // 60 and 150 ms send requests at 0 and 150 only.
        if (TimeUtils.getCurTimeMills() - reqTime < 100) {
            return;
        }
        reqTime = TimeUtils.getCurTimeMills();

        UserModel.syncWinningCode()
                .subscribe(new BaseSubscriber(getView(), false) {
                    @Override
                    public void onSuccess(String jo) {
                        JSONObject.parseObject(jo);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        if (message.equals("1301")) {
                            ToastUtils.show("还没有启动抽奖");
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    void getInfo(int userId) {
        UserModel.getInfo(userId)
                .subscribe(new BaseSubscriber(getView(), false){
                    // Parses the response into a UserBean with Gson, inserts it through the DAO,
                    // and then makes it the current user, so later reads of getUserBean see the
                    // refreshed data.
                    @Override
                    public void onSuccess(String jo) {
                        // ---------------------保存用户信息---------------------------
                        UserBean userBean = new Gson().fromJson(jo, UserBean.class);
                        // 插入数据
                        App.getInstance().getDaoSession().getUserBeanDao().insert(userBean);
                        // 设置数据
                        App.getInstance().setUserBean(userBean);
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                    }
                });
    }

}
