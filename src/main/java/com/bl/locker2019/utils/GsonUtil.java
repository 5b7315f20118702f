/*
 * Wraps one shared Gson instance for converting objects to JSON and back; getObjectList parses the
 * text as a JSON array and turns each element into the given class.
 */
package com.bl.locker2019.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson conversions for server results and extras.
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /**
     * BaseSubscriber hands "" for an empty result, which gives an empty list.
     */
    public static <T> List<T> getObjectList(String jsonString, Class<T> cls) {
        List<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(jsonString)) {
            return list;
        }
        // Text that is not a JSON array makes getAsJsonArray throw, so callers must pass an array
        // or empty text.
        for (JsonElement element : JsonParser.parseString(jsonString).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }
}
