/*
 * Fetches friend data for the user held by App, pushes the parsed lists to its view, and runs the
 * add-friend flow. Each fetch subscribes a BaseSubscriber built on the view's activity; on
 * success, GsonUtil parses the JSON response into a FriendBean list that goes to setFriendList,
 * setRequestList or setUnlockRequestList. Adding a friend runs getInfo, then the confirmation
 * dialog in showAddAlert, then sendFriends, and afterwards fetches the friend list again. A view
 * must be attached whenever a response arrives, because every callback calls getView().
 */
package com.bl.locker2019.activity.friend.list;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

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

import java.util.List;

public class FriendListPresenter extends BasePresenter<FriendListPresenter.FriendListView> {

    /**
     * The screens this presenter serves: FriendFragment, FriendListFragment and FriendListActivity.
     */
    public interface FriendListView {
        FragmentActivity getActivity();

        String getString(int resId);

        void setFriendList(List<FriendBean> list);

        void setRequestList(List<FriendBean> list);

        void setUnlockRequestList(List<FriendBean> list);
    }

    public void getInfo(String code) {
        // code must parse as an int, or Integer.parseInt throws before any request is made.
        UserModel.getInfo(Integer.parseInt(code)).subscribe(new BaseSubscriber(getView().getActivity(), true) {
            @Override
            public void onSuccess(String response) {
                // A non-empty response means the user exists and opens the confirm dialog; an
                // empty one only shows a toast.
                if (!TextUtils.isEmpty(response)) {
                    showAddAlert(code);
                } else {
                    ToastUtils.show(getView().getString(R.string.user_info_not_exist));
                }
            }
        });
    }

    public void getRequestFriendList() {
        UserModel.getReqFriendList(App.getInstance().getUserBean().getId())
                .subscribe(new BaseSubscriber(getView().getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        List<FriendBean> list = GsonUtil.getObjectList(response, FriendBean.class);
                        getView().setRequestList(list);
                    }
                });
    }

    public void getUnlockRequestFriendList() {
        // Unlock requests come back as a FriendBean list and are parsed the same way as friend
        // requests.
        LockModel.requestAuthList(App.getInstance().getUserBean().getId(), -1, 0).subscribe(new BaseSubscriber(getView().getActivity()) {
            @Override
            public void onSuccess(String response) {
                List<FriendBean> list = GsonUtil.getObjectList(response, FriendBean.class);
                getView().setUnlockRequestList(list);
            }
        });
    }

    private void showAddAlert(final String code) {
        CustomAlert.showCancelDialog(getView().getActivity(), getView().getString(R.string.add_friend_confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // code is parsed again here; it already parsed once in getInfo, the only caller of
                // showAddAlert shown.
                UserModel.sendFriends(App.getInstance().getUserBean().getId(), Integer.parseInt(code))
                        .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show(getView().getString(R.string.sent_success));
                        // Fetches the friend list again, which ends in setFriendList with fresh
                        // data.
                        getFriendList();
                    }
                    @Override
                    public void onFail(String errorcode, final String message) {
                        super.onFail(errorcode, message);
                        // The toast is posted to the UI thread, so it shows whichever thread
                        // delivers the failure.
                        getView().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(message);
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Called from each of the fragment's refresh points and from the add-friend success path.
     */
    public void getFriendList() {
        UserModel.getFriendList(App.getInstance().getUserBean().getId())
                .subscribe(new BaseSubscriber(getView().getActivity()) {
                    @Override
                    public void onSuccess(String response) {
                        List<FriendBean> list = GsonUtil.getObjectList(response, FriendBean.class);
                        getView().setFriendList(list);
                    }
                });
    }
}
