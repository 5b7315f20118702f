/*
 * Looks up a scanned user id on the server and, if that user exists, asks for confirmation before
 * sending a friend request from the signed-in user to that id. Its view is a FriendFragment, which
 * supplies the activity, the strings and the dialog context.
 */
package com.bl.locker2019.activity.friend;

import android.text.TextUtils;
import android.view.View;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.view.CustomAlert;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class FriendPresenter extends BasePresenter<FriendFragment> {
    /**
     * code must be a decimal int string; otherwise Integer.parseInt throws NumberFormatException
     * before any request is made.
     */
    public void getInfo(final String code) {
        UserModel.getInfo(Integer.parseInt(code)).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String s) {
                // A non-empty response is taken to mean the user exists; an empty one shows the
                // user-not-found toast instead.
                if (!TextUtils.isEmpty(s)) {
                    showAddAlert(code);
                }else {
                    ToastUtils.show(getView().getString(R.string.user_info_not_exist));
                }
            }
        });
    }

    private void showAddAlert(final String code){
        CustomAlert.showCancelDialog(getView().getActivity(), getView().getString(R.string.add_friend_confirm), new View.OnClickListener() {
           @Override
            public void onClick(View v) {
                // Runs only when the confirm button is pressed: the sender is the signed-in user's
                // id and the receiver is the parsed code.
                UserModel.sendFriends(App.getInstance().getUserBean().getId(), Integer.parseInt(code)).subscribe(new BaseSubscriber(getView().getActivity()) {
                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.show(getView().getString(R.string.sent_success));
                    }
                });
            }
        });
    }
}
