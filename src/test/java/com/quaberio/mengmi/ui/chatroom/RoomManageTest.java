/*
 * Drives the room's member screen end to end against the in-process server. Each test opens room
 * 1001 in the app and reaches RoomManage_Fragment, either from the online count or from a seat's
 * popup. It then taps rows of manage_rv and checks both the rendered rows and the server's store
 * tables. openAsOwner sets up the shared state: 10006 joins from elsewhere, then the owner 10001
 * signs in and opens the list. Reads of the store happen inside synchronized(server.store()).
 */
package com.quaberio.mengmi.ui.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.adapter.OnlineUserAdapter;
import com.quaberio.mengmi.ui.root.FragmentActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room's people (/mm/chatroom/userlist): online users, managers, kicking, picking a user for a seat. */
public class RoomManageTest extends RoomScreenTest {

    /** The owner of room 1001 with 甜甜 (manager, 10003) and 路人甲 (10006) in it opens the member list. */
    private RoomManage_Fragment openAsOwner() {
        // 10006 joins through the server before the owner opens the room, so that user is already
        // online when the member list loads.
        enters("10006", "1001");
        openMain("10001");
        openRoom("1001", null);
        // Tapping the online count (num_tv) in the room is what opens the member screen.
        click(room, R.id.num_tv);
        RoomManage_Fragment screen = topIs(RoomManage_Fragment.class);
        // The list fills from a server reply after the screen shows. Waiting for exactly three
        // rows lets the tests index rows 0 to 2 directly.
        Host.idleUntil(() -> rows(view(screen, R.id.manage_rv)) == 3, 5_000);
        return screen;
    }

    /**
     * Reads each row's tv_name in adapter order. rows() counts 0 when no adapter is set, so an
     * unloaded list gives an empty result.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Scans room_managers for an entry with room_id 1001 and this user_id. It returns false when
     * no entry matches, including when the table is empty.
     */
    private boolean managerOf1001(String userId) {
        synchronized (server.store()) {
            for (JsonObject o : server.store().table("room_managers")) {
                if (o.get("room_id").getAsInt() == 1001 && o.get("user_id").getAsString().equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void onlineUsersAreListedOwnerFirstWithBadges() {
        // Rows come owner first, then the manager, then the plain member. The owner's row hides
        // btn_admin, and the plain member's row shows btn_manager.
        RoomManage_Fragment screen = openAsOwner();
        RecyclerView list = view(screen, R.id.manage_rv);
        assertEquals(List.of("小萌", "甜甜", "路人甲"), names(list));
        assertEquals("房主", ((TextView) row(list, 0).findViewById(R.id.tv_statue)).getText().toString());
        assertEquals("管理", ((TextView) row(list, 1).findViewById(R.id.tv_statue)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.btn_manager).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_admin).getVisibility());

        // The avatar tap starts FragmentActivity with a JSON params extra. Its data field is
        // itself a JSON string, hence the second parse to reach user_id.
        click(row(list, 1).findViewById(R.id.iv_online_head));
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(FragmentActivity.class.getName(), profile.getComponent().getClassName());
        JsonObject params = JsonParser.parseString(profile.getStringExtra("params")).getAsJsonObject();
        assertEquals("/mm/otherinfo", params.get("fragment").getAsString());
        assertEquals("10003", JsonParser.parseString(params.get("data").getAsString()).getAsJsonObject()
                .get("user_id").getAsString());
    }

    @Test
    public void ownerMakesAManagerThenCancelsItInTheManagersTab() {
        RoomManage_Fragment screen = openAsOwner();
        RecyclerView list = view(screen, R.id.manage_rv);
        // The role is checked twice: first in the server's room_managers table, then in the row's
        // status label, which only changes once the list refreshes and the label is visible.
        click(row(list, 2).findViewById(R.id.btn_manager));
        Host.idleUntil(() -> managerOf1001("10006"), 5_000);
        Host.idleUntil(() -> "管理".contentEquals(((TextView) row(list, 2).findViewById(R.id.tv_statue)).getText())
                && row(list, 2).findViewById(R.id.tv_statue).getVisibility() == View.VISIBLE, 5_000);

        // wenxi_tv switches to the managers tab, which lists only managers: the existing one plus
        // 10006 who was just made one.
        click(screen, R.id.wenxi_tv);
        Host.idleUntil(() -> names(list).equals(List.of("甜甜", "路人甲")), 5_000);
        // In the managers tab btn_admin cancels the role after the alert is confirmed. The row
        // then drops from the list and the store entry goes.
        click(row(list, 0).findViewById(R.id.btn_admin));
        confirm();
        Host.idleUntil(() -> names(list).equals(List.of("路人甲")), 5_000);
        assertFalse(managerOf1001("10003"));
    }

    @Test
    public void ownerKicksAUserOutOfTheRoom() {
        RoomManage_Fragment screen = openAsOwner();
        RecyclerView list = view(screen, R.id.manage_rv);
        // On the online tab the same btn_admin kicks instead. The user leaves the list and gains a
        // room_blacks entry for room 1001.
        click(row(list, 2).findViewById(R.id.btn_admin));
        confirm();

        Host.idleUntil(() -> names(list).equals(List.of("小萌", "甜甜")), 5_000);
        synchronized (server.store()) {
            assertTrue(server.store().table("room_blacks").stream().anyMatch(o ->
                    o.get("room_id").getAsInt() == 1001 && o.get("user_id").getAsString().equals("10006")));
        }
    }

    @Test
    public void onlyTheOwnerSeesTheManagersTab() {
        // No enters call is made here, so the list settles at two rows rather than three.
        openMain("10006");
        openRoom("1001", null);
        click(room, R.id.num_tv);
        RoomManage_Fragment screen = topIs(RoomManage_Fragment.class);
        RecyclerView list = view(screen, R.id.manage_rv);
        Host.idleUntil(() -> rows(list) == 2, 5_000);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.btn_admin).getVisibility());

        // A non-owner tapping the managers tab gets a toast, and the list keeps its
        // OnlineUserAdapter.
        click(screen, R.id.wenxi_tv);

        waitToast("只有房主才可以设置管理员");
        assertTrue(list.getAdapter() instanceof OnlineUserAdapter);
    }

    @Test
    public void ownerPicksAUserForAnEmptySeat() {
        enters("10006", "1001");
        openMain("10001");
        openRoom("1001", null);
        // As owner, tapping empty seat 3 opens a popup whose fz_tv item leads to the member
        // screen.
        tapSeat(3);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.fz_tv));
        RoomManage_Fragment screen = topIs(RoomManage_Fragment.class);
        RecyclerView list = view(screen, R.id.manage_rv);
        Host.idleUntil(() -> rows(list) == 3, 5_000);

        // Reached this way, an avatar tap puts that user on seat 3 and returns to the room instead
        // of opening a profile.
        click(row(list, 2).findViewById(R.id.iv_online_head));

        topIs(Room_Fragment.class);
        Host.idleUntil(() -> "10006".equals(seat(3).getUser_id()), 5_000);
        JsonObject body = new JsonObject();
        body.addProperty("room_id", "1001");
        // The server's online list for the room should mark the seated user with inWheat 1. The
        // loop asserts only on 10006's entry.
        for (JsonElement u : call("10006", "play/onlineUser", body).getAsJsonObject("data").getAsJsonArray("data")) {
            if (u.getAsJsonObject().get("user_id").getAsString().equals("10006")) {
                assertEquals(1, u.getAsJsonObject().get("inWheat").getAsInt());
            }
        }
    }
}
