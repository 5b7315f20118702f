/*
 * Stand-in for the AMap location SDK's AMapLocationClient (com.amap.api.location). The served SDK
 * (com.amap.api:location) loads, but it locates through AMap's servers (it calls them from the test
 * JVM, which has no network but loopback) and through its own APSService, which Robolectric never
 * binds, so it never answers. This one locates with the platform's LocationManager, the newest last
 * known fix (GPS first when asked), and answers on the main thread like the SDK: error 12 without a
 * location permission, 13 when no fix is known, else 0 with the fix. Like the SDK since its privacy
 * rules, the constructor throws until updatePrivacyShow and updatePrivacyAgree have been called.
 */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            AMapLocation location = locate();
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            listener.onLocationChanged(location);
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("privacy compliance: call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
    }

    private AMapLocation locate() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return new AMapLocation(12, "missing location permission");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location fix = gps;
        if (fix == null || (!option.isGpsFirst() && network != null && network.getTime() > fix.getTime())) {
            fix = network != null ? network : gps;
        }
        if (fix == null) {
            return new AMapLocation(13, "location failed: no GPS fix and no network location");
        }
        return new AMapLocation(fix);
    }
}
