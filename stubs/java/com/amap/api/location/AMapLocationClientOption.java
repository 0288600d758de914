// Stand-in for the AMap location SDK's request options (com.amap.api.location.AMapLocationClientOption).
package com.amap.api.location;

/**
 * Settings are only stored and never read, unlike the AMap SDK, whose client locates by them.
 */
public class AMapLocationClientOption {
    private boolean onceLocation;
    private AMapLocationMode locationMode;
    private boolean onceLocationLatest;
    private boolean needAddress;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
