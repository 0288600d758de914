/*
 * Tests the follow page of the messages tab, which attentionTab reaches after signIn. A search
 * narrows the list to one row. Tapping that row opens the remark screen, and the saved remark is
 * checked both in the follows table and on the row. A second test seeds a follow so that a row
 * offers a room icon and an avatar, and checks the room start and the profile that opens.
 */
package com.quaberio.mengmi.ui.message;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.chatroom.ChatRoomRootActivity;
import com.quaberio.mengmi.ui.find.ScreenTest;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.main.Msg_Fragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
/** 关注: the people I follow, search, a remark for one of them, and the room one of them is in. */
public class AttentionTest extends ScreenTest {

    @Test
    public void searchAndGiveARemarkThatTheListThenShows() {
        signIn("10001");
        AttentionFragment page = attentionTab();
        RecyclerView list = page.requireView().findViewById(R.id.mlist);
        // Before any search, row 1 is 阿杰 with the status 互相关注.
        assertEquals("阿杰", text(row(list, 1), R.id.item_name));
        assertEquals("互相关注", text(row(list, 1), R.id.item_status));

        ((EditText) page.requireView().findViewById(R.id.msg_seaech_edt)).setText("大熊");
        page.requireView().findViewById(R.id.tv_search).performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1, 10_000);
        assertEquals("大熊", text(row(list, 0), R.id.item_name));

        row(list, 0).performClick();
        // The remark screen is looked up in the parent fragment manager of the follow page's
        // grandparent fragment.
        Change_Remark_Activity remark = shown(page.requireParentFragment().requireParentFragment().getParentFragmentManager(),
                Change_Remark_Activity.class);
        assertEquals("萌咪ID：888000", text(remark, R.id.msg_content_tv));
        EditText input = remark.requireView().findViewById(R.id.ed_comment);
        input.setText("熊哥");
        // Fires the field's own IME action (imeOptions masked with IME_MASK_ACTION), so the test
        // follows whatever action the layout sets.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        waitToast("修改成功");
        // The edited follow is the row at index 5 of the follows table.
        assertEquals("熊哥", server.store().table("follows").get(5).get("remark").getAsString());
        Host.idleUntil(() -> !remark.isAdded(), 5_000);
        // After the remark screen closes, the list row shows the remark in place of the name.
        Host.idleUntil(() -> "熊哥".equals(text(row(list, 0), R.id.item_name)), 10_000);
    }

    @Test
    public void theRoomIconEntersTheRoomThePersonIsInTheAvatarOpensThem() {
        // Seeds a follow between 10001 and 10006, so that 路人甲 (user 10006, as the avatar check
        // shows) sits at row 0.
        follows("10001", "10006");
        signIn("10001");
        AttentionFragment page = attentionTab();
        RecyclerView list = page.requireView().findViewById(R.id.mlist);
        assertEquals("路人甲", text(row(list, 0), R.id.item_name));

        row(list, 0).findViewById(R.id.iv_room).performClick();
        Intent room = startedActivity(ChatRoomRootActivity.class);
        // The room extra must be exactly this JSON, with 路人甲 in room 1002.
        assertEquals("{\"roomid\":\"1002\"}", room.getStringExtra("params"));

        row(list, 0).findViewById(R.id.item_head).performClick();
        House_Owner_Fragment other = shown(page.requireParentFragment().requireParentFragment().getParentFragmentManager(),
                House_Owner_Fragment.class);
        assertEquals("{\"user_id\":\"10006\"}", other.getArguments().getString("params"));
    }

    /** The messages tab of the main screen, its 关注 page. */
    private static AttentionFragment attentionTab() {
        Msg_Fragment messages = mainTab(2, Msg_Fragment.class);
        messages.requireView().findViewById(R.id.wenxi_tv).performClick();
        return shown(messages.getChildFragmentManager(), AttentionFragment.class);
    }
}
