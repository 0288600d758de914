/*
 * Walks the create-room screen, reached through the home tab's add button as user 10003, who owns
 * no room. The first test goes through the form checks (empty name, then no category), picks a
 * category from the AlertDialog list, and submits. It then finds the new rooms row through the
 * room id passed to ChatRoomRootActivity. The second test adds a room for 10003 behind the
 * screen's back, so the server refuses the creation.
 */
package com.quaberio.mengmi.ui.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home → add (no room of one's own yet) → create room: checks, the category picker, play/createRoom → the room opens. */
public class CreateRoomTest extends MainScreenTest {

    @Test
    public void aNamedRoomInAPickedCategoryIsCreatedAndOpened() {
        CreatRoomFragment create = openCreate();
        click(create, R.id.btn_next);
        waitToast("房间名不能为空");

        ((EditText) create.requireView().findViewById(R.id.ed_name)).setText("甜甜的画室");
        click(create, R.id.btn_next);
        waitToast("请选择分类");

        // Row 1 of the picker shows 交友 and ends up as cid 2 on the stored room.
        pickCategory(create, 1);
        assertEquals("交友", ((TextView) create.requireView().findViewById(R.id.tv_cate)).getText().toString());
        click(create, R.id.btn_next);

        // The id in the params of the started room activity is used to find the row the server
        // stored; room stays null if none matches.
        String roomId = startedParams(ChatRoomRootActivity.class).get("roomid").getAsString();
        JsonObject room = null;
        for (JsonObject r : server.store().table("rooms")) {
            if (r.get("room_id").getAsString().equals(roomId)) {
                room = r;
            }
        }
        assertEquals("甜甜的画室", room.get("room_name").getAsString());
        assertEquals("10003", room.get("user_id").getAsString());
        assertEquals(2, room.get("cid").getAsInt());
        // After success the create screen is gone or on its way out.
        assertTrue(create.isRemoving() || !create.isAdded());

        // back on the home tab, "add" now enters the new room
        Home_Fragment home = shown(Home_Fragment.class);
        // Gives the home tab time to load the new own room before add is tried again, which must
        // now enter that room.
        Host.idleFor(500);
        click(home, R.id.add_iv);
        assertEquals(roomId, startedParams(ChatRoomRootActivity.class).get("roomid").getAsString());
    }

    @Test
    public void aRefusalOfTheServerIsShownAndTheScreenStays() {
        CreatRoomFragment create = openCreate();
        ((EditText) create.requireView().findViewById(R.id.ed_name)).setText("甜甜的画室");
        pickCategory(create, 0);
        // meanwhile the user got a room of her own (another device)
        JsonObject other = server.store().table("rooms").get(0).deepCopy();
        other.addProperty("room_id", 2001);
        other.addProperty("user_id", "10003");
        server.store().table("rooms").add(other);

        click(create, R.id.btn_next);
        waitToast("你已经创建过房间");
        // The server's refusal only raises a toast; the form stays visible.
        assertTrue(create.isVisible());
    }

    private CreatRoomFragment openCreate() {
        // User 10003 has no room, so add opens the create screen; the title check confirms the
        // right screen is showing.
        Home_Fragment home = startMain("10003");
        click(home, R.id.add_iv);
        CreatRoomFragment create = shown(CreatRoomFragment.class);
        assertEquals("创建房间", ((TextView) create.requireView().findViewById(R.id.activity_title_include_center_tv)).getText().toString());
        return create;
    }

    /** Opens the category picker, taps the row and confirms. */
    private static void pickCategory(CreatRoomFragment create, int row) {
        click(create, R.id.re_cate);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ListView is found inside the dialog's views; performItemClick selects the row before
        // the positive button confirms it.
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(row), row, row);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the confirmed choice reach tv_cate before the caller checks or submits.
        Host.idleFor(200);
    }
}
