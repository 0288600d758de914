package com.quaberio.mengmi.ui.chatroom;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.host.Host;

import com.quaberio.mengmi.utils.ButtonUtils;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests of the chat room's side screens. */
abstract class RoomScreenTest extends AppTest {

    /** ButtonUtils keeps the time of the last tap in a static, while each test starts the clock anew. */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Taps row {@code pos} of a list once the list shows it. */
    static void clickRow(RecyclerView list, int pos) {
        Host.idleUntil(() -> list.findViewHolderForAdapterPosition(pos) != null, 5_000);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Host.idleFor(50);
    }

    /** Taps a view of the screen, a while after the last tap (the app drops taps that come too fast). */
    static void click(Fragment screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.requireView().findViewById(id).performClick();
        Host.idleFor(50);
    }

    static void toastIs(String text) {
        try {
            Host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5_000);
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static <T extends View> T view(Fragment screen, int id) {
        return screen.requireView().findViewById(id);
    }

    /** A seat as the room passes it on (WheatBean JSON), with the seed user on it ("0" = empty). */
    JsonObject seat(int wheatId, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("wheat_id", wheatId);
        o.addProperty("user_id", userId);
        o.addProperty("st", 1);
        if (!"0".equals(userId)) {
            synchronized (server.store()) {
                JsonObject u = server.store().user(userId);
                o.addProperty("nick_name", u.get("nick_name").getAsString());
                o.addProperty("header_img", u.get("header_img").getAsString());
            }
        }
        return o;
    }

    double number(String userId, String field) {
        synchronized (server.store()) {
            return server.store().user(userId).get(field).getAsDouble();
        }
    }
}
