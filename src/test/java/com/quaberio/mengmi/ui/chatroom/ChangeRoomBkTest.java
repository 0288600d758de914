package com.quaberio.mengmi.ui.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Room background and mode (/mm/chatroom/roombk), opened from the owner's room menu. */
public class ChangeRoomBkTest extends RoomScreenTest {

    private Change_RoomBk open() {
        openRoom("10001", "1001");
        roomMenu(R.id.jb_tv);
        return topIs(Change_RoomBk.class);
    }

    private String roomField(String key) {
        synchronized (server.store()) {
            for (JsonObject o : server.store().table("rooms")) {
                if (o.get("room_id").getAsInt() == 1001) {
                    return o.get(key).getAsString();
                }
            }
        }
        throw new AssertionError();
    }

    @Test
    public void defaultBackgroundIsSavedAndShownInTheRoom() {
        Change_RoomBk screen = open();
        click(screen, R.id.change_tv1);

        topIs(Room_Fragment.class);
        assertEquals("defult", roomField("bg_img"));
        Host.idleUntil(() -> roomField("img").equals(room.bgUrl), 5_000);
    }

    @Test
    public void ownPictureIsUploadedAndBecomesTheBackground() throws Exception {
        File picture = new File(app.getFilesDir(), "bg.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Change_RoomBk screen = open();
        click(screen, R.id.change_tv3);

        ShadowActivity host = shadowOf(roomActivity);
        ShadowActivity.IntentForResult gallery = host.getNextStartedActivityForResult();
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        host.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        topIs(Room_Fragment.class);
        String url = roomField("bg_img");
        assertTrue(url, url.startsWith("http://"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        Host.idleUntil(() -> url.equals(room.bgUrl), 5_000);
    }

    @Test
    public void modeSwitchMakesTheRoomARadioRoom() {
        Change_RoomBk screen = open();
        assertEquals("电台模式", text(screen, R.id.change_tv2));
        click(screen, R.id.change_tv2);

        topIs(Room_Fragment.class);
        Host.idleUntil(() -> "1".equals(roomField("type")), 5_000);
        Host.idleUntil(() -> room.getJoinRoomBean().getType() == 1, 5_000);
    }
}
