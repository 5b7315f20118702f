package com.bl.locker2019.model;

import com.bl.locker2019.app.App;
import com.valtalia.library.base.CardLogBean;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls for devices: binding, the passwords, cards and fingerprints kept on a lock, use
 * logs and access requests. lockId is the server's id of the lock.
 */
public class LockModel {

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so subscribers
     * may touch views. Errors pass through as thrown; the app's error listener maps them.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * name is the name the user gives the lock.
     */
    public static Observable<JsonResult> bindDevice(int uid, int lockId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("name", name);
        return schedule(ServerAPIClient.getApi().bindDevice(map));
    }

    /**
     * Looks a device up by its Bluetooth address or NFC uid.
     */
    public static Observable<JsonResult> queryDevice(String mac) {
        Map<String, Object> map = new HashMap<>();
        map.put("mac", mac);
        return schedule(ServerAPIClient.getApi().queryDevice(map));
    }

    public static Observable<JsonResult> queryDeviceForBarcode(String barcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("barcode", barcode);
        return schedule(ServerAPIClient.getApi().queryDeviceForBarcode(map));
    }

    public static Observable<JsonResult> addPassword(int uid, String lockId, String password, String name, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("password", password);
        map.put("name", name);
        map.put("type", type);
        return schedule(ServerAPIClient.getApi().addPassword(map));
    }

