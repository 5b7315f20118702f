/*
 * Loads the current user's authorization requests into AuthRequestFragment and sends accept or
 * reject decisions. The list is reloaded after a successful decision and after a code-only
 * failure, so the fragment stays in step with the server.
 */
package com.bl.locker2019.activity.home.msg;

import com.bl.locker2019.R;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

import java.util.List;

public class AuthRequestPresenterV2 extends BasePresenter<AuthRequestFragment>{
    public void getRequestList(){
        LockModel.requestAuthList(App.getInstance().getUserBean().getId(),-1,0).subscribe(new BaseSubscriber(getView().getSupportActivity()) {
            @Override
            public void onSuccess(String data) {
                List<AuthRequestBean> list=GsonUtil.getObjectList(data, AuthRequestBean.class);
                getView().setList(list);
            }
        });
    }

    public void handlerRequest(final AuthRequestBean bean, final boolean isAgree){
        // The decision is sent as 1 for accept and 2 for reject.
        LockModel.authHandler(bean.getId(), isAgree ? 1 : 2).subscribe(new BaseSubscriber(getView().getSupportActivity(),true) {
            @Override
            public void onSuccess(String data) {

                getRequestList();

            }

            @Override
            public void onFail(String code) {
                super.onFail(code);
                // Code 5003 also shows the no_device_access toast; the list is reloaded after
                // every failure that arrives through this overload.
                if ("5003".equalsIgnoreCase(code)) {
                    ToastUtils.show(getView().getString(R.string.no_device_access));
                }
                getRequestList();
            }

            @Override
            public void onFail(String code, String msg) {
                // When a failure comes with a message, the server's text is shown as a toast and
                // no reload happens in this overload.
                super.onFail(code);
                ToastUtils.show(msg);
            }
        });
    }

}
