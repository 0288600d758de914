/*
 * Tests the profile editor as user 10001, reached by opening the own profile from the mine drawer
 * and tapping its title button. Each test changes fields, photos or jump targets and then checks
 * both the screen and the server store. Saving returns to the profile screen, which then shows the
 * new values. Photo picks never open a real gallery: picture writes a PNG to the cache, and pick
 * answers the picker activity the screen started with that file. Jump photos come from a second
 * screen where a followed user is chosen or an ID is typed, and the store records each one's type
 * and target.
 */
package com.quaberio.mengmi.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Edit profile (/mm/userinfo/edit), reached from the own profile's 编辑, and its jump-photo picker. */
public class RedactTest extends MineTest {

    private UserInfo_Fragment info;
    private Redact_Fragment edit;

    /**
     * Waits until the editor's nickname field holds the loaded value, so tests type only after the
     * profile has filled the form.
     */
    @Before
    public void open() {
        signIn("10001");
        info = fromMine(R.id.mine_head_iv, UserInfo_Fragment.class);
        waitText(info, R.id.tv_nickname, "小萌");
        click(info, R.id.activity_title_include_right_tv);
        edit = shown(info, Redact_Fragment.class);
        waitText(edit, R.id.ed_nickname, "小萌");
    }

    @Test
    public void savesTheEditedProfile() {
        assertEquals("每晚九点电台见", text(edit, R.id.tv_sign));
        ((EditText) view(edit, R.id.ed_nickname)).setText("萌萌");
        ((EditText) view(edit, R.id.tv_age)).setText("21");
        ((EditText) view(edit, R.id.tv_hoby)).setText("旅行");
        // The title's right-hand button saves.
        click(edit, R.id.activity_title_include_right_tv);
        shown(info, UserInfo_Fragment.class);
        waitText(info, R.id.tv_nickname, "萌萌");
        assertEquals("旅行", text(info, R.id.tv_hoby));
        synchronized (server.store()) {
            JsonObject me = server.store().user("10001");
            assertEquals("萌萌", me.get("nick_name").getAsString());
            // The age typed as text is stored as the number 21.
            assertEquals(21, me.get("age").getAsInt());
        }
    }

    @Test
    public void aBlankNicknameIsRefused() {
        ((EditText) view(edit, R.id.ed_nickname)).setText("   ");
        // Three spaces count as blank, so the save is refused and the stored nickname keeps its
        // old value.
        click(edit, R.id.activity_title_include_right_tv);
        waitToast("昵称不能为空！");
        synchronized (server.store()) {
            assertEquals("小萌", server.store().user("10001").get("nick_name").getAsString());
        }
    }

    @Test
    public void sensitiveWordsInTheNicknameAreMasked() {
        ((EditText) view(edit, R.id.ed_nickname)).setText("加微信小萌");
        // The field is rewritten as it is typed, before any save: the sensitive part becomes three
        // asterisks and the rest stays.
        assertEquals("***小萌", text(edit, R.id.ed_nickname));
    }

    @Test
    public void deletingAPhotoRemovesItFromTheProfile() {
        ((EditText) view(edit, R.id.ed_nickname)).setText("萌萌");
        // Deletes the first of the three photos, and both the list and the table drop to 2.
        clickRow(rows(edit, R.id.mlist, 3), 0, R.id.attachment_file_delete_iv);
        Host.idleUntil(() -> ((RecyclerView) view(edit, R.id.mlist)).getAdapter().getItemCount() == 2, 10_000);
        // the reload after the delete keeps the unsaved nickname
        assertEquals("萌萌", text(edit, R.id.ed_nickname));
        synchronized (server.store()) {
            assertEquals(2, server.store().table("imgs").size());
        }
    }

    @Test
    public void aPickedPhotoIsUploadedAndSavedWithTheProfile() throws IOException {
        click(edit, R.id.tv_addiv);
        pick(picture("new_photo.png"));
        // Three photos plus the picked one make 4 once the upload has answered.
        Host.idleUntil(() -> ((RecyclerView) view(edit, R.id.mlist)).getAdapter().getItemCount() == 4, 10_000);
        click(edit, R.id.activity_title_include_right_tv);
        shown(info, UserInfo_Fragment.class);
        synchronized (server.store()) {
            List<JsonObject> imgs = server.store().table("imgs");
            assertEquals(4, imgs.size());
            // The new photo is the fourth row, and its URL under the server's files path carries
            // the picked file's name.
            String url = imgs.get(3).get("img").getAsString();
            assertTrue(url, url.startsWith("http://" + server.host() + "/files/image_new_photo"));
        }
    }

