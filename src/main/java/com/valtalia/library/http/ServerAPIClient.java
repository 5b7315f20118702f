package com.valtalia.library.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import rx.Observable;
import rx.functions.Func1;

/**
 * Builds the Retrofit ServerAPI on SERVER_URL: fastjson bodies, rx1 Observables and in-memory
 * cookies.
 */
public class ServerAPIClient {

    /**
     * Set by WkqLibrary.init. It must be the host root ending in "/", because ServerAPI mixes
     * relative paths with paths rooted at the host.
     */
    public static String SERVER_URL;

    private static final CookieStore cookieStore = new MemoryCookieStore();
    private static ServerAPI api;
    private static String apiUrl;

    /**
     * Built on first use and built again when SERVER_URL has changed since.
     */
    public static synchronized ServerAPI getApi() {
        if (api == null || !SERVER_URL.equals(apiUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cookieJar(new CookieJar() {
                        @Override
                        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                            // The store keeps and later changes the list it is given.
                            synchronized (cookieStore) {
                                cookieStore.add(url, new ArrayList<>(cookies));
                            }
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl url) {
                            synchronized (cookieStore) {
                                return new ArrayList<>(cookieStore.get(url));
                            }
                        }
                    })
                    .build();
            api = new Retrofit.Builder()
                    .baseUrl(SERVER_URL)
                    .client(client)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ServerAPI.class);
            apiUrl = SERVER_URL;
        }
        return api;
    }

    /**
     * For onErrorResumeNext: turns any error into HttpExceptionHandle's ResponeThrowable.
     */
    public static class HttpResponseFunc<T> implements Func1<Throwable, Observable<T>> {
        @Override
        public Observable<T> call(Throwable throwable) {
            return Observable.error(HttpExceptionHandle.handleException(throwable));
        }
    }
}
