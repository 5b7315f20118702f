/*
 * Keeps cookies in memory in a map keyed by host name, so every path and port of a host shares one
 * list. Adding replaces same-named cookies before appending, reads create an empty entry on
 * demand, and nothing persists past the process.
 */
package com.valtalia.library.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 功能描述：cookie存入到内存中
 */
public class MemoryCookieStore implements CookieStore {
    private final HashMap<String, List<Cookie>> allCookies = new HashMap<>();

    // 添加cookie
    @Override
    public void add(HttpUrl url, List<Cookie> cookie) {
        // Matches by name only. For example, stored [a=1, b=2] plus incoming [b=3] leaves [a=1,
        // b=3]. Expiry, path and domain are not compared, and duplicates inside the incoming list
        // are kept.
        List<Cookie> cookiesCall = allCookies.get(url.host());
        if (null != cookiesCall) {
            // 删除相同的cookie，因为是追加到新的后面
            Iterator<Cookie> itCookie = cookie.iterator();
            while (itCookie.hasNext()) {
                String cookieName = itCookie.next().name();
                Iterator<Cookie> itCookieCall = cookiesCall.iterator();
                while (null != cookieName && itCookieCall.hasNext()) {
                    String cookieNameCall = itCookieCall.next().name();
                    if (cookieNameCall != null && cookieName.equals(cookieNameCall)) {
                        itCookieCall.remove();
                    }
                }
            }
            // 添加最新的cookie
            cookiesCall.addAll(cookie);
        } else {
            // The caller's list itself becomes the host's entry, so later adds for this host
            // modify it in place and it must be mutable.
            allCookies.put(url.host(), cookie);
        }
    }

    // 通过url获取对应的cookie
    @Override
    public List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookies == null) {
            cookies = new ArrayList<>();
            // The returned list is the stored one, so changes the caller makes to it change the
            // store.
            allCookies.put(url.host(), cookies);
        }
        return cookies;
    }

    // 移除所有cookie
    @Override
    public boolean removeAll() {
        allCookies.clear();
        return true;
    }

    // 获取所有cookie
    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        Set<String> set = allCookies.keySet();
        for (String key : set) {
            cookies.addAll(allCookies.get(key));
        }
        return cookies;
    }

    // 移除url对应的cookie
    @Override
    public boolean remove(HttpUrl url, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(url.host());
        if (cookie != null && cookies != null) {
            return cookies.remove(cookie);
        }
        return false;
    }
}
