package com.bl.locker2019.activity.feedback;

import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Server calls for feedback and picture upload.
 */
public class FeedBackModel {

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so subscribers
     * may touch views. Errors pass through as thrown; the app's error listener maps them.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<JsonResult> errorTypeList() {
        return schedule(ServerAPIClient.getApi().errorTypeList());
    }

    /**
     * typeCode is the chosen ErrorTypeBean's dictCode; imgs the comma-joined URLs of the uploaded
     * pictures.
     */
    public static Observable<JsonResult> feedback(int uid, int typeCode, String content, String imgs) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("typeCode", typeCode);
        map.put("content", content);
        map.put("imgs", imgs);
        return schedule(ServerAPIClient.getApi().feedback(map));
    }

    /**
     * Uploads the picture at filePath as the multipart part "file"; the result is its URL.
     */
    public static Observable<JsonResult> updatePic(String filePath) {
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        return schedule(ServerAPIClient.getApi().updatePic(part));
    }
}
