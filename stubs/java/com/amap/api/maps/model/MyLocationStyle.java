// Stand-in for the AMap map SDK's my-location settings (com.amap.api.maps.model.MyLocationStyle).
package com.amap.api.maps.model;

public class MyLocationStyle {
    private int myLocationType;
    private long interval;

    public MyLocationStyle myLocationType(int myLocationType) {
        this.myLocationType = myLocationType;
        return this;
    }

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
        return this;
    }
}
