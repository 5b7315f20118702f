/*
 * Fetches lock log entries for the current user and hands the parsed list to the view fragment's
 * setData.
 */
package com.bl.locker2019.activity.log;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.LockLogBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class LockLogPresenter extends BasePresenter<LockLogFragment> {

    /**
     * lockId must not be null, since equals is called on it. "-1" requests getUseLockLog with only
     * the user id; any other value requests useLockLogP with that lockId as well. Both paths parse
     * the response into a list of LockLogBean before calling setData.
     */
    public void getLockLog(String lockId) {
        if (!lockId.equals("-1")) {
            LockModel.useLockLogP(App.getInstance().getUserBean().getId(), "0", lockId)
                    .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                        @Override
                        public void onSuccess(String response) {
                            getView().setData(GsonUtil.getObjectList(response, LockLogBean.class));
                        }
                    });
        }
        else {
            LockModel.getUseLockLog(App.getInstance().getUserBean().getId(),
                    "0").subscribe(new BaseSubscriber(getView().getActivity(), true) {
                @Override
                public void onSuccess(String response) {
                    getView().setData(GsonUtil.getObjectList(response, LockLogBean.class));
                }
            });
        }
    }
}
