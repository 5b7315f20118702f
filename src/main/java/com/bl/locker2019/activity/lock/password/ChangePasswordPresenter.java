/*
 * Uploads a newly added lock password for the logged-in user through LockModel.addPassword. Once
 * the request succeeds, it closes the view that issued it through IntentUtils.finish.
 */
package com.bl.locker2019.activity.lock.password;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.LockModel;
import com.fitsleep.sunshinelibrary.utils.IntentUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordActivity> {
    public void addPassword(String lockId, String pwd, String name, int type) {
        LockModel.addPassword(App.getInstance().getUserBean().getId(), lockId, pwd, name, type)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String s) {
                        IntentUtils.finish(ChangePasswordPresenter.this.getView());
                    }
                });

    }
}