    public static Observable<JsonResult> passwordList(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().passwordList(map));
    }

    public static Observable<JsonResult> deletePassword(int uid, String lockId, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("id", id);
        return schedule(ServerAPIClient.getApi().deletePassword(map));
    }

    public static Observable<JsonResult> cleanPasswordGroup(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().cleanPasswordGroup(map));
    }

    public static Observable<JsonResult> cardList(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().cardList(map));
    }

    /**
     * cardUid is the card number (doorId). weekDay holds the days the card works on, as
     * LockCardBean's weekValue.
     */
    public static Observable<JsonResult> addDoorCard(int uid, String lockId, String name, String cardUid,
                                                     long startTime, long endTime, String weekDay) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("name", name);
        map.put("doorId", cardUid);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("weekValue", weekDay);
        return schedule(ServerAPIClient.getApi().addDoorCard(map));
    }

    public static Observable<JsonResult> deleteCard(int uid, String lockId, String doorId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("doorId", doorId);
        return schedule(ServerAPIClient.getApi().deleteCard(map));
    }

    public static Observable<JsonResult> cleanDoorCard(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().cleanDoorCard(map));
    }

    public static Observable<JsonResult> updateCardName(int uid, String lockId, String doorId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("doorId", doorId);
        map.put("name", name);
        return schedule(ServerAPIClient.getApi().updateCardName(map));
    }

    public static Observable<JsonResult> updateCardInfo(int uid, String lockId, String doorId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("doorId", doorId);
        map.put("name", name);
        return schedule(ServerAPIClient.getApi().updateCardInfo(map));
    }

    public static Observable<JsonResult> cardUseLog(String lockId, String doorId, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("lockId", lockId);
        map.put("doorId", doorId);
        map.put("page", page);
        map.put("size", size);
        return schedule(ServerAPIClient.getApi().cardUseLog(map));
    }

    /**
     * The body is the list itself, a JSON array of card log entries read from the lock.
     */
    public static Observable<JsonResult> syncCardUseLog(ArrayList<CardLogBean> list) {
        return schedule(ServerAPIClient.getApi().syncCardUseLog(list));
    }

    public static Observable<JsonResult> fingerprintList(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().fingerprintList(map));
    }

    public static Observable<JsonResult> addFingerprint(int uid, int fingerprintId, String lockId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("fingerprintId", fingerprintId);
        map.put("lockId", lockId);
        map.put("name", name);
        return schedule(ServerAPIClient.getApi().addFingerprint(map));
    }

    public static Observable<JsonResult> deleteFingerprint(int uid, String lockId, int fingerprintId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("fingerprintId", fingerprintId);
        return schedule(ServerAPIClient.getApi().deleteFingerprint(map));
    }

    public static Observable<JsonResult> cleanFingerprint(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().cleanFingerprint(map));
    }

    /**
     * Renames the lock for uid. icon is left out of the body when null, as every caller passes.
     */
    public static Observable<JsonResult> editLockInfo(int uid, String lockId, String name, String icon) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("name", name);
        map.put("icon", icon);
        return schedule(ServerAPIClient.getApi().editLockInfo(map));
    }

    public static Observable<JsonResult> getLockAuth(int uid, int lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().getLockAuth(map));
    }

    /**
     * type 0 lists the requests for access to uid's locks, type 1 the share log of a lock. lockId
     * -1 means all locks.
     */
    public static Observable<JsonResult> requestAuthList(int uid, int lockId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("type", type);
        return schedule(ServerAPIClient.getApi().requestAuthList(map));
    }

    /**
     * Answers access request id: status 1 agrees, 2 refuses. The stored user, who must own the
     * lock, is sent as uid.
     */
    public static Observable<JsonResult> authHandler(int id, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", App.getInstance().getUserBean().getId());
        map.put("id", id);
        map.put("status", status);
        return schedule(ServerAPIClient.getApi().authHandler(map));
    }

    /**
     * lastId "0" asks for the newest entries.
     */
    public static Observable<JsonResult> getUseLockLog(int uid, String lastId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lastId", lastId);
        return schedule(ServerAPIClient.getApi().getUseLockLog(map));
    }

    public static Observable<JsonResult> useLockLogP(int uid, String lastId, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lastId", lastId);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().useLockLogP(map));
    }

    public static Observable<JsonResult> getWarnLog(int uid, String lastId, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lastId", lastId);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().getWarnLog(map));
    }

    /**
     * Records one use of lockId by uid: status as in LockLogBean, useType how it was opened, the
     * place (lon, lat), the lock's firmware version, a value the screen adds (the battery level
     * for Bluetooth locks) and how long the operation took in ms (0 when not timed).
     */
    public static Observable<JsonResult> upUseLockLog(String name, int uid, String lockId, int status, int useType,
                                                      double lon, double lat, int version, int electricity,
                                                      long timeOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("uid", uid);
        map.put("lockId", lockId);
        map.put("status", status);
        map.put("useType", useType);
        map.put("lon", lon);
        map.put("lat", lat);
        map.put("version", version);
        map.put("electricity", electricity);
        map.put("timeOpen", timeOpen);
        return schedule(ServerAPIClient.getApi().upUseLockLog(map));
    }

    public static Observable<JsonResult> gprsOpenLock(int uid, String barcode, int lockNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("barcode", barcode);
        map.put("lockNo", lockNo);
        return schedule(ServerAPIClient.getApi().gprsOpenLock(map));
    }

    public static Observable<JsonResult> gprsLock(int uid, String barcode) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("barcode", barcode);
        return schedule(ServerAPIClient.getApi().gprsLock(map));
    }

    public static Observable<JsonResult> resetDevice(int uid, String lockId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lockId", lockId);
        return schedule(ServerAPIClient.getApi().resetDevice(map));
    }

    /**
     * Sends a lock command with its cipher mode; the server answers with the bytes for the lock,
     * Base64-encoded.
     */
    public static Observable<JsonResult> command(String cmd, String mode) {
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", cmd);
        map.put("mode", mode);
        return schedule(ServerAPIClient.getApi().command(map));
    }

    public static Observable<JsonResult> getDeviceGuide(String productModel, String bleModel) {
        Map<String, Object> map = new HashMap<>();
        map.put("productModel", productModel);
        map.put("bleModel", bleModel);
        return schedule(ServerAPIClient.getApi().getDeviceGuide(map));
    }
}
