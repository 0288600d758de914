/*
 * Tests the family data center: the family head takes rooms out of the turnover, a member is
 * refused, and a user without a family is sent away. Each change is confirmed in a popup and then
 * checked against the server's "rooms" table, by index. The joined-rooms page, opened from the
 * family tab, lists only rooms still counted.
 */
package com.quaberio.mengmi.ui.find;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 家族数据中心: the family's rooms, taking a room out of the family's turnover; the joined rooms page. */
public class FamilyCenterTest extends ScreenTest {

    /**
     * 10001 may change the turnover. Row 1 corresponds to rooms[1] in the table.
     */
    @Test
    public void takingARoomOutOfTheTurnoverLeavesItOffTheJoinedPage() {
        signIn("10001");
        Family_Center_Fragment page = openFragment("/find/fanily/center", "{}");
        RecyclerView rooms = page.requireView().findViewById(R.id.mlist);
        assertEquals("深夜电台", text(row(rooms, 1), R.id.tv_content));
        assertEquals("取消流水", text(row(rooms, 1), R.id.cancle_tv));
        assertTrue(text(page, R.id.tv_total).startsWith("共计"));

        row(rooms, 1).findViewById(R.id.cancle_tv).performClick();
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        assertEquals("您确定要取消该房间的流水排名吗？", text(confirm.getContentView(), R.id.tv_title));
        confirm.getContentView().findViewById(R.id.confirm_TV).performClick();
        // After confirming, the button flips to its join label once the server answers, and
        // rooms[1] gets is_join_count 0.
        Host.idleUntil(() -> "加入流水".equals(text(row(rooms, 1), R.id.cancle_tv)), 10_000);
        assertEquals(0, server.store().table("rooms").get(1).get("is_join_count").getAsInt());

        // With rooms[1] out, the joined page holds exactly one room, which corresponds to
        // rooms[0].
        page.requireView().findViewById(R.id.family_tv).performClick();
        Week_CenterFragment week = started(page, Week_CenterFragment.class);
        RecyclerView joined = week.requireView().findViewById(R.id.mlist);
        assertEquals("萌萌的小窝", text(row(joined, 0), R.id.tv_content));
        assertEquals(1, joined.getAdapter().getItemCount());

        // Taking that one out empties the page and zeroes rooms[0].
        row(joined, 0).findViewById(R.id.cancle_tv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_TV).performClick();
        Host.idleUntil(() -> joined.getAdapter().getItemCount() == 0, 10_000);
        assertEquals(0, server.store().table("rooms").get(0).get("is_join_count").getAsInt());
    }

    /**
     * 10002 confirms too, but is refused with a toast, and rooms[0] keeps is_join_count 1.
     */
    @Test
    public void onlyTheFamilyHeadMayChangeTheTurnoverAMemberOpensARoomsOwner() {
        signIn("10002");
        Family_Center_Fragment page = openFragment("/find/fanily/center", "{}");
        RecyclerView rooms = page.requireView().findViewById(R.id.mlist);
        row(rooms, 0).findViewById(R.id.cancle_tv).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_TV).performClick();
        waitToast("只有族长可以设置");
        assertEquals(1, server.store().table("rooms").get(0).get("is_join_count").getAsInt());

        // Tapping the room's image opens its owner's page, 10001.
        row(rooms, 0).findViewById(R.id.iv).performClick();
        House_Owner_Fragment owner = started(page, House_Owner_Fragment.class);
        assertEquals("{\"user_id\":\"10001\"}", owner.getArguments().getString("params"));
    }

    /**
     * 10006 belongs to no family: a toast appears, then the activity finishes.
     */
    @Test
    public void aUserWithoutAFamilyIsToldAndTheScreenCloses() {
        signIn("10006");
        Family_Center_Fragment page = openFragment("/find/fanily/center", "{}");
        waitToast("你还没有加入家族");
        Host.idleUntil(() -> page.requireActivity().isFinishing(), 5_000);
    }
}
