// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): a platform Location plus the
// error code (0 = a fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
    }

    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
