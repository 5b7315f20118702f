/*
 * Builds the two background requests to the server and returns them as Observables that run on an
 * IO thread and deliver on Android's main thread, so presenters can update views directly in their
 * callbacks. getWallpaper sends no parameters; setBackground sends the background id, the lock's
 * MAC and the signed-in user's id.
 */
package com.bl.locker2019.activity.lock.friend.peeling;

import com.bl.locker2019.app.App;
import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeelingModel {
    public static Observable<JsonResult> getWallpaper() {
        HashMap<String, Object> map = new HashMap<>();
        return ServerAPIClient.getApi().getWallpaper(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonResult> setBackground(int bId, String mac) {
        Map<String, Object> map = new HashMap<>();
        map.put("backgroundId", bId);
        map.put("mac", mac);
        // The uid comes from the app's current user bean, which has to be present when this is
        // called.
        map.put("uid", App.getInstance().getUserBean().getId());
        return ServerAPIClient.getApi().setBackground(map).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
