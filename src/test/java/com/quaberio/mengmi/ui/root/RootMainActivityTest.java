/*
 * Covers the main activity itself: the upload token it fetches and the timer it runs, the location
 * fix it reads, the refusal of the token without a sign-in, the floating room ball driven by the
 * "MainActivity" bus channel, and exiting on a second back press. Tests build the activity through
 * openMain or Robolectric directly and poll the main looper until the effect shows.
 */
package com.quaberio.mengmi.ui.root;

import android.Manifest;
import android.location.Location;
import android.os.CountDownTimer;
import android.location.LocationManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quaberio.mengmi.bean.QiNiuToken;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.utils.UploadManagerUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RootMainActivity (/main/main): the shell with the tabs, the Qiniu token, the room ball and back to exit. */
public class RootMainActivityTest extends MainScreen {

    @Test
    public void theShellHoldsTheTabsAndKeepsAnUploadToken() {
        RootMainActivity main = openMain("10001");
        assertNotNull(root(main));

        // The token is fetched from the backend asynchronously, so the test polls; its domain must
        // point at the backend's files path.
        Host.idleUntil(() -> UploadManagerUtils.getInstance().getQnTokenBean() != null, 5_000);
        QiNiuToken token = UploadManagerUtils.getInstance().getQnTokenBean();
        assertEquals("http://" + server.host() + "/files", token.getDomain());
        assertTrue(token.getUpload_token().startsWith("qn"));
    }

    @Test
    public void closingTheShellStopsTheTokenTimer() throws ReflectiveOperationException {
        signIn("10001");
        ActivityController<RootMainActivity> shell = Robolectric.buildActivity(RootMainActivity.class).setup();
        // countDownTimer is private and read by reflection; destroying the activity must cancel
        // it, which the shadow reports as no longer started.
        java.lang.reflect.Field field = RootMainActivity.class.getDeclaredField("countDownTimer");
        field.setAccessible(true);
        CountDownTimer timer = (CountDownTimer) field.get(shell.get());
        assertTrue(shadowOf(timer).hasStarted());
        shell.destroy();
        assertFalse(shadowOf(timer).hasStarted());
    }

    @Test
    public void theShellTakesOneLocationFix() {
        // Permissions and a last known GPS fix are set before openMain so the activity finds them
        // when it asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        RootMainActivity main = openMain("10001");
        // Exact comparison is used because the latitude is expected to come through unchanged from
        // the fix.
        Host.idleUntil(() -> main.getLatitude() == 31.23, 5_000);
        assertEquals(121.47, main.getLongitude(), 1e-9);
    }

    @Test
    public void withoutASignInTheUploadTokenIsRefused() {
        // No signIn here, so the token request should be refused and both expected toasts appear.
        Robolectric.buildActivity(RootMainActivity.class).setup();
        Host.idleUntil(() -> ShadowToast.showedToast("获取七牛失败"), 5_000);
        assertTrue(ShadowToast.showedToast("请先登录"));
    }

    @Test
    public void theRoomBallShowsTheMinimisedRoomAndReopensIt() {
        RootMainActivity main = openMain("10001");
        assertEquals(View.GONE, main.getBall().getVisibility());

        JsonObject room = new JsonObject();
        room.addProperty("room_id", 1003);
        room.addProperty("is_lock", 1);
        room.addProperty("password", "1234");
        room.addProperty("img", "");
        JsonObject open = new JsonObject();
        // The value is the room as JSON text; the ball should appear, reopen room 1003 with its
        // password when clicked, and hide again on closeBall.
        open.addProperty("type", "opeanBall");
        open.addProperty("value", room.toString());
        LiveEventBus.get().with("MainActivity").post(open.toString());
        Host.idleFor(100);
        assertEquals(View.VISIBLE, main.getBall().getVisibility());

        main.getBall().getBall().performClick();
        JsonObject params = nextRoomParams();
        assertEquals("1003", params.get("roomid").getAsString());
        assertEquals("1234", params.get("password").getAsString());

        JsonObject close = new JsonObject();
        close.addProperty("type", "closeBall");
        LiveEventBus.get().with("MainActivity").post(close.toString());
        Host.idleFor(100);
        assertEquals(View.GONE, main.getBall().getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        RootMainActivity main = openMain("10001");
        main.onBackPressed();
        waitToast("再按一次返回键退出程序");
        assertFalse(main.isFinishing());

        // The second press calls System.exit; a SecurityManager whose checkExit records the status
        // and throws keeps the JVM alive, checkPermission is empty so nothing else is denied, and
        // the previous manager is restored in finally.
        SecurityManager before = System.getSecurityManager();
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            main.onBackPressed();
        } catch (SecurityException expected) {
            // System.exit(0), stopped here
        } finally {
            System.setSecurityManager(before);
        }
        // Status 0 must have been requested, and the activity must still have been finished first.
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
    }
}
