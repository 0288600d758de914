/*
 * Tests the own profile screen for user 10001, opened straight by its route with empty params.
 * Before signing in, open adds a fourth photo of type 2 with jump target 888000 to the imgs table.
 * This way the header photos cover the plain viewer, a room jump and a user jump. Tests read the
 * profile fields and lists, then tap photos, the worn car and the rows that open other screens.
 * photos and the local rows overload poll until adapters fill, because the lists only fill after
 * loading.
 */
package com.quaberio.mengmi.ui.mine;

import android.app.Dialog;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserInfoTest extends MineTest {

    private UserInfo_Fragment screen;

    @Before
    public void open() {
        // The store is edited under its lock and before the screen loads, so the first load
        // already shows four photos.
        synchronized (server.store()) {
            JsonObject room = new JsonObject();
            room.addProperty("img_id", 4);
            room.addProperty("user_id", "10001");
            room.addProperty("img", "http://" + server.host() + "/media/room_1004.png");
            room.addProperty("type", 2);
            room.addProperty("jump_id", "888000");
            server.store().table("imgs").add(room);
        }
        signIn("10001");
        screen = openFragment("/mm/userinfo", "{}");
        waitText(screen, R.id.tv_nickname, "小萌");
    }

    @Test
    public void showsTheOwnProfile() {
        assertEquals("每晚九点电台见", text(screen, R.id.tv_sign));
        assertEquals("100001", text(screen, R.id.tv_uuid));
        assertEquals("20", text(screen, R.id.tv_age));
        assertEquals("女", text(screen, R.id.tv_sex));
        assertEquals("萌萌家族", text(screen, R.id.tv_groupname));
        assertEquals("唱歌、追剧", text(screen, R.id.tv_hoby));
        assertEquals("白银", text(screen, R.id.tv_level));
        // The car list's adapter holds one item more than the single worn car, hence the minus
        // one.
        assertEquals(1, rows(screen, R.id.mlist_zj, 1).getAdapter().getItemCount() - 1);
        assertEquals(3, rows(screen, R.id.mlist_gift, 3).getAdapter().getItemCount());
        assertEquals(4, photos().getAdapter().getItemCount());
    }

    @Test
    public void tappingTheWornCarTakesItOff() {
        // Tapping the worn car sets is_use of the first owned row to 0 on the server.
        clickRow(rows(screen, R.id.mlist_zj, 1), 0, 0);
        Host.idleUntil(() -> {
            synchronized (server.store()) {
                return server.store().table("owned").get(0).get("is_use").getAsInt() == 0;
            }
        }, 10_000);
    }

    @Test
    public void photoTapsOpenTheViewerOrTheJumpTarget() {
        // The first photo is a plain one and opens a viewer dialog, which is dismissed before the
        // next tap.
        clickRow(photos(), 0, 0);
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        viewer.dismiss();

        // The fourth photo is the one added in open, and it starts the chat room with roomid 1004
        // in its params.
        clickRow(photos(), 3, 0);
        String params = started(ChatRoomRootActivity.class).getStringExtra("params");
        assertTrue(params, params.contains("\"roomid\":\"1004\""));

        // The third photo jumps to user 10002's profile.
        clickRow(photos(), 2, 0);
        House_Owner_Fragment other = shown(screen, House_Owner_Fragment.class);
        assertTrue(other.getArguments().getString("params").contains("10002"));
    }

    @Test
    public void rowsOpenTheirScreens() {
        click(screen, R.id.activity_title_include_right_tv);
        // Back returns to the profile so the next row can be tapped.
        shown(screen, Redact_Fragment.class).requireActivity().onBackPressed();
        click(screen, R.id.id_layout);
        shown(screen, Id_Fragment.class).requireActivity().onBackPressed();
        click(screen, R.id.re_family);
        shown(screen, My_family_Fragment.class);
    }

    @Test
    public void backClosesTheHost() {
        click(screen, R.id.re_back_fragment);
        assertTrue(screen.requireActivity().isFinishing());
    }

    private RecyclerView photos() {
        // The banner's first child is its page list. It is laid out so the first page's holder
        // exists, and that page's rv_header holds the photos.
        ViewGroup banner = (ViewGroup) view(screen, R.id.convenientBanner);
        RecyclerView pages = (RecyclerView) banner.getChildAt(0);
        layout(pages);
        return rows(pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_header), 1);
    }

    /**
     * Takes the list view itself rather than a parent and an id. It waits until the list holds at
     * least n items, then lays it out before returning it.
     */
    private static RecyclerView rows(android.view.View rv, int n) {
        Host.idleUntil(() -> ((RecyclerView) rv).getAdapter().getItemCount() >= n, 10_000);
        layout((RecyclerView) rv);
        return (RecyclerView) rv;
    }
}
