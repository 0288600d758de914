/*
 * Tests the room screen's microphone and speaker buttons and the speaking mark on seats. The first
 * test toggles the buttons and checks their icons and the "isMac" and "isVoice" preferences. The
 * second puts user 10003 on seat 2 through backend calls and joins the voice channel as her with
 * its own engine. Her audio then lights the seat, and muting her stream or switching the local
 * speaker off clears it.
 */
package com.quaberio.mengmi.ui.chatroom;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quaberio.mengmi.R;
import com.quaberio.mengmi.host.Host;
import com.system.mylibrary.utils.SPUtils;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The microphone and speaker switches, and who is speaking on the seats (voice engine reports). */
public class RoomVoiceTest extends RoomTestBase {

    @Test
    public void micAndSpeakerSwitches() {
        openMain("10001");
        openRoom("1001", null);
        // The microphone preference is already on after joining.
        assertTrue((Boolean) SPUtils.get(app, "isMac", false));

        // One tap turns the microphone off and stores false, and a second tap brings the open icon
        // back.
        click(R.id.iv_mac);
        assertEquals(R.mipmap.ic_mac_close, icon(R.id.iv_mac));
        assertFalse((Boolean) SPUtils.get(app, "isMac", true));
        click(R.id.iv_mac);
        assertEquals(R.mipmap.icon_45, icon(R.id.iv_mac));

        // Turning the speaker off swaps its icon and stores false under "isVoice".
        click(R.id.iv_voice);
        assertEquals(R.mipmap.icon_15, icon(R.id.iv_voice));
        assertFalse((Boolean) SPUtils.get(app, "isVoice", true));
    }

    @Test
    public void speakingSeatLightsUp_mutedOrSpeakerOffClears() throws IOException {
        openMain("10006");
        openRoom("1001", null);
        // Joins and seats 10003 on seat 2 as her own app would, then waits until the seat grid
        // shows her there.
        call("10003", "play/joinRoom", roomBody("1001"));
        JsonObject up = roomBody("1001");
        up.addProperty("type", 0);
        up.addProperty("wheat_id", 2);
        call("10003", "fun/upWheat", up);
        Host.idleUntil(() -> "10003".equals(seat(2).getUser_id()), 5_000);

        // 甜甜's phone: on the seat she speaks (plays a song into the room)
        RtcEngine her = RtcEngine.create(app, "test", new IRtcEngineEventHandler() {
        });
        // She joins channel "1001" as a broadcaster with uid 100003.
        her.setChannelProfile(1);
        her.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        her.joinChannel(null, "1001", "", 100003);
        // A three-byte temp file is enough to start audio mixing into the channel.
        File song = File.createTempFile("song", ".mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        her.startAudioMixing(song.getPath(), false, false, -1);
        try {
            // The clock runs on 1.1 s so delayed engine reports come due and mark seat 2 as
            // speaking, with its ripple shown.
            advance(1_100);
            assertTrue(seat(2).isFy());
            assertTrue(seatView(2).findViewById(R.id.svga_ripple_cmy).getVisibility() == android.view.View.VISIBLE);

            // Muting clears the mark within a 200 ms idle, without moving the clock.
            her.muteLocalAudioStream(true);
            Host.idleFor(200);
            assertFalse(seat(2).isFy());

            her.muteLocalAudioStream(false);
            advance(1_100);
            assertTrue(seat(2).isFy());
            // Switching the local speaker off clears the mark at once, and it stays clear after
            // another 1.1 s.
            click(R.id.iv_voice);
            assertFalse(seat(2).isFy());
            advance(1_100);
            assertFalse(seat(2).isFy());
        } finally {
            // Her engine is not left by closeRoom, which only leaves the room's engine, so it is
            // left here.
            her.leaveChannel();
        }
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, read through
     * Robolectric's shadow.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }
}
