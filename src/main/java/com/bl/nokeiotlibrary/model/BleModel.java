package com.bl.nokeiotlibrary.model;

import com.bl.nokeiotlibrary.http.JsonResult;
import com.bl.nokeiotlibrary.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The IoT cloud's requests: each goes out on an IO thread and is answered on the main thread.
 * Command requests come back with the frame (hex) to write to the lock.
 */
public class BleModel {

    /**
     * @param data a frame the lock sent, in hex
     */
    public static Observable<JsonResult> parse(String deviceId, String data) {
        Map<String, Object> map = device(deviceId);
        map.put("data", data);
        return call(ServerAPIClient.getApi().parse(map));
    }

    public static Observable<JsonResult> openLock(String deviceId, int userId) {
        Map<String, Object> map = device(deviceId);
        map.put("userId", userId);
        return call(ServerAPIClient.getApi().openlock(map));
    }

    public static Observable<JsonResult> getDeviceStatus(String deviceId) {
        return call(ServerAPIClient.getApi().getDeviceStatus(device(deviceId)));
    }

    public static Observable<JsonResult> getTempPassword(String deviceId) {
        return call(ServerAPIClient.getApi().getTempPassword(device(deviceId)));
    }

    /**
     * @param num how often the password opens (0: no limit)
     */
    public static Observable<JsonResult> addPassword(String deviceId, int userId, int num, String passwd) {
        Map<String, Object> map = device(deviceId);
        map.put("userId", userId);
        map.put("num", num);
        map.put("passwd", passwd);
        return call(ServerAPIClient.getApi().addPassword(map));
    }

    /**
     * @param mode 1 the whole device, 3 all of a type, 4 the one numbered num
     * @param type 2 password, 3 fingerprint, 4 card
     */
    public static Observable<JsonResult> delauthor(String deviceId, int userId, int mode, int type, int num) {
        Map<String, Object> map = device(deviceId);
        map.put("userId", userId);
        map.put("mode", mode);
        map.put("type", type);
        map.put("num", num);
        return call(ServerAPIClient.getApi().delauthor(map));
    }

    public static Observable<JsonResult> addFingerprint(String deviceId, int userId, int type, int num) {
        return call(ServerAPIClient.getApi().addFingerprint(add(deviceId, userId, type, num)));
    }

    public static Observable<JsonResult> addCard(String deviceId, int userId, int type, int num) {
        return call(ServerAPIClient.getApi().addCard(add(deviceId, userId, type, num)));
    }

    /**
     * @param type  2 password, 3 fingerprint, 4 card
     * @param start from (ms; 0: no limit)
     * @param end   until (ms; 0: no limit)
     * @param week  days of the week, one bit each
     */
    public static Observable<JsonResult> author(String deviceId, int type, int num, long start, long end, int week) {
        Map<String, Object> map = device(deviceId);
        map.put("type", type);
        map.put("num", num);
        map.put("startTime", start);
        map.put("endTime", end);
        map.put("week", week);
        return call(ServerAPIClient.getApi().author(map));
    }

    private static Map<String, Object> device(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        return map;
    }

    private static Map<String, Object> add(String deviceId, int userId, int type, int num) {
        Map<String, Object> map = device(deviceId);
        map.put("userId", userId);
        map.put("type", type);
        map.put("num", num);
        return map;
    }

    private static Observable<JsonResult> call(Observable<JsonResult> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
