/*
 * Records the new temporary password for a lock on the server and closes the add screen on
 * success. It is the last step of the activity's save chain and dismisses the shared progress
 * dialog on both outcomes.
 */
package com.bl.locker2019.activity.lock.password.add;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.LockModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

public class AddPasswordPresenter extends BasePresenter<AddPasswordActivity> {

    /**
     * 添加临时密码
     */
    public void addPassword(String lockId, String password,String name) {
        // Sends the current user's id, the lock id, the password value and the name, with a fixed
        // trailing 0.
        LockModel.addPassword(App.getInstance().getUserBean().getId(), lockId, password,name,0).subscribe(new BaseSubscriber<String>(getView(), true) {
            @Override
            public void onSuccess(String data) {
                IntentUtils.finish(getView());
                ToastUtils.show(getView().getString(R.string.add_password_success));
                // Setting the field to null after dismissal makes later checks skip it.
                if (getView().loadDialog != null) {
                    getView().loadDialog.dismissAllowingStateLoss();
                    getView().loadDialog = null;
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                // On failure, a message is shown and the dialog is dismissed, but the screen stays
                // open.
                ToastUtils.show(getView().getString(R.string.add_password_fail));
                if (getView().loadDialog != null) {
                    getView().loadDialog.dismissAllowingStateLoss();
                    getView().loadDialog = null;
                }
            }
        });
    }
}
