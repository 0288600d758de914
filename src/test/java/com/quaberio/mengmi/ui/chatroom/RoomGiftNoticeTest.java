/*
 * Gives gifts as other users through the server's gift/giftGivingTest endpoint and checks how user
 * 10006, sitting in room 1001, sees them. A gift inside room 1001 becomes a chat row of item type
 * 5 with the sender, the action and "recipient, gift name, x, count". A gift in room 1004 shows
 * the ll_gift_dialog2 banner and the tv_pmd marquee. Clicking the marquee finishes the current
 * room and starts the room activity for 1004.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.bean.ChatMessageBean;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gift notices from the server: a gift in this room, a big gift in another room (banner, marquee that leads there). */
public class RoomGiftNoticeTest extends RoomTestBase {

    @Test
    public void giftInThisRoom_shownInTheChat() {
        openMain("10006");
        openRoom("1001", null);

        call("10003", "play/joinRoom", roomBody("1001"));
        // User 10003 sends gift 1 twice to the owner 10001, so the value reads "小萌玫瑰x2".
        give("10003", "10001", 1, 2, "1001");

        Host.idleUntil(() -> giftRow() >= 0, 5_000);
        View row = row(R.id.mlist_chat, giftRow());
        assertEquals("甜甜", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("赠送", ((TextView) row.findViewById(R.id.tv_action)).getText().toString());
        assertEquals("小萌玫瑰x2", ((TextView) row.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void bigGiftInAnotherRoom_bannerAndMarqueeLeadingThere() {
        openMain("10006");
        openRoom("1001", null);

        call("10005", "play/joinRoom", roomBody("1004"));
        // Gift 3, given once in room 1004, must still be announced in room 1001.
        give("10005", "10004", 3, 1, "1004");

        Host.idleUntil(() -> view(R.id.tv_pmd).getVisibility() == View.VISIBLE, 5_000);
        assertEquals(View.VISIBLE, view(R.id.ll_gift_dialog2).getVisibility());
        assertEquals("月光", text(R.id.tv_username_gift));
        assertEquals("大熊", text(R.id.tv_tousername_gift));

        click(R.id.tv_pmd);
        // The current room finishes first. The next activity starts only after a further 1200 ms
        // are advanced.
        Host.idleUntil(() -> roomActivity.isFinishing(), 5_000);
        advance(1200);
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5_000);
        assertEquals(ChatRoomRootActivity.class.getName(), next[0].getComponent().getClassName());
        // The started room's params JSON must name roomid 1004.
        assertTrue(next[0].getStringExtra("params"), next[0].getStringExtra("params").contains("\"roomid\":\"1004\""));
    }

    private void give(String from, String to, int giftId, int num, String roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("id", giftId);
        body.addProperty("to_user", to);
        body.addProperty("num", num);
        body.addProperty("room_id", roomId);
        // The endpoint must answer code 1, or the gift is treated as not given.
        assertEquals(1, call(from, "gift/giftGivingTest", body).get("code").getAsInt());
    }

    /**
     * Returns the index of the first type 5 row, or -1 when there is none, which keeps the wait
     * polling.
     */
    private int giftRow() {
        for (int i = 0; i < room.messageAdapter.getData().size(); i++) {
            if (((ChatMessageBean) room.messageAdapter.getData().get(i)).getItemType() == 5) {
                return i;
            }
        }
        return -1;
    }
}
