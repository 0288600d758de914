/*
 * Opens the discover tab (page 1 of the main screen) as different users and checks where its views
 * lead. eachEntryOpensItsScreen walks two parallel arrays: it taps entries[i] and expects
 * screens[i], then presses back and waits until that screen is gone and the tab shows again. The
 * two arrays must therefore stay the same length and order. Location permission and a simulated
 * fix are set before startMain, because nearby is one of the entries. The last test turns location
 * off instead, to reach the prompt.
 */
package com.quaberio.mengmi.ui.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.find.At_List_Fragment;
import com.quaberio.mengmi.ui.find.ChouJFragment;
import com.quaberio.mengmi.ui.find.Family_Center_Fragment;
import com.quaberio.mengmi.ui.find.FindRankFragment;
import com.quaberio.mengmi.ui.find.NamingFragment;
import com.quaberio.mengmi.ui.find.NearPersionFragment;
import com.quaberio.mengmi.ui.find.RecommendFragment;
import com.quaberio.mengmi.ui.find.Sign_In_Fragment;
import com.quaberio.mengmi.ui.root.WebFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The discover tab: banners, the entries to the discover screens, the location prompt of "nearby". */
public class DiscoverTest extends MainScreenTest {

    @Test
    public void aBannerOpensItsPage() {
        startMain("10001");
        DisConver_Fragment discover = tab(1, DisConver_Fragment.class);
        RecyclerView banners = discover.requireView().findViewById(R.id.mlist_adver);
        // The banner list fills only after its request returns; two banners are expected from the
        // store.
        Host.idleUntil(() -> banners.getAdapter().getItemCount() == 2, 5_000);
        tapRow(banners, 0, 0);
        WebFragment web = shown(WebFragment.class);
        // The web screen's title is read from the JSON params string in its arguments.
        assertEquals("新人福利", web.getHashMapByParams(web.requireArguments().getString("params")).get("title"));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // location on, with a fix (nearby needs one)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The location shadow is switched on and given a GPS fix, so nearby finds a position.
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        location.simulateLocation(fix);
        startMain("10001");
        DisConver_Fragment discover = tab(1, DisConver_Fragment.class);
        // The family-centre entry becomes visible for 10001 only after loading, and waiting for it
        // keeps the loop from tapping a hidden view.
        Host.idleUntil(() -> discover.requireView().findViewById(R.id.shuju_center_tv).isShown(), 5_000);
        int[] entries = {R.id.at_list_layout, R.id.near_relayout, R.id.re_chouj, R.id.recommend_layout,
                R.id.shuju_center_tv, R.id.sign_layout, R.id.ph_layout, R.id.naming_layout};
        Class<?>[] screens = {At_List_Fragment.class, NearPersionFragment.class, ChouJFragment.class, RecommendFragment.class,
                Family_Center_Fragment.class, Sign_In_Fragment.class, FindRankFragment.class, NamingFragment.class};
        for (int i = 0; i < entries.length; i++) {
            click(discover, entries[i]);
            @SuppressWarnings("unchecked")
            Fragment screen = shown((Class<Fragment>) screens[i]);
            main.onBackPressed();
            // Without this wait, the next click could land while the previous screen is still on
            // top.
            Host.idleUntil(() -> !screen.isAdded() && discover.isVisible(), 5_000);
        }
    }

    @Test
    public void theFamilyCentreEntryIsHiddenFromOthersThanGroupMasters() {
        // 10003 is not a group master, so the family-centre entry must stay GONE; the half-second
        // idle lets late loads finish before the check.
        startMain("10003");
        DisConver_Fragment discover = tab(1, DisConver_Fragment.class);
        Host.idleFor(500);
        assertEquals(View.GONE, discover.requireView().findViewById(R.id.shuju_center_tv).getVisibility());
    }

    @Test
    public void nearbyWithLocationOffAsksToTurnItOn() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        startMain("10001");
        DisConver_Fragment discover = tab(1, DisConver_Fragment.class);
        click(discover, R.id.near_relayout);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请开启定位服务", shadowOf(prompt).getMessage().toString());
        // The negative button of this prompt is the one expected to open the system location
        // settings.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleFor(200);
        Intent settings;
        // Other activities may have been started for result earlier, so the queue is drained until
        // the location-settings intent appears.
        do {
            settings = shadowOf(main).getNextStartedActivityForResult().intent;
        } while (!Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(settings.getAction()));
    }
}
