// Stand-in for the AMap map SDK's camera move (com.amap.api.maps.CameraUpdate).
package com.amap.api.maps;

public class CameraUpdate {
    final float zoom;

    CameraUpdate(float zoom) {
        this.zoom = zoom;
    }
}
