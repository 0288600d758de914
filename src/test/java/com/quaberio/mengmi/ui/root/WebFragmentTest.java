/*
 * Opens the web route in the fragment host with a title and a page url as JSON params, then checks
 * the title bar text, the url the WebView loaded, that the host window keeps the screen on, and
 * that the title bar's left icon finishes the host.
 */
package com.quaberio.mengmi.ui.root;

import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WebFragment (/yuewan/web) in the app's fragment host FragmentActivity (/main/fragment): a page with its title. */
public class WebFragmentTest extends AppTest {

    @Test
    public void theHostShowsAPageUnderItsTitleAndBackLeaves() {
        String url = "http://" + server.host() + "/media/event.html";
        JsonObject params = new JsonObject();
        params.addProperty("title", "活动");
        params.addProperty("url", url);
        Fragment web = openFragment("/yuewan/web", params.toString());

        assertEquals("活动", ((TextView) web.requireView().findViewById(R.id.activity_title_include_center_tv)).getText().toString());
        assertEquals(url, shadowOf((WebView) web.requireView().findViewById(R.id.web)).getLastLoadedUrl());
        // Masking the window flags with FLAG_KEEP_SCREEN_ON gives nonzero only when that flag is
        // set.
        assertNotEquals(0, web.requireActivity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        web.requireView().findViewById(R.id.activity_title_include_left_iv).performClick();
        Host.idleFor(100);
        assertTrue(web.requireActivity().isFinishing());
    }
}
