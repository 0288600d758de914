/*
 * Exercises the room's seats through taps on the seat views and server calls made as other users.
 * It checks the seat data on screen, the popups and the server's online map and tables.
 * openWithUserOnSeat has 10003 join room 1001 with play/joinRoom, then take a seat with
 * fun/upWheat, before the test taps anything. seatBody builds the body of fun/upWheat and
 * fun/wheatChange. waitForProfile follows each tap on an occupied seat, so the popup's items are
 * read only after its profile data has arrived.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seats: take and leave one, the managers' seat menus (lock, mute, take off, kick), follow from a seat. */
public class RoomSeatTest extends RoomTestBase {

    @Test
    public void memberTakesSeatThenLeavesIt() {
        openMain("10006");
        openRoom("1001", null);
        // iv_mac is hidden while the viewer has no seat and shows while they sit. The online map
        // marks the viewer 1 on the seat and 0 after leaving it.
        assertEquals(View.GONE, view(R.id.iv_mac).getVisibility());

        tapSeat(2);
        Host.idleUntil(() -> "10006".equals(seat(2).getUser_id()), 5_000);
        assertEquals(View.VISIBLE, view(R.id.iv_mac).getVisibility());
        assertEquals(Integer.valueOf(1), online("10003", "1001").get("10006"));

        tapSeat(2);
        // Tapping one's own seat opens a popup whose tc_tv leaves the seat.
        clickInPopup(R.id.tc_tv);
        Host.idleUntil(() -> "0".equals(seat(2).getUser_id()), 5_000);
        assertEquals(View.GONE, view(R.id.iv_mac).getVisibility());
        assertEquals(Integer.valueOf(0), online("10003", "1001").get("10006"));
    }

    @Test
    public void radioRoom_hostSeatHidden_seatGoesThroughRadio() {
        openMain("10006");
        openRoom("1002", null);
        // Radio room 1002 holds 4 seats, and taking one leaves that count at 4.
        assertEquals(4, seats().getData().size());
        assertEquals(2, seat(2).getWheat_id());

        tapSeat(3);
        Host.idleUntil(() -> "10006".equals(seat(3).getUser_id()), 5_000);
        assertEquals(4, seats().getData().size());
    }

    @Test
    public void memberTapsALockedSeat_refusedByTheServer() {
        openMain("10006");
        openRoom("1004", null);
        // A fun/wheatChange body with type 1 closes the seat, which shows as st 0. 10004 joins
        // room 1004 before making that change.
        JsonObject lock = seatBody("1004", 3);
        lock.addProperty("type", 1);
        call("10004", "play/joinRoom", roomBody("1004"));
        call("10004", "fun/wheatChange", lock);
        Host.idleUntil(() -> seat(3).getSt() == 0, 5_000);

        tapSeat(3);
        waitToast("该麦位已锁定");
        assertEquals("0", seat(3).getUser_id());
    }

    @Test
    public void ownerLocksAndMutesAnEmptySeat() {
        openMain("10001");
        openRoom("1001", null);

        tapSeat(3);
        // The owner's popup for an empty seat labels share_tv by the seat's state: 封闭座位 while
        // open, 打开座位 once st is 0. jb_tv then sets is_close to 1.
        assertEquals("封闭座位", ((TextView) popup().getContentView().findViewById(R.id.share_tv)).getText().toString());
        clickInPopup(R.id.share_tv);
        Host.idleUntil(() -> seat(3).getSt() == 0, 5_000);

        tapSeat(3);
        assertEquals("打开座位", ((TextView) popup().getContentView().findViewById(R.id.share_tv)).getText().toString());
        clickInPopup(R.id.jb_tv);
        Host.idleUntil(() -> seat(3).getIs_close() == 1, 5_000);

        // a member may not take a locked seat
        call("10006", "play/joinRoom", roomBody("1001"));
        // The locked seat is checked through the server directly: a member's fun/upWheat on it
        // returns the locked message.
        JsonObject refused = call("10006", "fun/upWheat", seatBody("1001", 3));
        assertEquals("该麦位已锁定", refused.get("msg").getAsString());
    }

