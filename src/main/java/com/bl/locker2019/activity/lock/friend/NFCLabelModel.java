/*
 * Builds the requests for NFC tag data: fetching a tag's links, adding a link and activating a
 * tag, each keyed by the tag's mac. Each method puts its arguments into a parameter map, calls the
 * matching API method, and sets up the returned Observable to do its work on an io thread and
 * deliver results on the Android main thread. Nothing is subscribed here; the presenter
 * subscribes.
 */
package com.bl.locker2019.activity.lock.friend;

import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NFCLabelModel {
    public static Observable<JsonResult> getTagInfo(String mac){
        // Map keys are the request parameter names, so changing a key changes what the server
        // receives.
        Map<String,Object> map=new HashMap<>();
        map.put("mac",mac);
        return ServerAPIClient.getApi().getTagInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All five values go out as strings, including clientType.
     */
    public static Observable<JsonResult> addTagInfo(String clientType, String clientUrl, String clientUserInfo, String clientUserName, String mac) {
        Map<String,Object> map=new HashMap<>();
        map.put("clientType",clientType);
        map.put("clientUrl",clientUrl);
        map.put("clientUserInfo",clientUserInfo);
        map.put("clientUserName",clientUserName);
        map.put("mac",mac);
        return ServerAPIClient.getApi().addTagInfo(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonResult> activationTag(String mac) {
        Map<String,Object> map=new HashMap<>();
        map.put("mac",mac);
        // observeOn(mainThread) lets subscribers touch views and create a main-looper Handler in
        // their callbacks.
        return ServerAPIClient.getApi().activationTag(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
