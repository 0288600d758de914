/*
 * Checks how the conversation list names the other side of a chat. Each test signs in as 10001,
 * delivers one text from a given sender through ImServer, opens the main screen on its tab 2, and
 * polls until that conversation's row shows the expected name. The rename test changes the user's
 * nick_name in the server store before anything is shown, so only a name fetched from the server
 * can pass.
 */
package com.quaberio.mengmi.im;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imserver.ImServer;
import io.rong.message.TextMessage;

/** IMInfoProvider: the names in the conversation list come from the server (user/otherInfo, else api/sysInfo). */
public class IMInfoProviderTest extends AppTest {

    @Test
    public void theConversationListNamesAUserAsTheServerDoes() {
        server.store().user("10002").addProperty("nick_name", "阿杰改名");
        ListView list = messagesOf("10002");
        Host.idleUntil(() -> "阿杰改名".equals(nameIn(list, "10002")), 5_000);
    }

    @Test
    public void aSystemSenderIsNamedFromTheSystemUsers() {
        ListView list = messagesOf("system");
        Host.idleUntil(() -> "系统通知".equals(nameIn(list, "system")), 5_000);
    }

    /** 10001 gets a text from the sender and opens the 消息 tab. */
    private ListView messagesOf(String sender) {
        signIn("10001");
        TextMessage text = TextMessage.obtain("你好");
        text.setExtra("{\"type\":\"notice\"}");
        Message message = Message.obtain("10001", Conversation.ConversationType.PRIVATE, text);
        message.setSenderUserId(sender);
        ImServer.send(message);
        RootMainActivity main = Robolectric.buildActivity(RootMainActivity.class).setup().get();
        Host.idleFor(300);
        ((BottomNavigationBar) main.findViewById(R.id.bottom)).selectTab(2);
        ListView[] list = new ListView[1];
        // Searched for repeatedly, because the tab's content may not be in the view tree right
        // after selectTab.
        Host.idleUntil(() -> (list[0] = find(main.getWindow().getDecorView())) != null, 5_000);
        return list[0];
    }

    private static String nameIn(ListView list, String targetId) {
        ConversationListAdapter adapter = (ConversationListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).getTargetId().equals(targetId)) {
                // Builds the row afresh with no recycled view, so its text reflects the adapter's
                // current data without a layout pass.
                View row = adapter.getView(i, null, list);
                return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
            }
        }
        // Null while no conversation with that target is listed. Callers put the literal on the
        // left of equals, so null just keeps idleUntil polling.
        return null;
    }

    private static ListView find(View view) {
        // Depth first. A ListView with another adapter does not match, though its children are
        // still searched.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof ConversationListAdapter) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
