/*
 * Runs the two-step add-friend flow for NumberActivity: findUser asks the server for the typed
 * account and, on success, reads the numeric id from the returned JSON and passes it to
 * sendFriendRequest. Only a successful send shows the confirmation toast and closes the activity.
 * A lookup failure shows a user-not-found toast and leaves the screen open.
 */
package com.bl.locker2019.activity.friend.find;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.UserModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NumberPresenter extends BasePresenter<NumberActivity> {

    /**
     * 查询用户信息
     */
    public void findUser(String account) {
        UserModel.findUser(App.getInstance().getUserBean().getId(), account).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                try {
                    // If the reply is not JSON or lacks an integer id, the exception is only
                    // printed and no request is sent, with no message to the user.
                    JSONObject object = new JSONObject(data);
                    //发送请求
                    sendFriendRequest(object.getInt("id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String code, String error) {
                ToastUtils.show(getView().getString(R.string.user_info_not_exist));
            }
        });
    }

    /**
     * 发送好友请求
     */
    private void sendFriendRequest(int id) {
        UserModel.sendFriends(App.getInstance().getUserBean().getId(), id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getView().getString(R.string.sent_success));
                IntentUtils.finish(getView());
            }
        });
    }
}
