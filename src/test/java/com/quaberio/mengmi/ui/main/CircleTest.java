/*
 * Exercises Circle_Fragment, the feed tab reached through openCircle, against the test server's
 * store. Each test acts through views the way a user would: tapRow on a feed row, or click on a
 * header view. It then polls the store's tables with Host.idleUntil, because requests finish
 * asynchronously. Posts are found by fid through rowOf rather than by position, so feed order may
 * change freely. The helpers liked and comment assume the viewer is user 10001.
 */
package com.quaberio.mengmi.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.message.SendCircle_Fragment;
import com.quaberio.mengmi.ui.message.bean.NewFormBean;
import com.quaberio.mengmi.ui.mine.UserInfo_Fragment;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The moments tab: the feed, like / unlike, comment, the cover picture, the links. */
public class CircleTest extends MainScreenTest {

    @Test
    public void theFeedShowsAndALikeIsKeptThenTakenBack() {
        Circle_Fragment circle = openCircle();
        assertEquals("小萌", ((TextView) circle.requireView().findViewById(R.id.name_tv)).getText().toString());
        // The fan count is recomputed from the follows table, so the header must match whatever
        // the store holds; for example, two rows with to_user 10001 give 粉丝: 2.
        assertEquals("ID：100001   粉丝: " + fans("10001"), ((TextView) circle.requireView().findViewById(R.id.tv_tag)).getText().toString());

        int row = rowOf(circle, 2);
        tapRow(list(circle), row, R.id.tv_up);
        // Polls the adapter's isUp flag of that row first; liked then confirms that post_ups
        // really holds the like.
        Host.idleUntil(() -> circle.adapter.getItem(row).getIsUp() == 1, 5_000);
        assertTrue(liked(2));
        // A second tap on the same tv_up control takes the like back, and the row must return to 0
        // and lose its post_ups entry.
        tapRow(list(circle), row, R.id.tv_up);
        Host.idleUntil(() -> circle.adapter.getItem(row).getIsUp() == 0, 5_000);
        assertTrue(!liked(2));
    }

    @Test
    public void aCommentIsPostedUnderThePostTapped() {
        Circle_Fragment circle = openCircle();
        int row = rowOf(circle, 2);
        tapRow(list(circle), row, R.id.cicle_msg_iv);
        // Tapping the comment icon of post 2's row opens the comment bar; the text sent from it is
        // expected under that same post.
        assertEquals(View.VISIBLE, circle.requireView().findViewById(R.id.re_ed).getVisibility());
        ((EditText) circle.requireView().findViewById(R.id.ed_comment)).setText("好听！");
        click(circle, R.id.tv_send);
        // The bar is hidden right after send, before the server has answered; the store is polled
        // for the comment afterwards.
        assertEquals(View.GONE, circle.requireView().findViewById(R.id.re_ed).getVisibility());
        Host.idleUntil(() -> comment(2, "好听！") != null, 5_000);
        assertEquals("10001", comment(2, "好听！").get("user_id").getAsString());
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheCover() throws IOException {
        Circle_Fragment circle = openCircle();
        click(circle, R.id.back_iv);
        // back_iv in the feed header starts the picture picker for a result; its intent is kept so
        // the result can be delivered to it.
        Intent gallery = shadowOf(main).getNextStartedActivityForResult().intent;

        File picture = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40×30 PNG to the cache directory, so the picked path names an actual
            // image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // Answers the picker request on the main activity with a single picked item, in the form
        // PictureSelector.putIntentResult builds.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        // bg is read before the wait, so the poll can detect the change; the new value must be a
        // file URL served by the test server.
        String before = server.store().user("10001").get("bg").getAsString();
        Host.idleUntil(() -> !before.equals(server.store().user("10001").get("bg").getAsString()), 10_000);
        assertTrue(server.store().user("10001").get("bg").getAsString().startsWith("http://" + server.host() + "/files/"));
    }

    @Test
    public void theLinksOpenTheEditorAndTheProfiles() {
        Circle_Fragment circle = openCircle();
        click(circle, R.id.add_iv);
        shown(SendCircle_Fragment.class);
        main.onBackPressed();

        click(circle, R.id.head_iv);
        shown(UserInfo_Fragment.class);
        main.onBackPressed();

        // child_iv on a feed row opens the poster's profile; post 2 is expected to belong to user
        // 10004, as read back from the profile's params.
        tapRow(list(circle), rowOf(circle, 2), R.id.child_iv);
        House_Owner_Fragment profile = shown(House_Owner_Fragment.class);
        assertEquals("10004", profile.getHashMapByParams(profile.params).get("user_id"));
    }

    private static RecyclerView list(Circle_Fragment circle) {
        return circle.requireView().findViewById(R.id.cicle_rv);
    }

    /**
     * Returns the adapter position of the post with this fid, and fails the test when that post is
     * not loaded.
     */
    private static int rowOf(Circle_Fragment circle, int fid) {
        List<NewFormBean.DataBean> posts = circle.adapter.getData();
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getFid() == fid) {
                return i;
            }
        }
        throw new AssertionError("no post " + fid);
    }

    /**
     * Counts follows rows whose to_user is userId, which is the number the header shows as fans.
     */
    private int fans(String userId) {
        int n = 0;
        for (JsonObject f : server.store().table("follows")) {
            n += f.get("to_user").getAsString().equals(userId) ? 1 : 0;
        }
        return n;
    }

    /**
     * True when post_ups holds a row for this fid by user 10001.
     */
    private boolean liked(int fid) {
        for (JsonObject up : server.store().table("post_ups")) {
            if (up.get("fid").getAsInt() == fid && up.get("user_id").getAsString().equals("10001")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first comment on fid with exactly this text, or null while none is stored yet,
     * which lets it serve as a poll condition.
     */
    private JsonObject comment(int fid, String content) {
        for (JsonObject c : server.store().table("comments")) {
            if (c.get("fid").getAsInt() == fid && c.get("content").getAsString().equals(content)) {
                return c;
            }
        }
        return null;
    }
}
