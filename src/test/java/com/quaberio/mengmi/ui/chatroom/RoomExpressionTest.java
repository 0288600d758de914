/*
 * Tests the expression panel (bq_iv) and the game panel. A user who is not on a seat is refused
 * with a toast. The owner on seat 1 sends a ChatroomExpression that reaches a guest with the image
 * name and, for games, a result string. The sender's seat shows the ic_gif view at once. A game's
 * result row, of chat item type 3, appears only after the R.integer.yanchi delay, while a plain
 * expression never gets one. Expressions from another seated player play on that player's seat in
 * the same way.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.bean.ChatMessageBean;
import com.quaberio.mengmi.view.message.ChatroomExpression;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Expressions and games from the expression panel: only on a seat; the result reaches the room and the chat. */
public class RoomExpressionTest extends RoomTestBase {

    @Test
    public void offSeat_expressionsRefused() {
        openMain("10006");
        openRoom("1001", null);
        click(R.id.bq_iv);
        waitToast("表情只有在麦上才能发送");
    }

    @Test
    public void diceOnASeat_resultReachesRoomSeatAndChat() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10001");
        openRoom("1001", null);

        click(R.id.bq_iv);
        // Positions come from the ic_bg_array resource, so the test follows the panel's order
        // rather than fixed indices.
        clickPopupItem(R.id.bq_rv, expressions().indexOf("骰子"));

        ChatroomExpression dice = (ChatroomExpression) guest.first(ChatroomExpression.class).getContent();
        assertEquals("骰子", dice.getImgName());
        // A dice result is the name followed by 0025 to 0030, six possible values.
        assertTrue(dice.getGame_result(), dice.getGame_result().matches("骰子00(2[5-9]|30)"));
        // the player's own seat plays the dice, then the result comes as a chat row
        assertEquals(View.VISIBLE, seatView(1).findViewById(R.id.ic_gif).getVisibility());
        // Before the delay has run there must be no result row of any value.
        assertTrue(!hasResultRow(null));
        advance(app.getResources().getInteger(R.integer.yanchi));
        assertTrue(hasResultRow(dice.getGame_result()));
    }

    @Test
    public void plainExpression_noResult() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10001");
        openRoom("1001", null);

        click(R.id.bq_iv);
        clickPopupItem(R.id.bq_rv, expressions().indexOf("开心"));

        ChatroomExpression smile = (ChatroomExpression) guest.first(ChatroomExpression.class).getContent();
        assertEquals("开心", smile.getImgName());
        // A plain expression carries a null game_result.
        assertNull(smile.getGame_result());
        assertEquals(View.VISIBLE, seatView(1).findViewById(R.id.ic_gif).getVisibility());
        advance(app.getResources().getInteger(R.integer.yanchi));
        assertTrue(!hasResultRow(null));
    }

    @Test
    public void anotherPlayersBomb_shownOnTheirSeat() {
        openMain("10006");
        openRoom("1001", null);
        // User 10003 joins the room and goes up to seat 4 through the server API. The test then
        // waits until the room's seat 4 shows that user.
        call("10003", "play/joinRoom", roomBody("1001"));
        com.google.gson.JsonObject up = roomBody("1001");
        up.addProperty("type", 0);
        up.addProperty("wheat_id", 4);
        call("10003", "fun/upWheat", up);
        Host.idleUntil(() -> "10003".equals(seat(4).getUser_id()), 5_000);

        OtherUser player = otherUser("10003", "1001");
        ChatroomExpression bomb = new ChatroomExpression();
        bomb.setImgName("炸弹");
        bomb.setGame_result("炸弹0031");
        // The tt_user JSON names the sender 10003, whom the room has on seat 4.
        bomb.setTt_user("{\"userId\":\"10003\",\"nickName\":\"甜甜\",\"headerImg\":\"\"}");
        player.send(bomb, "2");

        // The image name must land on seat 4 within 5000 ms, and its gif view must be visible.
        Host.idleUntil(() -> "炸弹".equals(seat(4).getImgName()), 5_000);
        assertEquals(View.VISIBLE, seatView(4).findViewById(R.id.ic_gif).getVisibility());
        advance(app.getResources().getInteger(R.integer.yanchi));
        assertTrue(hasResultRow("炸弹0031"));
    }

    /** The member menu's game button is hidden (jb_game is GONE); its game panel still plays. */
    @Test
    public void gamePanel_coinTossReachesTheRoom() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10006");
        openRoom("1001", null);

        click(R.id.tv_merber);
        // The jb_game button is GONE, yet clickInPopup still clicks it directly and the game panel
        // opens.
        assertEquals(View.GONE, popup().getContentView().findViewById(R.id.jb_game).getVisibility());
        clickInPopup(R.id.jb_game);
        List<String> games = Arrays.asList(app.getResources().getStringArray(R.array.ic_game_array));
        clickPopupItem(R.id.game_rv, games.indexOf("硬币"));

        ChatroomExpression coin = (ChatroomExpression) guest.first(ChatroomExpression.class).getContent();
        assertEquals("硬币", coin.getImgName());
        // A coin result is either 0025 or 0026 after the name.
        assertTrue(coin.getGame_result(), coin.getGame_result().matches("硬币002[56]"));
    }

    private List<String> expressions() {
        return Arrays.asList(app.getResources().getStringArray(R.array.ic_bg_array));
    }

    /**
     * Scans the chat adapter for a type 3 row. A null result matches any such row, while a
     * non-null one must equal the row's game_result. On a match it also fetches the row's view at
     * that index, so the displayed list is checked along with the adapter. It returns false when
     * no row matches.
     */
    private boolean hasResultRow(String result) {
        for (Object o : room.messageAdapter.getData()) {
            ChatMessageBean bean = (ChatMessageBean) o;
            if (bean.getItemType() == 3 && (result == null || result.equals(bean.getGame_result()))) {
                row(R.id.mlist_chat, room.messageAdapter.getData().indexOf(o));
                return true;
            }
        }
        return false;
    }
}
