/*
 * These tests open the room footprint from the mine drawer. They check that the visited rooms are
 * listed newest first and that tapping one starts the chat room screen with the room id in its
 * params. A locked room first asks for a password, which is then added to the params. The second
 * test adds a history row to the store before signing in, so the first load already includes it.
 */
package com.quaberio.mengmi.ui.mine;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 房间足迹 (/mm/footprient) from the mine drawer: the rooms visited, newest first, each entered again. */
public class FootprintTest extends MineTest {

    @Test
    public void aVisitedRoomIsEnteredAgain() {
        signIn("10001");
        Footprint_Fragment footprint = fromMine(R.id.footprint_layout, Footprint_Fragment.class);
        RecyclerView rooms = rows(footprint, R.id.foot_rv, 2);
        assertEquals("深夜电台", ((TextView) row(rooms, 0, R.id.textView2)).getText().toString());
        assertEquals("大熊的歌厅", ((TextView) row(rooms, 1, R.id.textView2)).getText().toString());
        clickRow(rooms, 0, 0);
        String params = started(ChatRoomRootActivity.class).getStringExtra("params");
        // The params are checked as raw JSON text with the exact key and the string-quoted room
        // id.
        assertTrue(params, params.contains("\"roomid\":\"1002\""));
        // An unlocked room passes no password key at all.
        assertFalse(params, params.contains("password"));
    }

    @Test
    public void aLockedRoomAsksForItsPassword() {
        // The row is added before sign-in so that the footprint request returns it.
        synchronized (server.store()) {
            JsonObject h = new JsonObject();
            h.addProperty("user_id", "10001");
            h.addProperty("room_id", 1003);
            // A visit 60 s ago is newer than every other row, so room 1003 moves to row 0 and the
            // list grows to three rows.
            h.addProperty("create_time", System.currentTimeMillis() / 1000 - 60);
            server.store().table("history").add(h);
        }
        signIn("10001");
        Footprint_Fragment footprint = fromMine(R.id.footprint_layout, Footprint_Fragment.class);
        RecyclerView rooms = rows(footprint, R.id.foot_rv, 3);
        assertEquals("月光派对", ((TextView) row(rooms, 0, R.id.textView2)).getText().toString());
        clickRow(rooms, 0, 0);
        // Only the locked room opens this appcompat AlertDialog before entering the room.
        AlertDialog ask = (AlertDialog) dialog();
        find(ask.getWindow().getDecorView(), EditText.class).setText("1234");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String params = started(ChatRoomRootActivity.class).getStringExtra("params");
        assertTrue(params, params.contains("\"roomid\":\"1003\"") && params.contains("\"password\":\"1234\""));
    }
}
