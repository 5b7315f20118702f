/*
 * Keeps cookies in memory in a HashMap keyed by URL host, so they last only as long as this
 * object. add drops same-named cookies of that host before appending the new ones. get returns the
 * stored list itself, and getCookies builds a merged copy across all hosts.
 */
package com.bl.nokeiotlibrary.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class MemoryCookieStore implements CookieStore {
    private final HashMap<String, List<Cookie>> allCookies = new HashMap<>();

    @Override
    public void add(HttpUrl uri, List<Cookie> cookie) {
        //移除同一host下同名的旧cookie
        List<Cookie> cookies = allCookies.get(uri.host());
        // Example: a host holding a=1 and b=2 that receives a=3 ends with b=2, a=3; names are
        // matched only within one host.
        if (cookies != null) {
            Iterator<Cookie> newWkqs = cookie.iterator();
            while (newWkqs.hasNext()) {
                String name = newWkqs.next().name();
                Iterator<Cookie> olds = cookies.iterator();
                while (name != null && olds.hasNext()) {
                    Cookie next = olds.next();
                    String oldName = next.name();
                    if (oldName != null && name.equals(oldName)) {
                        olds.remove();
                    }
                }
            }
            cookies.addAll(cookie);
        } else {
            // The caller's list object is stored as is, so later adds for this host modify that
            // same list.
            allCookies.put(uri.host(), cookie);
        }
    }

    @Override
    public List<Cookie> get(HttpUrl uri) {
        List<Cookie> cookies = allCookies.get(uri.host());
        // On a miss a new empty list is stored and returned, so cookies added to the returned list
        // stay with the host.
        if (cookies == null) {
            cookies = new ArrayList<>();
            allCookies.put(uri.host(), cookies);
        }
        return cookies;
    }

    @Override
    public boolean removeAll() {
        allCookies.clear();
        return true;
    }

    @Override
    public List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (String key : allCookies.keySet()) {
            cookies.addAll(allCookies.get(key));
        }
        return cookies;
    }

    @Override
    public boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = allCookies.get(uri.host());
        if (cookie != null && cookies != null) {
            // Matching uses Cookie.equals, not the name alone.
            return cookies.remove(cookie);
        }
        return false;
    }
}
