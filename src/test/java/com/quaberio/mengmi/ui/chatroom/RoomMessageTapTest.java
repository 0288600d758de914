/*
 * Checks the popup that opens when a chat line in the room is tapped. Another user, driven through
 * OtherUser, sends a text into room 1001; the test waits for the rendered "name: text" line, taps
 * it with tapLine, and acts on the popup. For the owner, the popup shows ll_bxm, which puts the
 * sender on a seat. For a member, ll_bxm is hidden and ll_cancelgs sends a follow invite, which
 * reaches the sender as a private message.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tapping a chat line: the sender's menu (put on a seat, invite to follow); one's own line opens nothing. */
public class RoomMessageTapTest extends RoomTestBase {

    @Test
    public void ownerPutsTheSenderOnASeat() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10001");
        openRoom("1001", null);
        // The guest joins through the server after the owner's room is open, so the later seat
        // request finds them online.
        call("10003", "play/joinRoom", roomBody("1001"));
        guest.send(TextMessage.obtain("我想上麦"), "2");
        Host.idleUntil(() -> chatLines().contains("甜甜: 我想上麦"), 5_000);

        tapLine("甜甜: 我想上麦");
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.ll_bxm).getVisibility());
        clickInPopup(R.id.ll_bxm);

        // The seat request lands the sender on seat 3, and the owner's online map marks them with
        // 1.
        Host.idleUntil(() -> "10003".equals(seat(3).getUser_id()), 5_000);
        assertEquals(Integer.valueOf(1), online("10001", "1001").get("10003"));
    }

    @Test
    public void senderAlreadyGone_toldSo() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10001");
        openRoom("1001", null);
        guest.send(TextMessage.obtain("路过"), "4");
        Host.idleUntil(() -> chatLines().contains("甜甜: 路过"), 5_000);
        // The sender leaves only after the line is shown, so the seat request that follows is
        // answered with a toast.
        call("10003", "play/outRoom", roomBody("1001"));

        tapLine("甜甜: 路过");
        clickInPopup(R.id.ll_bxm);
        waitToast("用户已经离开房间！");
    }

    @Test
    public void memberInvitesTheSenderToFollow() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10006");
        openRoom("1001", null);
        guest.send(TextMessage.obtain("大家好"), "2");
        Host.idleUntil(() -> chatLines().contains("甜甜: 大家好"), 5_000);

        tapLine("甜甜: 大家好");
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.ll_bxm).getVisibility());
        clickInPopup(R.id.ll_cancelgs);

        // The invite is the first private message the guest receives. Its extra JSON has type gs
        // and a data string carrying the inviter 10006.
        Host.idleUntil(() -> invite(guest) != null, 5_000);
        TextMessage invite = (TextMessage) invite(guest).getContent();
        assertEquals("邀请跟随", invite.getContent());
        JsonObject extra = JsonParser.parseString(invite.getExtra()).getAsJsonObject();
        assertEquals("gs", extra.get("type").getAsString());
        assertTrue(extra.get("data").getAsString().contains("\"user_id\":\"10006\""));
    }

    @Test
    public void ownLine_opensNothing() {
        openMain("10006");
        openRoom("1001", null);
        click(R.id.msg_iv);
        ((TextView) view(R.id.ed_content)).setText("我自己");
        click(R.id.tv_send);
        Host.idleUntil(() -> chatLines().contains("路人甲: 我自己"), 5_000);

        // A tap on one's own line leaves the latest popup the same object as before.
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        tapLine("路人甲: 我自己");
        assertEquals(before, shadowOf(app).getLatestPopupWindow());
    }

    private void tapLine(String line) {
        // Finds the row by the line's index in chatLines, which relies on lines and list rows
        // sharing one order. An absent line gives -1.
        int i = chatLines().indexOf(line);
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        row(R.id.mlist_chat, i).performClick();
        // A popup only counts as ready once the profile request has filled tv_folllow. If the tap
        // opened no new popup, the wait is skipped.
        Host.idleFor(300);
        if (shadowOf(app).getLatestPopupWindow() != before) {
            // the sender's profile (user/otherInfo) has come when the follow label shows
            Host.idleUntil(() -> ((TextView) popup().getContentView().findViewById(R.id.tv_folllow)).getText().length() > 0, 5_000);
        }
    }

    /**
     * Returns the first private-conversation message the user has received, or null while none has
     * come.
     */
    private static Message invite(OtherUser user) {
        for (Message m : user.received()) {
            if (m.getConversationType() == Conversation.ConversationType.PRIVATE) {
                return m;
            }
        }
        return null;
    }
}
