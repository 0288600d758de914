/*
 * These tests cover the own family screen, opened from the profile's family row, as seen by a
 * head, a manager and a new member. open fills the info, family and members fields, and member
 * reads a group_members row from the store, with null once the user has left or been removed.
 * rowOf finds a member row by nickname. The tests check the notice edit, removal, the leave rules,
 * acceptance of applicants and promotion to manager, both in the store and on screen.
 */
package com.quaberio.mengmi.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的家族 (/mm/myfamily) from the own profile's family row: notice, members, leaving, applicants, managers. */
public class MyFamilyTest extends MineTest {

    /**
     * info, family and members are all set by open and reused by the helpers and tests.
     */
    private UserInfo_Fragment info;
    private My_family_Fragment family;
    private RecyclerView members;

    private void open(String userId, int memberCount) {
        signIn(userId);
        info = fromMine(R.id.mine_head_iv, UserInfo_Fragment.class);
        // The family row can be tapped once the group name has loaded.
        Host.idleUntil(() -> !text(info, R.id.tv_groupname).isEmpty(), 10_000);
        click(info, R.id.re_family);
        family = shown(info, My_family_Fragment.class);
        // memberCount is the size of the user's family: 3 for the heads' and managers' family, and
        // 2 for 10005's.
        members = rows(family, R.id.my_rv, memberCount);
    }

    /**
     * Returns a copy of the user's membership row, or null when the user belongs to no family.
     */
    private JsonObject member(String userId) {
        synchronized (server.store()) {
            for (JsonObject o : server.store().table("group_members")) {
                if (o.get("user_id").getAsString().equals(userId)) {
                    return o.deepCopy();
                }
            }
            return null;
        }
    }

    /**
     * Looks up the nickname in the rows as laid out by open, and throws if it is missing.
     */
    private int rowOf(String nickName) {
        for (int i = 0; i < members.getAdapter().getItemCount(); i++) {
            if (((TextView) row(members, i, R.id.item_name)).getText().toString().equals(nickName)) {
                return i;
            }
        }
        throw new AssertionError("no member " + nickName);
    }

    @Test
    public void theHeadEditsTheNotice() {
        open("10001", 3);
        assertEquals("萌萌家族", text(family, R.id.name_tv));
        assertEquals("家族ID：1", text(family, R.id._id_tv));
        assertEquals("相亲相爱一家人", text(family, R.id.tv_info));
        // The manage area shows for the head and for a manager, and it is hidden for a plain
        // member.
        assertEquals(View.VISIBLE, view(family, R.id.family_manage_layout).getVisibility());
        click(family, R.id.tv_edit);
        answerDialog("周五晚上家族活动", "确定");
        waitText(family, R.id.tv_info, "周五晚上家族活动");
    }

    @Test
    public void theHeadRemovesAMember() {
        open("10001", 3);
        // Tapping a member's avatar opens a dialog of actions, and the removal option is picked by
        // its label.
        clickRow(members, rowOf("甜甜"), R.id.avter_img);
        find(dialog().getWindow().getDecorView(), TextView.class, "踢出家族").performClick();
        // One of the three rows goes, and 10003's membership row is deleted.
        Host.idleUntil(() -> members.getAdapter().getItemCount() == 2, 10_000);
        assertNull(member("10003"));
    }

    @Test
    public void theHeadCannotLeave() {
        open("10001", 3);
        click(family, R.id.center_more_iv);
        // The head gets a refusal toast before any popup appears, and the membership stays.
        waitToast("族长不可以退出家族");
        assertTrue(member("10001") != null);
    }

    @Test
    public void aManagerLeavesTheFamily() {
        open("10002", 3);
        assertEquals(View.VISIBLE, view(family, R.id.family_manage_layout).getVisibility());
        click(family, R.id.center_more_iv);
        // jb_tv in the popup confirms leaving, after which the screen pops back to the profile.
        popup().findViewById(R.id.jb_tv).performClick();
        shown(info, UserInfo_Fragment.class);
        assertNull(member("10002"));
    }

    @Test
    public void aNewMemberCannotLeaveYet() {
        open("10005", 2);
        assertEquals(View.GONE, view(family, R.id.family_manage_layout).getVisibility());
        click(family, R.id.center_more_iv);
        popup().findViewById(R.id.jb_tv).performClick();
        // Fewer than 7 days since joining, so the server refuses and the membership stays.
        waitToast("加入家族未满7天，不能退出");
        assertTrue(member("10005") != null);
    }

    @Test
    public void theHeadAcceptsAnApplicant() {
        open("10001", 3);
        click(family, R.id.family_set_up);
        Assistant_Family_Activity apply = shown(family, Assistant_Family_Activity.class);
        waitText(apply, R.id.activity_title_include_center_tv, "萌萌家族");
        RecyclerView applicants = rows(apply, R.id.ass_rv, 1);
        assertEquals("路人甲", ((TextView) row(applicants, 0, R.id.item_name)).getText().toString());
        // Accepting removes the applicant from the list and gives 10006 membership in family 1.
        clickRow(applicants, 0, R.id.set_tv);
        Host.idleUntil(() -> applicants.getAdapter().getItemCount() == 0, 10_000);
        assertEquals(1, member("10006").get("group_id").getAsInt());
    }

    @Test
    public void theHeadMakesAMemberManager() {
        open("10001", 3);
        click(family, R.id.family_set_up);
        Assistant_Family_Activity apply = shown(family, Assistant_Family_Activity.class);
        // The manager entry shows only after the head's role has loaded.
        Host.idleUntil(() -> view(apply, R.id.assist_set_layout).getVisibility() == View.VISIBLE, 10_000);
        click(apply, R.id.assist_set_layout);
        SetManamge_Activity managers = shown(apply, SetManamge_Activity.class);
        RecyclerView list = rows(managers, R.id.manage_rv, 3);
        // Row 2 of the manager list is a plain member, so its button offers promotion.
        TextView set = (TextView) row(list, 2, R.id.set_tv);
        assertEquals("设为管理", set.getText().toString());
        clickRow(list, 2, R.id.set_tv);
        // Promotion sets type 2 in the store, and the row's button then flips to the cancel label.
        Host.idleUntil(() -> member("10003").get("type").getAsInt() == 2, 10_000);
        Host.idleUntil(() -> "取消管理".equals(((TextView) row(list, 2, R.id.set_tv)).getText().toString()), 10_000);
    }
}
