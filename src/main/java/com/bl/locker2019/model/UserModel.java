/*
 * Turns each account, friend, device-grant and address action into one server request. Each method
 * fills a fresh HashMap with its arguments under the server's key names, passes it to the
 * ServerAPIClient method and returns the Observable wrapped by schedule. Methods without a uid
 * parameter read it from App's stored UserBean when they are called, so a user must be stored
 * before they run. getPhoneGuide is the only method returning JsonResult1, and syncWinningCode is
 * the only one passing a plain string instead of a map.
 */
package com.bl.locker2019.model;

import com.bl.locker2019.app.App;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.JsonResult1;
import com.valtalia.library.http.PhoneGuideBean;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls for accounts, friends, a user's devices and access grants, and addresses. "uid" is
 * always the id of the user making the call; calls without a uid parameter take it from the
 * stored user.
 */
public class UserModel {

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so subscribers
     * may touch views. Errors pass through as thrown; the app's error listener maps them.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        // Used by every method in this class, so all requests follow one threading rule. A new
        // call should wrap its API Observable the same way so subscribers can update views
        // directly.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonResult> getPhoneNumber(String accessToken, String openid) {
        Map<String, Object> map = new HashMap<>();
        // accessToken and openid go out unchanged under the same key names; loginByOther also
        // sends both keys.
        map.put("accessToken", accessToken);
        map.put("openid", openid);
        return schedule(ServerAPIClient.getApi().getPhoneNumber(map));
    }

    public static Observable<JsonResult> userIsExist(String account) {
        // Sends only the account string, unlike getInfo, which takes a numeric id.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        return schedule(ServerAPIClient.getApi().userIsExist(map));
    }

    public static Observable<JsonResult> getCode(String phone) {
        // phone is sent without checks. loginByCode later sends a phone number under the account
        // key, together with the code.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        return schedule(ServerAPIClient.getApi().getCode(map));
    }

    public static Observable<JsonResult> register(String account, String password, String code) {
        // register and forget send the same three keys, account, password and code. Only the
        // endpoint tells them apart, so calling the wrong one still builds a well-formed request.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("code", code);
        return schedule(ServerAPIClient.getApi().register(map));
    }

    public static Observable<JsonResult> loginByPassword(String account, String password) {
        // Uses the same account key as loginByCode, which puts the phone number there.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        return schedule(ServerAPIClient.getApi().loginByPassword(map));
    }

    public static Observable<JsonResult> loginByCode(String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        // The phone goes under account, not phone as in getCode. The endpoint is the API's plain
        // login method.
        map.put("account", phone);
        map.put("code", code);
        return schedule(ServerAPIClient.getApi().login(map));
    }

    public static Observable<JsonResult> loginByOther(String nickName, int sex, String openid, String headImgUrl,
                                                      String accessToken, String iterationToken) {
        // Six keys, including both accessToken and iterationToken. sex is an int passed through
        // unchanged.
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("sex", sex);
        map.put("openid", openid);
        map.put("headImgUrl", headImgUrl);
        map.put("accessToken", accessToken);
        map.put("iterationToken", iterationToken);
        return schedule(ServerAPIClient.getApi().loginByOther(map));
    }

    public static Observable<JsonResult> forget(String account, String password, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("password", password);
        map.put("code", code);
        return schedule(ServerAPIClient.getApi().forget(map));
    }

    /**
     * A null value is left out of the body, so only the fields given are changed.
     */
    public static Observable<JsonResult> modify(int uid, String nickName, String userDesc, String headIco) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("nickName", nickName);
        map.put("userDesc", userDesc);
        map.put("headIco", headIco);
        return schedule(ServerAPIClient.getApi().modify(map));
    }

    /**
     * userId is the numeric id of the user asked about, which need not be the caller.
     */
    public static Observable<JsonResult> getInfo(int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        return schedule(ServerAPIClient.getApi().getInfo(map));
    }

    public static Observable<JsonResult> findUser(int uid, String account) {
        // Looks a user up by account string on behalf of uid; getInfo is the lookup by numeric id.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("account", account);
        return schedule(ServerAPIClient.getApi().findUser(map));
    }

    public static Observable<JsonResult> sendFriends(int uid, int friendId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        return schedule(ServerAPIClient.getApi().sendFriends(map));
    }

    /**
     * type "2" accepts the request of friendId, "3" refuses it.
     */
    public static Observable<JsonResult> addFriend(int uid, int friendId, String type) {
        // type is a String here, not an int as in most calls, so callers pass "2" or "3", not 2 or
        // 3.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        map.put("type", type);
        return schedule(ServerAPIClient.getApi().addFriend(map));
    }

    public static Observable<JsonResult> getFriendList(int uid) {
        // getFriendList and getReqFriendList send the same single uid key to two different
        // endpoints.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        return schedule(ServerAPIClient.getApi().getFriendList(map));
    }

    public static Observable<JsonResult> getReqFriendList(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        return schedule(ServerAPIClient.getApi().getReqFriendList(map));
    }

    public static Observable<JsonResult> editFriendRemark(int uid, int friendId, String remark) {
        // remark is sent exactly as given, with no trimming or length check here.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        map.put("remark", remark);
        return schedule(ServerAPIClient.getApi().editFriendRemark(map));
    }

    public static Observable<JsonResult> deleteFriend(int uid, int friendId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        return schedule(ServerAPIClient.getApi().deleteFriend(map));
    }

    /**
     * Stores the push client id of this device; an empty cid stops pushes, as on logout.
     */
    public static Observable<JsonResult> upCid(int uid, String cid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("cid", cid);
        return schedule(ServerAPIClient.getApi().updateCid(map));
    }

    public static Observable<JsonResult> upImageUrl(int uid, String imageUrl) {
        // Sends the picture under imageUrl to its own endpoint, while modify carries one under
        // headIco.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("imageUrl", imageUrl);
        return schedule(ServerAPIClient.getApi().upImageUrl(map));
    }

    /**
     * A GET with brand and model as query parameters; its envelope has a numeric status.
     */
    public static Observable<JsonResult1<PhoneGuideBean>> getPhoneGuide(String brand, String model) {
        Map<String, Object> map = new HashMap<>();
        map.put("brand", brand);
        map.put("model", model);
        return schedule(ServerAPIClient.getApi().getPhoneGuide(map));
    }

    public static Observable<JsonResult> getDeviceList(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        return schedule(ServerAPIClient.getApi().getDeviceList(map));
    }

    public static Observable<JsonResult> unBind(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().unBind(map));
    }

    public static Observable<JsonResult> bindDevice(int type, int lockId, String mac) {
        // uid comes from the stored user, not from a parameter. LockModel.bindDevice reaches the
        // same API method with a caller-given uid and a name instead of type and mac.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", App.getInstance().getUserBean().getId());
        map.put("lockId", lockId);
        map.put("type", type);
        map.put("mac", mac);
        return schedule(ServerAPIClient.getApi().bindDevice(map));
    }

    /**
     * Asks the owner of lockId to let the stored user open it.
     */
    public static Observable<JsonResult> requestAuth(int lockId) {
        Map<String, Object> map = new HashMap<>();
        // The stored user's id is read when the method is called, so the request goes out for
        // whoever is stored at that moment.
        map.put("uid", App.getInstance().getUserBean().getId());
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().requestAuth(map));
    }

    public static Observable<JsonResult> getAuthLock(int uid, int friendId) {
        // Sends only uid and friendId, with no lock id.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        return schedule(ServerAPIClient.getApi().getAuthLock(map));
    }

    /**
     * Lets the friends in friendIds (comma-separated ids) open lockId. type 0 limits it to
     * startTime..endTime (ms), 1 makes it permanent, 2 allows openCount openings.
     */
    public static Observable<JsonResult> authLock(int uid, String friendIds, int lockId, int type, long startTime,
                                                  long endTime, int openCount) {
        Map<String, Object> map = new HashMap<>();
        // Example: a one-day grant to friends 12 and 15 passes friendIds "12,15", type 0,
        // startTime t and endTime t + 86400000. startTime, endTime and openCount are always put in
        // the map, so for type 1 or 2 the unused ones still go out with whatever the caller
        // passed.
        map.put("uid", uid);
        map.put("friendIds", friendIds);
        map.put("lockId", lockId);
        map.put("type", type);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("openCount", openCount);
        return schedule(ServerAPIClient.getApi().authLock(map));
    }

    public static Observable<JsonResult> unAuthLock(int uid, String friendIds, int lockId) {
        // Takes the same comma-separated friendIds as authLock, but no type, time range or count.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendIds", friendIds);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().unAuthLock(map));
    }

    public static Observable<JsonResult> getAddressList(int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        return schedule(ServerAPIClient.getApi().getAddressList(map));
    }

    public static Observable<JsonResult> addAddress(int uid, String userName, String userTel, String country,
                                                    String area, String address) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("userName", userName);
        map.put("userTel", userTel);
        map.put("country", country);
        map.put("area", area);
        map.put("address", address);
        return schedule(ServerAPIClient.getApi().addAddress(map));
    }

    /**
     * The default flag goes out as df, 1 or 0, the way AddressBean carries it.
     */
    public static Observable<JsonResult> updateAddress(int uid, int id, String userName, String userTel,
                                                       String country, String area, String address,
                                                       boolean isDefault) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        map.put("userName", userName);
        map.put("userTel", userTel);
        map.put("country", country);
        map.put("area", area);
        map.put("address", address);
        // df is always put, so every edit also states whether the address is the default.
        map.put("df", isDefault ? 1 : 0);
        return schedule(ServerAPIClient.getApi().updateAddress(map));
    }

    public static Observable<JsonResult> setDefaultAddress(int uid, int id) {
        // Sends only uid and the address id, with none of the address fields.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        return schedule(ServerAPIClient.getApi().setDefaultAddress(map));
    }

    public static Observable<JsonResult> deleteAddress(int uid, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        return schedule(ServerAPIClient.getApi().deleteAddress(map));
    }

    public static Observable<JsonResult> updateParameters(int uid, String lockId) {
        // Sends lockId as a String here, while bindDevice, requestAuth and authLock take it as an
        // int.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().updateParameters(map));
    }

    public static Observable<JsonResult> generateWinningCode() {
        // generateWinningCode and joinWinning send only the stored user's id, read when they are
        // called.
        Map<String, Object> map = new HashMap<>();
        map.put("uid", App.getInstance().getUserBean().getId());
        return schedule(ServerAPIClient.getApi().generateWinningCode(map));
    }

    public static Observable<JsonResult> joinWinning() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", App.getInstance().getUserBean().getId());
        return schedule(ServerAPIClient.getApi().joinWinning(map));
    }

    public static Observable<JsonResult> syncWinningCode() {
        // The stored id is turned into a string with String.valueOf, so 42 becomes "42", and
        // passed to the API method directly instead of inside a map.
        return schedule(ServerAPIClient.getApi().syncWinningCode(
                String.valueOf(App.getInstance().getUserBean().getId())));
    }
}
