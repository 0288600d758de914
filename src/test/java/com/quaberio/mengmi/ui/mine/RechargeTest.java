/*
 * Opens the recharge screen as user 10001 and checks the package list and what a payment choice
 * leaves on the server. A package tap opens a popup whose buttons choose WeChat or Alipay. The
 * test server records an order, and because neither payment completes, the order stays at status
 * 0. The balance also stays at 5000.
 */
package com.quaberio.mengmi.ui.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** 充值 (/mm/recgarage) from the mine drawer: the packages, the order request, and the payment that stays unpaid. */
public class RechargeTest extends MineTest {

    private Recharge_Fragment recharge;
    private RecyclerView packages;

    @Before
    public void open() {
        signIn("10001");
        recharge = fromMine(R.id.chongzhi_layout, Recharge_Fragment.class);
        // Waits for the shown balance of 5000 before reading the four package rows; the stored
        // total is later compared against this same 5000.
        waitText(recharge, R.id.tv_zs, "5000");
        packages = rows(recharge, R.id.recharge_rv, 4);
    }

    private List<JsonObject> orders() {
        synchronized (server.store()) {
            return server.store().table("orders");
        }
    }

    @Test
    public void showsThePackages() {
        // Row index 1 is the 30 package, priced ￥30.00, which grants 300.
        assertEquals("30", ((TextView) row(packages, 1, R.id.tv_num)).getText().toString());
        assertEquals("￥30.00", ((TextView) row(packages, 1, R.id.tv_price)).getText().toString());
        assertEquals("300", ((TextView) row(packages, 1, R.id.tv_dindong)).getText().toString());
    }

    @Test
    public void aWechatOrderIsPlacedAndStaysUnpaid() {
        clickRow(packages, 1, 0);
        popup().findViewById(R.id.wx_tv).performClick();
        waitToast("未安装微信或微信版本过低");
        synchronized (server.store()) {
            assertEquals(1, orders().size());
            assertEquals("wechat", orders().get(0).get("payType").getAsString());
            // Tapping row index 1 stores r_id 2, one more than the row index.
            assertEquals(2, orders().get(0).get("r_id").getAsInt());
            assertEquals(0, orders().get(0).get("status").getAsInt());
            // The total is unchanged because the order was never paid.
            assertEquals(5000, server.store().user("10001").get("total").getAsInt());
        }
        // The recharge screen stays in place after the failed payment.
        assertFalse(recharge.isRemoving());
    }

    @Test
    public void anAlipayOrderIsPlacedAndCancelled() {
        clickRow(packages, 0, 0);
        popup().findViewById(R.id.alpay_tv).performClick();
        waitToast("支付取消");
        synchronized (server.store()) {
            // Only the pay type differs from the WeChat case, and the balance again stays at 5000.
            assertEquals("alipay", orders().get(0).get("payType").getAsString());
            assertEquals(5000, server.store().user("10001").get("total").getAsInt());
        }
    }
}
