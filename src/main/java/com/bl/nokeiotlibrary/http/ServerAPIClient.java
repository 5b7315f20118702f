package com.bl.nokeiotlibrary.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the Retrofit ServerAPI of the IoT cloud on SERVER_URL: JSON bodies, rx1 Observables and
 * in-memory cookies.
 */
public class ServerAPIClient {

    /**
     * The IoT cloud's root, ending in "/"; set it before the first IOTUtils call.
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
}
