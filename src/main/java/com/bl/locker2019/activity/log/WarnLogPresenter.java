/*
 * Requests the warning log for the current user and the given lock, and passes the parsed
 * WarnLogBean list to the fragment's setData.
 */
package com.bl.locker2019.activity.log;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.WarnLogBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class WarnLogPresenter extends BasePresenter<WarnLogFragment> {

    public void getWarnLog(String lockId) {
        // lockId is sent unchanged as a string, alongside the fixed "0" argument.
        LockModel.getWarnLog(App.getInstance().getUserBean().getId(), "0", lockId)
                .subscribe(new BaseSubscriber(getView().getActivity(),true) {
            @Override
            public void onSuccess(String s) {
                List<WarnLogBean> warnLogBeans = GsonUtil.getObjectList(s, WarnLogBean.class);
                getView().setData(warnLogBeans);
            }
        });
    }
}
