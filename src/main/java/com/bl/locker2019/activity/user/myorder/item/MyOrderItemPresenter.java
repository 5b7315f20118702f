/*
 * Makes the network calls for the order list and hands the results back to the MyOrderItemFragment
 * returned by getView. Each method sends the current user's id through ShopModel and subscribes
 * with a BaseSubscriber whose onSuccess receives the raw response text. That text is a page of
 * orders, product details, a delete confirmation or WeChat Pay parameters, depending on the call.
 */
package com.bl.locker2019.activity.user.myorder.item;

import com.bl.locker2019.activity.shop.info.ShopInfoActivity;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderItemPresenter extends BasePresenter<MyOrderItemFragment> {

    /**
     * page is final so the callback can report which page this response belongs to. setData uses
     * it to decide between replacing the list and appending to it.
     */
    public void getList(int item, final int page, int pageSize) {
        ShopModel.myOrder(App.getInstance().getUserBean().getId(), item, page,pageSize)
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String response) {
                        List<OrderBean> list = GsonUtil.getObjectList(response, OrderBean.class);
                        getView().setData(list,page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After the base handling runs, the refresh spinner is stopped, because
                        // setData does not run on failure.
                        super.onError(e);
                        getView().layout_refresh.setRefreshing(false);
                    }

                });
    }

    public void getShopInfo(int commodityId) {
        ShopModel.commodityInfo(App.getInstance().getUserBean().getId(),commodityId)
                .subscribe(new BaseSubscriber(getView().getActivity(),true) {
                    @Override
                    public void onSuccess(String response) {
                        // The raw response text is passed on to ShopInfoActivity unparsed.
                        ShopInfoActivity.startActivity(getView().getActivity(),response);
                    }
                });
    }

    public void removeOrder(int orderId, int position) {
        ShopModel.deleteOrder(App.getInstance().getUserBean().getId(),orderId)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {

                    @Override
                    public void onSuccess(String response) {
                        // The row is removed by the position captured when it was bound, not by
                        // looking up orderId.
                        getView().onRemoveOrderSuccess(position);
                    }
                });
    }

    /**
     * operation is passed to ShopModel.pay unchanged; the fragment always sends 1.
     */
    public void getPayInfo(int orderId, int totalFee, String details, int operation) {
        ShopModel.pay(App.getInstance().getUserBean().getId(),orderId,totalFee,details,operation)
                .subscribe(new BaseSubscriber(getView().getActivity(),true) {
                    @Override
                    public void onSuccess(String response) {
                        // The server's JSON supplies the prepay fields. Each field is copied into
                        // a PayReq, which is then sent to WeChat through IWXAPI.
                        IWXAPI mWxApi = WXAPIFactory.createWXAPI(getView().getActivity(), null);
                        mWxApi.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            request.appId = jsonObject.getString("appid");
                            request.partnerId = jsonObject.getString("partnerid");
                            request.prepayId= jsonObject.getString("prepayid");
                            // packageValue is the fixed value the WeChat SDK uses for app
                            // payments, not a field from the response.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr= jsonObject.getString("noncestr");
                            request.timeStamp= jsonObject.getString("timestamp");
                            request.sign = jsonObject.getString("sign");
                            mWxApi.sendReq(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
