/*
 * Drives the messages tab end to end. A private text pushed through the IM test server must show
 * up as one conversation row. A tap on that row must start a chat aimed at the sender. The
 * header's wenxi_tv button must move the tab's pager to page 1, where the follow page shows.
 */
package com.quaberio.mengmi.ui.main;

import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.message.AttentionFragment;

import org.junit.Test;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imserver.ImServer;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: the conversation list (MessageFragment) and the follow page. */
public class MessagesTabTest extends MainScreenTest {

    @Test
    public void aPrivateMessageShowsInTheConversationListAndOpensTheChat() {
        startMain("10001");
        Msg_Fragment messages = tab(2, Msg_Fragment.class);
        MessageFragment conversations = shown(MessageFragment.class);

        // The message is addressed to 10001 but its sender is set to 10002, so the chat opened
        // from the row carries 10002 as its targetId.
        Message hello = Message.obtain("10001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗？"));
        hello.setSenderUserId("10002");
        ImServer.send(hello);
        ListView list = find(conversations.requireView(), ListView.class);
        Host.idleUntil(() -> list.getAdapter().getCount() == 1, 5_000);

        // Draws one frame so the list has laid out child 0 before performItemClick uses it.
        frame(list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("10002", chat.getData().getQueryParameter("targetId"));

        click(messages, R.id.wenxi_tv);
        assertEquals(1, ((ViewPager) messages.requireView().findViewById(R.id.viewpager)).getCurrentItem());
        shown(AttentionFragment.class);
    }
}
