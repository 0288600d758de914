/*
 * Exercises the home search screen. openSearch reaches it from the home tab, pages reads its pager
 * adapter (rooms at item 0, users at item 1), and search types a word and fires it by either the
 * keyboard's search action or the button. Room searches are checked for the result count, the
 * hidden search_layout panel, the room that opens and the history word offered on the next visit.
 * User searches are checked for which profile the tapped row opens.
 */
package com.quaberio.mengmi.ui.main;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.adapter.ViewPagerAdapter;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;
import com.quaberio.mengmi.ui.main.adapter.HomeSearchAdapter;
import com.quaberio.mengmi.ui.main.adapter.SearchUserAdapter;
import com.quaberio.mengmi.ui.main.bean.RoomListBean;
import com.quaberio.mengmi.ui.message.bean.AttentionListBean;
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Home → search: rooms and users, the history kept in greenDAO, a tap on a result. */
public class SearchTest extends MainScreenTest {

    @Test
    public void aRoomSearchShowsTheRoomsKeepsTheWordAndOpensARoom() {
        SearchRoomFragment rooms = (SearchRoomFragment) pages(openSearch()).getItem(0);
        search(rooms, "电台", true);
        RecyclerView results = rooms.requireView().findViewById(R.id.msg_rv);
        Host.idleUntil(() -> results.getAdapter().getItemCount() == 1, 5_000);
        // While results are shown, the search_layout panel is GONE.
        assertEquals(View.GONE, rooms.requireView().findViewById(R.id.search_layout).getVisibility());
        // The same word is searched again, this time by the button, before the history check below
        // expects exactly one history row.
        search(rooms, "电台", false);

        tapRow(results, 0, 0);
        // The adapter is read after the tap: row 0 must be 深夜电台, and the started room's params
        // must carry roomid 1002.
        RoomListBean.DataBean room = ((HomeSearchAdapter) results.getAdapter()).getItem(0);
        assertEquals("深夜电台", room.getRoom_name());
        assertEquals("1002", startedParams(ChatRoomRootActivity.class).get("roomid").getAsString());

        // the word is kept once; the next search screen offers it, and a tap on it searches again
        HomeSearch_Fragment search = shown(HomeSearch_Fragment.class);
        click(search, R.id.fanhui_img);
        // Waits until the closing search fragment is gone, so that openSearch below finds a new
        // instance rather than the old one.
        Host.idleUntil(() -> !search.isAdded(), 5_000);
        // main is set by now, so openSearch reuses the running main screen instead of signing in
        // again.
        SearchRoomFragment again = (SearchRoomFragment) pages(openSearch()).getItem(0);
        RecyclerView history = again.requireView().findViewById(R.id.mlist);
        assertEquals(1, history.getAdapter().getItemCount());
        tapRow(history, 0, 0);
        RecyclerView results2 = again.requireView().findViewById(R.id.msg_rv);
        Host.idleUntil(() -> results2.getAdapter().getItemCount() == 1, 5_000);
    }

    @Test
    public void aUserSearchOpensTheProfileOfTheUserTapped() {
        HomeSearch_Fragment search = openSearch();
        // Switches the pager to the users page; the users fragment is then taken from the
        // adapter's item 1.
        click(search, R.id.wenxi_tv);
        SearchUserFragment users = (SearchUserFragment) pages(search).getItem(1);
        search(users, "阿杰", false);
        RecyclerView results = users.requireView().findViewById(R.id.msg_rv);
        Host.idleUntil(() -> results.getAdapter().getItemCount() == 1, 5_000);
        tapRow(results, 0, 0);
        House_Owner_Fragment profile = shown(House_Owner_Fragment.class);
        // The params of the opened profile must name the tapped user, whose user_id is 10002.
        assertEquals("10002", profile.getHashMapByParams(profile.params).get("user_id"));
    }

    @Test
    public void theOwnNameInTheResultsOpensTheOwnProfile() {
        HomeSearch_Fragment search = openSearch();
        SearchUserFragment users = (SearchUserFragment) pages(search).getItem(1);
        search(users, "小萌", true);
        RecyclerView results = users.requireView().findViewById(R.id.msg_rv);
        Host.idleUntil(() -> results.getAdapter().getItemCount() == 1, 5_000);
        // The single result for 小萌 is the signed-in user 10001, and tapping it must show
        // UserInfo_Fragment rather than House_Owner_Fragment.
        assertEquals("10001", ((AttentionListBean.DataBean) ((SearchUserAdapter) results.getAdapter()).getItem(0)).getUser_id());
        tapRow(results, 0, 0);
        shown(UserInfo_Fragment.class);
    }

    /** Opens the search from the home tab (a fresh main screen the first time). */
    private HomeSearch_Fragment openSearch() {
        // For example, the first call in a test finds main null and starts the screen as 10001; a
        // second call in the same test finds the existing Home_Fragment.
        Home_Fragment home = main == null ? startMain("10001") : find(main.getSupportFragmentManager(), Home_Fragment.class);
        click(home, R.id.search_iv);
        return shown(HomeSearch_Fragment.class);
    }

    private static ViewPagerAdapter pages(HomeSearch_Fragment search) {
        return (ViewPagerAdapter) ((ViewPager) search.requireView().findViewById(R.id.viewpager)).getAdapter();
    }

    /** Types the word and searches: by the keyboard's search key, or by the search button. */
    private static void search(Fragment page, String word, boolean imeKey) {
        EditText edit = page.requireView().findViewById(R.id.msg_seaech_edt);
        edit.setText(word);
        if (imeKey) {
            // The keyboard path does not go through click, so it idles 200 ms itself to let the
            // search run.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Host.idleFor(200);
        } else {
            click(page, R.id.tv_search);
        }
    }
}
