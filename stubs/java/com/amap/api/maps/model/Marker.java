// Stand-in for the AMap map SDK's marker (com.amap.api.maps.model.Marker).
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public int getPeriod() {
        return options.period;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }
}
