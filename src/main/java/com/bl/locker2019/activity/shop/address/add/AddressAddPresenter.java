/*
 * Sends the add-address form's create, update and set-default requests for the signed-in user and
 * reports success back to AddressAddActivity. Add and update each call a success method on the
 * activity, which may then call setDefault; setDefault's success closes the screen, so with the
 * default switch on the screen closes only after both requests succeed.
 */
package com.bl.locker2019.activity.shop.address.add;

import com.bl.locker2019.app.App;
import com.bl.locker2019.model.UserModel;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

public class AddressAddPresenter extends BasePresenter<AddressAddActivity> {
    //新增地址
    public void addAddress(String userName,String tel,String country,String area,String address) {
        UserModel.addAddress(App.getInstance().getUserBean().getId(),userName,tel,country,area,address)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String response) {
                        getView().onAddressAddSuccess();
                    }
                });
    }

    //更新地址
    public void updateAddress(int id,String userName,String tel,String country,String area,String address,boolean defaultAddress) {
        // Unlike add, update also sends the default flag from the form's switch.
        UserModel.updateAddress(App.getInstance().getUserBean().getId(),id,userName,tel,country,area,address,defaultAddress)
                .subscribe(new BaseSubscriber<String>(getView(), true) {
                    @Override
                    public void onSuccess(String response) {
                        getView().onAddressUpdateSuccess();
                    }
                });
    }

    //设置默认地址
    public void setDefault(int id){
        UserModel.setDefaultAddress(App.getInstance().getUserBean().getId(),id)
                .subscribe(new BaseSubscriber<String>(getView(), false) {
                    @Override
                    public void onSuccess(String response) {
                        // Closes the form instead of reloading a list, unlike MyAddressPresenter's
                        // setDefault.
                        getView().backActivity();
                    }
                });
    }
}
