/*
 * Checks that sharing the room from the member menu reaches the share popup and that a sent share
 * adds a sign-in row for the sharing user on the test server. Each test signs in, opens the main
 * screen and room 1001, and waits for the room's share URL. It then taps through the member menu
 * and polls the server's "signs" table.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.widget.TextView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing the room (Umeng) from the room menus; a share that went out signs the user in for the day. */
public class RoomShareTest extends RoomTestBase {

    @Test
    public void memberSharesToWeChat_signedIn() {
        openMain("10006");
        openRoom("1001", null);
        // Until the room fragment holds a share URL, the share popup is not opened.
        Host.idleUntil(() -> room.getShareUrl$mengmi() != null, 5_000);

        click(R.id.tv_merber);
        clickInPopup(R.id.share_tv);
        // The popup's tip text names the room owner's ID, 1001.
        assertEquals("我在萌咪，房主ID1001，快来跟我一起玩啊", ((TextView) popup().getContentView().findViewById(R.id.tv_tip)).getText().toString());
        clickInPopup(R.id.iv_wx);

        Host.idleUntil(() -> signedToday("10006"), 5_000);
    }

    @Test
    public void ownerSharesToQqFromTheManagersMenu_signedIn() {
        openMain("10001");
        openRoom("1001", null);
        Host.idleUntil(() -> room.getShareUrl$mengmi() != null, 5_000);

        click(R.id.tv_merber);
        clickInPopup(R.id.share_tv);
        clickInPopup(R.id.iv_qq);

        Host.idleUntil(() -> signedToday("10001"), 5_000);
    }

    /**
     * Counts this user's rows in "signs". For 10001 more than two rows are needed, for anyone else
     * at least one, so the check passes only once a row beyond those thresholds exists.
     */
    private boolean signedToday(String userId) {
        return server.store().table("signs").stream()
                .filter(o -> o.get("user_id").getAsString().equals(userId)).count() > (userId.equals("10001") ? 2 : 0);
    }
}
