package com.bl.locker2019.model;

import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls for chats, notices and community posts.
 */
public class MessageModel {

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
     * The latest message of each of uid's conversations.
     */
    public static Observable<JsonResult> getList(int uid, String lastId, int top) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("lastId", lastId);
        map.put("top", top);
        return schedule(ServerAPIClient.getApi().lastMessage(map));
    }

    public static Observable<JsonResult> messageLog(int uid, int friendId, int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        map.put("page", page);
        map.put("size", size);
        return schedule(ServerAPIClient.getApi().messageLog(map));
    }

    public static Observable<JsonResult> send(int uid, int friendId, String message, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("friendId", friendId);
        map.put("message", message);
        map.put("type", type);
        return schedule(ServerAPIClient.getApi().sendMsg(map));
    }

    public static Observable<JsonResult> announcementList(int uid, int page, int top) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", page);
        map.put("top", top);
        return schedule(ServerAPIClient.getApi().announcementList(map));
    }

    /**
     * pics holds the post's picture URLs, comma-separated as CommunityBean's imagePath returns
     * them; null is left out of the body.
     */
    public static Observable<JsonResult> pushCircle(int uid, String detail, String pics) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("detail", detail);
        map.put("pics", pics);
        return schedule(ServerAPIClient.getApi().pushCircle(map));
    }
}
