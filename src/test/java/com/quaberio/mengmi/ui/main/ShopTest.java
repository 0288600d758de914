/*
 * Tests the drawer's shop. openShop signs in the given user, taps shop_layout, and waits until the
 * head list has three rows and the wallet total is non-empty. buy taps a row and confirms in the
 * latest popup. Each result is checked both on screen and in the test server's store: the user's
 * total, and the owned table searched by owned(userId, itemId).
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.AppRootFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's shop (head frames, wallet) and "my dress" (use a frame or a car). */
public class ShopTest extends MainScreenTest {

    @Test
    public void buyingAFrameDebitsTheWalletAndTheFrameIsOwned() {
        ShopHeadFragment shop = openShop("10001");
        // User 10001 starts at 5000. After buying row 2 the store holds 4980, so that frame costs
        // 20, and the buy adds owned item 3 with kind head.
        assertEquals("5000", total(shop));
        buy(shop, 2);
        waitToast("购买成功！");
        // The store is checked first; the on-screen total may change later, so the next line waits
        // for it.
        assertEquals(4980, server.store().user("10001").get("total").getAsInt());
        Host.idleUntil(() -> "4980".equals(total(shop)), 5_000);
        assertEquals("head", owned("10001", 3).get("kind").getAsString());
    }

    @Test
    public void aFrameDearerThanTheWalletIsRefused() {
        // User 10006 holds 100 in the store, too little for the frame at row 1, so the balance
        // stays 100 and no owned row for item 2 appears.
        ShopHeadFragment shop = openShop("10006");
        buy(shop, 1);
        waitToast("余额不足，请先充值");
        assertEquals(100, server.store().user("10006").get("total").getAsInt());
        assertNull(owned("10006", 2));
    }

    @Test
    public void myDressPutsOnAnOwnedCar() {
        ShopHeadFragment shop = openShop("10004");
        click(shop, R.id.tv_right);
        ShopMyDressFragment dress = shown(ShopMyDressFragment.class);
        RecyclerView list = dress.requireView().findViewById(R.id.rv_dress);
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1, 5_000);
        tapRow(list, 0, 0);
        waitToast("装扮成功！");
        // is_use 1 marks owned item 2 as worn. The row's tv_statue badge becomes visible only
        // after the list redraws, so each wait step draws a frame.
        assertEquals(1, owned("10004", 2).get("is_use").getAsInt());
        Host.idleUntil(() -> {
            frame(list);
            return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_statue).getVisibility() == View.VISIBLE;
        }, 5_000);
    }

    private ShopHeadFragment openShop(String userId) {
        startMain(userId);
        AppRootFragment root = find(main.getSupportFragmentManager(), AppRootFragment.class);
        click(root, R.id.shop_layout);
        ShopHeadFragment shop = shown(ShopHeadFragment.class);
        Host.idleUntil(() -> ((RecyclerView) shop.requireView().findViewById(R.id.rv_head)).getAdapter().getItemCount() == 3
                && total(shop).length() > 0, 5_000);
        return shop;
    }

    /** Taps the frame of that row and confirms in the buy popup. */
    private void buy(ShopHeadFragment shop, int row) {
        tapRow(shop.requireView().findViewById(R.id.rv_head), row, 0);
        // The buy confirmation is taken as the most recent popup the app showed after the row tap.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_buy).performClick();
        Host.idleFor(200);
    }

    private static String total(ShopHeadFragment shop) {
        return ((TextView) shop.requireView().findViewById(R.id.tv_total)).getText().toString();
    }

    private JsonObject owned(String userId, int itemId) {
        for (JsonObject o : server.store().table("owned")) {
            if (o.get("user_id").getAsString().equals(userId) && o.get("item_id").getAsInt() == itemId) {
                return o;
            }
        }
        // A null result means the store has no owned row for that user and item.
        return null;
    }
}
