// Stand-in for the AMap map SDK's camera move factory (com.amap.api.maps.CameraUpdateFactory).
package com.amap.api.maps;

public class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
