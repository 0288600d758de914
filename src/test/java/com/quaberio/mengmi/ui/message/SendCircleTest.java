/*
 * Tests posting to moments as 10001. Sending without a picture must show 请上传图片. Tapping the first
 * photo cell starts the picture selector, and the test hands back one picture it wrote with
 * ImageIO. Sending with text must then store a post whose first image URL points at the test
 * server's files and answers 200.
 */
package com.quaberio.mengmi.ui.message;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.find.ScreenTest;
import com.quaberio.mengmi.ui.main.Circle_Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 发布: a new post with a picture from the gallery, uploaded, then posted. */
public class SendCircleTest extends ScreenTest {

    @Test
    public void postsThePickedPictureWithTheText() throws Exception {
        signIn("10001");
        Circle_Fragment circle = mainTab(3, Circle_Fragment.class);
        circle.requireView().findViewById(R.id.add_iv).performClick();
        // The send page is looked up in the parent fragment manager of the moments tab's parent
        // fragment.
        SendCircle_Fragment page = shown(circle.requireParentFragment().getParentFragmentManager(), SendCircle_Fragment.class);

        page.requireView().findViewById(R.id.tv_send).performClick();
        waitToast("请上传图片");

        RecyclerView photos = page.requireView().findViewById(R.id.mlist_ptoto);
        ((android.view.ViewGroup) row(photos, 0)).getChildAt(0).performClick();
        ShadowActivity host = shadowOf(page.requireActivity());
        ShadowActivity.IntentForResult gallery;
        // Skips started-for-result intents that have no component until the explicit one for the
        // picture selector comes.
        do {
            gallery = host.getNextStartedActivityForResult();
        } while (gallery.intent.getComponent() == null);
        assertEquals(PictureSelectorActivity.class.getName(), gallery.intent.getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath(picture().getPath());
        // Returns RESULT_OK with a list holding the one LocalMedia built above, as the selector's
        // result.
        host.receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // After the one picture is returned, the photo list must grow from the single cell to two
        // cells.
        Host.idleUntil(() -> photos.getAdapter().getItemCount() == 2, 5_000);

        ((EditText) page.requireView().findViewById(R.id.ed_content)).setText("周末一起唱歌");
        page.requireView().findViewById(R.id.tv_send).performClick();
        waitToast("发布成功");
        JsonObject post = server.store().table("posts").get(server.store().table("posts").size() - 1);
        assertEquals("周末一起唱歌", post.get("title").getAsString());
        // The stored post must have is_hide set to 1.
        assertEquals(1, post.get("is_hide").getAsInt());
        String img = post.getAsJsonArray("imgs").get(0).getAsString();
        // The uploaded image's URL must point at the test server under /files/image_, and fetching
        // it below must answer 200.
        assertTrue(img, img.startsWith("http://" + server.host() + "/files/image_"));
        assertEquals(200, ((HttpURLConnection) new URL(img).openConnection()).getResponseCode());
    }

    /** A picture on the device, as the gallery would give it. */
    private File picture() throws Exception {
        File file = new File(app.getCacheDir(), "IMG_0001.png");
        // Writes a black 64×48 RGB image as PNG into the app's cache folder; its path becomes the
        // path of the picked media.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
