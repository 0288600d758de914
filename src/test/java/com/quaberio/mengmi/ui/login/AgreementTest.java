/*
 * Opens each agreement page the way the app does: by the login screen's two links and by the first
 * link in the privacy dialog. Each test checks the title, where present, and checks that the
 * WebView was loaded through loadDataWithBaseURL with the server's "text_html" setting as
 * text/html. Each test then presses the page's back icon and expects the activity to finish. The
 * user agreement and the privacy policy are both expected to show that same text.
 */
package com.quaberio.mengmi.ui.login;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement pages: the HTML the server gives for index/text, and their back buttons. */
public class AgreementTest extends AppTest {


    @Test
    public void userAgreementFromLoginShowsTheServersText() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.tv_xy).performClick();
        // nextActivity returns the activity the click started.
        Activity page = nextActivity();
        assertTrue(page instanceof UserXyActivity);

        assertEquals("用户协议", ((TextView) page.findViewById(R.id.activity_title_include_center_tv)).getText().toString());
        assertPageShowsText(page.findViewById(R.id.web));
        page.findViewById(R.id.left_img).performClick();
        // The back icon finishes the page and does not start another.
        assertTrue(page.isFinishing());
    }

    @Test
    public void privacyPolicyFromLoginShowsTheServersText() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.tv_yinsi).performClick();
        Activity page = nextActivity();
        assertTrue(page instanceof YSXyActivity);

        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.activity_title_include_center_tv)).getText().toString());
        assertPageShowsText(page.findViewById(R.id.detail_web));
        page.findViewById(R.id.activity_title_include_left_iv).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void agreementFromThePrivacyDialogShowsTheServersText() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        TextView text = LoginTest.privacyDialog(login).getDialog().findViewById(R.id.tv_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Activity page = nextActivity();
        // From the dialog the agreement opens in YHXyActivity, not the UserXyActivity the login
        // link uses.
        assertEquals(YHXyActivity.class, page.getClass());
        assertPageShowsText(page.findViewById(R.id.detail_web));
        page.findViewById(R.id.activity_title_include_left_iv).performClick();
        assertTrue(page.isFinishing());
    }

    private void assertPageShowsText(WebView web) {
        String html = server.store().settings().get("text_html").getAsString();
        // The HTML arrives after a server request, so the test waits for the WebView to be loaded.
        Host.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 5_000);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals(html, loaded.data);
        assertEquals("text/html", loaded.mimeType);
    }
}
