/*
 * Follows the foreground service through the main screen's life. Setup must have sent a start
 * intent with the start action, and the test runs that intent through a service it builds itself.
 * It checks the foreground notification and its channel, then destroys the screen and expects a
 * stop intent and the follow record gone from the server store.
 */
package com.quaberio.mengmi.service;

import android.app.NotificationManager;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MyForegroundService: started by the main screen, in the foreground while it lives, stopped when it closes. */
public class MyForegroundServiceTest extends AppTest {

    @Test
    public void theMainScreenKeepsTheServiceInTheForegroundWhileOpen() {
        signIn("10001");
        JsonObject follow = new JsonObject();
        follow.addProperty("user_id", "10001");
        follow.addProperty("to_user", "10002");
        // Seeds the follow_ones record that closing the main screen is expected to delete.
        server.store().table("follow_ones").add(follow);
        ActivityController<RootMainActivity> main = Robolectric.buildActivity(RootMainActivity.class).setup();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MyForegroundService.class.getName(), start.getComponent().getClassName());
        assertEquals(MyForegroundService.ACTION_START_FOREGROUND_SERVICE, start.getAction());
        // Robolectric records started services without running them, so the service is created
        // here and given the captured intent, with flags 0 and start id 1.
        MyForegroundService service = Robolectric.buildService(MyForegroundService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager nm = (NotificationManager) app.getSystemService(NotificationManager.class);
        assertEquals(NotificationManager.IMPORTANCE_LOW, nm.getNotificationChannel(MyForegroundService.CHANNEL_ID_STRING).getImportance());

        main.pause().stop().destroy();
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(MyForegroundService.class.getName(), stop.getComponent().getClassName());
        // leaving also stops following (api/cancelFollow)
        Host.idleUntil(() -> server.store().table("follow_ones").isEmpty(), 5_000);
        assertTrue(server.store().table("follow_ones").isEmpty());
    }
}
