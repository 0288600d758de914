/*
 * These Robolectric tests cover the car screen's buy, give and record flows. Each test signs a
 * user in, opens the car screen either from the own profile or from another user's profile, and
 * taps through list rows and popups. It then checks the screen texts, the toasts and the rows the
 * server store holds. The owns helper reads the store directly, so the asserted ownership comes
 * from the server side and not from the screen.
 */
package com.quaberio.mengmi.ui.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cars (/mm/buycarlist): buying from the own profile, giving from another user's profile, the record. */
public class BuyTest extends MineTest {

    /** Own profile (mine drawer avatar), then the car list's buy entry (footer, or the empty view). */
    private Buy_Fragment fromProfile(String userId) {
        // The sign-in has to come first, because fromMine builds the main screen for whichever
        // user is signed in at that moment.
        signIn(userId);
        UserInfo_Fragment info = fromMine(R.id.mine_head_iv, UserInfo_Fragment.class);
        // An empty uuid text means the profile request has not answered yet, and the car list
        // below is filled by that same load.
        Host.idleUntil(() -> !text(info, R.id.tv_uuid).isEmpty(), 10_000);
        RecyclerView cars = rows(info, R.id.mlist_zj, 1);
        // With one or more rows, the last index (count - 1) is the buy entry, whether that is the
        // footer or the empty view, so the tap works whatever cars the user already owns.
        clickRow(cars, cars.getAdapter().getItemCount() - 1, R.id.buy_tv);
        return shown(info, Buy_Fragment.class);
    }

    /**
     * Scans the owned table under the store's monitor, like the other store reads here, and
     * matches all three of user, kind "car" and item id.
     */
    private boolean owns(String userId, int carId) {
        synchronized (server.store()) {
            for (JsonObject o : server.store().table("owned")) {
                if (o.get("user_id").getAsString().equals(userId) && o.get("kind").getAsString().equals("car")
                        && o.get("item_id").getAsInt() == carId) {
                    return true;
                }
            }
            return false;
        }
    }

    @Test
    public void aCarIsBoughtForOneself() {
        Buy_Fragment buy = fromProfile("10001");
        assertEquals("购买座驾", text(buy, R.id.activity_title_include_center_tv));
        // The balance is 5000 before the purchase, and the car in row 1 costs 30, so the total
        // awaited afterwards is 5000 - 30 = 4970.
        waitText(buy, R.id.tv_total, "5000");
        clickRow(rows(buy, R.id.mlist, 3), 1, 0);
        assertEquals("30", ((TextView) popup().findViewById(R.id.tv_price)).getText().toString());
        popup().findViewById(R.id.tv_buy).performClick();
        waitToast("购买成功！");
        waitText(buy, R.id.tv_total, "4970");
        // Row 1 of the car list corresponds to item id 2 in the owned table.
        assertTrue(owns("10001", 2));
    }

    @Test
    public void aPurchaseBeyondTheBalanceOffersTheRechargeScreen() {
        Buy_Fragment buy = fromProfile("10006");
        // User 10006 starts with 100, and the car tapped is in row 2, unlike the 30 car in row 1.
        waitText(buy, R.id.tv_total, "100");
        clickRow(rows(buy, R.id.mlist, 3), 2, 0);
        popup().findViewById(R.id.tv_buy).performClick();
        waitToast("余额不足，请先充值");
        // Lets the UI settle after the refusal toast, before the same popup's next button is
        // tapped.
        Host.idleFor(200);
        popup().findViewById(R.id.btn_next).performClick();
        shown(buy, Recharge_Fragment.class);
        // A refused purchase must leave no owned row for car 3.
        assertTrue(!owns("10006", 3));
    }

    @Test
    public void aCarIsGivenFromAnotherUsersProfile() {
        signIn("10001");
        // Opening the other user's profile by route and params skips the drawer, and the user_id
        // in params chooses whose profile is shown.
        House_Owner_Fragment other = openFragment("/mm/otherinfo", "{\"user_id\":\"10003\"}");
        waitText(other, R.id.tv_nickname, "甜甜");
        click(other, R.id.activity_title_include_right_iv);
        popup().findViewById(R.id.share_tv).performClick();
        Buy_Fragment buy = shown(other, Buy_Fragment.class);
        // The same Buy_Fragment class serves both flows; when it is opened from another user's
        // profile its title and popup button switch to the giving texts.
        assertEquals("赠送座驾", text(buy, R.id.activity_title_include_center_tv));
        clickRow(rows(buy, R.id.mlist, 3), 1, 0);
        TextView give = popup().findViewById(R.id.tv_buy);
        assertEquals("立即赠送", give.getText().toString());
        give.performClick();
        waitToast("赠送成功！");
        // The car is recorded for the receiver 10003, not for the giver.
        assertTrue(owns("10003", 2));
        synchronized (server.store()) {
            // The giver pays for it: 5000 - 30 = 4970, the same arithmetic as the purchase test.
            assertEquals(4970, server.store().user("10001").get("total").getAsInt());
        }
    }

    @Test
    public void theRecordShowsBoughtAndGivenCarsAndOpensTheOtherUser() {
        Buy_Fragment buy = fromProfile("10001");
        click(buy, R.id.activity_title_include_right_tv);
        Record_Fragment record = shown(buy, Record_Fragment.class);
        RecyclerView list = rows(record, R.id.mlist, 2);
        // Row order in the record puts the given car before the bought one.
        assertEquals("赠送小电驴", ((TextView) row(list, 0, R.id.tv_name)).getText().toString());
        assertEquals("购买兰博基尼", ((TextView) row(list, 1, R.id.tv_name)).getText().toString());
        // Tapping the name in row 0 opens the user behind that row, which is 10004.
        clickRow(list, 0, R.id.tv_username);
        House_Owner_Fragment other = shown(record, House_Owner_Fragment.class);
        assertTrue(other.getArguments().getString("params").contains("10004"));
    }
}
