/*
 * Drives the room's music feature end to end: each test opens room 1001 as 10001, goes to the
 * music list, and acts on it through clicks, searches, pulls and long presses. The local library
 * is read straight from the app's MusicEntity DAO and playback state from the Room_Fragment. Time
 * is moved by idling the main looper, so positions and song changes can be checked in
 * milliseconds. Device songs come from a ContentProvider registered under the MediaStore
 * authority, and song lengths from durations registered with ShadowMediaMetadataRetriever for each
 * file path.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.MainApp;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.db.MusicEntity;
import com.quaberio.mengmi.host.Host;
import com.quaberio.mengmi.ui.root.RootMainActivity;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Room music: the list (/mm/chatroom/music), adding songs online or from the device, play and stop in the room. */
public class MusicTest extends RoomScreenTest {

    private MusicFragment openMusic() {
        openMain("10001");
        openRoom("1001", null);
        click(room, R.id.music_tv);
        return topIs(MusicFragment.class);
    }

    /**
     * Queries the DAO anew on each call, so polling it sees rows added meanwhile.
     */
    private static List<MusicEntity> library() {
        return ((MainApp) MainApp.Companion.getContext()).getDao().getMusicEntityDao().loadAll();
    }

    private static void search(EditText box, String text) {
        box.setText(text);
        // Fires the box's editor action as the keyboard's search key would, then idles briefly so
        // the list can update.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.idleFor(50);
    }

    /** Opens 在线音乐 from the music screen's add button and waits for its first page of songs. */
    private AddMusicFragment onlineSongs(MusicFragment music) {
        click(music, R.id.activity_title_include_right_tv);
        clickDialogText("在线音乐");
        AddMusicFragment add = topIs(AddMusicFragment.class);
        // The first page holds 10 songs.
        Host.idleUntil(() -> rows(view(add, R.id.mlist)) == 10, 5_000);
        return add;
    }

    @Test
    public void addAnOnlineSongThenPlayAndStopItInTheRoom() {
        MusicFragment music = openMusic();
        AddMusicFragment add = onlineSongs(music);
        RecyclerView songs = view(add, R.id.mlist);

        click(row(songs, 0).findViewById(R.id.tv_add));
        // Adding an online song finishes asynchronously, so the library is polled; the saved entry
        // must point to a real file.
        Host.idleUntil(() -> library().size() == 1, 10_000);
        MusicEntity song = library().get(0);
        assertEquals("晴天", song.getSong_name());
        assertTrue(new File(song.getPath()).isFile());

        click(add, R.id.back);
        topIs(MusicFragment.class);
        // With one song in the library, the count line reads 全部1首.
        assertEquals("全部1首", text(music, R.id.tv_size));
        clickRow(view(music, R.id.mlist), 0);
        assertTrue(room.is_music());
        assertEquals(song.getPath(), room.getCurrentPath());
        assertEquals("晴天", text(music, R.id.textView));
        // Two seconds of looper time must move playback at least 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(room.getMusicPosition() >= 2000);

        // A second click on the playing row stops it, and the position then stays put while time
        // passes.
        clickRow(view(music, R.id.mlist), 0);
        assertFalse(room.is_music());
        int stoppedAt = room.getMusicPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(stoppedAt, room.getMusicPosition());
    }

    @Test
    public void onlineSongsComePageByPage() {
        MusicFragment music = openMusic();
        AddMusicFragment add = onlineSongs(music);
        RecyclerView songs = view(add, R.id.mlist);

        // Scrolling to index 9, the last row of the first page, lets the upward pull load more: 10
        // rows become 12, and the 11th is 稻香.
        songs.scrollToPosition(9);
        Host.idleFor(100);
        pull(view(add, R.id.refresh_find), -600);
        Host.idleUntil(() -> rows(songs) == 12, 5_000);
        assertEquals("稻香", ((TextView) row(songs, 10).findViewById(R.id.tv_name)).getText().toString());

        // A downward pull at the top reloads from the start, dropping back to the 10 first-page
        // rows.
        songs.scrollToPosition(0);
        Host.idleFor(100);
        pull(view(add, R.id.refresh_find), 600);
        Host.idleUntil(() -> rows(songs) == 10, 5_000);
    }

