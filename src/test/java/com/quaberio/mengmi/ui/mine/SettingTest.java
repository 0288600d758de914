/*
 * Tests the settings screen, mostly as user 10001, and how each row changes local preferences, the
 * server store or the shown screen. Switch taps are checked through SPUtils with a default
 * opposite to the expected value, so a pass shows the value was written. The location switch, the
 * blacklist and logout are also checked on the server. That means is_show in the user record, the
 * blacks table, and the room's online list fetched over HTTP with another user's token. Each test
 * calls open, or signs in itself, with the user it needs.
 */
package com.quaberio.mengmi.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.login.BindPhoneActivity;
import com.quaberio.mengmi.ui.login.Login_Activity;
import com.quaberio.mengmi.ui.login.UserXyActivity;
import com.quaberio.mengmi.ui.login.YSXyActivity;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.root.AppRootFragment;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 (/mm/setting) from the mine drawer: switches, cache, service, blacklist, agreements, phone, logout. */
public class SettingTest extends MineTest {

    private Setting_Fragment setting;

    /**
     * Signs in first, and only then opens the screen from the mine drawer.
     */
    private void open(String userId) {
        signIn(userId);
        setting = fromMine(R.id.set_layout, Setting_Fragment.class);
    }

    /**
     * Reads user 10001's is_show flag under the store's lock, for use in Host.idleUntil polls.
     */
    private int isShow() {
        synchronized (server.store()) {
            return server.store().user("10001").get("is_show").getAsInt();
        }
    }

    @Test
    public void showsTheVersionAndKeepsTheSwitches() {
        open("10001");
        assertEquals("V1.0", text(setting, R.id.tv_version));
        click(setting, R.id.message_SwitchView);
        click(setting, R.id.is_gift);
        // The default true makes this fail unless the tap stored false.
        assertFalse((Boolean) SPUtils.get(app, "isMessageSw", true));
        assertFalse((Boolean) SPUtils.get(app, "isGiftSw", true));
    }

    @Test
    public void theLocationSwitchHidesAndShowsThePosition() {
        open("10001");
        click(setting, R.id.is_location);
        // Turning location off needs no confirmation and sets is_show to 0.
        Host.idleUntil(() -> isShow() == 0, 10_000);
        click(setting, R.id.is_location);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleUntil(() -> isShow() == 1, 10_000);
        assertTrue((Boolean) SPUtils.get(app, "isLocationSw", false));
    }

    @Test
    public void clearingTheCacheReportsAfterAWhile() {
        open("10001");
        click(setting, R.id.re_clear);
        // The cache result is posted with a delay, so the main looper is advanced five seconds
        // before the toast is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitToast("清理成功！");
    }

    @Test
    public void theServiceRowShowsTheContact() {
        open("10001");
        click(setting, R.id.service_layout);
        Service_Fragment service = shown(setting, Service_Fragment.class);
        waitText(service, R.id.server_tv, "如有收益问题请联系客服QQ：800000000");
    }

    @Test
    public void aBlockedUserIsRemovedFromTheBlacklist() {
        // User 10003 has one blocked user, shown in the single row.
        open("10003");
        click(setting, R.id.re_black);
        BlackNameListFragment black = shown(setting, BlackNameListFragment.class);
        RecyclerView list = rows(black, R.id.foot_rv, 1);
        assertEquals("路人甲", ((TextView) row(list, 0, R.id.textView2)).getText().toString());
        // Tapping the row's item_text1 unblocks, so the list empties and the blacks table ends
        // with no rows.
        clickRow(list, 0, R.id.item_text1);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 0, 10_000);
        synchronized (server.store()) {
            assertTrue(server.store().table("blacks").isEmpty());
        }
    }

    @Test
    public void aBlockedUsersPictureOpensTheProfile() {
        open("10003");
        click(setting, R.id.re_black);
        BlackNameListFragment black = shown(setting, BlackNameListFragment.class);
        clickRow(rows(black, R.id.foot_rv, 1), 0, R.id.imageView);
        House_Owner_Fragment other = shown(black, House_Owner_Fragment.class);
        // The blocked user's picture opens that user's profile with 10006 in its params.
        assertTrue(other.getArguments().getString("params").contains("10006"));
    }

    @Test
    public void theAgreementsAndThePhoneRowOpenTheirScreens() {
        open("10001");
        click(setting, R.id.re_yonghuxieyi);
        started(UserXyActivity.class);
        click(setting, R.id.re_yinsixieyi);
        started(YSXyActivity.class);
        Host.idleFor(300);
        click(setting, R.id.re_bindphone);
        started(BindPhoneActivity.class);
    }

    @Test
    public void loggingOutWithTheRoomBallShownLeavesTheRoom() {
        signIn("10003");
        // A saved roomId is set up before the posted message makes the main screen show the ball
        // for room 1001.
        SPUtils.put(app, "roomId", "1001");
        AppRootFragment root = main();
        LiveEventBus.get().with("MainActivity").post("{\"type\":\"opeanBall\",\"value\":\"{\\\"room_id\\\":1001}\"}");
        Host.idleFor(200);
        click(root, R.id.set_layout);
        setting = shown(root, Setting_Fragment.class);
        // Before logout, user 10003 is online in room 1001.
        assertTrue(onlineIn1001().contains("\"user_id\":\"10003\""));
        click(setting, R.id.set_bottom);
        started(Login_Activity.class);
        // After logout the room's online list no longer holds 10003, which is checked by polling.
        Host.idleUntil(() -> !onlineIn1001().contains("\"user_id\":\"10003\""), 10_000);
    }

    /** The reply of play/onlineUser for room 1001, asked as another user. */
    private String onlineIn1001() {
        // The token is issued for user 10001, so the query does not use the session that is being
        // logged out.
        String token;
        synchronized (server.store()) {
            token = server.store().issueToken("10001");
        }
        try {
            HttpURLConnection http = (HttpURLConnection) new URL("http://" + server.host() + "/play/onlineUser").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            // Sends the room ID and token as a JSON body, and returns the reply body as a string
            // for contains checks.
            http.getOutputStream().write(("{\"room_id\":1001,\"token\":\"" + token + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
            return new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any network failure fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void loggingOutReturnsToTheLoginScreen() {
        open("10001");
        click(setting, R.id.set_bottom);
        started(Login_Activity.class);
        assertTrue(setting.requireActivity().isFinishing());
        // After logout the saved r_token must read as an empty string, not as the default x.
        assertEquals("", SPUtils.get(app, "r_token", "x"));
    }
}
