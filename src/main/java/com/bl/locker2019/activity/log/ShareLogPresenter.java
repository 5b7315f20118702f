/*
 * Loads the current user's authorisation list through LockModel.requestAuthList. It parses the
 * JSON response into AuthRequestBean objects and passes them to the fragment's setData.
 */
package com.bl.locker2019.activity.log;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AuthRequestBean;
import com.bl.locker2019.model.LockModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class ShareLogPresenter extends BasePresenter<ShareLogFragment> {

    public void getShareLog(String lockId) {
        // "-1" is sent as the integer -1 with the subscriber flag true. Any other value goes
        // through Integer.parseInt with the flag false, so "42" becomes requestAuthList(userId,
        // 42, 1), and a non-numeric id throws NumberFormatException.
        if(!lockId.equals("-1")){
            LockModel.requestAuthList(App.getInstance().getUserBean().getId(), Integer.parseInt(lockId),1)
                    .subscribe(new BaseSubscriber(getView().getActivity(),false) {
                @Override
                public void onSuccess(String s) {
                    // The response string is read as a JSON array of AuthRequestBean.
                    List<AuthRequestBean> authRequestBeans = GsonUtil.getObjectList(s, AuthRequestBean.class);
                    getView().setData(authRequestBeans);
                }
            });
        }else{
            LockModel.requestAuthList(App.getInstance().getUserBean().getId(), -1,1)
                    .subscribe(new BaseSubscriber(getView().getActivity(),true) {
                @Override
                public void onSuccess(String s) {
                    List<AuthRequestBean> authRequestBeans = GsonUtil.getObjectList(s, AuthRequestBean.class);
                    getView().setData(authRequestBeans);
                }
            });
        }

    }
}
