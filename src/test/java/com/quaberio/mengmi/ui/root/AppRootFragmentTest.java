/*
 * Exercises the main screen's root fragment through MainScreen's helpers: each test signs in and
 * opens the shell, then drives the tabs, the drawer items, the home avatar, the version dialog or
 * events posted on the "AppRootFragment" bus channel. It then checks the fragments, dialogs or
 * started intents that result. The private helpers post a typed JSON event and let the looper run,
 * find the first EditText in a dialog's view tree, pick the single visible tab, and look up the
 * version dialog among the root's child fragments.
 */
package com.quaberio.mengmi.ui.root;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.Circle_Fragment;
import com.quaberio.mengmi.ui.main.DisConver_Fragment;
import com.quaberio.mengmi.ui.main.Home_Fragment;
import com.quaberio.mengmi.ui.main.Msg_Fragment;
import com.quaberio.mengmi.ui.mine.Setting_Fragment;
import com.quaberio.mengmi.ui.mine.VersionDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AppRootFragment (/fragment/main): tabs, drawer, version check and the "AppRootFragment" events. */
public class AppRootFragmentTest extends MainScreen {

    @Test
    public void theDrawerHeaderShowsTheUserAndTheSameVersionAsksNothing() {
        RootMainActivity main = openMain("10001");
        assertEquals("小萌", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("ID:100001", ((TextView) main.findViewById(R.id.id_tv)).getText().toString());
        // Absence has nothing to wait on, so the looper runs for a fixed time to let the version
        // check's reply arrive before asserting that no dialog was added.
        Host.idleFor(300);
        assertNull(versionDialog(main));
    }

    @Test
    public void aNewerVersionOnTheServerAsksToUpdate() {
        // The stored version is changed before openMain, so the check made on opening sees
        // versionCode 2.
        JsonObject version = server.store().settings().getAsJsonObject("version");
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1");
        RootMainActivity main = openMain("10001");
        Host.idleUntil(() -> versionDialog(main) != null, 5_000);

        VersionDialogFragment dialog = versionDialog(main);
        // The dialog must not be dismissable, and its update button is expected to open the url
        // held in the same version object.
        assertFalse(dialog.isCancelable());
        assertEquals("V1.1", ((TextView) dialog.requireView().findViewById(R.id.tv_ver)).getText().toString());
        dialog.requireView().findViewById(R.id.tv_update).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(version.get("url").getAsString(), view.getDataString());
    }

    @Test
    public void theFourTabsShowTheirScreens() {
        RootMainActivity main = openMain("10001");
        AppRootFragment root = root(main);
        BottomNavigationBar bar = main.findViewById(R.id.bottom);
        // Home is the tab shown before any selection.
        assertTrue(shown(root) instanceof Home_Fragment);

        // Each selectTab is followed by looper time so the transaction that swaps tabs has run
        // before shown() inspects the child fragments.
        bar.selectTab(1);
        Host.idleFor(200);
        assertTrue(shown(root) instanceof DisConver_Fragment);
        bar.selectTab(2);
        Host.idleFor(200);
        assertTrue(shown(root) instanceof Msg_Fragment);
        bar.selectTab(3);
        Host.idleFor(200);
        assertTrue(shown(root) instanceof Circle_Fragment);
        bar.selectTab(0);
        Host.idleFor(200);
        assertTrue(shown(root) instanceof Home_Fragment);
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        RootMainActivity main = openMain("10001");
        // The two arrays are paired by index: each drawer view must open the screen whose class
        // name under the ui package is its fragment tag.
        int[] items = {R.id.mine_head_iv, R.id.gift_layout, R.id.earnings_layout, R.id.m_id_layout, R.id.my_send_layout,
                R.id.set_layout, R.id.family_layout, R.id.chongzhi_layout, R.id.footprint_layout, R.id.shop_layout};
        String[] screens = {"mine.UserInfo_Fragment", "mine.GiftFragment", "mine.Earnings_Fragment", "mine.Id_Fragment",
                "mine.My_Issue_Fragment", "mine.Setting_Fragment", "mine.Family_Fragment", "mine.Recharge_Fragment",
                "mine.Footprint_Fragment", "main.ShopHeadFragment"};
        FragmentManager fm = main.getSupportFragmentManager();
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Host.idleFor(300);
            Fragment page = fm.findFragmentByTag("com.quaberio.mengmi.ui." + screens[i]);
            // The screen name is the assertion message, so a failure tells which drawer item did
            // not open.
            assertTrue(screens[i], page != null && page.isResumed());
            assertTrue(root(main).isHidden());
            // Back must remove the screen and reveal the root again, checked before the loop moves
            // on to the next item.
            main.onBackPressed();
            Host.idleFor(100);
            assertFalse(page.isAdded());
            assertFalse(root(main).isHidden());
        }
    }

