/*
 * Asks the server whether a newer app version exists and reports the answer to AboutActivity. A
 * response with a version goes to updateVersion, and a failure goes to newVersion. Nothing happens
 * when no user is logged in.
 */
package com.bl.locker2019.activity.user.set.about;

import android.text.TextUtils;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.VersionBean;
import com.bl.locker2019.model.AppModel;
import com.bl.locker2019.utils.GsonUtil;
import com.fitsleep.sunshinelibrary.utils.ToolsUtils;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class AboutPresenter extends BasePresenter<AboutActivity> {

    public void checkVersion() {
        if (App.getInstance().getUserBean() == null) {
            return;
        }
        // Sends the user id, the installed version and a fixed 0.
        AppModel.checkVersion(App.getInstance().getUserBean().getId(), ToolsUtils.getVersion(getView().getApplicationContext()), 0).subscribe(new BaseSubscriber(getView()) {

            @Override
            public void onSuccess(String result) {
                // An empty body or an empty version field ends the call silently, with no dialog
                // and no label change.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                VersionBean bean = GsonUtil.GsonToBean(result, VersionBean.class);
                if (TextUtils.isEmpty(bean.getVersion())) {
                    return;
                }
                getView().updateVersion(bean);
            }

            @Override
            public void onFail(String errorMsg) {
                getView().newVersion();
            }
        });

    }



}
