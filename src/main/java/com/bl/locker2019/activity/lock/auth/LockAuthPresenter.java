/*
 * Loads the list of people authorized on a lock and grants or revokes their access. Every
 * successful grant or revoke starts a fresh getLockAuthList call, so the activity's list reflects
 * the change. Each request sends the logged-in user's id, read from App at call time. Parsed
 * results are passed to the activity through setLockAuthList.
 */
package com.bl.locker2019.activity.lock.auth;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LockAuthBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class LockAuthPresenter extends BasePresenter<LockAuthActivity> {

    /**
     * 查询锁对应授权人列表
     */
    public void getLockAuthList(int mUid) {
        LockModel.getLockAuth(App.getInstance().getUserBean().getId(),mUid)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String data) {
                        // The response body is parsed as a JSON array of LockAuthBean and handed
                        // to the activity as it is.
                        List<LockAuthBean> lockAuthBeans = GsonUtil.getObjectList(data, LockAuthBean.class);
                        getView().setLockAuthList(lockAuthBeans);
                    }
                });
    }

    /**
     * 取消授权
     */
    public void authLock(LockAuthBean bean, int mUid) {
        // A revoke is sent only when isAuth is nonzero. When it is 0, the method does nothing: no
        // request and no toast. The bean's own id is passed, as a string, in the lockId position
        // of unAuthLock.
        if (bean.getIsAuth() != 0) {
            UserModel.unAuthLock(App.getInstance().getUserBean().getId(), String.valueOf(bean.getId()), mUid)
                    .subscribe(new BaseSubscriber<String>(this.getView(), true) {
                        @Override
                        public void onSuccess(String data) {
                            getLockAuthList(mUid);
                            ToastUtils.show(R.string.deauthorization_success);
                        }
                    });
            return;
        }
    }

    /**
     * Same branching as the presenter for the single authorization screen: true grants with count,
     * time window and type, and false revokes. Here each success also reloads the list.
     */
    public void authLock(boolean isCheck, String lockId, int mUid, Integer num, long timeStamp, long endTime, int type) {
        if (isCheck) {
            UserModel.authLock(App.getInstance().getUserBean().getId(),lockId, mUid,num,timeStamp,endTime,type)
                    .subscribe(new BaseSubscriber<String>(getView(), true) {
                        @Override
                        public void onSuccess(String data) {
                            // The list is reloaded with the same mUid, so the screen shows the
                            // updated grants without the user refreshing it.
                            getLockAuthList(mUid);
                            ToastUtils.show(R.string.auth_of_success);
                        }
                    });
        }else {
            UserModel.unAuthLock(App.getInstance().getUserBean().getId(), lockId, mUid)
                    .subscribe(new BaseSubscriber<String>(getView(), true) {
                        @Override
                        public void onSuccess(String data) {
                            getLockAuthList(mUid);
                            ToastUtils.show(R.string.submission_of_success);
                        }
                    });
        }
    }

}
