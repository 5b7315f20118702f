/*
 * Presenter for ShopFragmentV2. getList forwards the requested page to ShopModel.videoList with a
 * page size of 50 and passes the parsed ShopBeanV2 list to the fragment. The fragment then uses
 * its own page counter to decide whether to replace or append. The keep and unkeep calls follow
 * the same pattern as ShopPresenter, using the current user's id. They update the view only on
 * success.
 */
package com.bl.locker2019.activity.shop;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class ShopPresenterV2 extends BasePresenter<ShopFragmentV2> {

    public void getList(int type,int page) {
        // The page number is passed on unchanged, so the response for page n is the n-th block of
        // 50 items.
        ShopModel.videoList(type,page, 50).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String data) {
                List<ShopBeanV2> shopBeans = GsonUtil.getObjectList(data, ShopBeanV2.class);
                // The page number is not passed back; the fragment pairs the response with the
                // page it last requested.
                getView().getList(shopBeans);
            }
        });
    }

    public void commodityKeep(int position,ShopBeanV2 shopBean) {
        ShopModel.commodityKeep(App.getInstance().getUserBean().getId(),shopBean.getId()).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String data) {
                getView().commodityKeep(position,shopBean);
            }
        });

    }

    public void deleteCommodityKeep(int position,ShopBeanV2 shopBean) {
        ShopModel.deleteCommodityKeep(App.getInstance().getUserBean().getId(),shopBean.getId()).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String data) {
                getView().deleteCommodityKeep(position,shopBean);
            }
        });
    }
}
