/*
 * Stand-in for the AMap 3D map SDK's CameraUpdate (com.amap.api.maps): a camera move; see MapView.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