    @Test
    public void aCroppedHeadIsUploadedAndSaved() throws IOException {
        // Tapping the head starts the picker with cropping, and pick sets the crop path so this
        // flow gets the file too.
        click(edit, R.id.re_head);
        pick(picture("head.png"));
        // The upload answers the screen's header_img; saving before that would send the old one.
        Host.idleUntil(() -> String.valueOf(field(edit, "header_img")).contains("/files/image_head"), 10_000);
        click(edit, R.id.activity_title_include_right_tv);
        shown(info, UserInfo_Fragment.class);
        synchronized (server.store()) {
            String head = server.store().user("10001").get("header_img").getAsString();
            assertTrue(head, head.startsWith("http://" + server.host() + "/files/image_head"));
        }
    }

    @Test
    public void aFollowedUsersRoomBecomesAJumpPhoto() {
        click(edit, R.id.add_room_tv);
        // Opened from add_room_tv, the jump picker shows the followed users list.
        Tiaozhuan_Fragment pickJump = shown(edit, Tiaozhuan_Fragment.class);
        assertEquals("我的关注", text(pickJump, R.id.activity_title_include_center_tv));
        // Choosing the first followed user fills the ID field with 888000 before confirming.
        clickRow(rows(pickJump, R.id.mlist, 2), 0, 0);
        assertEquals("888000", text(pickJump, R.id.ed_userid));
        click(pickJump, R.id.tv_tiaozhuan);
        shown(edit, Redact_Fragment.class);
        waitToast("添加成功");
        Host.idleUntil(() -> ((RecyclerView) view(edit, R.id.mlist)).getAdapter().getItemCount() == 4, 10_000);
        synchronized (server.store()) {
            JsonObject img = server.store().table("imgs").get(3);
            // A photo made from a followed user's room is stored with type 2 and that ID as its
            // jump target.
            assertEquals(2, img.get("type").getAsInt());
            assertEquals("888000", img.get("jump_id").getAsString());
        }
    }

    @Test
    public void aTypedIdBecomesAUserJumpPhoto() {
        click(edit, R.id.tiaozhuan_tv);
        Tiaozhuan_Fragment pickJump = shown(edit, Tiaozhuan_Fragment.class);
        ((EditText) view(pickJump, R.id.ed_userid)).setText("100003");
        click(pickJump, R.id.tv_tiaozhuan);
        shown(edit, Redact_Fragment.class);
        synchronized (server.store()) {
            JsonObject img = server.store().table("imgs").get(3);
            assertEquals(3, img.get("type").getAsInt());
            // The typed ID 100003 is stored as jump target 10003 with type 3, just as the profile
            // shows ID 100001 for user 10001.
            assertEquals("10003", img.get("jump_id").getAsString());
        }
    }

    @Test
    public void anUnknownTypedIdIsRefused() {
        click(edit, R.id.tiaozhuan_tv);
        Tiaozhuan_Fragment pickJump = shown(edit, Tiaozhuan_Fragment.class);
        ((EditText) view(pickJump, R.id.ed_userid)).setText("424242");
        click(pickJump, R.id.tv_tiaozhuan);
        // An ID that no user holds is refused: the picker stays open and no photo is added.
        waitToast("用户不存在");
        assertFalse(pickJump.isRemoving());
        synchronized (server.store()) {
            assertEquals(3, server.store().table("imgs").size());
        }
    }

    /**
     * Reads a field declared on the target's own class; getDeclaredField does not search
     * superclasses. A reflection failure becomes an AssertionError, so the test fails without
     * declaring checked exceptions.
     */
    private static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A small PNG in the app's cache, as the gallery would give it. */
    private File picture(String name) throws IOException {
        // The file name sets the uploaded file's URL, which the tests match by prefix.
        File file = new File(app.getCacheDir(), name);
        // Makes 64 by 64 pixels filled red and writes them as a PNG at quality 100.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker the screen started with this file (path and crop path). */
    private void pick(File file) {
        // getNextStartedActivityForResult takes the picker intent started by the last click. So
        // pick must follow the click that opened the picker, once per pick.
        Activity activity = edit.requireActivity();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // The path and the crop path name the same file, so a flow that reads either one gets it.
        media.setCutPath(file.getAbsolutePath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The list goes under the extra_result_media key with RESULT_OK. The short idle lets the
        // screen handle the result before the test continues.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        Host.idleFor(200);
    }
}
