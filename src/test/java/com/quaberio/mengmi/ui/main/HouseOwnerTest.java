/*
 * Tests House_Owner_Fragment, another user's profile, opened in a fragment host by openFragment
 * with route /mm/otherinfo and a user_id; 10001 is signed in unless a test says otherwise. Actions
 * go through the profile's views and its more menu, a PopupWindow driven by menu(). Their effects
 * are checked in several places: in the follows, follow_ones and blacks tables via row(), in
 * toasts, in the params of screens opened on the same activity via shownIn and params, and in the
 * intents the app started. 10003 is shown in a room; 10002 is in none and has no car.
 */
package com.quaberio.mengmi.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;
import com.quaberio.mengmi.ui.chatroom.ReportFragment;
import com.quaberio.mengmi.ui.chatroom.SendGift_Fragment;
import com.quaberio.mengmi.ui.mine.Buy_Fragment;
import com.quaberio.mengmi.ui.mine.Family_Detail_Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile (/mm/otherinfo): follow, block, follow into rooms, chat, gift, car, report, family, room card. */
public class HouseOwnerTest extends MainScreenTest {

    @Test
    public void theProfileShowsTheUserAndTheRoomSheIsIn() {
        House_Owner_Fragment profile = openProfile("10003");
        assertEquals("甜甜", text(profile, R.id.activity_title_include_center_tv));
        assertEquals("女", text(profile, R.id.tv_sex));
        assertEquals("100003", text(profile, R.id.tv_uuid));
        Host.idleUntil(() -> "萌萌的小窝".equals(text(profile, R.id.tv_name)), 5_000);
        assertEquals(View.GONE, profile.requireView().findViewById(R.id.mine_look).getVisibility());
    }

    @Test
    public void aUserInNoRoomHasNoRoomCard() {
        House_Owner_Fragment profile = openProfile("10002");
        assertEquals("用户不在房间", text(profile, R.id.tv_name));
    }

    @Test
    public void aUserWithoutCarsShowsTheWayToBuyOne() {
        House_Owner_Fragment profile = openProfile("10002");
        Host.idleUntil(() -> find(view(profile, R.id.mlist_zj), TextView.class, "去购买") != null, 5_000);
    }

    @Test
    public void theMenuFollowsAndUnfollows() {
        House_Owner_Fragment profile = openProfile("10003");
        // menu() reads the entry's label before tapping it, so the label tells the state before
        // the tap; this tap follows.
        assertEquals("关注", menu(profile, R.id.fz_tv));
        waitToast("关注成功");
        assertTrue(row("follows", "10001", "10003"));

        // Gives the menu time to take the new label before it is opened a second time to unfollow.
        Host.idleFor(300);
        assertEquals("取消关注", menu(profile, R.id.fz_tv));
        waitToast("取消关注成功");
        assertFalse(row("follows", "10001", "10003"));
    }

    @Test
    public void theMenuFollowsTheUserIntoRooms() {
        House_Owner_Fragment profile = openProfile("10002");
        assertEquals("跟随用户", menu(profile, R.id.gs_tv));
        // Following into rooms is checked only through follow_ones, first for the row to appear
        // and then, after the second tap, to disappear.
        Host.idleUntil(() -> row("follow_ones", "10001", "10002"), 5_000);
        Host.idleFor(300);
        assertEquals("取消跟随用户", menu(profile, R.id.gs_tv));
        Host.idleUntil(() -> !row("follow_ones", "10001", "10002"), 5_000);
    }

    @Test
    public void chatOpensTheConversationUnlessTheUserIsBlocked() {
        House_Owner_Fragment profile = openProfile("10002");
        click(profile, R.id.iv_chat);
        Intent chat = nextChat();
        // Chat starts an ACTION_VIEW intent whose data carries the other user as the targetId
        // query parameter.
        assertEquals("10002", chat.getData().getQueryParameter("targetId"));

        // jb_tv in the menu blocks the user; once the blacks row exists, chat only shows a toast
        // and starts no conversation.
        menu(profile, R.id.jb_tv);
        waitToast("已加入黑名单");
        assertTrue(row("blacks", "10001", "10002"));
        click(profile, R.id.iv_chat);
        waitToast("你已将对方拉黑");
        assertNull(nextChat());
    }

    @Test
    public void giftCarReportAndFamilyOpenTheirScreens() {
        House_Owner_Fragment profile = openProfile("10002");
        click(profile, R.id.iv_gift);
        // Each screen opens on the profile's own activity with the user in its params; back pops
        // it before the next one is opened.
        assertEquals("10002", params(shownIn(profile, SendGift_Fragment.class)).get("user_id").getAsString());
        profile.requireActivity().onBackPressed();

        menu(profile, R.id.share_tv);
        assertEquals("10002", params(shownIn(profile, Buy_Fragment.class)).get("user_id").getAsString());
        profile.requireActivity().onBackPressed();

        menu(profile, R.id.tc_tv);
        assertEquals("user", params(shownIn(profile, ReportFragment.class)).get("type").getAsString());
        profile.requireActivity().onBackPressed();

        click(profile, R.id.re_family);
        assertEquals(1, params(shownIn(profile, Family_Detail_Activity.class)).get("group").getAsInt());
    }

