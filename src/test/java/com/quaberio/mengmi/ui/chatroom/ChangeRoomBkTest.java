/*
 * Each test opens room 1001 as user 10001 and picks the background item from the room menu. It
 * then uses one option of the resulting screen and checks both the rooms table of the server store
 * and the Room_Fragment that is back on top.
 */
package com.quaberio.mengmi.ui.chatroom;


import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Room background and mode (/mm/chatroom/roombk), opened from the owner's room menu. */
public class ChangeRoomBkTest extends RoomScreenTest {

    private Change_RoomBk open() {
        openMain("10001");
        openRoom("1001", null);
        roomMenu(R.id.jb_tv);
        return topIs(Change_RoomBk.class);
    }

    private String roomField(String key) {
        // Reads under the store's own lock, so the read does not interleave with other code
        // synchronized on the store; a missing room 1001 fails the test.
        synchronized (server.store()) {
            for (JsonObject o : server.store().table("rooms")) {
                if (o.get("room_id").getAsInt() == 1001) {
                    return o.get(key).getAsString();
                }
            }
        }
        throw new AssertionError();
    }

    @Test
    public void defaultBackgroundIsSavedAndShownInTheRoom() {
        Change_RoomBk screen = open();
        click(screen, R.id.change_tv1);

        topIs(Room_Fragment.class);
        assertEquals("defult", roomField("bg_img"));
        // For the default choice, the shown background must match the room's img field, not
        // bg_img.
        Host.idleUntil(() -> roomField("img").equals(room.bgUrl), 5_000);
    }

    @Test
    public void ownPictureIsUploadedAndBecomesTheBackground() throws Exception {
        Change_RoomBk screen = open();
        click(screen, R.id.change_tv3);
        pickPictures("bg.png");

        topIs(Room_Fragment.class);
        String url = roomField("bg_img");
        // The upload must yield an http URL that actually serves a non-empty body.
        assertTrue(url, url.startsWith("http://"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        Host.idleUntil(() -> url.equals(room.bgUrl), 5_000);
    }

    @Test
    public void modeSwitchMakesTheRoomARadioRoom() {
        Change_RoomBk screen = open();
        assertEquals("电台模式", text(screen, R.id.change_tv2));
        click(screen, R.id.change_tv2);

        topIs(Room_Fragment.class);
        Host.idleUntil(() -> "1".equals(roomField("type")), 5_000);
        Host.idleUntil(() -> room.getJoinRoomBean().getType() == 1, 5_000);
    }
}
