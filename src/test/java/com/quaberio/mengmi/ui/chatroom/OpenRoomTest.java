/*
 * Drives the chat-room activity against the local server store through the base class's openMain,
 * openRoom and startRoom helpers, and checks what entering a room produces. For the owner that
 * means the title, room ID and notice, nine seats with the owner on seat 1, and the online map. It
 * also covers the welcome broadcast in the IM chat room and audio in the voice channel named after
 * the room. The other tests expect a refusal instead: a locked room with no password or a wrong
 * one, a logged-out IM client, or a route with no params. Each refusal must show its toast and
 * leave roomActivity finishing, while the right password opens the room with the lock icon shown.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.view.message.ChatroomWelcome;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opening a room: play/joinRoom, seats and room info, the IM chat room and the voice channel. */
public class OpenRoomTest extends RoomTestBase {

    @Test
    public void ownerOpensRoom_seatsInfoImAndVoice() {
        // The guest is created before the owner opens the room, so it is already in the chat room
        // when the welcome goes out.
        OtherUser guest = otherUser("10003", "1001");
        openMain("10001");
        openRoom("1001", null);

        assertEquals("萌萌的小窝", text(R.id.activity_title_include_center_tv));
        assertEquals("ID:1001", text(R.id.id_tv));
        assertEquals("欢迎来到小窝，上麦请先关注房主~", text(R.id.room_ht_tv));
        // The seat adapter always holds nine entries. Index 1 is the seat the owner, user 10001,
        // must occupy.
        assertEquals(9, seats().getData().size());
        assertEquals("10001", seat(1).getUser_id());
        assertEquals("小萌", ((android.widget.TextView) seatView(1).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.iv_mac).getVisibility());
        // The online map is read as user 10003 for room 1001 and is keyed by user id. The owner's
        // entry must be exactly 1.
        assertEquals(Integer.valueOf(1), online("10003", "1001").get("10001"));

        // the IM chat room: the others in the room are told who came in
        Message welcome = guest.first(ChatroomWelcome.class);
        assertEquals("10001", welcome.getSenderUserId());

        // the voice channel is the room id; the owner on the host seat speaks (broadcaster)
        List<Integer> heard = new ArrayList<>();
        // A second engine, inside the test, acts as a listener. It records every uid reported
        // through onUserJoined into heard.
        RtcEngine listener = RtcEngine.create(app, "test", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                heard.add(uid);
            }
        });
        // The listener joins channel "1001", the room id, under its own uid 4242 so that it cannot
        // be mistaken for the owner.
        listener.joinChannel(null, "1001", "", 4242);
        // Waits up to 5000 ms for the first join. The listener then leaves before the assertion,
        // so a failed check does not leave it in the channel.
        Host.idleUntil(() -> !heard.isEmpty(), 5_000);
        listener.leaveChannel();
        // The first uid heard must be 100001. Any other speaker arriving first fails the test.
        assertEquals(Integer.valueOf(100001), heard.get(0));
    }

    @Test
    public void lockedRoomWithoutPassword_refusedAndClosed() {
        openMain("10006");
        // Here startRoom is used, where a refusal is expected, rather than openRoom.
        startRoom("1003", null);
        waitToast("该房间已上锁，请输入密码");
        assertTrue(roomActivity.isFinishing());
    }

    @Test
    public void lockedRoomWithWrongPassword_refused() {
        openMain("10006");
        startRoom("1003", "9999");
        waitToast("房间密码错误");
        assertTrue(roomActivity.isFinishing());
    }

    @Test
    public void lockedRoomWithPassword_opensWithLock() {
        openMain("10006");
        openRoom("1003", "1234");
        assertEquals("月光派对", text(R.id.activity_title_include_center_tv));
        assertEquals(View.VISIBLE, view(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, view(R.id.iv_mac).getVisibility());
    }

    @Test
    public void imNotConnected_roomClosed() {
        openMain("10006");
        // IM is logged out after the main screen is up, so only the room's chat-room join fails.
        com.quaberio.mengmi.im.IMManager.Companion.getInstance().logout();
        startRoom("1001", null);
        waitToast("融云进入房间失败！");
        assertTrue(roomActivity.isFinishing());
    }

    @Test
    public void opened_withoutARoom_closed() {
        openMain("10006");
        // The route is built with no params extra. Robolectric records the started Intent instead
        // of launching it, so the test builds the activity from that Intent itself.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Mmiyo/chatroomactivity").navigation();
        android.content.Intent[] next = new android.content.Intent[1];
        // A one-element array carries the Intent out of the lambda, because captured locals must
        // be effectively final.
        Host.idleUntil(() -> (next[0] = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null, 5_000);
        roomController = org.robolectric.Robolectric.buildActivity(ChatRoomRootActivity.class, next[0]).setup();
        roomActivity = roomController.get();
        // Gives the activity 300 ms to run its start-up before the toast is awaited.
        Host.idleFor(300);
        waitToast("跟随失败，房间初始化失败，重新进入！");
        assertTrue(roomActivity.isFinishing());
    }
}
