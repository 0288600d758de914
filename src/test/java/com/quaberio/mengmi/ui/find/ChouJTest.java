/*
 * Checks that the draw page loads a fixed URL ending in the signed-in user's token, with
 * JavaScript on and the page title set.
 */
package com.quaberio.mengmi.ui.find;

import android.webkit.WebView;

import com.quaberio.mengmi.R;
import com.system.mylibrary.BaseConfig;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 幸运抽奖: the draw page for the signed-in user, with JavaScript on. */
public class ChouJTest extends ScreenTest {

    @Test
    public void loadsTheDrawPageWithTheUsersToken() {
        signIn("10001");
        ChouJFragment page = openFragment("/find/chouj", "{}");

        WebView web = page.requireView().findViewById(R.id.web);
        // The URL is the fixed path followed by BaseConfig's stored token.
        assertEquals("https://wap.app.example/draw/web/token/" + BaseConfig.getToken(app), shadowOf(web).getLastLoadedUrl());
        assertEquals(true, web.getSettings().getJavaScriptEnabled());
        assertEquals("幸运抽奖", text(page, R.id.activity_title_include_center_tv));
    }
}
