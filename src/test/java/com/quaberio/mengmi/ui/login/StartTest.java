/*
 * Runs a first start with nothing signed in. The splash hands over to Login_Activity and finishes,
 * copying the server's audio_profile setting into SPUtils. The login screen shows
 * YsDialogFragment, and its confirm button stores isYs as true.
 */
package com.quaberio.mengmi.ui.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsLoginWithThePrivacyDialog() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Activity login = nextActivity();
        assertTrue(login instanceof Login_Activity);
        assertTrue(splash.isFinishing());
        // -1 is the fallback for a key never written, so a match shows the splash saved the value
        // the server's settings hold.
        assertEquals(server.store().settings().get("audio_profile").getAsInt(),
                ((Number) SPUtils.get(app, "audio_profile", -1)).intValue());

        DialogFragment privacy = privacyDialog((FragmentActivity) login);
        privacy.getDialog().findViewById(R.id.btn_next).performClick();
        assertTrue((Boolean) SPUtils.get(app, "isYs", false));
    }

    /**
     * Returns the first YsDialogFragment attached to the login activity, and fails the test with
     * an AssertionError when none is attached.
     */
    private static DialogFragment privacyDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof YsDialogFragment) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no privacy dialog");
    }
}
