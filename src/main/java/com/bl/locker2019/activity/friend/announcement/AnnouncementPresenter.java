/*
 * Makes two server calls on behalf of the current user. One loads a page of announcements and
 * returns it to the fragment together with the requested page number. The other fetches a
 * commodity's details and hands the raw response to the shop info screen.
 */
package com.bl.locker2019.activity.friend.announcement;

import com.bl.locker2019.activity.shop.info.ShopInfoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AnnouncementBean;
import com.bl.locker2019.model.MessageModel;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class AnnouncementPresenter extends BasePresenter<AnnouncementFragment> {

    public void getList(int last_id,int top){
        MessageModel.announcementList(App.getInstance().getUserBean().getId(),last_id,top).subscribe(new BaseSubscriber(getView().getActivity(),false) {
            @Override
            public void onSuccess(String response) {
                List<AnnouncementBean> list= GsonUtil.getObjectList(response,AnnouncementBean.class);
                // The requested page number is passed back unchanged so the fragment can tell a
                // first page (0) from a later one.
                getView().setData(list,last_id);
            }
        });
    }

    /**
     * The response string is passed to ShopInfoActivity unparsed; parsing it is left to that
     * screen.
     */
    public void getShopInfo(int commidity){
        ShopModel.commodityInfo(App.getInstance().getUserBean().getId(),commidity).subscribe(new BaseSubscriber(getView().getActivity(),true) {
            @Override
            public void onSuccess(String response) {
                ShopInfoActivity.startActivity(getView().getActivity(),response);
            }
        });

    }

}