    @Test
    public void ownerMutesThenKicksAUserOnASeat() {
        openWithUserOnSeat("10001", 2);

        tapSeat(2);
        waitForProfile();
        // The owner sees ll_admin. ll_jm sets is_close to 1, after which tv_jm reads 解除禁麦.
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.ll_admin).getVisibility());
        clickInPopup(R.id.ll_jm);
        Host.idleUntil(() -> seat(2).getIs_close() == 1, 5_000);

        tapSeat(2);
        waitForProfile();
        assertEquals("解除禁麦", ((TextView) popup().getContentView().findViewById(R.id.tv_jm)).getText().toString());
        // re_tr asks for confirmation. Confirming with the negative button empties the seat, drops
        // 10003 from the online map, and makes that user's next play/joinRoom fail with the kicked
        // message.
        clickInPopup(R.id.re_tr);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否将踢出房间", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleUntil(() -> "0".equals(seat(2).getUser_id()), 5_000);
        assertFalse(online("10001", "1001").containsKey("10003"));
        assertEquals("你已被踢出该房间，请稍后再来", call("10003", "play/joinRoom", roomBody("1001")).get("msg").getAsString());
    }

    @Test
    public void ownerTakesAUserOffTheSeatThenReopensTheSeat() {
        openWithUserOnSeat("10001", 6);

        tapSeat(6);
        waitForProfile();
        // ll_bxm takes 10003 off the seat but keeps them in the room with 0 in the online map, so
        // they can take seat 6 again.
        clickInPopup(R.id.ll_bxm);
        Host.idleUntil(() -> "0".equals(seat(6).getUser_id()), 5_000);
        assertEquals(Integer.valueOf(0), online("10001", "1001").get("10003"));

        call("10003", "fun/upWheat", seatBody("1001", 6));
        Host.idleUntil(() -> "10003".equals(seat(6).getUser_id()), 5_000);
        tapSeat(6);
        waitForProfile();
        // ll_fm closes the seat and clears its user in one step. share_tv on the now-empty seat
        // reopens it, back to st 1.
        clickInPopup(R.id.ll_fm);
        Host.idleUntil(() -> seat(6).getSt() == 0 && "0".equals(seat(6).getUser_id()), 5_000);

        tapSeat(6);
        clickInPopup(R.id.share_tv);
        Host.idleUntil(() -> seat(6).getSt() == 1, 5_000);
    }

    @Test
    public void memberFollowsAndFollowsOneFromASeat() {
        openWithUserOnSeat("10006", 2);

        tapSeat(2);
        waitForProfile();
        // A member sees no ll_admin. ll_gz adds a follows entry, after which the label reads 已关注,
        // and ll_gs adds a follow_ones entry.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.ll_admin).getVisibility());
        clickInPopup(R.id.ll_gz);
        waitToast("关注成功");
        // This match is on the table's serialized text, so it relies on user_id and to_user being
        // adjacent and in that order.
        assertTrue(server.store().table("follows").toString().contains("\"user_id\":\"10006\",\"to_user\":\"10003\""));

        tapSeat(2);
        waitForProfile();
        assertEquals("已关注", ((TextView) popup().getContentView().findViewById(R.id.tv_folllow)).getText().toString());
        clickInPopup(R.id.ll_gs);
        waitToast("跟随成功");
        assertTrue(server.store().table("follow_ones").toString().contains("\"user_id\":\"10006\",\"to_user\":\"10003\""));
    }

    @Test
    public void memberKickedByTheOwner_leavesTheRoom() {
        openMain("10006");
        openRoom("1001", null);

        JsonObject kick = roomBody("1001");
        kick.addProperty("id", "10006");
        kick.addProperty("time", 600);
        // The owner's fun/addBlack with time 600 finishes the kicked member's room activity and
        // shows a toast.
        call("10001", "fun/addBlack", kick);

        Host.idleUntil(() -> roomActivity.isFinishing(), 5_000);
        waitToast("你已被踢出房间");
    }

    private void waitForProfile() {
        // The seat popup is filled by a profile request, and a non-empty tv_folllow marks that the
        // reply has come.
        Host.idleUntil(() -> ((TextView) popup().getContentView().findViewById(R.id.tv_folllow)).getText().length() > 0, 5_000);
    }

    /** Opens room 1001 as the viewer while user 10003 sits on this seat. */
    private void openWithUserOnSeat(String viewer, int wheatId) {
        openMain(viewer);
        openRoom("1001", null);
        call("10003", "play/joinRoom", roomBody("1001"));
        call("10003", "fun/upWheat", seatBody("1001", wheatId));
        Host.idleUntil(() -> "10003".equals(seat(wheatId).getUser_id()), 5_000);
    }

    private static JsonObject seatBody(String roomId, int wheatId) {
        // Adds type 0 and the seat's wheat_id to roomBody's fields. The locked-seat test overrides
        // type with 1.
        JsonObject o = roomBody(roomId);
        o.addProperty("type", 0);
        o.addProperty("wheat_id", wheatId);
        return o;
    }
}
