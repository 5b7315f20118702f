/*
 * Sends friend-profile edits for FriendInfoActivity to the server through UserModel, each time as
 * the signed-in user. resetName calls back onRemarkSuccess with the same name it sent, once the
 * server accepts it. deleteFriend closes the activity after a successful delete. No failure
 * handler is overridden here.
 */
package com.bl.locker2019.activity.friend.info;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.UserModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class FriendInfoPresenter extends BasePresenter<FriendInfoActivity> {

    /**
     * 重置名称
     */
    public void resetName(int id, String name) {
        UserModel.editFriendRemark(App.getInstance().getUserBean().getId(), id, name).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getView().getString(R.string.successfully_modified));
                getView().onRemarkSuccess(name);
            }
        });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(int id) {
        UserModel.deleteFriend(App.getInstance().getUserBean().getId(), id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                ToastUtils.show(getView().getString(R.string.delete_success));
                IntentUtils.finish(getView());
            }
        });
    }
}
