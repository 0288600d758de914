/*
 * Checks the header controls of Home_Fragment after startMain. The avatar opens the activity's
 * drawer, search opens its screen, add enters the own room or opens room creation, and the hot and
 * cosy labels move the ViewPager. User 10001 owns room 1001, while 10003 owns none and gets the
 * create screen.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab: avatar → drawer, search, add room (own room or create), hot / cosy pages. */
public class HomeTest extends MainScreenTest {

    @Test
    public void avatarOpensTheDrawer() {
        Home_Fragment home = startMain("10001");
        click(home, R.id.left_rv);
        DrawerLayout drawer = main.findViewById(R.id.drawerlayout_drawer);
        // The drawer animates open, so up to 60 frames are stepped, stopping early once it reports
        // open.
        for (int i = 0; i < 60 && !drawer.isDrawerOpen(GravityCompat.START); i++) {
            frame();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void searchOpensTheSearchScreen() {
        Home_Fragment home = startMain("10001");
        click(home, R.id.search_iv);
        shown(HomeSearch_Fragment.class);
    }

    @Test
    public void addEntersTheOwnRoom() {
        Home_Fragment home = startMain("10001");
        click(home, R.id.add_iv);
        assertEquals("1001", startedParams(ChatRoomRootActivity.class).get("roomid").getAsString());
    }

    @Test
    public void addWithoutAnOwnRoomOpensCreateRoom() {
        Home_Fragment home = startMain("10003");
        click(home, R.id.add_iv);
        shown(CreatRoomFragment.class);
    }

    @Test
    public void labelsSwitchBetweenHotAndCosy() {
        Home_Fragment home = startMain("10001");
        ViewPager pager = home.requireView().findViewById(R.id.viewpager);
        click(home, R.id.wenxi_tv);
        assertEquals(1, pager.getCurrentItem());
        // The category tabs are hidden on the cosy page and shown again on the hot page.
        assertEquals(View.GONE, home.requireView().findViewById(R.id.TabLayout).getVisibility());
        click(home, R.id.hot_tv);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(home.requireView().findViewById(R.id.TabLayout).isShown());
    }
}
