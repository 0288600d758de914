/*
 * Checks how room-level changes reach the room screen. The owner's edits from the notice dialog
 * and the tv_merber menu end up in the server's rooms table. Other users' server calls show up on
 * a member's screen, and serverNotice injects raw notices the room reacts to (down, exit,
 * newsPush). Each test opens a room as one user, causes a change, then polls both views and server
 * state, because the updates arrive asynchronously.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Room notices from the server update the screen; the owner's notice, name and lock go out through them. */
public class RoomNoticeTest extends RoomTestBase {

    @Test
    public void ownerEditsNotice_savedAndShown() {
        openMain("10001");
        openRoom("1001", null);

        click(R.id.tv_noti);
        // The notice dialog is the latest dialog. Its input is the first EditText found
        // depth-first, and tapping the 创建 label saves it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = findEdit(dialog.getWindow().getDecorView());
        input.setText("今晚八点唱歌");
        clickText(dialog.getWindow().getDecorView(), "创建");

        // The room's notice view updates at once, while the server is polled. The check reads the
        // first rooms row, taking it to be room 1001.
        assertEquals("今晚八点唱歌", text(R.id.room_ht_tv));
        Host.idleUntil(() -> "今晚八点唱歌".equals(server.store().table("rooms").get(0).get("notice").getAsString()), 5_000);
    }

    @Test
    public void memberCannotEditNotice() {
        openMain("10006");
        openRoom("1001", null);
        // A member's tap opens no dialog, so the latest dialog stays the one from before the tap.
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.tv_noti);
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void roomChangedByOwner_shownToMember() {
        openMain("10006");
        openRoom("1001", null);

        JsonObject change = new JsonObject();
        change.addProperty("id", "1001");
        change.addProperty("room_name", "新的小窝");
        change.addProperty("notice", "新公告");
        // The owner's play/createRoom call carries the existing id 1001, and the member's title,
        // notice view and JoinRoomBean all follow it.
        call("10001", "play/createRoom", change);

        Host.idleUntil(() -> "新的小窝".equals(text(R.id.activity_title_include_center_tv)), 5_000);
        assertEquals("新公告", text(R.id.room_ht_tv));
        assertEquals("新公告", room.getJoinRoomBean().getNotice());
    }

    @Test
    public void someoneEnters_onlineCountAndSeatsFollow() {
        openMain("10006");
        // Room 1004 shows 1 online with only this viewer. When 10004 joins through the server, the
        // count becomes 2.
        openRoom("1004", null);
        assertEquals("1", text(R.id.tv_online));

        call("10004", "play/joinRoom", roomBody("1004"));
        Host.idleUntil(() -> "2".equals(text(R.id.tv_online)), 5_000);
        // the owner takes the host seat on entering
        Host.idleUntil(() -> "10004".equals(seat(1).getUser_id()), 5_000);
    }

    @Test
    public void madeManagerByOwner_getsTheManagersMenu() {
        openMain("10006");
        openRoom("1001", null);
        click(R.id.tv_merber);
        // Before the role is given, the member's menu has no ss_tv at all, so findViewById returns
        // null.
        assertNull(popup().getContentView().findViewById(R.id.ss_tv));
        popup().dismiss();

        JsonObject manage = roomBody("1001");
        manage.addProperty("id", "10006");
        call("10001", "fun/roomManage", manage);
        // The role reaches the screen as the joined room's power: 2 after fun/roomManage and 4
        // after fun/cancelManage. Only while it is 2 does the menu carry the 房间加锁 item.
        Host.idleUntil(() -> room.getJoinRoomBean().getPower() == 2, 5_000);
        click(R.id.tv_merber);
        assertEquals("房间加锁", ((TextView) popup().getContentView().findViewById(R.id.ss_tv)).getText().toString());
        popup().dismiss();

        call("10001", "fun/cancelManage", manage);
        Host.idleUntil(() -> room.getJoinRoomBean().getPower() == 4, 5_000);
    }

