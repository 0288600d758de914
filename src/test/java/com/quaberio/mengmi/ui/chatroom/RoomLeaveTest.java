/*
 * Tests leaving the room and minimising it. Leaving from the member menu (tc_tv) finishes the
 * activity and removes the user from the server's online list. It also stores an empty roomId and
 * a false isRoom, and leaves the new room free of the old room's chat. The title's left button or
 * the back key starts RootMainActivity instead, keeps the room activity alive with the user
 * online, and shows a FloatBall on the main screen. Clicking the ball sends an Intent for room
 * 1001 back to the same activity; after that isLogin is false and the ball is hidden. The last two
 * tests check where the owner-profile menu items lead for a member and for the owner.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;

import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving the room (menu), minimising it (title button, back key: the main screen with the room ball). */
public class RoomLeaveTest extends RoomTestBase {

    @Test
    public void leaveFromTheMenu_outOfTheRoomAndItsChat() {
        OtherUser guest = otherUser("10003", "1001");
        openMain("10006");
        openRoom("1001", null);
        assertTrue(online("10003", "1001").containsKey("10006"));

        click(R.id.tv_merber);
        clickInPopup(R.id.tc_tv);

        Host.idleUntil(() -> roomActivity.isFinishing(), 5_000);
        Host.idleUntil(() -> !online("10003", "1001").containsKey("10006"), 5_000);
        // The default "x" makes an empty result prove that roomId was written as empty, not left
        // unset.
        assertEquals("", SPUtils.get(app, "roomId", "x"));
        // The default true makes a false result prove that isRoom was stored as false.
        assertFalse((Boolean) SPUtils.get(app, "isRoom", true));
        assertTrue(ChatRoomRootActivity.isLogin);

        // the room's chat no longer reaches the one who left, nor shows up in the next room
        guest.send(TextMessage.obtain("还在吗"), "2");
        // The old activity is destroyed before room 1004 opens, so only the new room can show what
        // the guest sends.
        roomController.pause().stop().destroy();
        openRoom("1004", null);
        Host.idleFor(500);
        assertFalse(chatLines().toString(), chatLines().toString().contains("还在吗"));
    }

    /**
     * Looks up the ball in the main screen's decor view and fails with a named AssertionError
     * instead of returning null.
     */
    private View ball() {
        View ball = find(main.getWindow().getDecorView());
        if (ball == null) {
            throw new AssertionError("no room ball on the main screen");
        }
        return ball;
    }

    /**
     * Depth-first search that returns the first FloatBall found in the view tree, or null if there
     * is none.
     */
    private static View find(View v) {
        if (v instanceof com.zhengjt.floatingball.FloatBall) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void minimise_mainScreenWithTheRoomBall() {
        openMain("10006");
        openRoom("1001", null);

        click(R.id.activity_title_include_left_iv);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RootMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ChatRoomRootActivity.isLogin);
        assertEquals(View.VISIBLE, ball().getVisibility());
        // the room lives on
        assertTrue(online("10003", "1001").containsKey("10006"));
        assertFalse(roomActivity.isFinishing());
    }

    @Test
    public void backKey_mainScreenWithTheRoomBall() {
        openMain("10006");
        openRoom("1001", null);

        roomActivity.onBackPressed();
        Host.idleFor(300);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RootMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, ball().getVisibility());
        assertFalse(roomActivity.isFinishing());
    }

    @Test
    public void backToTheRoomByTheBall() {
        openMain("10006");
        openRoom("1001", null);
        click(R.id.activity_title_include_left_iv);
        // Drains the main-screen Intent so that the loop below can only see the one the ball
        // starts.
        shadowOf(app).getNextStartedActivity();
        // Pauses and stops the room as a backgrounded activity would be.
        roomController.pause().stop();
        assertEquals(View.VISIBLE, ball().getVisibility());

        ((com.zhengjt.floatingball.FloatBall) ball()).getBall().performClick();
        Intent back = null;
        // Polls up to 50 times, 100 ms each, for the Intent the ball starts.
        for (int i = 0; i < 50 && back == null; i++) {
            Host.idleFor(100);
            back = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(ChatRoomRootActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getStringExtra("params"), back.getStringExtra("params").contains("\"roomid\":\"1001\""));
        // the room is still open (singleInstance): it comes to the front as it is
        assertFalse(roomActivity.isFinishing());
        // The Intent is delivered to the existing controller rather than to a newly built
        // activity, matching singleInstance.
        roomController.newIntent(back).restart().resume();
        Host.idleFor(300);

        assertFalse(ChatRoomRootActivity.isLogin);
        assertEquals(View.GONE, ball().getVisibility());
        assertEquals("萌萌的小窝", text(R.id.activity_title_include_center_tv));
    }

    @Test
    public void ownerProfileFromTheMenus() {
        openMain("10006");
        openRoom("1001", null);
        click(R.id.tv_merber);
        clickInPopup(R.id.fz_tv);
        Intent profile = shadowOf(app).getNextStartedActivity();
        // As member 10006, fz_tv must start an activity whose params route to /mm/otherinfo and
        // name the owner 10001.
        assertTrue(profile.getStringExtra("params"), profile.getStringExtra("params").contains("/mm/otherinfo"));
        assertTrue(profile.getStringExtra("params").contains("10001"));
    }

    @Test
    public void ownersOwnProfileFromTheManagersMenu() {
        openMain("10001");
        openRoom("1001", null);
        click(R.id.tv_merber);
        // The owner gets fzinfo_tv in the same menu, which leads to /mm/userinfo.
        clickInPopup(R.id.fzinfo_tv);
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertTrue(profile.getStringExtra("params"), profile.getStringExtra("params").contains("/mm/userinfo"));
    }
}
