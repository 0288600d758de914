/*
 * Drives the own-posts screen, opened from the mine drawer, against the test server while signed
 * in as user 10001. Each test checks both the rows the screen shows and the tables the server
 * stores. Every test starts from the same single-post list, which open waits for. It then acts
 * through a row tap, the keyboard or a dialog, and polls with Host.idleUntil until the list
 * reflects the server's reply. Store reads hold the store's lock while they run.
 */
package com.quaberio.mengmi.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.message.SendCircle_Fragment;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** 我的发布 (/mm/myissue) from the mine drawer: own posts, like, comment, delete, new post. */
public class MyIssueTest extends MineTest {

    private My_Issue_Fragment issues;
    private RecyclerView posts;

    /**
     * Runs before each test, and the list must show its one row before row or rowText can read it.
     */
    @Before
    public void open() {
        signIn("10001");
        issues = fromMine(R.id.my_send_layout, My_Issue_Fragment.class);
        posts = rows(issues, R.id.cicle_rv, 1);
    }

    /**
     * Reads only the first row, since the list holds a single post.
     */
    private String rowText(int id) {
        return ((TextView) row(posts, 0, id)).getText().toString();
    }

    private int count(String table) {
        synchronized (server.store()) {
            return server.store().table(table).size();
        }
    }

    @Test
    public void showsTheOwnPosts() {
        assertEquals("小萌", text(issues, R.id.name_tv));
        assertEquals("ID：100001", text(issues, R.id.tv_id));
        assertEquals("今晚电台不见不散～", rowText(R.id.child_name_tv));
        assertEquals("2", rowText(R.id.tv_zan));
    }

    @Test
    public void aLikeIsAddedAndTakenBack() {
        clickRow(posts, 0, R.id.ll_up);
        waitToast("点赞成功");
        // The count changes only after the server answers and the list reloads, so it is polled.
        // It goes from 2 to 3 after the like, and back to 2 after taking it back.
        Host.idleUntil(() -> "3".equals(rowText(R.id.tv_zan)), 10_000);
        clickRow(posts, 0, R.id.ll_up);
        waitToast("已取消点赞");
        Host.idleUntil(() -> "2".equals(rowText(R.id.tv_zan)), 10_000);
    }

    @Test
    public void aCommentIsSentFromTheKeyboard() {
        clickRow(posts, 0, R.id.tv_see);
        EditText comment = (EditText) view(issues, R.id.ed_comment);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.setText("谢谢大家");
        // 4 is EditorInfo.IME_ACTION_SEND, the keyboard's send key, which submits the comment and
        // hides the field.
        comment.onEditorAction(4);
        waitToast("评论成功");
        assertEquals(View.GONE, comment.getVisibility());
        Host.idleUntil(() -> "3".equals(rowText(R.id.tv_see)), 10_000);
        // The row's count is 3 while the table holds 4 comments, so the table spans more than this
        // post.
        assertEquals(4, count("comments"));
    }

    @Test
    public void aPostIsDeletedAfterConfirming() {
        clickRow(posts, 0, R.id.iv_delete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitToast("删除成功");
        Host.idleUntil(() -> posts.getAdapter().getItemCount() == 0, 10_000);
        // The own list empties while two posts remain in the server's table.
        assertEquals(2, count("posts"));
    }

    @Test
    public void theAddButtonOpensANewPost() {
        click(issues, R.id.add_iv);
        shown(issues, SendCircle_Fragment.class);
    }
}
