/*
 * Tests the gift screen opened with room 1001's seat list, checking the wallet debit and seat
 * credit on the test server. The open helper passes seats 1 to 4 (10001, the target, 10004 and
 * user "0") with seat 2 as the chosen one, and waits for four gift rows. The give helper picks a
 * gift row, a count button and send. In the numbers below gift 0 costs 1 and gift 1 costs 10 per
 * unit for each receiver, and each receiver's usable balance grows by a tenth of that.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.mine.Recharge_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gift screen (/mm/chatroom/sendgift) as the seat menu opens it. */
public class SendGiftTest extends RoomScreenTest {

    /** Opens the screen as the seat menu of room 1001 does, for the seat of {@code to}. */
    private SendGift_Fragment open(String me, String to) {
        // The params mirror what the seat menu passes: "wheat" holds seat 2's JSON as a string and
        // "wheatList" the whole array as a string.
        signIn(me);
        JsonArray seats = new JsonArray();
        seats.add(seat(1, "10001"));
        seats.add(seat(2, to));
        seats.add(seat(3, "10004"));
        seats.add(seat(4, "0"));
        JsonObject params = new JsonObject();
        params.addProperty("wheat", seat(2, to).toString());
        params.addProperty("wheatList", seats.toString());
        params.addProperty("roomid", "1001");
        params.addProperty("userId", me);
        SendGift_Fragment screen = openFragment("/mm/chatroom/sendgift", params.toString());
        RecyclerView gifts = view(screen, R.id.gift_rv);
        // Gifts must be loaded before any row can be tapped.
        Host.idleUntil(() -> rows(gifts) == 4, 5_000);
        return screen;
    }

    /**
     * The count button must be pressed before send, because sending without a count only shows a
     * toast (see the whole-room test).
     */
    private static void give(SendGift_Fragment screen, int gift, int countButton) {
        clickRow(view(screen, R.id.gift_rv), gift);
        click(screen, countButton);
        click(screen, R.id.iv_send);
    }

    /**
     * Ten of gift 0 go to 10003: total drops from 5000 to 4990 and 10003's usable gains 10 × 0.1 =
     * 1.0. On success the screen finishes.
     */
    @Test
    public void givingDebitsTheWalletAndCreditsTheSeat() {
        SendGift_Fragment screen = open("10001", "10003");
        Host.idleUntil(() -> "5000".equals(((TextView) view(screen, R.id.tv_zz)).getText().toString()), 5_000);
        assertEquals("200", ((TextView) view(screen, R.id.tv_coin)).getText().toString());

        give(screen, 0, R.id.iv_send_10);

        waitToast("赠送成功");
        assertEquals(4990, number("10001", "total"), 0.001);
        assertEquals(1.0, number("10003", "usable"), 0.001);
        assertTrue(screen.requireActivity().isFinishing());
    }

    /**
     * With the whole-room option, the receivers are 10003 and 10004 but not the sender 10001 or
     * user "0". One of gift 1 each costs 2 × 10 = 20 (5000 to 4980), and each receiver gains 1.0
     * (10004 goes from 35 to 36).
     */
    @Test
    public void wholeRoomGivesToEveryoneSeatedButMe() {
        SendGift_Fragment screen = open("10001", "10003");
        click(screen, R.id.ll_qm);
        clickRow(view(screen, R.id.gift_rv), 1);
        click(screen, R.id.iv_send);
        waitToast("请选择送礼物数量！");

        click(screen, R.id.iv_send_1);
        click(screen, R.id.iv_send);

        waitToast("赠送成功");
        assertEquals(4980, number("10001", "total"), 0.001);
        assertEquals(1.0, number("10003", "usable"), 0.001);
        assertEquals(36.0, number("10004", "usable"), 0.001);
    }

    @Test
    public void tappingASeatPicksItButNeverMe() {
        SendGift_Fragment screen = open("10001", "10003");
        RecyclerView seats = view(screen, R.id.send_rv);
        // Row 0 is seat 1, the sender's own seat, so it is refused.
        clickRow(seats, 0);
        waitToast("无法给自己送礼物！");
        // Row 2 (seat 3, 10004) is added to the preselected seat 2. One of gift 0 then costs 2 and
        // credits 0.1 to each receiver.
        clickRow(seats, 2);
        assertTrue(((CheckBox) row(seats, 2).findViewById(R.id.iv_check)).isChecked());

        give(screen, 0, R.id.iv_send_1);

        waitToast("赠送成功");
        assertEquals(4998, number("10001", "total"), 0.001);
        assertEquals(0.1, number("10003", "usable"), 0.001);
        assertEquals(35.1, number("10004", "usable"), 0.001);
    }

    /**
     * User 10006 has a total of 100 and gift 2 is refused. Neither balance moves, and the gift
     * panel stays shown.
     */
    @Test
    public void notEnoughMoneyShowsTheRefusalAndKeepsTheScreen() {
        signIn("10006");
        JsonObject params = new JsonObject();
        params.addProperty("user_id", "10001");
        SendGift_Fragment screen = openFragment("/mm/chatroom/sendgift", params.toString());
        Host.idleUntil(() -> rows(view(screen, R.id.gift_rv)) == 4, 5_000);

        give(screen, 2, R.id.iv_send_1);

        waitToast("余额不足，请先充值");
        assertEquals(100, number("10006", "total"), 0.001);
        assertEquals(180.5, number("10001", "usable"), 0.001);
        assertEquals(View.VISIBLE, view(screen, R.id.ll_sendgift).getVisibility());
        assertFalse(screen.requireActivity().isFinishing());

        // Back hides the gift panel and shows ll_content, and the activity stays open.
        click(screen, R.id.back_iv);
        assertEquals(View.GONE, view(screen, R.id.ll_sendgift).getVisibility());
        assertEquals(View.VISIBLE, view(screen, R.id.ll_content).getVisibility());
        assertFalse(screen.requireActivity().isFinishing());
    }

    /**
     * Recharge replaces the fragment in the activity's main container with the recharge screen.
     */
    @Test
    public void rechargeOpensTheRechargeScreen() {
        SendGift_Fragment screen = open("10001", "10003");
        click(screen, R.id.chognzhi_tv);
        assertTrue(screen.getParentFragmentManager().findFragmentById(R.id.main) instanceof Recharge_Fragment);
    }
}
