/*
 * Presenter for ShopFragment. It loads the shop list and the banner list, and adds or removes the
 * current user's "keep" mark on an item. Each call subscribes to a ShopModel request with a
 * BaseSubscriber built on the view's activity. Only onSuccess is overridden, so failures are left
 * to BaseSubscriber's own handling and the view is not called. On success, the parsed data or the
 * original position and bean go back to the matching view method.
 */
package com.bl.locker2019.activity.shop;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.ShopBannerBean;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class ShopPresenter extends BasePresenter<ShopFragment> {

    public void getList(int type) {
        // Always asks for the first page with a size of 50, so this screen never loads more than
        // that.
        ShopModel.getList(type, 0, 50).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String data) {
                // The response body is parsed as a JSON list of ShopBean before it reaches the
                // view.
                List<ShopBean> shopBeans = GsonUtil.getObjectList(data, ShopBean.class);
                getView().getList(shopBeans);
            }
        });
    }

    public void getBannerList() {
        ShopModel.bannerList(1).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String data) {
                List<ShopBannerBean> shopBannerBeans = GsonUtil.getObjectList(data,ShopBannerBean.class);
                getView().setBanner(shopBannerBeans);
            }
        });
    }


    public void commodityKeep(int position,ShopBean shopBean) {
        // The user id is read at call time from the App singleton, and the view changes only after
        // the server call succeeds.
        ShopModel.commodityKeep(App.getInstance().getUserBean().getId(),shopBean.getId()).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String data) {
                getView().commodityKeep(position,shopBean);
            }
        });

    }

    /**
     * Same flow as commodityKeep, except that success leads the view to clear the mark.
     */
    public void deleteCommodityKeep(int position,ShopBean shopBean) {
        ShopModel.deleteCommodityKeep(App.getInstance().getUserBean().getId(),shopBean.getId()).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String data) {
                getView().deleteCommodityKeep(position,shopBean);
            }
        });
    }

}
