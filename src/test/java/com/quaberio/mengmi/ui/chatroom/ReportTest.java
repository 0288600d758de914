/*
 * Tests the report screen, opened from the room menu or built from the "/mm/chatroom/report" route
 * with a JSON params string, and checks the row it adds to the server's "reports" table. The menu
 * reports the room with type "1". The routed screen with type "user" reports a user with type "2".
 * In both cases the stored reason is the chosen category's label followed by the typed text, and
 * imgs holds the uploaded picture URLs joined by commas. Submission validates one field at a time
 * and adds no row until all pass. A server refusal shows the server's message and keeps the screen
 * open.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Report (/mm/chatroom/report): a room from its menu, a user as the profile page opens it. */
public class ReportTest extends RoomScreenTest {

    /**
     * Reads the table while holding the store's monitor, the same lock every read of the store
     * here takes.
     */
    private List<JsonObject> reports() {
        synchronized (server.store()) {
            return server.store().table("reports");
        }
    }

    /**
     * The last row of the picture list is the add button. Clicking its first child opens the
     * picker, which pickPictures then answers.
     */
    private static void addPictures(ReportFragment screen) {
        RecyclerView pictures = view(screen, R.id.mlist);
        click(((ViewGroup) row(pictures, rows(pictures) - 1)).getChildAt(0));
    }

    @Test
    public void reportARoomWithPictures() throws Exception {
        openMain("10006");
        openRoom("1001", null);
        roomMenu(R.id.jb_tv);
        ReportFragment screen = topIs(ReportFragment.class);
        // Category row 3 is chosen. Its label becomes the prefix of the stored reason.
        clickRow(view(screen, R.id.mgrid), 3);
        addPictures(screen);
        pickPictures("a.png", "b.png");
        // Two picked pictures plus the add row give three rows.
        assertEquals(3, rows(view(screen, R.id.mlist)));
        ((EditText) view(screen, R.id.ed_content)).setText("房间里发广告");
        ((EditText) view(screen, R.id.ed_phone)).setText("13800000000");

        click(screen, R.id.bot_tv);

        // A successful submit pops back to the room fragment.
        topIs(Room_Fragment.class);
        // The newest report is the table's last row.
        JsonObject report = reports().get(reports().size() - 1);
        assertEquals("1", report.get("type").getAsString());
        assertEquals("1001", report.get("target").getAsString());
        // The reason is the category label and the typed content with no separator: the row 3
        // label plus "房间里发广告".
        assertEquals("广告房间里发广告", report.get("reason").getAsString());
        assertEquals("13800000000", report.get("phone").getAsString());
        // The imgs field is one comma-separated string, with one URL per picked picture.
        String[] imgs = report.get("imgs").getAsString().split(",");
        assertEquals(2, imgs.length);
        // Opening the first URL proves the upload stored non-empty bytes that can be fetched
        // again.
        try (InputStream in = new URL(imgs[0]).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void aUserReportAsksForEachPartInTurn() throws Exception {
        openMain("10006");
        openRoom("1001", null);
        // The routed screen is pushed onto the room's fragment stack, the way the profile page
        // does it.
        room.start(reportScreen("{\"type\":\"user\",\"id\":\"10003\"}"));
        ReportFragment screen = topIs(ReportFragment.class);
        // The count taken before submitting lets the test prove that none of the refused submits
        // below stored a row.
        int before = reports().size();

        // The checks run in a fixed order: pictures, then category, then content, then phone. Each
        // step supplies one field and submits again to reach the next prompt.
        click(screen, R.id.bot_tv);
        waitToast("请上传图片");
        addPictures(screen);
        pickPictures("a.png");
        click(screen, R.id.bot_tv);
        waitToast("请选择举报类型");
        clickRow(view(screen, R.id.mgrid), 1);
        click(screen, R.id.bot_tv);
        waitToast("请输入遇到的情况");
        ((EditText) view(screen, R.id.ed_content)).setText("私信骚扰");
        click(screen, R.id.bot_tv);
        waitToast("请输入手机号");
        assertEquals(before, reports().size());

        ((EditText) view(screen, R.id.ed_phone)).setText("13800000000");
        click(screen, R.id.bot_tv);
        topIs(Room_Fragment.class);
        JsonObject report = reports().get(reports().size() - 1);
        assertEquals("2", report.get("type").getAsString());
        assertEquals("10003", report.get("target").getAsString());
        // Category row 1's label plus "私信骚扰" forms the stored reason.
        assertEquals("骚扰私信骚扰", report.get("reason").getAsString());
    }

    @Test
    public void aRefusedReportShowsTheServersMessageAndStays() throws Exception {
        openMain("10006");
        openRoom("1001", null);
        // Target 99999 is not a known user, so the server refuses the report.
        room.start(reportScreen("{\"type\":\"user\",\"id\":\"99999\"}"));
        ReportFragment screen = topIs(ReportFragment.class);
        clickRow(view(screen, R.id.mgrid), 0);
        addPictures(screen);
        pickPictures("a.png");
        ((EditText) view(screen, R.id.ed_content)).setText("x");
        ((EditText) view(screen, R.id.ed_phone)).setText("13800000000");

        click(screen, R.id.bot_tv);

        waitToast("举报对象不存在");
        // Waits 200 ms so that any pop of the screen would already have happened before the top
        // fragment is checked.
        Host.idleFor(200);
        assertTrue(top() instanceof ReportFragment);
    }

    /** The report screen as the profile page (House_Owner_Fragment) builds it. */
    private static SupportFragment reportScreen(String params) {
        // For a fragment route ARouter's navigation() returns the fragment instance instead of
        // starting anything, hence the cast.
        return (SupportFragment) ARouter.getInstance()
                .build("/mm/chatroom/report").withString("params", params).navigation();
    }
}
