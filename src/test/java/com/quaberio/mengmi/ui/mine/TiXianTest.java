/*
 * Tests the withdrawal screen, which open reaches through the earnings screen in the mine drawer
 * and the withdraw button on its gift earnings page. The tests cover the sum rules, the withdrawal
 * written to the server and the record list. They also cover the terms page and binding a new
 * Alipay account with an SMS code read back from the store. User 10001 has a bound phone and
 * account and starts with one withdrawal, while user 10003 has no bound phone.
 */
package com.quaberio.mengmi.ui.mine;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提现 (/mm/tixian), reached from the gift earnings page: the withdrawal, its rules, the Alipay binding, the record. */
public class TiXianTest extends MineTest {

    private Earnings_Fragment earnings;

    private TiXianFragment open(String userId) {
        signIn(userId);
        earnings = fromMine(R.id.earnings_layout, Earnings_Fragment.class);
        // A one-slot array lets the lambda store the page it finds, since the lambda cannot assign
        // a local variable.
        EarnGiftFragment[] gift = new EarnGiftFragment[1];
        Host.idleUntil(() -> {
            for (Fragment f : earnings.getChildFragmentManager().getFragments()) {
                // The gift page counts only once it has a view, so the poll repeats until one
                // does; if several match, the last one wins.
                if (f instanceof EarnGiftFragment && f.getView() != null) {
                    gift[0] = (EarnGiftFragment) f;
                }
            }
            return gift[0] != null;
        }, 10_000);
        click(gift[0], R.id.tixian_tv);
        TiXianFragment cash = shown(earnings, TiXianFragment.class);
        // Idles so the screen's own requests can answer before the tests read it.
        Host.idleFor(500);
        return cash;
    }

    private List<JsonObject> withdrawals() {
        synchronized (server.store()) {
            return server.store().table("withdrawals");
        }
    }

    @Test
    public void theWholeUsableSumIsWithdrawnToTheBoundAccount() {
        TiXianFragment cash = open("10001");
        waitText(cash, R.id.tv_user, "xiaomeng@example.com");
        assertEquals("王小萌", text(cash, R.id.tv_name));
        // tv_all fills in the whole usable sum, 180.50.
        click(cash, R.id.tv_all);
        assertEquals("180.50", text(cash, R.id.tv_money));
        click(cash, R.id.btnCommit);
        shown(earnings, Earnings_Fragment.class);
        synchronized (server.store()) {
            // The existing withdrawal plus this one makes 2, with the new one last, and usable
            // drops to 0.
            assertEquals(2, withdrawals().size());
            assertEquals("180.50", withdrawals().get(1).get("money").getAsString());
            assertEquals(0, server.store().user("10001").get("usable").getAsDouble(), 0.001);
        }
    }

    @Test
    public void aSumBelowTheMinimumIsRefused() {
        TiXianFragment cash = open("10001");
        waitText(cash, R.id.tv_user, "xiaomeng@example.com");
        ((EditText) view(cash, R.id.tv_money)).setText("50");
        click(cash, R.id.btnCommit);
        waitToast("提现金额不能少于100元");
        assertEquals(1, withdrawals().size());
    }

    @Test
    public void aBlankSumIsNotSent() {
        TiXianFragment cash = open("10001");
        waitText(cash, R.id.tv_user, "xiaomeng@example.com");
        // With the sum left empty the commit is refused and the table keeps 1 row.
        click(cash, R.id.btnCommit);
        waitToast("提现金额不能为空");
        assertEquals(1, withdrawals().size());
    }

    @Test
    public void theAlipayAccountIsBoundWithTheSmsCode() {
        TiXianFragment cash = open("10001");
        click(cash, R.id.tv_zfb_change);
        BindZfbFrgment bind = shown(earnings, BindZfbFrgment.class);
        // The bound phone and current account are filled in before any editing.
        waitText(bind, R.id.ed_phone, "13800000001");
        waitText(bind, R.id.tv_zfb, "xiaomeng@example.com");
        ((EditText) view(bind, R.id.tv_zfb)).setText("new@example.com");
        ((EditText) view(bind, R.id.ed_username)).setText("310000200001010000");
        click(bind, R.id.tv_yzm);
        // The SMS code exists only after the server handles the request, so the store is polled
        // for it and the code is typed back.
        Host.idleUntil(() -> server.store().smsCode("13800000001") != null, 10_000);
        ((EditText) view(bind, R.id.ed_yzm)).setText(server.store().smsCode("13800000001"));
        click(bind, R.id.btn_next);
        shown(earnings, TiXianFragment.class);
        waitText(cash, R.id.tv_user, "new@example.com");
        synchronized (server.store()) {
            JsonObject account = server.store().table("accounts").get(0);
            assertEquals("310000200001010000", account.get("remark").getAsString());
            // The table still holds a single account, with the ID number stored as remark.
            assertEquals(1, server.store().table("accounts").size());
        }
    }

    @Test
    public void bindingNeedsEveryField() {
        TiXianFragment cash = open("10001");
        click(cash, R.id.tv_zfb_change);
        BindZfbFrgment bind = shown(earnings, BindZfbFrgment.class);
        waitText(bind, R.id.tv_zfb, "xiaomeng@example.com");
        click(bind, R.id.btn_next);
        // With only the prefilled phone and account, the ID number is the first field refused.
        waitToast("身份证不能为空！");
    }

    @Test
    public void withoutABoundPhoneTheAccountCannotBeChanged() {
        TiXianFragment cash = open("10003");
        // Waits for the user data, so the change tap sees that user 10003 has no phone.
        Host.idleFor(500);
        click(cash, R.id.tv_zfb_change);
        waitToast("未绑定手机号！");
    }

    @Test
    public void theRecordListsWithdrawals() {
        TiXianFragment cash = open("10001");
        click(cash, R.id.activity_title_include_right_tv);
        TiXianListFragment list = shown(earnings, TiXianListFragment.class);
        // The header total reads 80.00, while the single row shows -80.
        waitText(list, R.id.tv_total, "80.00");
        RecyclerView rows = rows(list, R.id.mlist, 1);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("提现到支付宝", ((TextView) row(rows, 0, R.id.tv_name)).getText().toString());
        assertEquals("-80", ((TextView) row(rows, 0, R.id.tv_coin)).getText().toString());
    }

    @Test
    public void theWithdrawalTermsAreShown() {
        TiXianFragment cash = open("10001");
        click(cash, R.id.tv_xy);
        TiXianXyFragment terms = shown(earnings, TiXianXyFragment.class);
        WebView web = (WebView) view(terms, R.id.web);
        // The terms arrive through loadDataWithBaseURL, which the WebView shadow records. The test
        // waits for that call and checks that the HTML holds the terms heading.
        Host.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10_000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("提现须知"));
    }
}
