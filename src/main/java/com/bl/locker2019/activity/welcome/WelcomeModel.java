/*
 * Wraps the home-page API call so the request subscribes and unsubscribes on the io scheduler and
 * delivers its results on the Android main thread. Errors are handed to
 * ServerAPIClient.HttpResponseFunc, whose returned stream replaces the failed one.
 */
package com.bl.locker2019.activity.welcome;

import com.valtalia.library.http.JsonResult;
import com.valtalia.library.http.ServerAPIClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeModel {

    public static Observable<JsonResult> getHomePage() {
        Map<String, Object> param = new HashMap<>();
        return ServerAPIClient.getApi().getHomePage()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .onErrorResumeNext(new ServerAPIClient.HttpResponseFunc())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
