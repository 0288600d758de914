/*
 * Starts Login_Activity with Robolectric and presses its sign-in buttons or the privacy dialog's
 * parts. The QQ button signs in as user 10001 and the WeChat button as user 10002. A sign-in is
 * checked by the main screen starting, the login finishing, the IM client's current user and the
 * auto-login flag. The privacy dialog is shown while the "isYs" preference is not true; declining
 * it stores false and it shows again on the next launch. privacyDialog is also used by
 * AgreementTest to reach the dialog's links.
 */
package com.quaberio.mengmi.ui.login;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quaberio.mengmi.AppConfig;
import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Login_Activity: QQ / WeChat sign-in and the privacy dialog. */
public class LoginTest extends AppTest {


    @Test
    public void qqSignInConnectsImAndOpensTheMainScreen() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        login.findViewById(R.id.iv_qq).performClick();

        Activity main = nextActivity();
        assertTrue(main instanceof RootMainActivity);
        // A successful sign-in finishes the login screen.
        assertTrue(login.isFinishing());
        // The IM client is connected as the signed-in user.
        assertEquals("10001", RongIMClient.getInstance().getCurrentUserId());
        assertTrue(AppConfig.INSTANCE.isAutoLogin(app));
        // the token login/third issued names the user: the drawer shows her profile
        TextView name = main.findViewById(R.id.tv_name);
        Host.idleUntil(() -> "小萌".equals(name.getText().toString()), 5_000);
    }

    @Test
    public void weChatSignInFindsTheWeChatAccount() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // The WeChat button is the view with id tv_wx.
        login.findViewById(R.id.tv_wx).performClick();

        assertTrue(nextActivity() instanceof RootMainActivity);
        // The WeChat sign-in resolves to user 10002, not to the QQ account 10001.
        assertEquals("10002", RongIMClient.getInstance().getCurrentUserId());
    }

    @Test
    public void decliningThePrivacyDialogAsksAgainNextTime() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        DialogFragment dialog = privacyDialog(login);
        dialog.getDialog().findViewById(R.id.btn_cancel).performClick();
        Host.idleFor(100);

        // Declining stores false under "isYs"; the default of true is only returned when the key
        // is missing.
        assertFalse((Boolean) SPUtils.get(app, "isYs", true));
        // Cancelling dismisses the dialog.
        assertFalse(dialog.isAdded());
        Login_Activity again = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // A new launch shows the dialog again, since "isYs" is not true.
        assertNotNull(privacyDialog(again));
    }

    @Test
    public void agreedPrivacyIsNotAskedAgain() {
        // With "isYs" stored as true the dialog is never added.
        SPUtils.put(app, "isYs", true);
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof YsDialogFragment);
        }
    }

    @Test
    public void privacyDialogLinksOpenTheAgreementAndThePolicy() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        TextView text = privacyDialog(login).getDialog().findViewById(R.id.tv_content);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        // The dialog's text carries exactly two links, in this order: the agreement, then the
        // policy.
        assertEquals(2, links.length);
        Spanned spanned = (Spanned) text.getText();
        assertEquals("用户协议", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        links[0].onClick(text);
        assertEquals(YHXyActivity.class, nextActivity().getClass());
        links[1].onClick(text);
        // Each link starts its own page: YHXyActivity for the agreement and YSXyActivity for the
        // policy.
        assertEquals(YSXyActivity.class, nextActivity().getClass());
    }

    /**
     * Returns the first YsDialogFragment among the activity's fragments, or throws AssertionError
     * when none is added, so callers fail if the dialog is missing.
     */
    static DialogFragment privacyDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof YsDialogFragment) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no privacy dialog");
    }
}
