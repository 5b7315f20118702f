/*
 * Runs the server calls for the pending-order screen and returns their results to the fragment.
 * `getList` fetches a page of the current user's orders and hands the parsed list back along with
 * the page number it asked for. `cancelOrder` cancels by trade number and then reloads from page
 * 0. `getPayInfo` fetches payment parameters and passes them to the WeChat SDK as a pay request.
 */
package com.bl.locker2019.activity.user.myorder.fragment.pending;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.OrderBean;
import com.bl.locker2019.model.ShopModel;
import com.bl.locker2019.utils.GsonUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrderPresenter extends BasePresenter<PendingOrderFragment> {
    /**
     * `page` is captured and passed on unchanged, so the fragment decides from it whether to clear
     * or append.
     */
    public void getList(final int type, final int page, final int top) {
        ShopModel.myOrder(App.getInstance().getUserBean().getId(), type, page, top)
                .subscribe(new BaseSubscriber(getView().getActivity(), false) {
                    @Override
                    public void onSuccess(String t) {
                        List<OrderBean> orderBeans = GsonUtil.getObjectList(t, OrderBean.class);
                        getView().setData(orderBeans, page);
                    }
                });
    }

    public void cancelOrder(String OutTradeNo) {
        ShopModel.cancelOrder(App.getInstance().getUserBean().getId(), OutTradeNo)
                .subscribe(new BaseSubscriber(getView().getActivity(), true) {
                    @Override
                    public void onSuccess(String t) {
                        // Reloads from page 0 with a top of 500. The list is replaced, and any
                        // reply under 500 orders sets the footer to TheEnd.
                        getList(1, 0, 500);
                    }
                });
    }

    public void getPayInfo(String OutTradeNo, int type) {
        ShopModel.pay(App.getInstance().getUserBean().getId(), OutTradeNo, type)
                .subscribe(new BaseSubscriber(getView().getSupportActivity(), true) {
                    @Override
                    public void onSuccess(String t) {
                        // The API handle is created and registered each time a payment starts;
                        // nothing is kept between calls.
                        IWXAPI api = WXAPIFactory.createWXAPI(getView().getSupportActivity(), null);
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        PayReq request = new PayReq();
                        try {
                            // A missing field throws JSONException before sendReq, so no partial
                            // request is sent; the user is told the payment could not start.
                            JSONObject json = new JSONObject(t);
                            request.appId = json.getString("appid");
                            request.partnerId = json.getString("partnerid");
                            request.prepayId = json.getString("prepayid");
                            // The package value is the fixed string the WeChat SDK expects for app
                            // payments, not a server field.
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr = json.getString("noncestr");
                            request.timeStamp = json.getString("timestamp");
                            request.sign = json.getString("sign");
                            api.sendReq(request);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getView().getSupportActivity(), "获取支付信息失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
