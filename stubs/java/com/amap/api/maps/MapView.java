// Stand-in for the AMap map SDK's map view (com.amap.api.maps.MapView): a plain view with no map tiles; it shows
// the markers of its AMap in a grid.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.GridLayout;

public class MapView extends FrameLayout {
    final GridLayout markerLayer;
    private AMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerLayer = new GridLayout(context);
        markerLayer.setColumnCount(4);
        addView(markerLayer);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
