/*
 * Opens the gift screen from the mine drawer and checks the received tab and the sent tab, which
 * share one list. It then taps a sent gift to open its receiver's profile.
 */
package com.quaberio.mengmi.ui.mine;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 礼物 (/mm/gift) from the mine drawer: gifts received and sent, each opening the other user. */
public class GiftTest extends MineTest {

    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i, id)).getText().toString();
    }

    @Test
    public void receivedAndSentGiftsAreTwoTabs() {
        signIn("10001");
        GiftFragment gifts = fromMine(R.id.gift_layout, GiftFragment.class);
        RecyclerView list = rows(gifts, R.id.gift_rv, 3);
        assertEquals("甜甜", rowText(list, 0, R.id.textView2));
        assertEquals("玫瑰", rowText(list, 0, R.id.gift_name_tv));
        // The received tab marks each row with this label, and the sent tab changes it.
        assertEquals("送给您", rowText(list, 0, R.id.eada_1tv));
        click(gifts, R.id.send_gift_tv);
        // Both tabs reuse the same RecyclerView, so the test waits for row 0's label to change and
        // cannot rely on a row count.
        Host.idleUntil(() -> "赠送出的礼物".equals(rowText(list, 0, R.id.eada_1tv)), 10_000);
        assertEquals("阿杰", rowText(list, 0, R.id.textView2));
        assertEquals("棒棒糖", rowText(list, 0, R.id.gift_name_tv));
        clickRow(list, 0, 0);
        House_Owner_Fragment other = shown(gifts, House_Owner_Fragment.class);
        // Row 0 of the sent tab points to user 10002.
        assertTrue(other.getArguments().getString("params").contains("10002"));
    }
}
