/*
 * Tests the room lists of the home tab: Home_Child_Fragment backs the hot and cosy pages, and
 * Home_Child_New_Fragment backs one category page of HomeHotFragment. A tap on a room is checked
 * through the params of the started ChatRoomRootActivity. addRoom clones the first rooms row with
 * a new id, owner, category, name and cosy flag. It must be called before the list loads, or
 * before a pull-to-refresh, for the new rows to show. Rooms are looked up by id wherever position
 * is not fixed.
 */
package com.quaberio.mengmi.ui.main;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.adapter.ViewPagerAdapter;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;
import com.quaberio.mengmi.ui.main.bean.RoomListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room lists of the home tab (hot, cosy, one category): load, refresh, paging, tap a room → the room opens. */
public class HomeRoomListTest extends MainScreenTest {

    @Test
    public void tappingARoomOfTheHotListOpensIt() {
        startMain("10001");
        Home_Child_Fragment hot = hotList();
        assertEquals("热门房间", ((TextView) hot.requireView().findViewById(R.id.home_tv)).getText().toString());
        // The hot page has two lists: adapter feeds child_top_rv and child_adapter feeds
        // first_child_rv, with two rooms each.
        assertEquals(2, hot.adapter.getData().size());
        assertEquals(2, hot.child_adapter.getData().size());
        int roomId = hot.adapter.getData().get(0).getRoom_id();
        tapRow(hot.requireView().findViewById(R.id.child_top_rv), 0, 0);
        assertEquals(String.valueOf(roomId), startedParams(ChatRoomRootActivity.class).get("roomid").getAsString());
    }

    @Test
    public void aLockedRoomOpensWithThePasswordGiven() {
        startMain("10001");
        Home_Child_Fragment hot = hotList();
        // Room 1003 is locked, so the tap raises a password dialog instead of starting the room.
        tapRow(hot.requireView().findViewById(R.id.first_child_rv), indexOf(hot.child_adapter.getData(), 1003), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("请输入房间密码");
        // With an empty password, only a toast appears and the dialog stays open.
        assertTrue(dialog.isShowing());

        find(dialog.getWindow().getDecorView(), EditText.class).setText("1234");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        JsonObject params = startedParams(ChatRoomRootActivity.class);
        assertEquals("1003", params.get("roomid").getAsString());
        // The typed password travels with the room id in the started activity's params.
        assertEquals("1234", params.get("password").getAsString());
    }

    @Test
    public void theCosyListShowsCosyRoomsAndRefreshesOnPull() {
        startMain("10001");
        Home_Fragment home = find(main.getSupportFragmentManager(), Home_Fragment.class);
        click(home, R.id.wenxi_tv);
        Home_Child_Fragment cosy = (Home_Child_Fragment) ((ViewPagerAdapter) ((ViewPager) home.requireView()
                .findViewById(R.id.viewpager)).getAdapter()).getItem(1);
        assertEquals("温馨房间", ((TextView) cosy.requireView().findViewById(R.id.home_tv)).getText().toString());
        assertEquals(2, cosy.adapter.getData().size());
        // The lower list of the cosy page starts empty.
        assertEquals(0, cosy.child_adapter.getData().size());

        // Adds a cosy room (is_cozy 1) of cid 1 after the first load; only the refresh below can
        // bring it in.
        addRoom(2001, 1, "新的温馨小屋", 1);
        // A positive distance drags down to refresh; the negative one used later drags up to load
        // more.
        pull(cosy.requireView().findViewById(R.id.refresh_find), 600);
        Host.idleUntil(() -> cosy.child_adapter.getData().size() == 1, 5_000);
        assertEquals("新的温馨小屋", cosy.child_adapter.getData().get(0).getRoom_name());
    }

    @Test
    public void aCategoryPageLoadsMoreOnPullUpAndOpensARoom() {
        // Adds twelve rooms of cid 3, with ids 3001 to 3012. Together with one cid-3 room already
        // in the store, that makes 13: the first page shows 10, and the pull-up brings the last 3.
        for (int i = 0; i < 12; i++) {
            addRoom(3001 + i, 3, "电台" + i, 0);
        }
        startMain("10001");
        HomeHotFragment hotPage = find(main.getSupportFragmentManager(), HomeHotFragment.class);
        ViewPager pager = hotPage.requireView().findViewById(R.id.first_vp);
        // Page 3 is the 电台 tab, which exists only once the categories have loaded and the pager
        // has more than three pages.
        Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 3, 5_000);
        pager.setCurrentItem(3);
        Home_Child_New_Fragment radio = (Home_Child_New_Fragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(3);
        Host.idleUntil(() -> radio.adapter.getData().size() == 10, 5_000);

        RecyclerView list = radio.requireView().findViewById(R.id.child_top_rv);
        // Scrolling to the last loaded row and laying out a frame puts the list at its end before
        // the pull-up.
        list.scrollToPosition(9);
        frame(list);
        pull(radio.requireView().findViewById(R.id.refresh_find), -600);
        Host.idleUntil(() -> radio.adapter.getData().size() == 13, 5_000);

        // Row 12 is the last row of the second page.
        int roomId = radio.adapter.getData().get(12).getRoom_id();
        tapRow(list, 12, 0);
        assertEquals(String.valueOf(roomId), startedParams(ChatRoomRootActivity.class).get("roomid").getAsString());
    }

    private Home_Child_Fragment hotList() {
        HomeHotFragment hotPage = find(main.getSupportFragmentManager(), HomeHotFragment.class);
        return (Home_Child_Fragment) ((ViewPagerAdapter) ((ViewPager) hotPage.requireView()
                .findViewById(R.id.first_vp)).getAdapter()).getItem(0);
    }

    /**
     * user_id is "2" followed by the room id, e.g. 3001 gives "23001", so each added room has its
     * own owner.
     */
    private void addRoom(int roomId, int cid, String name, int cosy) {
        JsonObject room = server.store().table("rooms").get(0).deepCopy();
        room.addProperty("room_id", roomId);
        room.addProperty("user_id", "2" + roomId);
        room.addProperty("cid", cid);
        room.addProperty("room_name", name);
        room.addProperty("is_cozy", cosy);
        server.store().table("rooms").add(room);
    }

    /**
     * Returns the position of the room with this id in the list, and fails the test when it is
     * absent.
     */
    private static int indexOf(List<RoomListBean.DataBean> rooms, int roomId) {
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getRoom_id() == roomId) {
                return i;
            }
        }
        throw new AssertionError("no room " + roomId);
    }
}
