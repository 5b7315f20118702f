/*
 * Loads one page of the current user's orders and hands the parsed list back to the fragment. The
 * requested page is passed along with the list, so the fragment can tell a first page (which
 * replaces the rows) from a later one (which is appended).
 */
package com.bl.locker2019.activity.user.myorder.fragment.received;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class ReceivedOrderPresenter extends BasePresenter<ReceivedOrderFragment> {

    public void getList(int type,int page,int size){
        // The user id comes from the App's current user bean, and the subscriber is tied to the
        // fragment's activity.
        ShopModel.myOrder(App.getInstance().getUserBean().getId(),type,page,size).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String response) {
                // The response string is parsed as a JSON list of OrderBean objects.
                List<OrderBean> list = GsonUtil.getObjectList(response,OrderBean.class);
                // The page echoed back is the requested one, which drives the reset-or-append
                // choice in the fragment.
                getView().setData(list,page);
            }
        });
    }
}
