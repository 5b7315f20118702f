/*
 * Builds one request per shop action. Each method puts its arguments into a fresh HashMap under
 * the server's key names, passes the map to the matching ServerAPIClient method and wraps the
 * result with schedule. The methods share no state beyond the API client. Page-size keys differ by
 * endpoint: getList and videoList send size, while the keep lists send rows. The two pay overloads
 * reach the same API method with different key sets.
 */
package com.bl.locker2019.model;

import com.bl.locker2019.bean.CreateOrderBean;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls for the shop: commodities and videos, keeps, the cart, orders and payment.
 */
public class ShopModel {

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so subscribers
     * may touch views. Errors pass through as thrown; the app's error listener maps them.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        // subscribeOn moves the subscription, and so the request, onto the io pool. observeOn
        // delivers onNext, onError and onCompleted on the main looper. unsubscribeOn keeps
        // cancellation off the main thread.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * type 0 asks for the home banners, 1 for the shop's.
     */
    public static Observable<JsonResult> bannerList(int type) {
        Map<String, Object> map = new HashMap<>();
        // Any int is sent unchanged; this method does no range check.
        map.put("type", type);
        return schedule(ServerAPIClient.getApi().shopBannerList(map));
    }

    public static Observable<JsonResult> getList(int type, int page, int size) {
        // Posts to the API's groupList method. type, page and size go out as given.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        return schedule(ServerAPIClient.getApi().groupList(map));
    }

    public static Observable<JsonResult> typeList() {
        // The only call here without a body map, because the API method takes no arguments.
        return schedule(ServerAPIClient.getApi().groupType());
    }

    public static Observable<JsonResult> commodityInfo(int uid, int commodityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("commodityId", commodityId);
        return schedule(ServerAPIClient.getApi().commodityInfo(map));
    }

    /**
     * Sends the same two keys as deleteCommodityKeep; only the endpoint differs. videoKeep instead
     * picks its endpoint from a flag.
     */
    public static Observable<JsonResult> commodityKeep(int uid, int commodityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("commodityId", commodityId);
        return schedule(ServerAPIClient.getApi().commodityKeep(map));
    }

    public static Observable<JsonResult> deleteCommodityKeep(int uid, int commodityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("commodityId", commodityId);
        return schedule(ServerAPIClient.getApi().deleteCommodityKeep(map));
    }

    /**
     * Keep lists name their page size rows, not size as getList and videoList do.
     */
    public static Observable<JsonResult> commodityKeepList(int uid, int page, int rows) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("rows", rows);
        return schedule(ServerAPIClient.getApi().commodityKeepList(map));
    }

    public static Observable<JsonResult> circleKeepList(int uid, int page, int rows) {
        // Same uid, page and rows keys as commodityKeepList, sent to the circle keep endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("rows", rows);
        return schedule(ServerAPIClient.getApi().circleKeepList(map));
    }

    public static Observable<JsonResult> videoList(int type, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("page", page);
        map.put("size", size);
        return schedule(ServerAPIClient.getApi().videoList(map));
    }

    /**
     * keep true keeps the video, false drops the keep.
     */
    public static Observable<JsonResult> videoKeep(int uid, int videoId, boolean keep) {
        // One map serves both branches. keep only chooses which API method receives it, so both
        // endpoints get uid and videoId.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("videoId", videoId);
        return schedule(keep ? ServerAPIClient.getApi().videoKeep(map)
                : ServerAPIClient.getApi().deleteVideoKeep(map));
    }

    public static Observable<JsonResult> videoKeepList(int uid, int page, int rows) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("rows", rows);
        return schedule(ServerAPIClient.getApi().videoKeepList(map));
    }

    public static Observable<JsonResult> getShopCarList(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        return schedule(ServerAPIClient.getApi().getShopCarList(map));
    }

    public static Observable<JsonResult> addCar(int uid, int commodityId, int count) {
        // count is sent as given in both addCar and reduceCar, with no sign or zero check here.
        // Whether the count is added or taken away depends only on which endpoint is called.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("commodityId", commodityId);
        map.put("count", count);
        return schedule(ServerAPIClient.getApi().addCar(map));
    }

    public static Observable<JsonResult> reduceCar(int uid, int commodityId, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("commodityId", commodityId);
        map.put("count", count);
        return schedule(ServerAPIClient.getApi().reduceCar(map));
    }

    /**
     * ids are cart rows (ShopCarBean ids), not commodities.
     */
    public static Observable<JsonResult> clearCar(int uid, List<Integer> ids) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The List object itself goes into the map, so the client's body serialization decides its
        // JSON form. An empty list is still put in.
        map.put("ids", ids);
        return schedule(ServerAPIClient.getApi().clearCar(map));
    }

    public static Observable<JsonResult> createOrder(CreateOrderBean bean) {
        // Flattens the bean into five top-level keys rather than sending the bean whole. orderList
        // goes in as whatever object the bean returns.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", bean.getUid());
        map.put("username", bean.getUsername());
        map.put("userTel", bean.getUserTel());
        map.put("address", bean.getAddress());
        map.put("orderList", bean.getOrderList());
        return schedule(ServerAPIClient.getApi().createOrder(map));
    }

    /**
     * status -1 lists all orders, 1 unpaid, 2 to be received, 3 done, 4 refunds.
     */
    public static Observable<JsonResult> myOrder(int uid, int status, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        // The status filter is sent unchanged; values outside the listed ones are not rejected
        // here.
        map.put("uid", uid);
        map.put("status", status);
        map.put("page", page);
        map.put("size", size);
        return schedule(ServerAPIClient.getApi().myOrder(map));
    }

    public static Observable<JsonResult> cancelOrder(int uid, String outTradeNo) {
        // Cancelling identifies the order by its trade number string, while deleteOrder uses the
        // numeric orderId.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("outTradeNo", outTradeNo);
        return schedule(ServerAPIClient.getApi().cancelOrder(map));
    }

    public static Observable<JsonResult> deleteOrder(int uid, int orderId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("orderId", orderId);
        return schedule(ServerAPIClient.getApi().deleteOrder(map));
    }

    /**
     * Asks for the payment request of order outTradeNo; callers pass type 0.
     */
    public static Observable<JsonResult> pay(int uid, String outTradeNo, int type) {
        Map<String, Object> map = new HashMap<>();
        // Sends uid, outTradeNo and type. This map shares the pay endpoint with the overload
        // below, which sends orderId, totalFee, details and operation instead.
        map.put("uid", uid);
        map.put("outTradeNo", outTradeNo);
        map.put("type", type);
        return schedule(ServerAPIClient.getApi().pay(map));
    }

    /**
     * Asks for the payment request of one order line, with its total in cents.
     */
    public static Observable<JsonResult> pay(int uid, int orderId, int totalFee, String details, int operation) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("orderId", orderId);
        // In cents: a total of 12.50 is passed as 1250.
        map.put("totalFee", totalFee);
        map.put("details", details);
        map.put("operation", operation);
        return schedule(ServerAPIClient.getApi().pay(map));
    }
}
