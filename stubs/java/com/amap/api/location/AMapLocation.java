// Stand-in for the AMap location SDK's fix (com.amap.api.location.AMapLocation): a platform Location.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    AMapLocation(Location fix) {
        super(fix);
    }

    AMapLocation(String provider) {
        super(provider);
    }
}