    @Test
    public void searchOnlineByKeywordAndTheLibraryByName() {
        MusicFragment music = openMusic();
        AddMusicFragment add = onlineSongs(music);
        RecyclerView songs = view(add, R.id.mlist);

        search(view(add, R.id.ed_search), "周杰伦");
        // This keyword search returns 3 online songs, of which the first and the third are added.
        Host.idleUntil(() -> rows(songs) == 3, 5_000);
        click(row(songs, 0).findViewById(R.id.tv_add));
        Host.idleUntil(() -> library().size() == 1, 10_000);
        click(row(songs, 2).findViewById(R.id.tv_add));
        Host.idleUntil(() -> library().size() == 2, 10_000);

        click(add, R.id.back);
        topIs(MusicFragment.class);
        RecyclerView mine = view(music, R.id.mlist);
        assertEquals(2, rows(mine));
        // The library search filters by name at once, with no polling: 稻 keeps 1 of the 2 songs,
        // and an empty text shows both again.
        search(view(music, R.id.ed_search), "稻");
        assertEquals(1, rows(mine));
        search(view(music, R.id.ed_search), "");
        assertEquals(2, rows(mine));
    }

    @Test
    public void addASongFoundOnTheDeviceAndPlayIt() throws Exception {
        File dir = app.getFilesDir();
        File song = new File(dir, "周杰伦-晴天.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        // Three media rows, of which only the first has a file written to disk.
        MatrixCursor media = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA});
        media.addRow(new Object[]{"周杰伦-晴天.mp3", "<unknown>", song.getPath()});
        media.addRow(new Object[]{"live.flac", "乐队", new File(dir, "live.flac").getPath()});
        media.addRow(new Object[]{"夜曲.mp3", "周杰伦", new File(dir, "夜曲.mp3").getPath()});
        // Routes the app's media queries to DeviceMusic.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceMusic(media));

