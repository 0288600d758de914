/*
 * Drives the main screen's update dialog: newerVersion writes a higher version into the server's
 * settings, signs in, opens the main screen, waits until the dialog has a view and checks its
 * version and detail texts. The forced case checks that close is hidden and that update starts a
 * view intent for the download page; the optional case checks that close removes the dialog.
 */
package com.quaberio.mengmi.ui.mine;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.AppRootFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The update dialog the main screen shows when the server names a newer version. */
public class VersionDialogTest extends MineTest {

    private VersionDialogFragment newerVersion(int force) {
        // The edits are made under the store's monitor and before signIn, so the version check the
        // main screen makes on opening reads the new values.
        synchronized (server.store()) {
            JsonObject v = server.store().settings().getAsJsonObject("version");
            v.addProperty("versionCode", 2);
            v.addProperty("versionName", "1.1");
            v.addProperty("detail", "修复了一些问题");
            v.addProperty("force", force);
        }
        signIn("10001");
        AppRootFragment root = main();
        VersionDialogFragment[] shown = new VersionDialogFragment[1];
        Host.idleUntil(() -> {
            for (Fragment f : root.getChildFragmentManager().getFragments()) {
                // A dialog counts only once its view exists, so the text checks below never meet a
                // null view.
                if (f instanceof VersionDialogFragment && f.getView() != null) {
                    shown[0] = (VersionDialogFragment) f;
                }
            }
            return shown[0] != null;
        }, 10_000);
        assertEquals("V1.1", text(shown[0], R.id.tv_ver));
        assertEquals("修复了一些问题", text(shown[0], R.id.tv_content));
        return shown[0];
    }

    @Test
    public void aForcedUpdateCanOnlyOpenTheDownload() {
        VersionDialogFragment dialog = newerVersion(1);
        assertEquals(View.GONE, view(dialog, R.id.tv_close).getVisibility());
        view(dialog, R.id.tv_update).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        // Activities started earlier are skipped until the first ACTION_VIEW intent turns up.
        while (open != null && !Intent.ACTION_VIEW.equals(open.getAction())) {
            open = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://" + server.host() + "/media/update-1.0.html", open.getDataString());
    }

    @Test
    public void anOptionalUpdateCanBeClosed() {
        VersionDialogFragment dialog = newerVersion(0);
        view(dialog, R.id.tv_close).performClick();
        Host.idleFor(200);
        assertFalse(dialog.isAdded());
    }
}
