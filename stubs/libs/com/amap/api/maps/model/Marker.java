/*
 * Stand-in for the AMap 3D map SDK's Marker (com.amap.api.maps.model), a marker added to the map; see
 * MapView.
 */
package com.amap.api.maps.model;

public class Marker {
    public void remove() {
    }
}
