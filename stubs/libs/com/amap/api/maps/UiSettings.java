/*
 * Stand-in for the AMap 3D map SDK's UiSettings (com.amap.api.maps): the map's own controls, which the
 * stand-in MapView does not draw; see MapView.
 */
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }
}
