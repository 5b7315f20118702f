/*
 * Fetches one page of the user's kept videos and converts it for CollectVideoFragment. Each parsed
 * CollectVideoBean contributes its wrapped video entity, marked as kept, and the resulting list
 * goes to the fragment's getList.
 */
package com.bl.locker2019.activity.user.collection;

import com.bl.locker2019.activity.shop.ShopBeanV2;
import com.bl.locker2019.app.App;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;
import com.valtalia.library.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CollectVideoPresenter extends BasePresenter<CollectVideoFragment> {

    public void getList(int page, int rows){
        ShopModel.videoKeepList(App.getInstance().getUserBean().getId(), page, rows)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String data) {
                        Logger.show("####","data="+data);
                        // Each item of the JSON list wraps a video; only the wrapped ShopBeanV2 is
                        // shown in the grid.
                        List<CollectVideoBean> mlist = GsonUtil.getObjectList(data, CollectVideoBean.class);
                        List<ShopBeanV2> mlistV2=new ArrayList<>();
                        for (int i=0;i<mlist.size();i++){
                            ShopBeanV2 entity = mlist.get(i).getVideoEntity();
                            // Set to 1 so every item in this grid shows as kept; a null video
                            // entity would throw here.
                            entity.setKeep(1);
                            mlistV2.add(entity);
                        }
                        getView().getList(mlistV2);
                    }

                });
    }

}
