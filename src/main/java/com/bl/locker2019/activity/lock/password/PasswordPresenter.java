/*
 * Fetches and changes a lock's password records on the server through LockModel, always for the
 * current user's id and the given lock id. getData parses the JSON result into LockPasswordBean
 * objects and passes them to the view's setPasswordList. addPassword, deletePassword and
 * cleanPasswordGroup each call getData again on success, so the screen reloads after every change.
 */
package com.bl.locker2019.activity.lock.password;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LockPasswordBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class PasswordPresenter extends BasePresenter<PasswordActivity> {

    public void getData(final String userLockId) {
        LockModel.passwordList(App.getInstance().getUserBean().getId(), userLockId).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                // The view adds its placeholder row to this list, so the list handed over grows by
                // one element.
                List<LockPasswordBean> passwordBeanList = GsonUtil.getObjectList(result, LockPasswordBean.class);
                getView().setPasswordList(passwordBeanList);
            }
        });
    }

    public void addPassword(final String userLockId, String password, String name) {
        LockModel.addPassword(App.getInstance().getUserBean().getId(), userLockId, password, name, 0).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                getData(userLockId);
            }
        });
    }

    /**
     * id is the server record id, which the activity saves in deleteId, not the group number sent
     * to the lock.
     */
    public void deletePassword(final String userLockId, int id) {
        LockModel.deletePassword(App.getInstance().getUserBean().getId(), userLockId, id).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                getData(userLockId);
            }
        });
    }

    /**
     * Called after the lock confirms its clear, so this removes the server copy of the group for
     * the lock.
     */
    public void cleanPasswordGroup(final String userLockId) {
        LockModel.cleanPasswordGroup(App.getInstance().getUserBean().getId(), userLockId).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                getData(userLockId);
            }
        });
    }
}
