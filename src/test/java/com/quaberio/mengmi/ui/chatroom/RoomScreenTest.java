package com.quaberio.mengmi.ui.chatroom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.utils.ButtonUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests of the chat room's side screens. */
abstract class RoomScreenTest extends RoomTestBase {
    /** ButtonUtils keeps the time of the last tap in a static, while each test starts the clock anew. */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = ButtonUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Android creates the manifest's content providers when the app's process starts; Robolectric does not. */
    @Before
    public void startDownloadProvider() {
        Robolectric.setupContentProvider(OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
    }

    /** Taps an item of the room's menu (tv_merber) and returns the screen it opens, if any. */
    protected void roomMenu(int item) {
        click(room, R.id.tv_merber);
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(item));
    }

    /** Answers the gallery the screen opened (PictureSelector) with these pictures, as the user's pick. */
    protected void pickPictures(String... names) throws IOException {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : names) {
            File picture = new File(app.getFilesDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia media = new LocalMedia();
            media.setPath(picture.getPath());
            picked.add(media);
        }
        ShadowActivity host = shadowOf(roomActivity);
        ShadowActivity.IntentForResult gallery = host.getNextStartedActivityForResult();
        host.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        Host.idleFor(50);
    }

    /** Another user enters the room, from their own phone. */
    protected void enters(String userId, String roomId) {
        JsonObject body = new JsonObject();
        body.addProperty("room_id", roomId);
        assertEquals(1, call(userId, "play/joinRoom", body).get("code").getAsInt());
    }

    /** Confirms the alert on top (its left button, "确定"). */
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idleFor(50);
    }

    /** The screen on top in the room's activity. */
    protected Fragment top() {
        return roomActivity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T topIs(Class<T> type) {
        Host.idleUntil(() -> type.isInstance(top()) && top().isResumed() && !top().isHidden(), 5_000);
        return (T) top();
    }

    /** Taps row {@code pos} of a list once the list shows it. */
    static void clickRow(RecyclerView list, int pos) {
        row(list, pos).performClick();
        Host.idleFor(50);
    }

    /** Taps a view of the screen, a while after the last tap (the app drops taps that come too fast). */
    static void click(Fragment screen, int id) {
        click(screen.requireView().findViewById(id));
    }

    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        Host.idleFor(50);
    }

    /** Taps the row of the dialog on top that shows this text. */
    static void clickDialogText(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = find(dialog.getWindow().getDecorView(), TextView.class, text);
        if (row == null) {
            throw new AssertionError("no \"" + text + "\" in the dialog");
        }
        click(row);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A seat as the room passes it on (WheatBean JSON), with the seed user on it ("0" = empty). */
    JsonObject seat(int wheatId, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("wheat_id", wheatId);
        o.addProperty("user_id", userId);
        o.addProperty("st", 1);
        if (!"0".equals(userId)) {
            synchronized (server.store()) {
                JsonObject u = server.store().user(userId);
                o.addProperty("nick_name", u.get("nick_name").getAsString());
                o.addProperty("header_img", u.get("header_img").getAsString());
            }
        }
        return o;
    }

    double number(String userId, String field) {
        synchronized (server.store()) {
            return server.store().user(userId).get(field).getAsDouble();
        }
    }
}
