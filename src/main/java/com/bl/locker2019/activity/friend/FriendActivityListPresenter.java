/*
 * Fetches the data behind the friend screen and sends friend requests, reporting each result back
 * to the FriendActivity view. Three loaders take the signed-in user's id from App, map the JSON
 * reply to FriendBean lists with GsonUtil and hand each list to the matching view setter. Adding a
 * friend is a chain: getInfo checks that the scanned id belongs to a user, showAddAlert asks for
 * confirmation, and the confirmed request is sent and followed by a friend list reload.
 */
package com.bl.locker2019.activity.friend;

import android.text.TextUtils;
import android.view.View;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.bl.locker2019.view.CustomAlert;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class FriendActivityListPresenter extends BasePresenter<FriendActivity> {
    /**
     * 获取用户信息
     */
    public void getInfo(final String id) {
        // id must be an all-digit string that fits an int, or parseInt throws; FriendActivity
        // checks it before calling.
        UserModel.getInfo(Integer.parseInt(id)).subscribe(new BaseSubscriber<String>(getView(), true) {
            @Override
            public void onSuccess(String data) {
                // Any non-empty reply counts as an existing user; its content is not read.
                if (!TextUtils.isEmpty(data)) {
                    showAddAlert(id);
                } else {
                    ToastUtils.show(FriendActivityListPresenter.this.getView().getString(R.string.user_info_not_exist));
                }
            }
        });
    }

    /**
     * 显示添加好友
     */
    private void showAddAlert(final String data) {
        CustomAlert.showCancelDialog(getView(), getView().getString(R.string.add_friend_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the request from the current user's id to the scanned id, then reloads the
                // friend list on success.
                UserModel.sendFriends(App.getInstance().getUserBean().getId(), Integer.parseInt(data)).subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show(FriendActivityListPresenter.this.getView().getString(R.string.sent_success));
                        getFriendList();
                    }
                });
            }
        });

    }

    /**
     * 获取好友列表
     */
    public void getFriendList() {
        UserModel.getFriendList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                FriendActivityListPresenter.this.getView().setFriendList(GsonUtil.getObjectList(data, FriendBean.class));
            }
        });
    }

    /**
     * 获取好友申请
     */
    public void getRequestFriendList() {
        UserModel.getReqFriendList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                FriendActivityListPresenter.this.getView().setRequestList(GsonUtil.getObjectList(data, FriendBean.class));
            }
        });
    }

    /**
     * 获取授权申请
     */
    public void getUnlockRequestFriendList() {
        // The reply is parsed into FriendBean as well; setUnlockRequestList only reads the size of
        // the list.
        LockModel.requestAuthList(App.getInstance().getUserBean().getId(),-1,0).subscribe(new BaseSubscriber<String>(getView()) {
            @Override
            public void onSuccess(String data) {
                FriendActivityListPresenter.this.getView().setUnlockRequestList(GsonUtil.getObjectList(data, FriendBean.class));
            }
        });
    }
}
