/*
 * Tests the rank screens. On the find rank page, week and month tabs each hold a pager of lists,
 * and a row opens that user's page. On the line-up page, the top three receivers sit on a podium
 * and the list starts at fourth place. Gift records and follows are written to the test server
 * first, so the lists have known leaders.
 */
package com.quaberio.mengmi.ui.find;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.main.LineUpFragment;
import com.quaberio.mengmi.ui.rank.StartRankFragment;
import com.quaberio.mengmi.ui.rank.StartWeekRankFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 排行榜: week and month tabs, each with the star / rich / popularity lists; a row opens that user. */
public class FindRankTest extends ScreenTest {

    @Test
    public void weeksStarListShowsTheTopReceiverAndOpensThem() {
        // 10004 sends to 10005, so 10005 heads the week's star list, shown as 月光.
        giftRecord(99, 3, "10004", "10005", 1003, 100, 520, System.currentTimeMillis() / 1000);
        signIn("10001");
        FindRankFragment page = openFragment("/Mmiyo/rank", "{}");

        FindRankWeekFragment week = shown(page.getChildFragmentManager(), FindRankWeekFragment.class);
        FindRankItemFragment star = itemPage(week, 0);
        RecyclerView list = star.requireView().findViewById(R.id.rv_rank);
        assertEquals("月光", text(row(list, 0), R.id.tv_content));

        row(list, 0).performClick();
        House_Owner_Fragment other = started(page, House_Owner_Fragment.class);
        assertEquals("{\"user_id\":\"10005\"}", other.getArguments().getString("params"));
    }

    @Test
    public void monthTabShowsTheMonthsPopularityList() {
        // A follow of 10005 gives the month's popularity list at least one entry.
        follows("10006", "10005");
        signIn("10001");
        FindRankFragment page = openFragment("/Mmiyo/rank", "{}");
        // Tapping the month tab moves the outer pager to page 1 and darkens that tab's text.
        page.requireView().findViewById(R.id.tv_mouth).performClick();

        ViewPager pager = page.requireView().findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        TextView month = page.requireView().findViewById(R.id.tv_mouth);
        assertEquals(ContextCompat.getColor(app, R.color.color_333333), month.getCurrentTextColor());
        FindRankMouthFragment mouth = shown(page.getChildFragmentManager(), FindRankMouthFragment.class);
        FindRankItemFragment fans = itemPage(mouth, 2);
        // Page 2 of the month pager is the popularity list, which loads asynchronously.
        Host.idleUntil(() -> ((RecyclerView) fans.requireView().findViewById(R.id.rv_rank)).getAdapter().getItemCount() > 0, 10_000);
    }

    /** /Mmiyo/lineup: 明星榜 puts the top three receivers on the podium and lists the rest from the 4th on. */
    @Test
    public void lineUpStarListStartsAfterThePodium() {
        // Values 10, 8, 6 and 4 (10 − 2k) rank 10002 to 10005 in that order. The first three go on
        // the podium, so 10005 (月光) is the list's first row, numbered 4.
        long now = System.currentTimeMillis() / 1000;
        String[] receivers = {"10002", "10003", "10004", "10005"};
        for (int k = 0; k < receivers.length; k++) {
            giftRecord(91 + k, 3, "10006", receivers[k], 1001, 10 - 2 * k, 520, now);
        }
        signIn("10001");
        LineUpFragment page = openFragment("/Mmiyo/lineup", "{}");
        StartRankFragment start = shown(page.getChildFragmentManager(), StartRankFragment.class);
        StartWeekRankFragment star = shown(start.getChildFragmentManager(), StartWeekRankFragment.class);
        // Waits until the podium's name is filled before checking the list.
        waitText(star, R.id.tv_name, "阿杰");
        RecyclerView list = star.requireView().findViewById(R.id.mlist);
        assertEquals("月光", text(row(list, 0), R.id.item_name));
        assertEquals("4", text(row(list, 0), R.id.tv_number));
    }

    /** The rank list at this page of the week/month pager. */
    private static FindRankItemFragment itemPage(Fragment tabs, int index) {
        // Moves the pager first so that pages up to the index get created.
        ViewPager pager = tabs.requireView().findViewById(R.id.vp_custom);
        pager.setCurrentItem(index);
        // Waits until the child manager holds more fragments than the index, then waits for the
        // item's view before returning it.
        Host.idleUntil(() -> tabs.getChildFragmentManager().getFragments().size() > index, 10_000);
        Fragment item = (Fragment) ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        Host.idleUntil(() -> item.getView() != null, 10_000);
        return (FindRankItemFragment) item;
    }
}
