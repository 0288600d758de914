/*
 * Checks HomeHotFragment's category tabs and category panel for user 10001. Tab titles are read
 * from the SlidingTabLayout through tabs(), the panel list mlist hides a category, and each
 * ViewPager page is a Home_Child_New_Fragment listing one category's rooms. The last test edits
 * the categories table and builds a second RootMainActivity, to see the new name reach the tabs on
 * the next start.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.adapter.ViewPagerAdapter;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The hot page of the home tab: category tabs from the server kept in greenDAO, the category panel. */
public class HomeHotTest extends MainScreenTest {

    @Test
    public void categoriesOfTheServerBecomeTabs() {
        startMain("10001");
        HomeHotFragment hot = find(main.getSupportFragmentManager(), HomeHotFragment.class);
        assertEquals(Arrays.asList("推荐", "热门", "交友", "电台", "娱乐"), tabs(hot.requireView().findViewById(R.id.fragment_slide_tl)));
        assertEquals(4, ((RecyclerView) hot.requireView().findViewById(R.id.mlist)).getAdapter().getItemCount());
    }

    @Test
    public void hidingACategoryInThePanelDropsItsTab() {
        startMain("10001");
        HomeHotFragment hot = find(main.getSupportFragmentManager(), HomeHotFragment.class);
        click(hot, R.id.first_search_iv);
        assertEquals(View.VISIBLE, hot.requireView().findViewById(R.id.top_layout).getVisibility());
        // Comparing the tab lists shows row 1 of the panel is 交友; ivAdd there hides it, and its
        // tab is gone after the panel closes.
        tapRow(hot.requireView().findViewById(R.id.mlist), 1, R.id.ivAdd);
        click(hot, R.id.tv_close);
        assertEquals(View.GONE, hot.requireView().findViewById(R.id.top_layout).getVisibility());
        assertEquals(Arrays.asList("推荐", "热门", "电台", "娱乐"), tabs(hot.requireView().findViewById(R.id.fragment_slide_tl)));

        // the page under the tab 电台 lists the rooms of that category
        ViewPager pager = hot.requireView().findViewById(R.id.first_vp);
        // With 交友 gone, index 2 is 電台's page, so 电台 sits at index 2; the page must become visible
        // with one room, 深夜电台.
        pager.setCurrentItem(2);
        Home_Child_New_Fragment page = (Home_Child_New_Fragment) ((ViewPagerAdapter) pager.getAdapter()).getItem(2);
        Host.idleUntil(() -> page.isVisible() && page.adapter.getData().size() == 1
                && "深夜电台".equals(page.adapter.getData().get(0).getRoom_name()), 5_000);
    }

    @Test
    public void aRenamedCategoryRenamesItsTabOnTheNextStart() {
        startMain("10001");
        for (JsonObject c : server.store().table("categories")) {
            if (c.get("cid").getAsInt() == 2) {
                // Only the store is changed, after the first start has already loaded the
                // categories.
                c.addProperty("cate_name", "聊天");
            }
        }
        // main is replaced, so later helpers act on the newly started activity.
        main = Robolectric.buildActivity(RootMainActivity.class).setup().get();
        Host.idleUntil(() -> {
            HomeHotFragment hot = find(main.getSupportFragmentManager(), HomeHotFragment.class);
            // The fragment may not exist yet right after setup, hence the null check inside the
            // poll.
            return hot != null && tabs(hot.requireView().findViewById(R.id.fragment_slide_tl)).contains("聊天");
        }, 5_000);
    }
}
