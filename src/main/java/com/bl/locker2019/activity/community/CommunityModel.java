package com.bl.locker2019.activity.community;

import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls for community posts.
 */
public class CommunityModel {

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so subscribers
     * may touch views. Errors pass through as thrown; the app's error listener maps them.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonResult> getCommunityList(int uid, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("size", size);
        return schedule(ServerAPIClient.getApi().circleList(map));
    }

    /**
     * isAdd true follows post id; false drops a follow, where callers pass either the post id or
     * the follow's keepId.
     */
    public static Observable<JsonResult> circleKeep(int uid, String id, boolean isAdd) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("id", id);
        return schedule(isAdd ? ServerAPIClient.getApi().circleKeep(map)
                : ServerAPIClient.getApi().deleteCircleKeep(map));
    }
}