    @Test
    public void theRoomCardEntersTheRoomFromTheMainScreen() {
        // Here the profile is reached from the feed on the main screen; the poster of post fid 3
        // is shown in 萌萌的小窝.
        Circle_Fragment circle = openCircle();
        int row = 0;
        // Scans for post fid 3; the loop has no bound, so that post must be loaded.
        while (circle.adapter.getItem(row).getFid() != 3) {
            row++;
        }
        tapRow(circle.requireView().findViewById(R.id.cicle_rv), row, R.id.child_iv);
        House_Owner_Fragment profile = shown(House_Owner_Fragment.class);
        Host.idleUntil(() -> "萌萌的小窝".equals(text(profile, R.id.tv_name)), 5_000);

        click(profile, R.id.mine_room);
        Host.idleFor(300);
        // Entering the room happens after a delay; running the main looper a further 1.3 s lets
        // the room activity start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals("1001", startedParams(ChatRoomRootActivity.class).get("roomid").getAsString());
    }

    @Test
    public void aPhotoOpensThePagerAndALinkedPhotoOpensThatProfile() {
        // Signed in as 10002 and viewing 10001, whose profile has three photos; the third is
        // expected to link back to 10002.
        signIn("10002");
        House_Owner_Fragment profile = openFragment("/mm/otherinfo", "{\"user_id\":\"10001\"}");
        Host.idleUntil(() -> text(profile, R.id.tv_nickname).length() > 0, 5_000);
        // Lays out the profile so the photo banner has a size before its rows are tapped.
        frame(profile.requireView());
        RecyclerView photos = profile.requireView().findViewById(R.id.convenientBanner).findViewById(R.id.rv_header);
        Host.idleUntil(() -> photos.getAdapter().getItemCount() == 3, 5_000);

        tapRow(photos, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tapRow(photos, 2, 0);
        House_Owner_Fragment linked = shownIn(profile, House_Owner_Fragment.class);
        assertEquals("10002", linked.getHashMapByParams(linked.params).get("user_id"));
    }

    @Test
    public void backInTheFragmentHostClosesIt() {
        House_Owner_Fragment profile = openProfile("10002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // no tap in the last 0.5 s
        // The left title icon finishes the whole hosting activity, not just the fragment.
        click(profile, R.id.activity_title_include_left_iv);
        assertTrue(profile.requireActivity().isFinishing());
    }

    /**
     * Signs in as 10001 and waits for the nickname to load, so every caller starts from a filled
     * profile.
     */
    private House_Owner_Fragment openProfile(String userId) {
        signIn("10001");
        House_Owner_Fragment profile = openFragment("/mm/otherinfo", "{\"user_id\":\"" + userId + "\"}");
        Host.idleUntil(() -> text(profile, R.id.tv_nickname).length() > 0, 5_000);
        return profile;
    }

    /** Opens the "more" menu and taps one of its entries; returns the entry's text. */
    private String menu(House_Owner_Fragment profile, int entry) {
        click(profile, R.id.activity_title_include_right_iv);
        // The latest popup is the menu just opened; the entry is found by id in its content view.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        TextView item = popup.getContentView().findViewById(entry);
        String label = item.getText().toString();
        item.performClick();
        // Gives the entry's request time to start before the caller checks results.
        Host.idleFor(200);
        return label;
    }

    /**
     * Polls until a fragment of cls is attached and visible in the profile's activity, then looks
     * it up again for the caller.
     */
    private static <T extends androidx.fragment.app.Fragment> T shownIn(House_Owner_Fragment profile, Class<T> cls) {
        Host.idleUntil(() -> {
            T f = find(profile.requireActivity().getSupportFragmentManager(), cls);
            return f != null && f.isVisible();
        }, 5_000);
        return find(profile.requireActivity().getSupportFragmentManager(), cls);
    }

    private static JsonObject params(androidx.fragment.app.Fragment f) {
        // Screens opened from the profile receive their params as a JSON string under the argument
        // key params; this parses it into a JsonObject.
        return com.google.gson.JsonParser.parseString(f.requireArguments().getString("params")).getAsJsonObject();
    }

    /**
     * Drains the started-activity queue and returns the first ACTION_VIEW intent; other intents
     * are consumed along the way, and null means none was started.
     */
    private Intent nextChat() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /**
     * True when the table holds a row with user_id from and to_user to; follows, follow_ones and
     * blacks are all read through these two columns.
     */
    private boolean row(String table, String from, String to) {
        for (JsonObject o : server.store().table(table)) {
            if (o.get("user_id").getAsString().equals(from) && o.get("to_user").getAsString().equals(to)) {
                return true;
            }
        }
        return false;
    }

    private static String text(House_Owner_Fragment profile, int id) {
        return ((TextView) profile.requireView().findViewById(id)).getText().toString();
    }
}
