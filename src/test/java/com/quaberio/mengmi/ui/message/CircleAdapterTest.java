/*
 * Opens the moments tab as 10001 and works on its first post. Tapping the second picture must show
 * a dialog whose pager holds the post's two pictures and starts at index 1. Tapping the like
 * button must add a fourth row to the server's post_ups table, made by the signed-in user.
 */
package com.quaberio.mengmi.ui.message;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.find.ScreenTest;
import com.quaberio.mengmi.ui.main.Circle_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 朋友圈 posts: a post's pictures open in the picture viewer; the like button likes it. */
public class CircleAdapterTest extends ScreenTest {

    @Test
    public void aPictureOpensTheViewerAtItAndTheLikeButtonLikes() {
        signIn("10001");
        Circle_Fragment circle = mainTab(3, Circle_Fragment.class);
        RecyclerView posts = circle.requireView().findViewById(R.id.cicle_rv);
        View post = row(posts, 0);
        assertEquals("今晚电台不见不散～", text(post, R.id.tv_title));

        RecyclerView pictures = post.findViewById(R.id.rv_images);
        row(pictures, 1).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        ViewPager pager = find(viewer.getWindow().getDecorView(), ViewPager.class);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The viewer is closed before the like button is tapped on the post row.
        viewer.dismiss();

        post.findViewById(R.id.tv_up).performClick();
        // The table must reach four rows, and the new one at index 3 must belong to 10001.
        Host.idleUntil(() -> server.store().table("post_ups").size() == 4, 10_000);
        assertEquals("10001", server.store().table("post_ups").get(3).get("user_id").getAsString());
    }
}
