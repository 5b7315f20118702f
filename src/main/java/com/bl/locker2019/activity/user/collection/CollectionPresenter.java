/*
 * Requests the user's kept products and deletes a kept product on behalf of CollectionActivity.
 * Both calls use the current user's id from App. A list result goes to setList, and a successful
 * delete makes the activity reload its whole list.
 */
package com.bl.locker2019.activity.user.collection;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.ShopBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;

import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionActivity> {

    public void getList(int page, int rows){
        ShopModel.commodityKeepList(App.getInstance().getUserBean().getId(), page, rows)
                .subscribe(new BaseSubscriber(getView(), true) {
                    @Override
                    public void onSuccess(String data) {
                        Logger.show("####","data="+data);
                        // The response is a JSON array parsed into ShopBean items.
                        List<ShopBean> mlist = GsonUtil.getObjectList(data, ShopBean.class);
                        getView().setList(mlist);
                    }

                });
    }

    public void deleteCommodityKeep(int keepId){
        ShopModel.deleteCommodityKeep(App.getInstance().getUserBean().getId(), keepId).subscribe(new BaseSubscriber(getView(), false) {
            @Override
            public void onSuccess(String data) {
                // The activity reloads the full list instead of removing a single row.
                getView().deleteCommodityKeep();
            }
        });
    }

}
