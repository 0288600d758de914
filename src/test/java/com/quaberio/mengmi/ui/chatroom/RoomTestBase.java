package com.quaberio.mengmi.ui.chatroom;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberio.mengmi.common.api.URLs;
import com.quaberio.mengmi.ui.chatroom.adapter.RoomUserAdapter;
import com.quaberio.mengmi.ui.chatroom.bean.WheatBean;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.imserver.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opens a room as the app does: the main screen is up, then /Mmiyo/chatroomactivity with {roomid[,password]}. */
abstract class RoomTestBase extends AppTest {
    protected RootMainActivity main;
    protected ChatRoomRootActivity roomActivity;
    protected Room_Fragment room;
    protected ActivityController<ChatRoomRootActivity> roomController;
    protected final List<OtherUser> others = new ArrayList<>();

    /** Room screens and IM links of this test must not outlive it (the IM and voice stand-ins are per process). */
    @After
    public void closeRoom() {
        for (OtherUser other : others) {
            other.leave();
        }
        if (room != null && room.getMRtcEngine() != null) {
            room.getMRtcEngine().leaveChannel();
        }
        if (roomController != null && !roomActivity.isDestroyed()) {
            roomController.pause().stop().destroy();
        }
    }

    /** Calls the backend as another signed-in user, as that user's app would. */
    protected JsonObject call(String userId, String path, JsonObject body) {
        synchronized (server.store()) {
            body.addProperty("token", server.store().issueToken(userId));
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + URLs.HOST + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The room's online users as the backend keeps them (user_id -> inWheat), asked as the given user. */
    protected java.util.Map<String, Integer> online(String askingUser, String roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("room_id", roomId);
        java.util.Map<String, Integer> ids = new java.util.LinkedHashMap<>();
        for (com.google.gson.JsonElement e : call(askingUser, "play/onlineUser", body).getAsJsonObject("data").getAsJsonArray("data")) {
            ids.put(e.getAsJsonObject().get("user_id").getAsString(), e.getAsJsonObject().get("inWheat").getAsInt());
        }
        return ids;
    }

    protected OtherUser otherUser(String userId, String roomId) {
        JsonObject user = server.store().user(userId);
        OtherUser other = new OtherUser(userId, user.get("nick_name").getAsString(), user.get("header_img").getAsString(), roomId);
        others.add(other);
        return other;
    }

    protected PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue("no popup shown", popup != null && popup.isShowing());
        return popup;
    }

    protected void clickInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        Host.idleFor(300);
    }

    /** The seat's view in the grid, laid out. */
    protected View seatView(int wheatId) {
        List<?> data = seats().getData();
        for (int i = 0; i < data.size(); i++) {
            if (((WheatBean) data.get(i)).getWheat_id() == wheatId) {
                return row(R.id.room_rv, i);
            }
        }
        throw new AssertionError("no seat " + wheatId);
    }

    /** Taps the item at this position of a list inside the popup shown last. */
    protected void clickPopupItem(int listId, int position) {
        RecyclerView list = popup().getContentView().findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idleFor(300);
    }

    /** Taps the seat with this wheat_id in the seat grid. */
    protected void tapSeat(int wheatId) {
        RecyclerView grid = view(R.id.room_rv);
        for (int i = 0; i < seats().getData().size(); i++) {
            if (((WheatBean) seats().getData().get(i)).getWheat_id() == wheatId) {
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                grid.layout(0, 0, 1080, grid.getMeasuredHeight());
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                Host.idleFor(300);
                return;
            }
        }
        throw new AssertionError("no seat " + wheatId);
    }