        MusicFragment music = openMusic();
        click(music, R.id.activity_title_include_right_tv);
        clickDialogText("本地音乐");
        AddBdMusicFragment add = topIs(AddBdMusicFragment.class);
        RecyclerView found = view(add, R.id.mlist);
        // Two of the three rows are listed. The first came as display name 周杰伦-晴天.mp3 with artist
        // <unknown>, and shows as name 晴天.mp3 with singer 周杰伦, the part before the dash.
        assertEquals(2, rows(found));
        assertEquals("晴天.mp3", ((TextView) row(found, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("周杰伦", ((TextView) row(found, 0).findViewById(R.id.tv_signer)).getText().toString());

        click(row(found, 0).findViewById(R.id.tv_add));
        // Unlike an online song, a device song is in the library as soon as the click returns.
        assertEquals(1, library().size());
        Host.idleUntil(() -> row(found, 0).findViewById(R.id.iv_play).getVisibility() == View.VISIBLE, 5_000);

        click(add, R.id.back);
        topIs(MusicFragment.class);
        // 200000 ms is 200 s, which the total shows as 3:20.
        ShadowMediaMetadataRetriever.addMetadata(song.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
        clickRow(view(music, R.id.mlist), 0);
        assertTrue(room.is_music());
        assertEquals(song.getPath(), room.getCurrentPath());
        assertEquals("3:20", text(music, R.id.tv_total));
        SeekBar seekBar = view(music, R.id.music_seekBar);
        // With an increment of 60000, one right-key press moves the bar by a minute, and the
        // player must follow to at least 60000 ms.
        seekBar.setKeyProgressIncrement(60_000);
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(room.getMusicPosition() >= 60_000);

        click(music, R.id.play_tv);
        assertFalse(room.is_music());
    }

    @Test
    public void deleteASongAndSetTheMusicVolume() {
        // Stored before the screen opens, so the list starts with both.
        MusicEntity a = new MusicEntity(null, "1", null, "周杰伦", "晴天", "/sdcard/a.mp3");
        MusicEntity b = new MusicEntity(null, "2", null, "朴树", "平凡之路", "/sdcard/b.mp3");
        ((MainApp) MainApp.Companion.getContext()).getDao().getMusicEntityDao().insert(a);
        ((MainApp) MainApp.Companion.getContext()).getDao().getMusicEntityDao().insert(b);
        MusicFragment music = openMusic();
        RecyclerView mine = view(music, R.id.mlist);
        assertEquals(2, rows(mine));

        // A long press asks for confirmation; confirming deletes the first song, 晴天, from both
        // list and library.
        row(mine, 0).performLongClick();
        confirm();
        assertEquals(1, rows(mine));
        assertEquals("平凡之路", library().get(0).getSong_name());
        assertEquals(1, library().size());

        // Each iv_add click raises the volume by one and each iv_delete click lowers it, e.g. 50 →
        // 51 → 50 → 49. The result is saved as an Int under voiceMusic.
        String before = text(music, R.id.tv_voice);
        click(music, R.id.iv_add);
        assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(music, R.id.tv_voice));
        click(music, R.id.iv_delete);
        click(music, R.id.iv_delete);
        assertEquals(String.valueOf(Integer.parseInt(before) - 1), text(music, R.id.tv_voice));
        assertEquals(Integer.parseInt(before) - 1, SPUtils.get(app, "voiceMusic", 0));
    }

    @Test
    public void deletingAnotherSongLeavesThePlayButtonOnThePlayingOne() throws Exception {
        // Songs of 60 and 120 seconds. The first is played and the second deleted, and play_tv
        // must still stop the first.
        twoSongs(60_000);
        MusicFragment music = openMusic();
        RecyclerView list = view(music, R.id.mlist);
        clickRow(list, 0);
        assertTrue(room.is_music());

        row(list, 1).performLongClick();
        confirm();
        click(music, R.id.play_tv);
        assertFalse(room.is_music());
    }

    /** Two songs in the library, as files that last {@code ms} and twice that. */
    private List<MusicEntity> twoSongs(int ms) throws Exception {
        // Each song gets a 3-byte file and a registered duration of (i + 1) × ms, so ms 1000 gives
        // 1000 and 2000 ms.
        String[] names = {"晴天", "稻香"};
        for (int i = 0; i < 2; i++) {
            File file = new File(app.getFilesDir(), names[i] + ".mp3");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf((i + 1) * ms));
            ((MainApp) MainApp.Companion.getContext()).getDao().getMusicEntityDao()
                    .insert(new MusicEntity(null, String.valueOf(i), null, "周杰伦", names[i], file.getPath()));
        }
        return library();
    }

    @Test
    public void whenASongEndsTheNextOnePlays() throws Exception {
        twoSongs(1000);
        MusicFragment music = openMusic();
        clickRow(view(music, R.id.mlist), 0);
        assertEquals(1000, room.getMusicDuration());

        // Song 0 lasts 1000 ms, so after 1500 ms it has ended: the current song is then the 2000
        // ms one, and the check moves from row 0 to row 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        assertEquals(2000, room.getMusicDuration());
        assertTrue(RootMainActivity.Companion.getInstance().getMusicData().get(1).isCheck());
        assertFalse(RootMainActivity.Companion.getInstance().getMusicData().get(0).isCheck());
    }

    @Test
    public void reopeningTheListShowsTheSongPlaying() throws Exception {
        twoSongs(60_000);
        MusicFragment music = openMusic();
        // Plays 稻香 at 120000 ms, then leaves the list. The reopened list must show that song and
        // 2:00 from what is playing, and its play button must still stop it.
        clickRow(view(music, R.id.mlist), 1);
        click(music, R.id.back_);
        topIs(Room_Fragment.class);

        click(room, R.id.music_tv);
        MusicFragment again = topIs(MusicFragment.class);
        assertEquals("稻香", text(again, R.id.textView));
        assertEquals("2:00", text(again, R.id.tv_total));
        click(again, R.id.play_tv);
        assertFalse(room.is_music());
    }

    /** The device's media database: the songs this test puts on the phone. */
    private static final class DeviceMusic extends ContentProvider {
        private final Cursor songs;

        DeviceMusic(Cursor songs) {
            this.songs = songs;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Answers only queries for external audio; any other URI gets null, and the write
            // methods below change nothing.
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.equals(uri) ? songs : null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
