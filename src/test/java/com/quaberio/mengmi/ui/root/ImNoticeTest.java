/*
 * Checks how the main screen reacts to IM traffic for user 10001. Other users act through call()
 * on the backend, whose pushes Host turns into IM messages, or send() hands a private text with a
 * JSON extra straight to the IM service. Each test opens the main screen, triggers one notice,
 * then waits for a started room, a dialog, a popup, a toast or the login screen. Follow relations
 * and replies are read back from the server's follow_ones table and from the texts 10001 sent.
 */
package com.quaberio.mengmi.ui.root;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.AppConfig;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.login.Login_Activity;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imserver.ImServer;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What AppRootFragment does with IM: follow notices, bans, follow invitations and the connection status. */
public class ImNoticeTest extends MainScreen {

    @Test
    public void aFollowedUserEnteringARoomTakesTheFollowerAlongUntilHeStops() {
        // 10001 follows 10002, so rooms that 10002 joins are announced to 10001's app, which opens
        // the same room.
        followOne("10001", "10002");
        openMain("10001");

        enterRoom("10002", 1002);
        assertEquals("1002", nextRoomParams().get("roomid").getAsString());

        // A further room change asks whether to keep following; the positive button stops it,
        // shown by follow_ones becoming empty.
        enterRoom("10002", 1001);
        AlertDialog ask = latestAlert("是否继续跟随？");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 取消跟随
        Host.idleUntil(() -> server.store().table("follow_ones").isEmpty(), 5_000);
    }

    @Test
    public void followingIntoALockedRoomAsksItsPassword() {
        followOne("10001", "10002");
        openMain("10001");

        // Room 1003 is locked, so following into it shows a password popup; clicking its cancle_tv
        // view opens the room with the typed password.
        enterRoom("10002", 1003);
        PopupWindow ask = shadowOf(app).getLatestPopupWindow();
        assertTrue(ask.isShowing());
        ((EditText) ask.getContentView().findViewById(R.id.ed_name)).setText("1234");
        ask.getContentView().findViewById(R.id.cancle_tv).performClick();
        JsonObject params = nextRoomParams();
        assertEquals("1003", params.get("roomid").getAsString());
        assertEquals("1234", params.get("password").getAsString());
    }

    @Test
    public void aBanFromTheSystemSignsOut() {
        RootMainActivity main = openMain("10001");
        JsonObject band = new JsonObject();
        band.addProperty("type", "band");
        // A system text whose extra has type band ends the session: login starts, this activity
        // finishes, auto-login is off, r_token is emptied and the IM client has no current user.
        send("system", "10001", "你的账号已被封禁", band);

        assertTrue(nextActivity() instanceof Login_Activity);
        assertTrue(main.isFinishing());
        waitToast("你的账号已被封禁");
        assertFalse(AppConfig.INSTANCE.isAutoLogin(app));
        // The default "x" lets the check tell an emptied value from a missing key.
        assertEquals("", SPUtils.get(app, "r_token", "x"));
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void aPlainSystemTextKeepsTheUserSignedIn() {
        RootMainActivity main = openMain("10001");
        // A system text with no extra must leave the screen open.
        send("system", "10001", "欢迎来到萌咪", null);
        assertFalse(main.isFinishing());
    }

    @Test
    public void anAcceptedInvitationFollowsAndAnswers() {
        openMain("10001");
        // The invitation's extra has type gs and a nested JSON string with the inviter's name and
        // id.
        invite("10002", "阿杰");
        latestAlert("阿杰邀请你跟随！").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // 确定

        // Accepting both replies to the inviter and records a follow of 10002 in follow_ones.
        Host.idleUntil(() -> answers("10002").contains("小萌同意了你的跟随邀请"), 5_000);
        assertEquals("10002", server.store().table("follow_ones").get(0).get("to_user").getAsString());
    }

    @Test
    public void aRefusedInvitationOnlyAnswers() {
        openMain("10001");
        invite("10002", "阿杰");
        latestAlert("阿杰邀请你跟随！").getButton(DialogInterface.BUTTON_POSITIVE).performClick();   // 取消

        // Refusing only replies; no follow row is added.
        Host.idleUntil(() -> answers("10002").contains("小萌拒绝了你的跟随邀请"), 5_000);
        assertTrue(server.store().table("follow_ones").isEmpty());
    }

    @Test
    public void theInvitersAppShowsTheAnswer() {
        openMain("10001");
        JsonObject answer = new JsonObject();
        answer.addProperty("type", "gsresoult");
        answer.addProperty("data", "阿杰同意了你的跟随邀请");
        // A gsresoult extra answers an invitation this user sent; its text is expected as a toast.
        send("10002", "10001", "阿杰同意了你的跟随邀请", answer);
        waitToast("阿杰同意了你的跟随邀请");
    }

    @Test
    public void signingInOnAnotherPhoneSignsOutHere() {
        RootMainActivity main = openMain("10001");
        // A second link registered online for 10001, in no room and dropping every delivery, is
        // expected to sign this phone out: login screen, toast, finishing activity and emptied
        // token.
        ImServer.online(new ImServer.Link() {
            @Override
            public String userId() {
                return "10001";
            }

            @Override
            public boolean inChatRoom(String roomId) {
                return false;
            }

            @Override
            public void deliver(Message message, int left) {
            }
        });

        assertTrue(nextActivity() instanceof Login_Activity);
        waitToast("您的账号在其他终端登录，请重新登录");
        assertTrue(main.isFinishing());
        assertEquals("", SPUtils.get(app, "r_token", "x"));
    }

    private void followOne(String follower, String followed) {
        JsonObject body = new JsonObject();
        body.addProperty("id", followed);
        // Fails unless the backend answers code 1.
        assertEquals(1, call(follower, "api/followOne", body).get("code").getAsInt());
    }

    private void enterRoom(String userId, int roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("room_id", roomId);
        body.addProperty("password", "1234");
        // After the backend accepts the join, the looper runs 300 ms so the resulting notice can
        // reach the app.
        assertEquals(1, call(userId, "play/joinRoom", body).get("code").getAsInt());
        Host.idleFor(300);
    }

    /** The invitation the room screen of another user sends (Room_Fragment.sendYqgsMessage). */
    private void invite(String from, String name) {
        JsonObject data = new JsonObject();
        data.addProperty("name", name);
        data.addProperty("user_id", from);
        JsonObject extra = new JsonObject();
        extra.addProperty("type", "gs");
        extra.addProperty("data", data.toString());
        send(from, "10001", "邀请跟随", extra);
    }

    private void send(String from, String to, String text, JsonObject extra) {
        TextMessage content = TextMessage.obtain(text);
        // A null extra sends the text with no extra at all, which is the plain-text case.
        content.setExtra(extra == null ? null : extra.toString());
        Message message = Message.obtain(to, Conversation.ConversationType.PRIVATE, content);
        message.setSenderUserId(from);
        ImServer.send(message);
        Host.idleFor(300);
    }

    /** The texts a user got from 10001. */
    private static String answers(String userId) {
        // Joins every private text the user has from 10001, one per line, so callers can check for
        // a reply with contains.
        StringBuilder texts = new StringBuilder();
        List<Message> messages = ImServer.messages(userId, Conversation.ConversationType.PRIVATE, "10001");
        for (Message m : messages) {
            texts.append(((TextMessage) m.getContent()).getContent()).append('\n');
        }
        return texts.toString();
    }

    private static AlertDialog latestAlert(String message) {
        // Waits up to 5 s for an alert that is showing, then fails unless its message equals the
        // expected text.
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 5_000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }
}
