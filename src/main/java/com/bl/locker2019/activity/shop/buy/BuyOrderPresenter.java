/*
 * Runs the network steps of the order screen: it creates the order, fetches payment parameters and
 * passes them to the WeChat SDK, and clears the ordered cart rows. Each call subscribes a
 * BaseSubscriber built with the current view. createOrder reports back through createOrderSuccess,
 * which in turn calls clearCar and getPayInfo.
 */
package com.bl.locker2019.activity.shop.buy;

import android.widget.Toast;

import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.CreateOrderBean;
import com.bl.locker2019.model.ShopModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valtalia.library.http.BaseSubscriber;
import com.valtalia.library.mvp.BasePresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyOrderPresenter extends BasePresenter<BuyOrderActivity> {

    /**
     * 创建订单
     */
    public void createOrder(CreateOrderBean createOrderBean) {
        // The raw response string is handed back unparsed; the activity decodes it.
        ShopModel.createOrder(createOrderBean).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String data) {
                BuyOrderPresenter.this.getView().createOrderSuccess(data);
            }
        });
    }

    /**
     * 获取支付信息
     */
    public void getPayInfo(String orderNo,int type) {
        // type is passed through to the pay request; the activity passes 0.
        ShopModel.pay(App.getInstance().getUserBean().getId(),orderNo, type).subscribe(new BaseSubscriber(getView(), true) {
            @Override
            public void onSuccess(String result) {
                // The SDK client is built with the activity as context and registered before the
                // request is sent.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(BuyOrderPresenter.this.getView(), null);
                wxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
                PayReq req = new PayReq();
                try {
                    // The response must hold appid, partnerid, prepayid, noncestr, timestamp and
                    // sign; a missing key or non-JSON text throws, so a toast shows and nothing is
                    // sent.
                    JSONObject json = new JSONObject(result);
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    // Fixed value that the SDK's app payment request expects.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.sign = json.getString("sign");
                    // The outcome doesn't come back here; the activity's receiver handles the
                    // payment broadcast.
                    wxapi.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(BuyOrderPresenter.this.getView(), "获取支付信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 清空购物车
     */
    public void clearCar(List<Integer>carIds) {
        // The success body is empty, so the outcome of the clear is ignored.
        ShopModel.clearCar(App.getInstance().getUserBean().getId(),carIds).subscribe(new BaseSubscriber(getView()) {
            @Override
            public void onSuccess(String data) {
            }
        });
    }

}
