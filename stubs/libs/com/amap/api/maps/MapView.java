/*
 * Stand-in for the AMap 3D map SDK's MapView (com.amap.api.maps). The served com.amap.api:3dmap jar
 * draws only through its Android native libraries (lib/<abi>/libAMapSDK_MAP_*.so), which can't load in
 * the test JVM, and it calls AMap's servers. A renderer is not rebuilt: this MapView is an empty
 * FrameLayout whose AMap takes the app's settings, camera moves and markers without drawing them.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
