/*
 * Tests private chats. Both tests wait in conversation() for the app's rong-scheme intent, check
 * that it resolves to ConversationActivity, and build that activity with Robolectric from the
 * intent. One test opens the chat from another user's page, sends a text, and looks for it on the
 * IM test server and as the last row of the message list. The other test stores a block row in the
 * blacks table first, then expects a toast and a finishing activity.
 */
package com.quaberio.mengmi.ui.message;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.find.ScreenTest;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imserver.ImServer;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 私聊: the conversation with another user, opened from their page; a text sent there reaches them. */
public class ConversationTest extends ScreenTest {

    @Test
    public void aTextSentInTheConversationReachesTheOtherUser() {
        signIn("10001");
        House_Owner_Fragment other = openFragment("/mm/otherinfo", "{\"user_id\":\"10002\"}");
        waitText(other, R.id.tv_nickname, "阿杰");
        other.requireView().findViewById(R.id.iv_chat).performClick();

        ConversationActivity chat = conversation();
        assertEquals("阿杰", ((android.widget.TextView) chat.findViewById(R.id.activity_title_include_center_tv)).getText().toString());
        // Adding nanoTime makes the text unique, so neither wait can match an older message with
        // the same words.
        String text = "今晚来电台吗 " + System.nanoTime();
        find(chat.getWindow().getDecorView(), EditText.class).setText(text);
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        Host.idleUntil(() -> {
            // Searches 10002's private conversation with 10001, the receiving side, for a text
            // with exactly this content.
            for (Message m : ImServer.messages("10002", Conversation.ConversationType.PRIVATE, "10001")) {
                if (m.getContent() instanceof TextMessage && text.equals(((TextMessage) m.getContent()).getContent())) {
                    return true;
                }
            }
            return false;
        }, 10_000);
        ListView messages = find(chat.getWindow().getDecorView(), ListView.class);
        // The last list item, turned to a string with String.valueOf, must end with the sent text.
        Host.idleUntil(() -> messages.getCount() > 0 && String.valueOf(messages.getItemAtPosition(messages.getCount() - 1)).endsWith(text), 5_000);
    }

    @Test
    public void aConversationWithSomeoneWhoBlockedMeIsClosed() {
        // Builds a blacks row from 10002 to 10001 and adds it before sign-in and before the chat
        // starts.
        JsonObject black = new JsonObject();
        black.addProperty("user_id", "10002");
        black.addProperty("to_user", "10001");
        server.store().table("blacks").add(black);
        signIn("10001");
        // Starts the chat through RongIM directly, without going through the profile page.
        RongIM.getInstance().startConversation(app, Conversation.ConversationType.PRIVATE, "10002", "阿杰");

        ConversationActivity chat = conversation();
        waitToast("对方已将你拉黑");
        assertTrue(chat.isFinishing());
    }

    /** Creates the conversation screen the app asked for (an implicit rong:// intent). */
    private ConversationActivity conversation() {
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> {
            // Each poll takes one started intent off the queue; intents without a rong-scheme URI
            // are passed over and not kept.
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getData() != null && "rong".equals(i.getData().getScheme())) {
                next[0] = i;
            }
            return next[0] != null;
        }, 10_000);
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(next[0], 0).activityInfo.name);
        // The intent found above is used to create and set up the chat screen through Robolectric.
        return Robolectric.buildActivity(ConversationActivity.class, next[0]).setup().get();
    }
}
