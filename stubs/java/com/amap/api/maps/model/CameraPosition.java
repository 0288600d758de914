// Stand-in for the AMap map SDK's camera state (com.amap.api.maps.model.CameraPosition): only the zoom is kept here.
package com.amap.api.maps.model;

public class CameraPosition {
    public final float zoom;

    public CameraPosition(float zoom) {
        this.zoom = zoom;
    }
}
