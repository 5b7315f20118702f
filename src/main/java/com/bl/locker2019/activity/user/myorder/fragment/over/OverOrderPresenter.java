/*
 * Fetches one page of the current user's orders and hands the parsed list to the fragment.
 */
package com.bl.locker2019.activity.user.myorder.fragment.over;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class OverOrderPresenter extends BasePresenter<OverOrderFragment> {

    public void getList(int type, int page, int size) {
        ShopModel.myOrder(App.getInstance().getUserBean().getId(), type, page, size)
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String entity) {
                        List<OrderBean> list = GsonUtil.getObjectList(entity, OrderBean.class);
                        // The requested page is passed back unchanged, so the fragment can tell a
                        // page-0 load, which replaces rows, from a later page, which appends them.
                        getView().setData(list, page);
                    }
                });
    }
}
