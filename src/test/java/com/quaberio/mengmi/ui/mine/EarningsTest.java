/*
 * These tests drive the earnings screen, opened from the mine drawer, which holds a gift tab and a
 * coin tab as child fragments. Once open has created the screen, page finds a tab by class, and
 * other helpers read the usable amount and count the received gift records straight from the
 * server store. The tests check totals, paging by pull gestures, exchanges into diamonds with
 * their client and server refusals, and the statement page. The earnings field must be set by open
 * before page or shown is called.
 */
package com.quaberio.mengmi.ui.mine;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 收益 (/mm/earn) from the mine drawer: gift earnings and their exchange, coin earnings, 收益说明. */
public class EarningsTest extends MineTest {

    /**
     * Set by open and read by page and by the tests that wait for screens stacked on top of it.
     */
    private Earnings_Fragment earnings;

    private EarnGiftFragment open(String userId) {
        signIn(userId);
        earnings = fromMine(R.id.earnings_layout, Earnings_Fragment.class);
        EarnGiftFragment gift = page(EarnGiftFragment.class);
        // The total text stays empty until the gift earnings request answers.
        Host.idleUntil(() -> !text(gift, R.id.tv_total).isEmpty(), 10_000);
        return gift;
    }

    /**
     * Polls the child fragments for an instance of cls that has a view, keeping the last match.
     * The one-element array lets the lambda store its result, since the lambda cannot assign a
     * local variable. If nothing is found within 10 s, cls.cast returns null.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        Object[] found = new Object[1];
        Host.idleUntil(() -> {
            for (Fragment f : earnings.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 10_000);
        return cls.cast(found[0]);
    }

    /** Gift records with a value received by 10001 (the seed's and the 12 added), fewer than two pages. */
    private int received() {
        synchronized (server.store()) {
            int n = 0;
            for (JsonObject g : server.store().table("gift_records")) {
                n += g.get("to_user").getAsString().equals("10001") && g.get("total").getAsDouble() > 0 ? 1 : 0;
            }
            return n;
        }
    }

    private double usable() {
        synchronized (server.store()) {
            return server.store().user("10001").get("usable").getAsDouble();
        }
    }

    @Test
    public void giftEarningsShowTotalsAndOpenTheGiver() {
        EarnGiftFragment gift = open("10001");
        // 260.50 is the total earned, and 180.50 of it is still usable; the exchange tests below
        // subtract from that 180.5.
        assertEquals("总收益：260.50", text(gift, R.id.tv_total));
        assertEquals("可使用收益: 180.50", text(gift, R.id.tv_cash));
        assertEquals("如有收益问题请联系客服QQ：800000000", text(gift, R.id.server_tv));
        RecyclerView list = rows(gift, R.id.ear_rv, 3);
        assertEquals("甜甜", ((TextView) row(list, 0, R.id.textView2)).getText().toString());
        assertEquals("x99", ((TextView) row(list, 0, R.id.gift_number_tv)).getText().toString());
        clickRow(list, 0, 0);
        House_Owner_Fragment other = shown(earnings, House_Owner_Fragment.class);
        assertTrue(other.getArguments().getString("params").contains("10003"));
    }

    @Test
    public void pullingUpLoadsTheNextPage() {
        synchronized (server.store()) {
            // Adds 12 records so that the rows run past the first page of 10.
            for (int k = 0; k < 12; k++) {
                // The last argument is a seconds timestamp about 100000 s in the past, 1 s older
                // for each k, so the added rows come after the seed's newer ones.
                giftRecord(100 + k, 1, "10006", "10001", 1001, 1, 1, System.currentTimeMillis() / 1000 - 100000 - k);
            }
        }
        EarnGiftFragment gift = open("10001");
        RecyclerView list = rows(gift, R.id.ear_rv, 10);
        assertEquals(10, list.getAdapter().getItemCount());
        // A negative pull drags upward and loads the next page, and the wait ends when every
        // received record is shown.
        pull(view(gift, R.id.refresh_find), -650);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == received(), 10_000);
        // A positive pull refreshes, which resets the list to the first page of 10.
        pull(view(gift, R.id.refresh_find), 650);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 10, 10_000);
    }

    @Test
    public void earningsAreExchangedForDiamonds() {
        EarnGiftFragment gift = open("10001");
        click(gift, R.id.tv_duihuan);
        // Exchanging 120 gives 1200 diamonds, ten for each unit. Usable drops from 180.5 to 60.5,
        // and the total rises from 5000 to 6200.
        answerDialog("120", "确定");
        waitToast("兑换成功，获得1200钻石");
        assertEquals(60.5, usable(), 0.001);
        synchronized (server.store()) {
            assertEquals(6200, server.store().user("10001").get("total").getAsInt());
        }
    }

    @Test
    public void anExchangeBelowTheMinimumIsRefusedOnTheSpot() {
        EarnGiftFragment gift = open("10001");
        click(gift, R.id.tv_duihuan);
        // 10 is below the minimum of 100, so the screen refuses it with a toast, and no request
        // changes usable.
        answerDialog("10", "确定");
        waitToast("最低兑换金额为100.0");
        assertEquals(180.5, usable(), 0.001);
    }

    @Test
    public void anExchangeBeyondTheEarningsIsRefusedByTheServer() {
        EarnGiftFragment gift = open("10001");
        click(gift, R.id.tv_duihuan);
        // 500 exceeds the usable 180.5, so the server answers with the refusal, and usable stays
        // unchanged.
        answerDialog("500", "确定");
        waitToast("可用收益不足");
        assertEquals(180.5, usable(), 0.001);
    }

    @Test
    public void coinEarningsAreTheSecondTab() {
        open("10001");
        // The tab button switches the pager, after which page can find the coin fragment.
        click(earnings, R.id.wenxi_btn);
        EarnCoinFragment coin = page(EarnCoinFragment.class);
        RecyclerView list = rows(coin, R.id.mlist, 2);
        assertEquals("签到奖励", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
        assertEquals("获得10金币", ((TextView) row(list, 0, R.id.tv_value)).getText().toString());
    }

    @Test
    public void theIncomeStatementIsShown() {
        EarnGiftFragment gift = open("10001");
        click(gift, R.id.re_sysm);
        ShouYSMFragment statement = shown(earnings, ShouYSMFragment.class);
        WebView web = (WebView) view(statement, R.id.web);
        // The statement is loaded into the WebView with a base URL, and the Robolectric shadow
        // records the last such call, so the test waits for it and then checks its data.
        Host.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10_000);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("收益说明"));
    }
}
