/*
 * Declares the backend HTTP endpoints for Retrofit, grouped by path prefix into user, lock, shop,
 * order, video, circle, message, command and tag calls. Retrofit builds the implementation at
 * runtime, and each method turns its argument into one request whose parsed response arrives
 * through an RxJava 1 Observable. Most calls POST a Map as the body, so the caller picks the field
 * names and nothing in these signatures checks them. getPhoneGuide is the one call with a typed
 * result, JsonResult1<PhoneGuideBean>, and it sends its map as query parameters. A path without a
 * leading slash resolves under the base URL's own path, while a path that starts with a slash
 * resolves from the host root, so the two kinds only meet when the base URL has no path segment.
 */
package com.valtalia.library.http;

import com.valtalia.library.base.CardLogBean;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 *  描述：Retrofit 的所有 URL 统一接口
 */

public interface ServerAPI {
    /*******************************用户管理***************************/
    @POST("user/getPhoneNumber")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getPhoneNumber(@Body Map<String, Object> body);

    /**
     * Like every Map-bodied call here, the map is the whole request body and is written by the
     * converter the Retrofit instance was built with. Retrofit throws IllegalArgumentException for
     * a null map when it builds the request, while an empty map is still posted.
     */
    @POST("user/userIsExist")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> userIsExist(@Body Map<String, Object> body);

    @POST("user/checkVersion")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> checkVersion(@Body Map<String, Object> body);

    @POST("user/findUser")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> findUser(@Body Map<String, Object> body);

    @POST("user/getCode")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getCode(@Body Map<String, Object> body);

    @POST("user/register")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> register(@Body Map<String, Object> body);

    /**
     * login, loginByOther and loginByPassword have the same signature and differ only in path, so
     * the server alone decides which keys each map must carry.
     */
    @POST("user/login")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> login(@Body Map<String, Object> body);

    @POST("user/loginByOther")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> loginByOther(@Body Map<String, Object> body);
    @POST("user/loginByPassword")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> loginByPassword(@Body Map<String, Object> body);

    @POST("user/forget")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> forget(@Body Map<String, Object> body);

    @POST("user/modify")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> modify(@Body Map<String, Object> body);

    @POST("user/getToken")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getToken(@Body Map<String, Object> body);

