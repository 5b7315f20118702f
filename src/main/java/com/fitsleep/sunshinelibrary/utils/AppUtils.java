/*
 * Wraps PackageManager lookups: getAllAppsInfo copies each installed package into an immutable
 * AppInfo, while isInstallApp and openAppByPackageName both rely on the package's launch intent,
 * one to test for the app and one to open it.
 */
package com.fitsleep.sunshinelibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps: list, check and open by package name.
 */
public class AppUtils {

    /**
     * Holds one package's label, name and icon as read at listing time; it does not follow later
     * changes.
     */
    public static class AppInfo {
        private final String name;
        private final String packageName;
        private final Drawable icon;

        public AppInfo(String name, String packageName, Drawable icon) {
            this.name = name;
            this.packageName = packageName;
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public String getPackageName() {
            return packageName;
        }

        public Drawable getIcon() {
            return icon;
        }
    }

    public static List<AppInfo> getAllAppsInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> list = new ArrayList<>();
        // Nothing is filtered here, so packages with no launcher entry are listed too, unlike what
        // isInstallApp reports.
        for (PackageInfo pi : pm.getInstalledPackages(0)) {
            // The label and icon are loaded from PackageManager for each package while the list is
            // built.
            list.add(new AppInfo(pi.applicationInfo.loadLabel(pm).toString(), pi.packageName,
                    pi.applicationInfo.loadIcon(pm)));
        }
        return list;
    }

    /**
     * True when packageName is installed with a launcher entry.
     */
    public static boolean isInstallApp(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    public static void openAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is not installed, or has no launcher activity, yields null and nothing is
        // started.
        if (intent == null) {
            return;
        }
        // Needed when context is not an Activity, since starting an activity from outside one
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