    /** Lays the list out as on a 1080 px wide screen and returns the row view at this position. */
    protected View row(int listId, int position) {
        RecyclerView list = view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The chat rows as the screen shows them: "name: text" (text rows) or the row's text. */
    protected List<String> chatLines() {
        List<String> lines = new ArrayList<>();
        int n = room.messageAdapter.getData().size();
        for (int i = 0; i < n; i++) {
            View row = row(R.id.mlist_chat, i);
            TextView name = row.findViewById(R.id.tv_name);
            TextView content = row.findViewById(R.id.tv_content);
            lines.add((name == null ? "" : name.getText() + ": ") + (content == null ? "" : content.getText()));
        }
        return lines;
    }

    protected RoomUserAdapter seats() {
        return (RoomUserAdapter) ((RecyclerView) view(R.id.room_rv)).getAdapter();
    }

    protected WheatBean seat(int wheatId) {
        for (Object o : seats().getData()) {
            if (((WheatBean) o).getWheat_id() == wheatId) {
                return (WheatBean) o;
            }
        }
        throw new AssertionError("no seat " + wheatId);
    }

    /** Taps the view showing exactly this text under root (dialogs built in code have no ids). */
    protected static void clickText(View root, String text) {
        View found = find(root, TextView.class, text);
        if (found == null) {
            throw new AssertionError("no view shows " + text);
        }
        found.performClick();
        Host.idleFor(300);
    }

    protected static JsonObject roomBody(String roomId) {
        JsonObject o = new JsonObject();
        o.addProperty("room_id", roomId);
        return o;
    }


    /** Signs in, opens the main screen (it owns the voice engine) with the microphone allowed. */
    protected void openMain(String userId) {
        signIn(userId);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        main = Robolectric.buildActivity(RootMainActivity.class).setup().get();
        Host.idleFor(300);
    }

    /** Starts the room screen with the given params and waits until the room answered play/joinRoom. */
    protected Room_Fragment openRoom(String roomId, String password) {
        startRoom(roomId, password);
        Host.idleUntil(() -> room.getJoinRoomBean() != null, 10_000);
        Host.idleFor(200);
        return room;
    }

    protected void startRoom(String roomId, String password) {
        JsonObject params = new JsonObject();
        params.addProperty("roomid", roomId);
        if (password != null) {
            params.addProperty("password", password);
        }
        ARouter.getInstance().build("/Mmiyo/chatroomactivity").withString("params", params.toString()).navigation();
        Intent[] next = new Intent[1];
        Host.idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        assertEquals(ChatRoomRootActivity.class.getName(), next[0].getComponent().getClassName());
        roomController = Robolectric.buildActivity(ChatRoomRootActivity.class, next[0]).setup();
        roomActivity = roomController.get();
        Host.idleUntil(() -> roomActivity.getSupportFragmentManager().findFragmentById(R.id.main) != null, 5_000);
        room = (Room_Fragment) roomActivity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    protected <T extends View> T view(int id) {
        return room.requireView().findViewById(id);
    }

    /** Lets the app's clock run on by ms (delayed work of the main looper comes due). */
    protected static void advance(long ms) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Taps a view of the room screen (ButterKnife lets one tap through per frame, so the looper runs after it). */
    protected void click(int id) {
        view(id).performClick();
        Host.idleFor(300);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Another signed-in user in the room, as the IM server sees them: receives and sends chat-room messages. */
    protected static final class OtherUser implements ImServer.Link {
        final String userId;
        final String roomId;
        final List<Message> received = new ArrayList<>();

        OtherUser(String userId, String name, String portrait, String roomId) {
            this.userId = userId;
            this.roomId = roomId;
            ImServer.getToken(userId, name, portrait);
            ImServer.online(this);
        }

        @Override
        public String userId() {
            return userId;
        }

        @Override
        public boolean inChatRoom(String id) {
            return roomId.equals(id);
        }

        @Override
        public synchronized void deliver(Message message, int left) {
            received.add(message);
        }

        synchronized List<Message> received() {
            return new ArrayList<>(received);
        }

        /** Waits for the first message of this content type and returns it. */
        @SuppressWarnings("unchecked")
        <T extends MessageContent> Message first(Class<T> type) {
            Message[] found = new Message[1];
            Host.idleUntil(() -> {
                for (Message m : received()) {
                    if (type.isInstance(m.getContent())) {
                        found[0] = m;
                        return true;
                    }
                }
                return false;
            }, 5_000);
            return found[0];
        }

        void send(MessageContent content, String power) {
            UserInfo info = ImServer.getUserInfo(userId);
            info = new UserInfo(userId, info.getName(), info.getPortraitUri());
            info.setExtra("{\"power\":\"" + power + "\"}");
            content.setUserInfo(info);
            Message message = Message.obtain(roomId, Conversation.ConversationType.CHATROOM, content);
            message.setSenderUserId(userId);
            ImServer.send(message);
        }

        void leave() {
            ImServer.offline(this);
        }
    }
}
