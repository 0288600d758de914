/*
 * Opens the bind-phone screen from the settings page, as user 10003 with no phone or as user 10001
 * bound to 13800000001. It types into its fields and drives its 60-second code countdown with the
 * main looper's clock. Codes the server issued are read back from the store by phone number. Wrong
 * codes are made by picking a value that differs from the issued one. A successful change writes
 * the phone to the user and finishes the screen.
 */
package com.quaberio.mengmi.ui.login;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quaberio.mengmi.AppTest;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BindPhoneActivity, opened from the settings screen: SMS codes (index/sms) with their countdown and
 * user/changePhone. Its replies are the core case of a view model's request: a success reaches dataCallBack,
 * a refusal (code != 1) reaches erroCallBack and its default toast.
 */
public class BindPhoneTest extends AppTest {


    @Test
    public void bindsAPhoneToAnAccountWithoutOne() {
        Activity page = openFrom("10003");
        // User 10003 has no phone, so the old-phone rows are hidden.
        assertEquals(View.GONE, page.findViewById(R.id.re_old_phone).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.re_old_code).getVisibility());

        type(page, R.id.ed_phone, "13900000003");
        TextView getCode = page.findViewById(R.id.tv_yzm);
        getCode.performClick();
        // The button turns unclickable once the code request has started its countdown.
        Host.idleUntil(() -> !getCode.isClickable(), 5_000);
        tick(1);
        // One second into a 60-second countdown the button reads "59s".
        assertEquals("59s", getCode.getText().toString());

        // The code typed is the one the server issued for this number, read from its store.
        type(page, R.id.ed_yzm, server.store().smsCode("13900000003"));
        page.findViewById(R.id.btn_next).performClick();
        Host.idleUntil(page::isFinishing, 5_000);
        assertEquals("13900000003", server.store().user("10003").get("phone").getAsString());
    }

    @Test
    public void changingABoundPhoneTakesTheOldPhonesCodeToo() {
        Activity page = openFrom("10001");
        // User 10001 already has a phone, so a code for the old number is also asked for.
        assertEquals(View.VISIBLE, page.findViewById(R.id.re_old_code).getVisibility());
        assertEquals("13800000001", ((TextView) page.findViewById(R.id.tv_phone)).getText().toString());

        TextView oldCode = page.findViewById(R.id.tv_old_yzm);
        oldCode.performClick();
        Host.idleUntil(() -> !oldCode.isClickable(), 5_000);
        tick(1);
        assertEquals("59s", oldCode.getText().toString());
        type(page, R.id.ed_phone, "13900000001");
        page.findViewById(R.id.tv_yzm).performClick();
        // The new number's code is only readable once the server has issued it.
        Host.idleUntil(() -> server.store().smsCode("13900000001") != null, 5_000);

        type(page, R.id.ed_old_yzm, server.store().smsCode("13800000001"));
        String newCode = server.store().smsCode("13900000001");
        // Types a code that cannot match: if the issued one is 000000, 111111 is used; otherwise
        // 000000.
        type(page, R.id.ed_yzm, "000000".equals(newCode) ? "111111" : "000000");
        page.findViewById(R.id.btn_next).performClick();
        waitToast("验证码错误");

        // Corrected, the new code goes through with the same old-phone code.
        type(page, R.id.ed_yzm, newCode);
        page.findViewById(R.id.btn_next).performClick();
        Host.idleUntil(page::isFinishing, 5_000);
        // The same old-phone code still works after a refused attempt.
        assertEquals("13900000001", server.store().user("10001").get("phone").getAsString());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        Activity page = openFrom("10003");
        type(page, R.id.ed_phone, "13900000003");
        page.findViewById(R.id.tv_yzm).performClick();
        Host.idleUntil(() -> server.store().smsCode("13900000003") != null, 5_000);

        type(page, R.id.ed_yzm, "000000".equals(server.store().smsCode("13900000003")) ? "111111" : "000000");
        page.findViewById(R.id.btn_next).performClick();
        waitToast("验证码错误");
        assertFalse(page.isFinishing());
        // The refusal leaves the user's phone as the empty string.
        assertEquals("", server.store().user("10003").get("phone").getAsString());
    }

    @Test
    public void aBlankPhoneIsCheckedBeforeAnyRequest() {
        Activity page = openFrom("10003");
        // The phone field is empty, so the check fails before any request.
        page.findViewById(R.id.tv_yzm).performClick();
        waitToast("手机号不能为空");

        Host.idleFor(100);
        type(page, R.id.ed_phone, "13900000003");
        page.findViewById(R.id.btn_next).performClick();
        // With a phone but no code typed, the next button is refused on the client.
        waitToast("验证码不能为空");
        Host.idleFor(300);
        // No code was ever issued for the number, so no SMS request reached the server.
        assertNull(server.store().smsCode("13900000003"));
    }

    @Test
    public void theCodeButtonComesBackAfterSixtySeconds() {
        Activity page = openFrom("10003");
        type(page, R.id.ed_phone, "13900000003");
        TextView getCode = page.findViewById(R.id.tv_yzm);
        getCode.performClick();
        Host.idleUntil(() -> !getCode.isClickable(), 5_000);

        tick(59);
        // After 59 of the 60 seconds one second is left.
        assertEquals("1s", getCode.getText().toString());
        tick(1);
        // At 60 seconds the label is restored and the button can be clicked again.
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void theAgreementRowOpensTheAgreementAndCloseLeaves() {
        Activity page = openFrom("10003");
        page.findViewById(R.id.re_xy).performClick();
        // The agreement row starts the same UserXyActivity the login screen's link does.
        assertTrue(nextActivity() instanceof UserXyActivity);
        Host.idleFor(100);
        page.findViewById(R.id.iv_close).performClick();
        assertTrue(page.isFinishing());
    }

    /** Signs in and opens the screen as the app does: settings → 绑定手机号. */
    private Activity openFrom(String userId) {
        signIn(userId);
        Fragment setting = openFragment("/mm/setting", "{}");
        Host.idleFor(500);
        setting.requireView().findViewById(R.id.re_bindphone).performClick();
        Activity page = nextActivity();
        assertTrue(page instanceof BindPhoneActivity);
        // The title is filled in once the screen has set itself up.
        Host.idleUntil(() -> ((TextView) page.findViewById(R.id.activity_title_include_center_tv)).getText().length() > 0, 5_000);
        Host.idleFor(500);
        return page;
    }

    /** The countdown runs on the main looper's clock. */
    private static void tick(int seconds) {
        // Advancing the main looper's clock fires the countdown's posted ticks up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
