package com.valtalia.library.http;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 功能描述：Cookie的保存、获取、移除操作
 */
public interface CookieStore {
    /**
     * 保存url对应所有cookie
     */
    void add(HttpUrl url, List<Cookie> cookie);

    /**
     * 根据url获取所对应的Cookie
     */
    List<Cookie> get(HttpUrl url);

    /**
     * 获取所有Cookie
     */
    List<Cookie> getCookies();

    /**
     * 移除所有cookie
     */
    boolean removeAll();

    /**
     * 移除对应url的cookie
     */
    boolean remove(HttpUrl url, Cookie cookie);
}