    @Test
    public void theHomeAvatarOpensTheDrawer() {
        RootMainActivity main = openMain("10001");
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout_drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.left_rv).performClick();
        // the drawer slides in frame by frame (computeScroll on each drawn frame)
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(Gravity.START); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        // The loop gives up after 100 frames of 16 ms each, 1.6 s of looper time, so a drawer that
        // never opens fails here instead of hanging.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void aLockedRoomAsksItsPasswordBeforeOpening() {
        openMain("10001");
        JsonObject room = new JsonObject();
        room.addProperty("room_id", 1003);
        room.addProperty("is_lock", 1);
        // A startChatroom event for a locked room (is_lock 1) should ask for a password in an
        // AlertDialog before any room opens.
        post("startChatroom", room.toString(), null);

        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The password field is found by walking the dialog's view tree, not by an id.
        firstEdit(ask.getWindow().getDecorView()).setText("1234");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject params = nextRoomParams();
        assertEquals("1003", params.get("roomid").getAsString());
        assertEquals("1234", params.get("password").getAsString());
    }

    @Test
    public void startfragmentOpensTheRouteOrTheRoom() {
        RootMainActivity main = openMain("10001");
        // Without a roomid in its value, startfragment opens the route named by arouter; with one,
        // the chat room is started with that roomid in its params.
        post("startfragment", "{}", "/mm/setting");
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(Setting_Fragment.class.getName()).isResumed());

        post("startfragment", "{\"roomid\":\"1001\"}", "/mm/chatroom");
        assertEquals("1001", nextRoomParams().get("roomid").getAsString());
    }

    /**
     * Builds the event with type, value as JSON text and the optional arouter route, posts it as a
     * string, then runs the looper 300 ms so the handler has acted before the caller asserts.
     */
    private void post(String type, String value, String route) {
        JsonObject event = new JsonObject();
        event.addProperty("type", type);
        event.addProperty("value", value);
        if (route != null) {
            event.addProperty("arouter", route);
        }
        LiveEventBus.get().with("AppRootFragment").post(event.toString());
        Host.idleFor(300);
    }

    /**
     * Depth-first: returns the view itself if it is an EditText, else the first match among its
     * children in order, or null when the tree has none.
     */
    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tab the bottom bar shows. */
    private static Fragment shown(AppRootFragment root) {
        // Only fragments in the content container count; a second visible one fails the test, and
        // null is returned when none is shown.
        Fragment shown = null;
        for (Fragment f : root.getChildFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.content) {
                assertNull("two tabs shown", shown);
                shown = f;
            }
        }
        return shown;
    }

    /**
     * Returns the first VersionDialogFragment among the root's child fragments, with or without a
     * view, or null when none is added.
     */
    private VersionDialogFragment versionDialog(RootMainActivity main) {
        for (Fragment f : root(main).getChildFragmentManager().getFragments()) {
            if (f instanceof VersionDialogFragment) {
                return (VersionDialogFragment) f;
            }
        }
        return null;
    }
}
