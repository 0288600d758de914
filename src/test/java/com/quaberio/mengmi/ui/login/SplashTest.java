/*
 * Builds SplashActivity from the launcher intent under Robolectric and checks where a start leads.
 * With auto-login and a working IM connection it leads to RootMainActivity. With an IM token the
 * IM server rejects, it leads to Login_Activity. With the server stopped it leads nowhere.
 * restartIm repeats the IM part of a fresh process start, so it must run after the stored state
 * (sign-in, token, tables) is set and before launch; the connection the test checks is then the
 * one present when the splash is built.
 */
package com.quaberio.mengmi.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.AppConfig;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.im.IMManager;
import com.quaberio.mengmi.ui.root.RootMainActivity;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SplashActivity with IMManager's sign-in at start (auto-login). */
public class SplashTest extends AppTest {

    @Test
    public void aSecondStartWithAutoLoginGoesStraightToMain() {
        signIn("10001");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", "10001");
        follow.addProperty("to_user", "10002");
        // A follow-into-rooms row left from an earlier session, owned by 10001; the wait at the
        // end of the test expects the start to clear it.
        server.store().table("follow_ones").add(follow);
        restartIm();
        // Proves the reconnect with the stored token worked before the splash exists, so a later
        // failure points at the splash rather than the IM setup.
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIMClient.getInstance().getCurrentConnectionStatus());

        Activity splash = launch();
        assertTrue(nextActivity() instanceof RootMainActivity);
        assertTrue(splash.isFinishing());
        // the start ends any following left from before (api/cancelFollow)
        Host.idleUntil(() -> server.store().table("follow_ones").isEmpty(), 5_000);
    }

    @Test
    public void aStaleImTokenAtStartGoesToLogin() {
        AppConfig.INSTANCE.setAutoLogin(app, true);
        SPUtils.put(app, "r_token", "no-such-token");
        restartIm();

        launch();
        assertTrue(nextActivity() instanceof Login_Activity);
        // The rejected token leaves no connected IM user, yet the auto-login flag set above is
        // still true afterwards.
        assertNull(RongIMClient.getInstance().getCurrentUserId());
        assertTrue(AppConfig.INSTANCE.isAutoLogin(app));
    }

    @Test
    public void withoutTheServerTheSplashStaysAndSaysSo() {
        server.stop();
        Activity splash = launch();
        // When the request fails, the splash must stay open with a toast and start no other
        // activity.
        waitToast("网络请求失败");
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** What MainApp.onCreate does for IM when the process starts again. */
    private void restartIm() {
        // Disconnecting first makes init reconnect from the stored token instead of keeping the
        // current session; the 200 ms idle gives the connect time to finish.
        RongIMClient.getInstance().disconnect();
        IMManager.Companion.getInstance().init(app);
        Host.idleFor(200);
    }

    private Activity launch() {
        // The launcher intent matches a tap on the app icon; setup runs create, start and resume
        // before the activity is returned.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }
}
