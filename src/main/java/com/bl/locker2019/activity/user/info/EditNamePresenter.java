/*
 * Sends a profile update for the current user's id. On success it copies the nickname and
 * description into the in-memory user bean held by App. The id card value is sent but not stored
 * locally.
 */
package com.bl.locker2019.activity.user.info;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.UserModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class EditNamePresenter extends BasePresenter<EditNameActivity> {

    public void modify(String nickName, String userDesc, String idCard) {
        UserModel.modify(
                App.getInstance().getUserBean().getId(),
                nickName,
                userDesc,
                idCard)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String jo) {
                        // The local bean is changed only after the server reports success, so a
                        // failed request leaves it as it was.
                        App.getInstance().getUserBean().setNickName(nickName);
                        App.getInstance().getUserBean().setUserDesc(userDesc);
                    }
                });
    }
}
