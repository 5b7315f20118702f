package com.bl.locker2019.model;

import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bl.locker2019.activity.community.CommunityModel;
import com.bl.locker2019.app.App;
import com.bl.locker2019.bean.CreateOrderBean;
import com.bl.stubs.backend.Backend;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop and community models against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ShopModelBackendTest {

    private Backend backend;
    private int uid;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0);
        ServerAPIClient.SERVER_URL = backend.url();
        uid = backend.state.addUser("13912340001", "pw").id;
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static Object call(Observable<JsonResult> observable) throws InterruptedException {
        JsonResult[] result = new JsonResult[1];
        observable.subscribe(new Subscriber<JsonResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                throw new AssertionError(e);
            }

            @Override
            public void onNext(JsonResult r) {
                result[0] = r;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(result[0].getMessage(), "2000", result[0].getStatus());
        return result[0].getResult();
    }

    @Test
    public void cartBecomesAnUnpaidOrderThatPayingLeavesUnpaid() throws Exception {
        JSONObject p1 = ((JSONArray) call(ShopModel.getList(1, 0, 10))).getJSONObject(0);
        call(ShopModel.addCar(uid, p1.getIntValue("id"), 2));
        JSONObject row = ((JSONArray) call(ShopModel.getShopCarList(uid))).getJSONObject(0);
        assertEquals(2, row.getIntValue("quantity"));

        CreateOrderBean order = new CreateOrderBean();
        order.setUid(uid);
        order.setUsername("Ann");
        order.setUserTel("13912340001");
        order.setAddress("Shanghai 1 Road");
        CreateOrderBean.OrderListBean item = new CreateOrderBean.OrderListBean();
        item.setCommodityId(row.getIntValue("commodityId"));
        item.setQuantity(row.getIntValue("quantity"));
        order.setOrderList(Collections.singletonList(item));
        String outTradeNo = ((JSONArray) call(ShopModel.createOrder(order))).getJSONObject(0).getString("outTradeNo");
        call(ShopModel.clearCar(uid, List.of(row.getIntValue("id"))));
        assertEquals(0, ((JSONArray) call(ShopModel.getShopCarList(uid))).size());

        assertFalse(((JSONObject) call(ShopModel.pay(uid, outTradeNo, 0))).getString("prepayid").isEmpty());
        JSONArray toPay = (JSONArray) call(ShopModel.myOrder(uid, 1, 0, 20));
        JSONObject line = toPay.getJSONArray(0).getJSONObject(0);
        assertEquals(outTradeNo, line.getString("outTradeNo"));
        assertEquals(0, line.getIntValue("status"));
        assertEquals(2 * p1.getIntValue("unitPrice"), line.getIntValue("allMoney"));
        assertEquals(0, ((JSONArray) call(ShopModel.myOrder(uid, 2, 0, 20))).size());
    }

    @Test
    public void followingAPostCountsItAndItsKeepIdUndoesIt() throws Exception {
        call(MessageModel.pushCircle(uid, "My first post", null));
        JSONObject post = ((JSONArray) call(CommunityModel.getCommunityList(uid, 0, 20))).getJSONObject(0);
        assertEquals("My first post", post.getString("content"));

        call(CommunityModel.circleKeep(uid, post.getString("id"), true));
        JSONObject kept = ((JSONArray) call(ShopModel.circleKeepList(uid, 0, 20))).getJSONObject(0);
        assertEquals(1, kept.getIntValue("keepCount"));
        call(CommunityModel.circleKeep(uid, kept.getString("keepId"), false));
        assertEquals(0, ((JSONArray) call(ShopModel.circleKeepList(uid, 0, 20))).size());
    }
}
