/*
 * Loads and toggles which of the current user's locks a friend is authorised for, on behalf of
 * FriendInfoFragment. getAuthLock hands the parsed FriendAuthBean list to setFriendAuthList.
 * authLock grants access when the lock is not yet authorised and revokes it otherwise, and both
 * paths re-fetch through getFriendAuth so the list reflects the server's new state.
 */
package com.bl.locker2019.activity.friend.info;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendAuthBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class FriendAuthListPresenter extends BasePresenter<FriendInfoFragment> {

    /**
     * 获取  朋友  锁权限
     */
    public void getAuthLock(int friendId) {
        UserModel.getAuthLock(App.getInstance().getUserBean().getId(), friendId).subscribe(new BaseSubscriber(getView() .getActivity(), true) {
            @Override
            public void onSuccess(String data) {
                getView().setFriendAuthList(GsonUtil.getObjectList(data, FriendAuthBean.class));
            }
        });
    }

    public void authLock(FriendAuthBean friendAuthBean, int friendId) {
        // isAuth 0 means not authorised, so a tap on such a lock grants access; any other value,
        // such as 1, revokes it.
        if (friendAuthBean.getIsAuth() == 0) {
            UserModel.authLock(App.getInstance().getUserBean().getId(), String.valueOf(friendId), friendAuthBean.getLockId(), 1, 0L,0L,0).subscribe(new BaseSubscriber(getView().getActivity(), true) {
                @Override
                public void onSuccess(String data) {
                    getView().getFriendAuth();
                }
            });
        } else {
            UserModel.unAuthLock(App.getInstance().getUserBean().getId(), String.valueOf(friendId), friendAuthBean.getLockId()).subscribe(new BaseSubscriber(getView().getActivity(), true) {
                @Override
                public void onSuccess(String data) {
                    getView().getFriendAuth();
                }
            });
        }
    }
}
