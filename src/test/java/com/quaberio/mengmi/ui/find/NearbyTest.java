/*
 * Drives the nearby-people screen through the discover tab, with a location fix planted in the
 * platform's location service. Each test calls openNearby, which signs in, grants location
 * permission, turns location on, optionally sets a last known GPS fix and taps the entry. The
 * nearby page then hosts a list page and a map page as children. Tests check the list rows, the
 * fix reaching the server, pull-to-refresh, one map marker per user, and the toast shown when no
 * fix exists.
 */
package com.quaberio.mengmi.ui.find;

import android.Manifest;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.DisConver_Fragment;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.root.AppRootFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 附近的人: from the discover tab, with the position the platform reports: the list and the map. */
public class NearbyTest extends ScreenTest {

    @Test
    public void listsTheNearestUsersAndOpensOne() {
        // The nearby page is started in the same fragment manager as the main page, which is why
        // started() is given the main page.
        NearPersionFragment nearby = started(openNearby(31.2604, 121.5037), NearPersionFragment.class);
        // The list is a child page, so it is looked up in the nearby page's own fragment manager.
        NearPersionListFragment listPage = shown(nearby.getChildFragmentManager(), NearPersionListFragment.class);
        RecyclerView list = listPage.requireView().findViewById(R.id.near_rv);
        assertEquals("大熊", text(row(list, 0), R.id.nickname_tv));
        // A distance of 0.00km means the nearest user's stored position matches the planted fix to
        // within rounding at two decimals.
        assertEquals("0.00km", text(row(list, 0), R.id.cancle_tv));
        // Opening the page sends the fix to the server, which stores the latitude as a string on
        // user 10001.
        assertEquals("31.2604", server.store().user("10001").get("lat").getAsString());

        row(list, 0).performClick();
        House_Owner_Fragment other = started(nearby, House_Owner_Fragment.class);
        // Tapping a row passes the tapped user's id as JSON in the "params" argument.
        assertEquals("{\"user_id\":\"10004\"}", other.getArguments().getString("params"));
    }

    @Test
    public void pullingTheListDownLoadsItAgain() {
        NearPersionFragment nearby = started(openNearby(31.2604, 121.5037), NearPersionFragment.class);
        NearPersionListFragment listPage = shown(nearby.getChildFragmentManager(), NearPersionListFragment.class);
        RecyclerView list = listPage.requireView().findViewById(R.id.near_rv);
        row(list, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        // Placing user 10006 at the fix (the store keys longitude as "log") adds a fourth nearby
        // user, and only a reload can show it.
        server.store().user("10006").addProperty("lat", "31.2604");
        server.store().user("10006").addProperty("log", "121.5037");

        pull(listPage.requireView().findViewById(R.id.refresh_find), 650);
        // The adapter only reaches 4 once the pull has fetched the list again.
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 4, 10_000);
    }

    @Test
    public void mapShowsAMarkerPerUserAndATapOpensThatUser() {
        NearPersionFragment nearby = started(openNearby(31.2604, 121.5037), NearPersionFragment.class);
        // This tab swaps the child page from the list to the map.
        nearby.requireView().findViewById(R.id.wenxi_tv).performClick();
        MapFragment map = shown(nearby.getChildFragmentManager(), MapFragment.class);
        MapView mapView = map.requireView().findViewById(R.id.map);
        // The markers are ImageViews held in a GridLayout inside the MapView, and 3 matches the 3
        // users the list showed.
        GridLayout markers = find(mapView, GridLayout.class);
        Host.idleUntil(() -> markers.getChildCount() == 3, 10_000);
        ((ImageView) markers.getChildAt(0)).performClick();
        House_Owner_Fragment other = started(nearby, House_Owner_Fragment.class);
        // The test does not pin which user the first marker is; it parses the id out of the params
        // and only requires that this user has a stored latitude.
        String tapped = com.google.gson.JsonParser.parseString(other.getArguments().getString("params"))
                .getAsJsonObject().get("user_id").getAsString();
        assertFalse(server.store().user(tapped).get("lat").getAsString().isEmpty());
    }

    @Test
    public void withoutAPositionTheUserIsAskedToTurnOnLocation() {
        // With 0,0 no last known location is set, so the platform reports no fix even though
        // permission and location mode are on.
        AppRootFragment root = openNearby(0, 0);
        waitToast("请开启定位权限！");
        // The nearby page must not stay open: it is looked up by its class name as tag until none
        // is found.
        Host.idleUntil(() -> root.getParentFragmentManager().findFragmentByTag(NearPersionFragment.class.getName()) == null, 5_000);
    }

    /** Signs in, gives the platform this position, opens the main screen's discover tab and taps 附近的人; returns the main page. */
    private AppRootFragment openNearby(double lat, double log) {
        signIn("10001");
        // Permission and high-accuracy mode are always granted, so the missing fix is the only
        // thing the no-position test changes.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        // 0,0 is used as the marker for "no fix" and is never planted as a real position.
        if (lat != 0 || log != 0) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(log);
            shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                    .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }
        // Index 1 is the discover tab in mainTab's ordering.
        DisConver_Fragment discover = mainTab(1, DisConver_Fragment.class);
        discover.requireView().findViewById(R.id.near_relayout).performClick();
        // The discover tab's parent is the main page; callers search its fragment manager for
        // pages the tap started.
        return (AppRootFragment) discover.requireParentFragment();
    }
}
