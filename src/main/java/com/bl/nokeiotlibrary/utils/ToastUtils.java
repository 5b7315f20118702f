package com.bl.nokeiotlibrary.utils;

import android.content.Context;

/**
 * Holds the context the library's toasts use; NokeLibrary.init sets it.
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context context) {
        ToastUtils.context = context;
    }
}
