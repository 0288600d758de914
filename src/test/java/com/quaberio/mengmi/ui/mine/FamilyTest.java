/*
 * These tests drive the family list, opened from the mine drawer, its tab buttons, the name
 * search, the detail screen and the join and room-entry flows. open stores the list fragment in
 * the families field, which shown then uses to find screens stacked on it. detailOf finds a family
 * row by its displayed name and opens it, and it fails the test when no row carries that name.
 * Server state, such as join applications, is checked in the store.
 */
package com.quaberio.mengmi.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 家族 (/mm/family) from the mine drawer: the list and its tabs, the search, a family's details and joining it. */
public class FamilyTest extends MineTest {

    /**
     * Assigned by open, and required by detailOf and by every shown call made from the list.
     */
    private Family_Fragment families;

    private RecyclerView open(String userId) {
        signIn(userId);
        families = fromMine(R.id.family_layout, Family_Fragment.class);
        // The first page must reach two rows before any row is read.
        return rows(families, R.id.family_rv, 2);
    }

    private static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i, id)).getText().toString();
    }

    /**
     * Scans the rows in adapter order and opens the first row whose name matches. It returns the
     * detail screen only after its member list has two rows, and it throws if no row matches.
     */
    private Family_Detail_Activity detailOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i, R.id.item_name).equals(name)) {
                clickRow(list, i, 0);
                Family_Detail_Activity detail = shown(families, Family_Detail_Activity.class);
                rows(detail, R.id.fadeta_rv, 2);
                return detail;
            }
        }
        throw new AssertionError("no family " + name);
    }

    @Test
    public void theListShowsFamiliesAndTheTabsReplaceIt() {
        RecyclerView list = open("10001");
        assertEquals("萌萌家族", rowText(list, 0, R.id.item_name));
        assertEquals("3人", rowText(list, 0, R.id.item_desc));
        click(families, R.id.wenxi_tv);
        // The tabs have no row text to wait for, so a fixed pause lets the reload finish; each tab
        // still yields two families.
        Host.idleFor(500);
        assertEquals(2, list.getAdapter().getItemCount());
        click(families, R.id.hot_tv);
        Host.idleFor(500);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theSearchFindsAFamilyByName() {
        open("10001");
        click(families, R.id.right_tv);
        // The search keyword is typed into an input dialog, and confirming it opens the result
        // screen.
        answerDialog("熊", "确定");
        Search_Family_Fragment search = shown(families, Search_Family_Fragment.class);
        RecyclerView found = rows(search, R.id.family_rv, 1);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("熊出没", rowText(found, 0, R.id.item_name));
        clickRow(found, 0, 0);
        Family_Detail_Activity detail = shown(search, Family_Detail_Activity.class);
        // The count in the title's parentheses matches the two member rows awaited by detailOf.
        waitText(detail, R.id.activity_title_include_center_tv, "熊出没(2/30)");
    }

    @Test
    public void aUserWithoutAFamilyAppliesToJoin() {
        Family_Detail_Activity detail = detailOf(open("10006"), "熊出没");
        waitText(detail, R.id.activity_title_include_center_tv, "熊出没(2/30)");
        // 10006 is not a member, so the join button is visible.
        assertEquals(View.VISIBLE, view(detail, R.id.liushui_tv).getVisibility());
        click(detail, R.id.liushui_tv);
        // The join confirmation is a platform AlertDialog, unlike the appcompat dialog used for
        // the room password below.
        AlertDialog confirm = (AlertDialog) dialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("未来7天内不能退出家族"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed application returns the user to the family list.
        shown(families, Family_Fragment.class);
        synchronized (server.store()) {
            boolean applied = false;
            for (JsonObject o : server.store().table("group_applies")) {
                // Joining only files an application: a group_applies row for group 2, and not a
                // membership.
                applied |= o.get("user_id").getAsString().equals("10006") && o.get("group_id").getAsInt() == 2;
            }
            assertTrue(applied);
        }
    }

    @Test
    public void aMemberSeesTheWayToTheOwnFamily() {
        Family_Detail_Activity detail = detailOf(open("10001"), "萌萌家族");
        waitText(detail, R.id.activity_title_include_center_tv, "萌萌家族(3/50)");
        // The join button hides after the membership check answers, so the test waits for it and
        // does not assert at once.
        Host.idleUntil(() -> view(detail, R.id.liushui_tv).getVisibility() == View.GONE, 5_000);
        assertEquals(View.VISIBLE, view(detail, R.id.activity_title_include_right_iv).getVisibility());
        click(detail, R.id.activity_title_include_right_iv);
        shown(detail, My_family_Fragment.class);
    }

    @Test
    public void aMembersRoomIconEntersTheRoomAskingForItsPassword() {
        Family_Detail_Activity detail = detailOf(open("10006"), "熊出没");
        RecyclerView members = rows(detail, R.id.fadeta_rv, 2);
        // Member row 1 has a room icon, and tapping it enters that member's room.
        clickRow(members, 1, R.id.iv_room);
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) dialog();
        // The password dialog has a single EditText, found in its decor view.
        find(ask.getWindow().getDecorView(), EditText.class).setText("1234");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent room = started(ChatRoomRootActivity.class);
        String params = room.getStringExtra("params");
        // The params passed to the room screen carry both the room id and the typed password.
        assertTrue(params, params.contains("1003") && params.contains("1234"));
    }
}
