/*
 * Fetches item lists and item details for ShopItemFragment. getList parses the response into
 * ShopBean objects and returns them with the requested page, so the fragment can tell a reset from
 * an append. getShopInfo requests an item's details with the user's id and passes the raw JSON to
 * ShopInfoActivity, which parses it itself as a ShopBeanV2.
 */
package com.bl.locker2019.activity.shop.item;

import com.bl.locker2019.activity.shop.info.ShopInfoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class ShopItemPresenter extends BasePresenter<ShopItemFragment> {

    public void getList(int type, int page, int top) {
        ShopModel.getList(type, page, top).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String data) {
                List<ShopBean> objectList = GsonUtil.getObjectList(data, ShopBean.class);
                // page is the request's own argument captured by the callback, so each response is
                // tagged with the page it was fetched for.
                getView().setData(objectList, page);
            }
        });
    }

    public void getShopInfo(int commodityId) {
        ShopModel.commodityInfo(App.getInstance().getUserBean().getId(), commodityId).subscribe(new BaseSubscriber(getView().getActivity(), true) {
            @Override
            public void onSuccess(String data) {
                // The response string is passed through unparsed to the String overload of
                // ShopInfoActivity.startActivity.
                ShopInfoActivity.startActivity(getView().getActivity(), data);
            }
        });
    }
}
