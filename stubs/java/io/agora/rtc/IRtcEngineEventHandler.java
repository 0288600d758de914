// Stands in for the Agora voice SDK's event handler: the callbacks the app overrides, called by the stand-in
// RtcEngine on the main thread.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        /** 0 = the local user. */
        public int uid;
        /** 0..255 */
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    /** reason: 0 = left the channel, 2 = became audience. */
    public void onUserOffline(int uid, int reason) {
    }

    public void onUserMuteAudio(int uid, boolean muted) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    /** state: 710 playing, 711 paused, 713 stopped, 714 failed (errorCode 701: the file can't be opened). */
    public void onAudioMixingStateChanged(int state, int errorCode) {
    }
}
