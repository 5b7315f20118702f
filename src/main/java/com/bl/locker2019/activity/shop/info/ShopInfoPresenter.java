/*
 * Sends the detail screen's shop requests using the logged-in user's id. On success it calls the
 * matching ShopInfoActivity method, so the screen changes only after the server has replied. None
 * of the three handlers reads the response body; success alone triggers the view update.
 */
package com.bl.locker2019.activity.shop.info;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.ShopModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class ShopInfoPresenter extends BasePresenter<ShopInfoActivity> {

    public void commodityKeep(int commodityId) {
        // Adds the item to the user's kept items; on success the activity sets keep to 1 and fills
        // the icon.
        ShopModel.commodityKeep(App.getInstance().getUserBean().getId(), commodityId).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
                getView().commodityKeep();
            }
        });
    }

    public void deleteCommodityKeep(int commodityId) {
        ShopModel.deleteCommodityKeep(App.getInstance().getUserBean().getId(), commodityId).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
                getView().deleteCommodityKeep();
            }
        });
    }

    public void updateCar(int cId, int num) {
        // Sends the item id and the quantity chosen in the popup; the activity shows its success
        // toast only after this succeeds.
        ShopModel.addCar(App.getInstance().getUserBean().getId(), cId, num).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
                getView().updateCar();
            }
        });
    }
}
