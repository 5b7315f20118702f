/*
 * Stand-in for the AMap 3D map SDK's BitmapDescriptorFactory (com.amap.api.maps.model); see MapView.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
