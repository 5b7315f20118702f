/*
 * Runs the cart's network calls for ShopCarFragment through ShopModel, always for the current user
 * from App.getInstance().getUserBean(). getShopCarList delivers the raw cart JSON to the
 * fragment's updateData. reduce, add and clear each reload the whole list on success, so the
 * fragment redraws from server data rather than patching its list. commodityKeep ignores its
 * result.
 */
package com.bl.locker2019.activity.car;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.ShopModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class ShopCarPresenter extends BasePresenter<ShopCarFragment> {

    public ShopCarPresenter() {
    }

    public void getShopCarList() {
        // Needs an attached view both here and in onSuccess, since both call getView().
        ShopModel.getShopCarList(App.getInstance().getUserBean().getId()).subscribe(new BaseSubscriber(getView().getSupportActivity(), false) {

            @Override
            public void onSuccess(String data) {
                getView().updateData(data);
            }
        });
    }

    /**
     * cout is the amount to take off; the fragment passes 1 per tap.
     */
    public void onReduceCar(int commidityId,int cout){
        ShopModel.reduceCar(App.getInstance().getUserBean().getId(),commidityId,cout).subscribe(new BaseSubscriber(getView().getSupportActivity(), false) {
            @Override
            public void onSuccess(String data) {
                getShopCarList();
            }
        });
    }

    public void addCar(int commidityId,int cout){
        ShopModel.addCar(App.getInstance().getUserBean().getId(),commidityId,cout).subscribe(new BaseSubscriber(getView().getSupportActivity(), false) {
            @Override
            public void onSuccess(String data) {
                getShopCarList();
            }
        });
    }

    /**
     * idList holds cart-entry ids from the adapter's selection, not commodity ids.
     */
    public void clearCar(List<Integer> idList){
        ShopModel.clearCar(App.getInstance().getUserBean().getId(),idList).subscribe(new BaseSubscriber(getView().getSupportActivity(), false) {
            @Override
            public void onSuccess(String data) {
                getShopCarList();
            }
        });
    }

    /**
     * Takes a commodity id; success leaves the cart and the view unchanged.
     */
    public void commodityKeep(int commodityid) {
        ShopModel.commodityKeep(App.getInstance().getUserBean().getId(), commodityid).subscribe(new BaseSubscriber(getView().getActivity(), false) {
            @Override
            public void onSuccess(String data) {

            }
        });
    }
}
