/*
 * Issues the shop screen's three network requests through ShopModel and hands each successful
 * response to ShopListActivity. Category JSON is parsed here into ShopTypeBean objects. Banner and
 * product JSON are passed on as raw strings for the activity to handle. Each request's
 * BaseSubscriber is given the current view.
 */
package com.bl.locker2019.activity.shop.list;

import com.bl.locker2019.bean.ShopTypeBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class ShopListPresenter extends BasePresenter<ShopListActivity> {


    public void getTypeList() {

        ShopModel.typeList().subscribe(new BaseSubscriber(getView()) {


            @Override
            public void onSuccess(String json) {


                getView().onSuccessTypeList(GsonUtil.getObjectList(json, ShopTypeBean.class));

            }
        });
    }

    public void bannerList() {

        ShopModel.bannerList(1).subscribe(new BaseSubscriber(getView()) {


            @Override
            public void onSuccess(String json) {

                getView().onSuccessBannerList(json);
            }
        });
    }

    public void getList(int id) {

        ShopModel.getList(id,0, 500).subscribe(new BaseSubscriber(getView()) {


            @Override
            public void onSuccess(String json) {

                getView().onSuccessList(json);
            }
        });
    }
}
