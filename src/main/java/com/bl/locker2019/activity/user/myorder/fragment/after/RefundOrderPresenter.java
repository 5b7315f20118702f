/*
 * Fetches one page of the current user's orders for a given status and hands the parsed list back
 * to the fragment, together with the page number that was requested.
 */
package com.bl.locker2019.activity.user.myorder.fragment.after;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class RefundOrderPresenter extends BasePresenter<RefundOrderFragment> {

    public void getList(int status, final int page, int top) {
        ShopModel.myOrder(App.getInstance().getUserBean().getId(),status,page,top)
                .subscribe(new BaseSubscriber(getView().getActivity(),false){
                    @Override
                    public void onSuccess(String result) {
                        // page is final so this callback can pass it on. The fragment uses 0 to
                        // decide whether to replace the list or append to it.
                        List<OrderBean> list = GsonUtil.getObjectList(result,OrderBean.class);
                        getView().setData(list,page);
                    }
                });
    }
}
