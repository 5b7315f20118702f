/*
 * Loads the current user's incoming friend requests into FriendRequestFragment and sends accept or
 * reject answers, then reloads the list after each successful answer.
 */
package com.bl.locker2019.activity.home.msg;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.FriendBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class FriendRequestPresenterV2 extends BasePresenter<FriendRequestFragment>{

    public void getRequestFriendList(){
        UserModel.getReqFriendList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView().getSupportActivity()) {
            @Override
            public void onSuccess(String data) {
                List<FriendBean> friendBeanList = GsonUtil.getObjectList(data, FriendBean.class);
                getView().setFriendList(friendBeanList);
            }
        });
    }


    public void handlerRequest(FriendBean friendBean, final boolean isAgree){
        // The answer is sent as status "2" for accept and "3" for reject, along with the current
        // user's id and the requester's id. Only success triggers a reload, so after a failure the
        // list stays as it was.
        UserModel.addFriend(App.getInstance().getUserBean().getId(), friendBean.getId(), isAgree ? "2" : "3").subscribe(new BaseSubscriber(getView().getSupportActivity(),true) {
            @Override
            public void onSuccess(String data) {
                getRequestFriendList();
            }
        });
    }
}