    @Test
    public void ownerRenamesAndLocksRoomFromTheMenu() {
        openMain("10001");
        openRoom("1001", null);

        click(R.id.tv_merber);
        // fz_tv and ss_tv open a popup with the same ed_name field and cancle_tv button. Here they
        // are used first for the name and then for the password.
        clickInPopup(R.id.fz_tv);
        ((EditText) popup().getContentView().findViewById(R.id.ed_name)).setText("小萌的家");
        clickInPopup(R.id.cancle_tv);
        Host.idleUntil(() -> "小萌的家".equals(text(R.id.activity_title_include_center_tv)), 5_000);

        click(R.id.tv_merber);
        clickInPopup(R.id.ss_tv);
        ((EditText) popup().getContentView().findViewById(R.id.ed_name)).setText("8888");
        clickInPopup(R.id.cancle_tv);
        Host.idleUntil(() -> view(R.id.iv_lock).getVisibility() == View.VISIBLE, 5_000);
        // Locking with 8888 stores the password on the server's first rooms row. Tapping ss_tv
        // again unlocks, which sets is_lock to 0 and hides iv_lock.
        assertEquals("8888", server.store().table("rooms").get(0).get("password").getAsString());

        click(R.id.tv_merber);
        assertEquals("房间解锁", ((TextView) popup().getContentView().findViewById(R.id.ss_tv)).getText().toString());
        clickInPopup(R.id.ss_tv);
        Host.idleUntil(() -> view(R.id.iv_lock).getVisibility() == View.GONE, 5_000);
        assertEquals(0, server.store().table("rooms").get(0).get("is_lock").getAsInt());
    }

    @Test
    public void serverTakesMeOffMySeat() {
        openMain("10006");
        openRoom("1001", null);
        tapSeat(5);
        Host.idleUntil(() -> "10006".equals(seat(5).getUser_id()), 5_000);

        // A down notice naming wheat_id 5 empties that seat on this screen, and another user's
        // online map then shows 0 for the viewer.
        serverNotice("1001", "down", "{\"wheat_id\":5}");
        Host.idleUntil(() -> "0".equals(seat(5).getUser_id()), 5_000);
        assertEquals(Integer.valueOf(0), online("10003", "1001").get("10006"));
    }

    @Test
    public void roomClosedByTheServer_userLeaves() {
        openMain("10006");
        openRoom("1001", null);

        // An exit notice with empty content finishes the room activity and removes the viewer from
        // the online map.
        serverNotice("1001", "exit", "");
        Host.idleUntil(() -> roomActivity.isFinishing(), 5_000);
        Host.idleUntil(() -> !online("10003", "1001").containsKey("10006"), 5_000);
    }

    @Test
    public void newsOfOtherRooms_runInTheMarquee() {
        openMain("10006");
        openRoom("1001", null);

        // A newsPush notice carries a JSON array of other rooms. The marquee label tv_name shows,
        // then hides once the clock advances 10 seconds.
        serverNotice("1001", "newsPush", "[{\"room_id\":1004,\"room_name\":\"大熊的歌厅\"}]");
        Host.idleUntil(() -> view(R.id.tv_name).getVisibility() == View.VISIBLE, 5_000);
        advance(10_000);
        assertEquals(View.GONE, view(R.id.tv_name).getVisibility());
    }

    /** A notice as the server sends it to a room: a chat-room ChatroomFollow message from "system". */
    private static void serverNotice(String roomId, String extra, String content) {
        // extra names the kind of notice and content carries its payload, always as a string, even
        // when the payload is JSON.
        JsonObject notice = new JsonObject();
        notice.addProperty("extra", extra);
        notice.addProperty("content", content);
        io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(roomId,
                io.rong.imlib.model.Conversation.ConversationType.CHATROOM,
                new com.quaberio.mengmi.view.message.ChatroomFollow(notice.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        message.setSenderUserId("system");
        io.rong.imserver.ImServer.send(message);
    }

    /**
     * Depth-first search returning the first EditText under v, or null when there is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }
}
