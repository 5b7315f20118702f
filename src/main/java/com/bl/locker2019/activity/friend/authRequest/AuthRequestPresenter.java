/*
 * Handles server calls for AuthRequestActivity. getRequestList fetches the requests for the
 * logged-in user and passes the parsed beans to setList. handlerRequest sends an accept or reject
 * for one request by its id. Both success and failure end by fetching the list again, so the
 * screen matches the server whatever the outcome.
 */
package com.bl.locker2019.activity.friend.authRequest;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

/**
 * description:授权申请
 */
public class AuthRequestPresenter extends BasePresenter<AuthRequestActivity> {
    public void getRequestList() {
        LockModel.requestAuthList(App.getInstance().getUserBean().getId(),-1,0)
                .subscribe(new BaseSubscriber(getView()) {
                    @Override
                    public void onSuccess(String jsonString) {
                        // The JSON is parsed into AuthRequestBean objects, and setList refreshes
                        // both the stored list and the adapter.
                        getView().setList(GsonUtil.getObjectList(jsonString,AuthRequestBean.class));
                    }
                });
    }

    public void handlerRequest(AuthRequestBean item,boolean isAccess){
        // Accept is sent as 1 and reject as 2.
        LockModel.authHandler(item.getId(),isAccess?1:2)
                .subscribe(new BaseSubscriber(getView(),true) {
                    @Override
                    public void onSuccess(String jsonString) {
                        getRequestList();
                    }

                    @Override
                    public void onFail(String code) {
                        // Keeps the base failure handling before adding the extra message.
                        super.onFail(code);
                        // Only failure code "5003" adds the no_device_access message, and the list
                        // is reloaded either way.
                        if("5003".equalsIgnoreCase(code)){
                            ToastUtils.show(getView().getString(R.string.no_device_access));
                        }
                        getRequestList();
                    }
                });
    }
}
