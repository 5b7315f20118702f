/*
 * Sends the current user's order-list and delete requests through ShopModel and reports the
 * results to AllOrderFragment. getList parses the JSON response into a list of groups and passes
 * it back with the page number it was called with. That page number lets the fragment tell a first
 * page from a later one. A successful deleteOrder makes the fragment reload page 0.
 */
package com.bl.locker2019.activity.user.myorder.fragment.all;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.model.ShopModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

public class AllOrderPresenter extends BasePresenter<AllOrderFragment> {

    public void getList(final int type, final int page, int size) {
        ShopModel.myOrder(App.getInstance().getUserBean().getId(),type, page, size)
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String o) {
                        // hideLoading runs before setData, and setData may then switch the footer
                        // to its end state for a short page.
                        getView().hideLoading();
                        // The response is parsed as a JSON array of arrays, and each inner array
                        // becomes one order group.
                        List<List<OrderBean>> list = new Gson().fromJson(o, new TypeToken<List<List<OrderBean>>>() {
                        }.getType());
                        // page is the final argument captured by this callback, so overlapping
                        // requests each report their own page.
                        getView().setData(list, page);
                    }
                });
    }

    public void deleteOrder(int orderId) {
        ShopModel.deleteOrder(App.getInstance().getUserBean().getId(),orderId)
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String o) {
                        // The response body is ignored; success alone triggers the reload.
                        getView().deleteOrderOnSuccess();
                    }
                });

    }
}
