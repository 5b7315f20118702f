/*
 * Sends a request that grants or revokes a user's access to a lock for the logged-in user. It
 * shows a success toast when the server call succeeds.
 */
package com.bl.locker2019.activity.lock.auth;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.UserModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class LockAuthInfoPresenter extends BasePresenter<LockAuthInfoActivity> {

    /**
     * isCheck chooses the request. true sends authLock with the count, start timestamp, end time
     * and type. false sends unAuthLock, which uses only lockId and mUid and ignores the other
     * arguments.
     */
    public void authLock(boolean isCheck, String lockId, int mUid, Integer num, long timeStamp, long endTime, int type) {
        if (isCheck) {
            UserModel.authLock(App.getInstance().getUserBean().getId(),lockId, mUid,num,timeStamp,endTime,type)
                    .subscribe(new BaseSubscriber<String>(getView(), true) {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtils.show(R.string.auth_of_success);
                        }
                    });
        }else {
            UserModel.unAuthLock(App.getInstance().getUserBean().getId(), lockId, mUid)
                    .subscribe(new BaseSubscriber<String>(getView(), true) {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtils.show(R.string.submission_of_success);
                        }
                    });
        }
    }

}
