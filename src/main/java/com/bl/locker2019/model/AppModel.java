package com.bl.locker2019.model;

import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls about the app itself.
 */
public class AppModel {

    /**
     * Asks whether a version newer than version (the installed version name) exists; callers pass
     * type 0. The request runs on the io scheduler and the result arrives on the main thread.
     */
    public static Observable<JsonResult> checkVersion(int uid, String version, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("version", version);
        map.put("type", type);
        return ServerAPIClient.getApi().checkVersion(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
