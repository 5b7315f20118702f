package com.bl.locker2019.activity.feedback;

/**
 * File name helpers.
 */
public class FileUtils {

    /**
     * The extension of the file a URL names, without the dot: "http://h/a/b.GIF?x=1#top" gives
     * "GIF". Empty when the last path segment has no dot.
     */
    public static String getFileExtensionFromUrl(String url) {
        int fragment = url.indexOf('#');
        if (fragment >= 0) {
            url = url.substring(0, fragment);
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            url = url.substring(0, query);
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1) : "";
    }
}
