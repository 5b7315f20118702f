/*
 * Fetches list pages and item details through ShopModel for CircleItemFragment. getList parses the
 * JSON into ShopBeans and returns them with the requested page, so the view can tell a reload from
 * an append. getShopInfo opens ShopInfoActivity with the raw JSON.
 */
package com.bl.locker2019.activity.friend.circle.item;

import com.bl.locker2019.activity.shop.info.ShopInfoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class CircleItemPresenter extends BasePresenter<CircleItemFragment> {

    public void getList(int item, int page, int pageSize) {
        ShopModel.getList(item, page, pageSize).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String json) {
                List<ShopBean> shopBeans = GsonUtil.getObjectList(json, ShopBean.class);
                // The page that was requested, not a value from the server, decides whether the
                // view clears its list.
                getView().setData(shopBeans, page);
            }
        });
    }


    public void getShopInfo(int shopInfo) {
        // The request carries the current user's id from the App instance together with the chosen
        // item's id.
        ShopModel.commodityInfo(App.getInstance().getUserBean().getId(), shopInfo).subscribe(new BaseSubscriber(getView().getActivity(), true) {
            @Override
            public void onSuccess(String json) {
                ShopInfoActivity.startActivity(getView().getActivity(),json);
            }
        });
    }
}
