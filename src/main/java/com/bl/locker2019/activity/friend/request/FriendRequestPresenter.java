/*
 * Fetches the current user's pending friend requests for FriendRequestActivity and answers one of
 * them. It sends "2" for an accept tap or "3" for a reject tap, then fetches the list again so the
 * screen shows the updated state.
 */
package com.bl.locker2019.activity.friend.request;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class FriendRequestPresenter extends BasePresenter<FriendRequestActivity> {

    public void getRequestFriendList() {
        UserModel.getReqFriendList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String s) {
                // The JSON body is parsed into FriendBean objects and handed to setFriendList,
                // which also updates the empty label.
                getView().setFriendList(GsonUtil.getObjectList(s, FriendBean.class));
            }
        });
    }

    public void handlerRequest( FriendBean friendBean, boolean type) {
        // The boolean maps to the code sent: true from the accept tap gives "2", and false from
        // the reject tap gives "3".
        UserModel.addFriend(App.getInstance().getUserBean().getId(), friendBean.getId(), type?"2":"3").subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String s) {
                getRequestFriendList();
            }
        });
    }
}
