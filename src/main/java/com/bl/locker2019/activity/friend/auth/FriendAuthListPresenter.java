/*
 * Handles server calls for FriendAuthListActivity. getAuthLock fetches the friend's locks for the
 * logged-in user and passes the parsed beans to setFriendAuthList. authLock grants or revokes one
 * lock, and on success asks the view to reload, which ends in getAuthLock again.
 */
package com.bl.locker2019.activity.friend.auth;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendAuthBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class FriendAuthListPresenter extends BasePresenter<FriendAuthListActivity> {
    public void getAuthLock(int pId) {
        UserModel.getAuthLock(App.getInstance().getUserBean().getId(),pId)
                .subscribe(new BaseSubscriber(getView(),true) {
                    @Override
                    public void onSuccess(String jsonString) {
                        // The JSON is parsed into FriendAuthBean objects before it reaches the
                        // view, which sorts and filters them.
                        getView().setFriendAuthList(GsonUtil.getObjectList(jsonString,FriendAuthBean.class));
                    }
                });
    }

    public void authLock(FriendAuthBean bean,int pId){

        // isAuth 0 means not yet authorized, so the lock is granted; any other value revokes it.
        if(bean.getIsAuth().intValue() == 0){
            // Every grant sends the same fixed trailing arguments after the lock id; the friend id
            // travels as a string.
            UserModel.authLock(App.getInstance().getUserBean().getId(),String.valueOf(pId),bean.getLockId(),1,0L,0L,0)
                    .subscribe(new BaseSubscriber(getView(),true) {
                        @Override
                        public void onSuccess(String jsonString) {
                            // Reloading through the view reuses its pId guard and refreshes the
                            // list with the current filter.
                            getView().getFriendAuth();
                        }
                    });
        }else {
            UserModel.unAuthLock(App.getInstance().getUserBean().getId(),String.valueOf(pId),bean.getLockId())
                    .subscribe(new BaseSubscriber(getView(),true) {
                        @Override
                        public void onSuccess(String jsonString) {
                            getView().getFriendAuth();
                        }
                    });
        }
    }
}
