package com.bl.locker2019.activity.shop.video;

import com.bl.locker2019.R;
import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.ShopModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.ToastUtils;

/**
 * Sends collection changes from the video screen to ShopModel, using the current user's id and the
 * entry's id, and calls back the view only after the request succeeds. For commodityKeep, a
 * failure shows the server's message.
 */
public class ShopVideoPresenter extends BasePresenter<ShopVideoActivity> {
    public void commodityKeep(int index,ShopBeanV2 entity) {
        // The flag is true when the entry is not yet kept, so the request adds it; otherwise it
        // removes it.
        ShopModel.videoKeep(App.getInstance().getUserBean().getId(), entity.getId(), entity.getKeep()!=1).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                getView().commodityKeep(index,entity);
                // This runs after the view has flipped keep, so keep now differs from 1 when the
                // entry was just removed, and that case shows the cancel message.
                ToastUtils.show(entity.getKeep()!=1 ? getView().getString(R.string.cancel_success) : getView().getString(R.string.follow_success));
            }

            @Override
            public void onFail(String code, String msg) {
                ToastUtils.show(msg);
            }
        });
    }

    public void deleteCommodityKeep(int index,ShopBeanV2 entity) {
        // Only success is handled here; the view then clears the local keep flag.
        ShopModel.deleteCommodityKeep(App.getInstance().getUserBean().getId(), entity.getId()).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
                getView().deleteCommodityKeep(index,entity);
            }
        });
    }

}
