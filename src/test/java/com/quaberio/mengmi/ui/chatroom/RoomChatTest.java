/*
 * Checks the room's chat from both sides. A line typed in the input panel and sent by button or by
 * the IME send action reaches a guest through IM, carrying the sender's name and power. The
 * sender's panel then hides and clears, and the sender's chat list shows "name: text". A line sent
 * by the guest appears in the receiver's list, and an empty line is neither sent nor closes the
 * panel.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The room's chat: sending a line, receiving one, and what the sender sees. */
public class RoomChatTest extends RoomTestBase {

    @Test
    public void sendLine_reachesOthersAndShowsForSender() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10006");
        openRoom("1001", null);

        // The msg_iv button opens the input panel re_ed.
        click(R.id.msg_iv);
        assertEquals(View.VISIBLE, view(R.id.re_ed).getVisibility());
        ((EditText) view(R.id.ed_content)).setText("大家好");
        click(R.id.tv_send);

        Message line = guest.first(TextMessage.class);
        assertEquals("大家好", ((TextMessage) line.getContent()).getContent());
        assertEquals("路人甲", line.getContent().getUserInfo().getName());
        // User 10006's power "4" travels as JSON in the user info's extra field.
        assertEquals("{\"power\":\"4\"}", line.getContent().getUserInfo().getExtra());
        assertEquals(View.GONE, view(R.id.re_ed).getVisibility());
        assertEquals("", text(R.id.ed_content));
        // Chat rows are rendered as "name: text". The whole list is the failure message.
        assertTrue(chatLines().toString(), chatLines().contains("路人甲: 大家好"));
    }

    @Test
    public void imeSend_carriesSendersPowerInTheLine() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10001");
        openRoom("1001", null);

        click(R.id.msg_iv);
        EditText input = view(R.id.ed_content);
        input.setText("房主来了");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The IME path goes through no click helper, so the test idles 300 ms itself before
        // reading what the guest got.
        Host.idleFor(300);

        TextMessage line = (TextMessage) guest.first(TextMessage.class).getContent();
        assertEquals("房主来了", line.getContent());
        // The owner's power "1" is checked on the TextMessage's own extra, not only on the user
        // info.
        assertEquals("{\"power\":\"1\"}", line.getExtra());
        assertEquals("", input.getText().toString());
    }

    @Test
    public void lineFromAnotherUser_isShown() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10006");
        openRoom("1001", null);

        guest.send(TextMessage.obtain("欢迎新朋友"), "2");
        // The receiver shows the guest's display name in front of the line. The test fails if that
        // row is absent after 5000 ms.
        Host.idleUntil(() -> chatLines().contains("甜甜: 欢迎新朋友"), 5_000);
    }

    @Test
    public void emptyLine_isNotSent() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10006");
        openRoom("1001", null);

        click(R.id.msg_iv);
        click(R.id.tv_send);

        // An empty send leaves the panel open.
        assertEquals(View.VISIBLE, view(R.id.re_ed).getVisibility());
        // The guest may receive other message types, such as the welcome, so only TextMessage
        // content counts as a failure.
        for (Message m : guest.received()) {
            assertTrue(!(m.getContent() instanceof TextMessage));
        }
    }
}