    /**
     * The leading slash makes this resolve from the host root, not under the base URL path. The
     * Content-type header is still attached although this GET has no body parameter.
     */
    @GET("/user/errorTypeList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> errorTypeList();

    @POST("user/upImageUrl")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> upImageUrl(@Body Map<String, Object> body);

    @POST("user/upload")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> upload(@Body Map<String, Object> body);

    /**
     * Takes no arguments, so every call sends the identical request and the response can differ
     * only by server-side state or headers added outside this interface.
     */
    @GET("/user/getHomePage")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getHomePage();

    @POST("user/getInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getInfo(@Body Map<String, Object> body);

    @POST("user/sendFriends")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> sendFriends(@Body Map<String, Object> body);

    @POST("user/addFriend")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addFriend(@Body Map<String, Object> body);

    @POST("user/getFriendList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getFriendList(@Body Map<String, Object> body);

    @POST("user/getReqFriendList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getReqFriendList(@Body Map<String, Object> body);

    @POST("user/editFriendRemark")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> editFriendRemark(@Body Map<String, Object> body);

    @POST("user/deleteFriend")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteFriend(@Body Map<String, Object> body);

    @POST("user/updateCid")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateCid(@Body Map<String, Object> body);

    @POST("message/pushCircle")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> pushCircle(@Body Map<String, Object> body);

    /**
     * Unlike most of the user calls above it, this path and the feedback path are absolute, so any
     * path segment in the base URL is dropped for them.
     */
    @POST("/user/getDeviceGuide")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getDeviceGuide(@Body Map<String, Object> body);

    @POST("/user/feedback")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> feedback(@Body Map<String, Object> body);

    @Multipart
    @POST("/user/updatePic")
    Observable<JsonResult> updatePic(@Part MultipartBody.Part file);

    /**
     * In the lock group the method name does not always match the path, as here with lock/bind.
     * Search by the path string when matching server logs to callers.
     */
    @POST("lock/bind")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> bindDevice(@Body Map<String, Object> body);

    @POST("lock/unbind")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> unBind(@Body Map<String, Object> body);

    /**
     * Posts to lock/getLockList, not to a path named after the method.
     */
    @POST("lock/getLockList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getDeviceList(@Body Map<String, Object> body);

    @POST("lock/addPassword")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addPassword(@Body Map<String, Object> body);

    @POST("lock/addDoorCard")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addDoorCard(@Body Map<String, Object> body);

    @POST("lock/addFingerprint")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addFingerprint(@Body Map<String, Object> body);

    @POST("lock/fingerprintList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> fingerprintList(@Body Map<String, Object> body);

    @POST("lock/deleteFingerprint")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteFingerprint(@Body Map<String, Object> body);

    @POST("lock/cleanFingerprint")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> cleanFingerprint(@Body Map<String, Object> body);

    /**
     * Posts to lock/queryPasswordList. cardList and deleteCard below likewise post to
     * queryDoorCard and deleteDoorCard.
     */
    @POST("lock/queryPasswordList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> passwordList(@Body Map<String, Object> body);

    @POST("lock/cleanPasswordGroup")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> cleanPasswordGroup(@Body Map<String, Object> body);

    @POST("lock/queryDoorCard")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> cardList(@Body Map<String, Object> body);

    @POST("lock/deleteDoorCard")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteCard(@Body Map<String, Object> body);

    @POST("lock/cleanDoorCard")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> cleanDoorCard(@Body Map<String, Object> body);

    @POST("lock/deletePassword")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deletePassword(@Body Map<String, Object> body);

    @POST("lock/updateAlert")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateAlert(@Body Map<String, Object> body);

    /**
     * Posts to the relative lock/updateCardInfo, while updateCardInfo at the end posts to the
     * absolute /lock/updateCardInfo. With a base URL ending in /api/, this one reaches
     * /api/lock/updateCardInfo and the other reaches /lock/updateCardInfo. They hit the same
     * endpoint only when the base URL has no path.
     */
    @POST("lock/updateCardInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateCardName(@Body Map<String, Object> body);

    @POST("lock/editLockInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> editLockInfo(@Body Map<String, Object> body);

    @POST("lock/clearMember")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> clearMember(@Body Map<String, Object> body);

    @POST("lock/deleteMember")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteMember(@Body Map<String, Object> body);

    @POST("lock/addMember")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addMember(@Body Map<String, Object> body);

    @POST("lock/updateMember")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateMember(@Body Map<String, Object> body);

    @POST("lock/getWarnLog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getWarnLog(@Body Map<String, Object> body);

    @POST("lock/getUseLockLog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getUseLockLog(@Body Map<String, Object> body);

    /**
     * addZw, getZW, queryZw, deleteZW, deleteZWAll and updateZW share the Map-body pattern, but
     * their path casing differs. Retrofit sends each path exactly as written, so the casing has to
     * match what the server routes.
     */
    @POST("lock/addZw")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addZw(@Body Map<String, Object> body);

    @POST("lock/getZW")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getZW(@Body Map<String, Object> body);

    @POST("lock/queryZw")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> queryZw(@Body Map<String, Object> body);

    @POST("lock/deleteZW")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteZW(@Body Map<String, Object> body);

    @POST("lock/deleteZWAll")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteZWAll(@Body Map<String, Object> body);

    @POST("lock/updateZW")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateZW(@Body Map<String, Object> body);

    /**
     * upUseLockLog posts a lock log, while getUseLockLog above fetches one. Only the prefix of the
     * method name tells the two apart.
     */
    @POST("lock/upUseLockLog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> upUseLockLog(@Body Map<String, Object> body);

    @POST("lock/updateParameters")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateParameters(@Body Map<String, Object> body);

    @POST("lock/resetDevice")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> resetDevice(@Body Map<String, Object> body);

    @POST("lock/queryDevice")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> queryDevice(@Body Map<String, Object> body);

    /**
     * The name says barcode, but the request goes to lock/getDeviceInfo. Whatever barcode field
     * the server expects has to be put in the map by the caller.
     */
    @POST("lock/getDeviceInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> queryDeviceForBarcode(@Body Map<String, Object> body);

    /**
     * Differs from sendMsg further down, which posts to message/requestAuth. The two requests have
     * the same last path segment but a different prefix.
     */
    @POST("lock/requestAuth")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> requestAuth(@Body Map<String, Object> body);

    @POST("lock/requestAuthList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> requestAuthList(@Body Map<String, Object> body);

    @POST("lock/authHandler")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> authHandler(@Body Map<String, Object> body);

    @POST("lock/getAuthLock")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getAuthLock(@Body Map<String, Object> body);

    @POST("lock/getLockAuth")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getLockAuth(@Body Map<String, Object> body);

    @POST("lock/authLock")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> authLock(@Body Map<String, Object> body);

    @POST("lock/unAuthLock")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> unAuthLock(@Body Map<String, Object> body);

    @POST("lock/getShareLockLog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getShareLockLog(@Body Map<String, Object> body);

    /**
     * gprsOpenLock and gprsLock form a pair. The second posts to lock/gprsClose, not to a path
     * named gprsLock.
     */
    @POST("lock/gprsOpenLock")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> gprsOpenLock(@Body Map<String, Object> body);

    @POST("lock/gprsClose")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> gprsLock(@Body Map<String, Object> body);

    @POST("lock/shareLockLogP")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> shareLockLogP(@Body Map<String, Object> body);

    @POST("lock/useLockLogP")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> useLockLogP(@Body Map<String, Object> body);

    @POST("shop/bannerList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> shopBannerList(@Body Map<String, Object> body);

    /**
     * Posts to shop/groupOne, and groupList below posts to shop/commodityList, so here too the
     * method names and the server paths differ.
     */
    @POST("shop/groupOne")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> groupBuyInfo(@Body Map<String, Object> body);

    @POST("shop/commodityList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> groupList(@Body Map<String, Object> body);

    @POST("shop/commodityKeep")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> commodityKeep(@Body Map<String, Object> body);

    @POST("shop/commodityKeepList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> commodityKeepList(@Body Map<String, Object> body);

    @POST("shop/deleteCommodityKeep")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteCommodityKeep(@Body Map<String, Object> body);

    @POST("shop/commodityInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> commodityInfo(@Body Map<String, Object> body);

    /**
     * groupTypeList and groupType are both argument-free GETs of shop/groupType, so they send
     * identical requests and return the same kind of result.
     */
    @GET("shop/groupType")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> groupTypeList();

    @GET("shop/groupType")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> groupType();

    /**
     * joinWinning, generateWinningCode and syncWinningCode use absolute paths, so they resolve
     * from the host root, unlike the relative shop paths just above.
     */
    @POST("/user/joinWinning")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> joinWinning(@Body Map<String, Object> body);

    @POST("/user/generateWinningCode")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> generateWinningCode(@Body Map<String, Object> body);

    /**
     * uid goes into the query string. For example, uid "42" gives /user/syncWinningCode?uid=42
     * from the host root. Retrofit URL-encodes the value and leaves the parameter out entirely
     * when uid is null.
     */
    @GET("/user/syncWinningCode")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> syncWinningCode(@Query("uid") String uid);

    /*       *****购物车 订单                      */
    @POST("order/getShopCarList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getShopCarList(@Body Map<String, Object> body);

    /**
     * addCar and reduceCar post the same kind of map. Whether the map holds a quantity or a single
     * step is set by the server, not by these signatures.
     */
    @POST("order/addCar")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addCar(@Body Map<String, Object> body);

    @POST("order/reduceCar")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> reduceCar(@Body Map<String, Object> body);

    @POST("order/clearCar")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> clearCar(@Body Map<String, Object> body);

    /**
     * Posts to order/placeAnOrder, not to a path named createOrder.
     */
    @POST("order/placeAnOrder")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> createOrder(@Body Map<String, Object> body);

    @POST("order/myOrder")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> myOrder(@Body Map<String, Object> body);

    @POST("order/myRefundList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> myRefundList(@Body Map<String, Object> body);

    /**
     * The Observable sends nothing until it is subscribed. Retrofit's RxJava adapter clones the
     * call for each subscriber, so subscribing twice posts the pay request twice.
     */
    @POST("order/pay")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> pay(@Body Map<String, Object> body);

    @POST("order/deleteOrder")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteOrder(@Body Map<String, Object> body);

    @POST("order/cancelOrder")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> cancelOrder(@Body Map<String, Object> body);

    @POST("order/addAddress")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addAddress(@Body Map<String, Object> body);

    @POST("order/getAddressList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getAddressList(@Body Map<String, Object> body);

    @POST("order/setDefaultAddress")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> setDefaultAddress(@Body Map<String, Object> body);

    @POST("order/updateAddress")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateAddress(@Body Map<String, Object> body);

    @POST("order/deleteAddress")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteAddress(@Body Map<String, Object> body);

     /*     *****直播                      */


    @POST("video/videoKeep")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> videoKeep(@Body Map<String, Object> body);

    /**
     * videoKeepList and videoList use absolute paths, while videoKeep and deleteVideoKeep are
     * relative. With a base URL that has a path, the video calls therefore split across two URL
     * roots.
     */
    @POST("/video/videoKeepList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> videoKeepList(@Body Map<String, Object> body);

    @POST("/video/videoList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> videoList(@Body Map<String, Object> body);

    @POST("video/deleteVideoKeep")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteVideoKeep(@Body Map<String, Object> body);

    /*          *****消息                                      */

    @POST("/circle/circleList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> circleList(@Body Map<String, Object> body);

    /**
     * All four circle calls are absolute, so they resolve from the host root, while the message
     * calls that follow resolve under the base URL path.
     */
    @POST("/circle/circleKeep")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> circleKeep(@Body Map<String, Object> body);

    @POST("/circle/circleKeepList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> circleKeepList(@Body Map<String, Object> body);

    @POST("/circle/deleteCircleKeep")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> deleteCircleKeep(@Body Map<String, Object> body);

    @POST("message/lastMessage")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> lastMessage(@Body Map<String, Object> body);

    /**
     * Posts to message/messageList, not to a path named messageLog.
     */
    @POST("message/messageList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> messageLog(@Body Map<String, Object> body);

    /**
     * Posts to message/requestAuth. The name sendMsg does not appear in the path, and it is
     * separate from the lock/requestAuth call.
     */
    @POST("message/requestAuth")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> sendMsg(@Body Map<String, Object> body);

    @POST("message/announcementList")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> announcementList(@Body Map<String, Object> body);

    /**
     * Posts to command/convertKey. What the map holds and what the result carries are defined only
     * by the server and the caller.
     */
    @POST("command/convertKey")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> command(@Body Map<String, Object> body);

    /*  ***************** 锁的壁纸  */

    @POST("/lock/setBackground")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> setBackground(@Body Map<String, Object> body);

    /**
     * setBackground and getWallpaper use absolute /lock paths, unlike the relative lock calls
     * earlier, so they skip any base URL path segment.
     */
    @POST("/lock/getWallpaper")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getWallpaper(@Body Map<String, Object> body);

    /***      ***** 课程列表   -----   教程页面  **/
    @GET("/common/getPhoneGuide")
    Observable<JsonResult1<PhoneGuideBean>> getPhoneGuide(@QueryMap Map<String, Object> map);


    /********** tag *********/

    @POST("/lock/activationTag")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> activationTag(@Body Map<String, Object> body);

    /**
     * The tag calls are all absolute /lock paths. addTagInfo, getTagInfo and cardUseLog each post
     * a caller-built map like the rest.
     */
    @POST("/lock/addTagInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> addTagInfo(@Body Map<String, Object> body);

    @POST("/lock/getTagInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> getTagInfo(@Body Map<String, Object> body);

    @POST("/lock/cardUseLog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> cardUseLog(@Body Map<String, Object> body);

    /**
     * The body is the list itself, not a map. With a JSON converter the server receives an array
     * of CardLogBean objects, and an empty list is still posted as an empty array.
     */
    @POST("/lock/syncCardUseLog")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> syncCardUseLog(@Body ArrayList<CardLogBean> list);

    /**
     * Same last path as updateCardName above but absolute. The two requests reach the same URL
     * only when the base URL has no path of its own.
     */
    @POST("/lock/updateCardInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<JsonResult> updateCardInfo(@Body Map<String, Object> body);

}
