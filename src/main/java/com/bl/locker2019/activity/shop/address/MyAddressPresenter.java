/*
 * Loads and changes the user's address list on the server for the address list screen, keyed by
 * the signed-in user's id. After a default change or a delete it calls getList again, which
 * reloads the list, overwrites the local database copy and hands the list to the view.
 */
package com.bl.locker2019.activity.shop.address;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.AddressBean;
import com.bl.locker2019.model.UserModel;
import com.bl.locker2019.utils.GsonUtil;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class MyAddressPresenter extends BasePresenter<MyAddressActivity> {
    //获取地址列表
    public void getList() {
        UserModel.getAddressList(App.getInstance().getUserBean().getId())
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String response) {
                        // Replaces the whole local address table with the server list; the edit
                        // screen later reads a single address from this table by id, so the cache
                        // must match what the list shows.
                        List<AddressBean> addressBeans = GsonUtil.getObjectList(response, AddressBean.class);
                        App.getInstance().getDaoSession().getAddressBeanDao().deleteAll();
                        App.getInstance().getDaoSession().getAddressBeanDao().insertInTx(addressBeans);
                        getView().setList(addressBeans);
                    }
                });
    }

    //设置默认地址
    public void setDefault(int id){
        UserModel.setDefaultAddress(App.getInstance().getUserBean().getId(),id)
                .subscribe(new BaseSubscriber<String>(getView(), false) {
                    @Override
                    public void onSuccess(String response) {
                        getList();
                    }
                });
    }

    //删除地址
    public void deleteAddress(int id){
        UserModel.deleteAddress(App.getInstance().getUserBean().getId(),id)
                .subscribe(new BaseSubscriber<String>(getView(),true) {
                    @Override
                    public void onSuccess(String response) {
                        getList();
                    }
                });
    }

}
