// Stands in for the Agora voice engine (whose native libraries can't load here): engines of this process
// meet in channels by name and see each other join, leave, change role and mute; audio mixing "plays" a local
// file by the clock (its duration read with MediaMetadataRetriever when that works, else 0 = endless). No sound
// is captured or played: the volume reported for a speaker is its mixing volume while music plays, else none.
// Every event reaches the IRtcEngineEventHandler on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RtcEngine {
    private static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    private static final int MIXING_IDLE = 0;
    private static final int MIXING_PLAYING = 710;
    private static final int MIXING_PAUSED = 711;
    private static final int MIXING_STOPPED = 713;
    private static final int MIXING_FAILED = 714;
    private static final int MIXING_CAN_NOT_OPEN = 701;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int USER_OFFLINE_BECOME_AUDIENCE = 2;
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;

    private static RtcEngine current;
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();

    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private int channelProfile;
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int audioProfile;
    private int audioScenario;
    private boolean speakerphone;
    private int recordingVolume = 100;
    private String logFile;
    private int logFilter;
    private final Map<String, Object> parameters = new HashMap<>();
    private boolean localMuted;
    private boolean remoteMuted;
    private int volumeInterval;

    private String channel;
    private int uid;
    private long joinedAt;

    private int mixingState = MIXING_IDLE;
    private String mixingPath;
    private int mixingDuration;
    private int mixingPosition;
    private long mixingStartedAt;
    private int mixingCycles;
    private int mixingVolume = 100;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    /**
     * Unlike the Agora SDK, whose create is declared to throw Exception when the engine can't be
     * set up, this one never throws, loads nothing native and keeps the appId without checking it.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(context, appId, handler);
        return current;
    }

    /** Leaves the channel, stops mixing and silences the engine made last by create. */
    public static synchronized void destroy() {
        if (current != null) {
            current.leaveChannel();
            current.main.removeCallbacks(current.mixingEnd);
            current.mixingState = MIXING_IDLE;
            current.destroyed = true;
            current = null;
        }
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (RtcEngine.class) {
            boolean was = visible();
            clientRole = role;
            if (channel != null && was != visible()) {
                for (RtcEngine other : others()) {
                    if (visible()) {
                        other.announce(this);
                    } else {
                        other.call(Event.OFFLINE, uid, USER_OFFLINE_BECOME_AUDIENCE);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The profile and scenario are only stored here and change nothing, while the Agora SDK
     * applies them to its audio capture and encoding.
     */
    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    /**
     * This is only stored and routes no audio, unlike the Agora SDK, which plays through the
     * speakerphone or the earpiece accordingly.
     */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphone = defaultToSpeaker;
        return 0;
    }

    /** 0..400, 100 = as captured. */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        recordingVolume = volume;
        return 0;
    }

    /**
     * This only keeps the path, and no log is written to it. The Agora SDK writes its log file
     * there.
     */
    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setLogFilter(int filter) {
        logFilter = filter;
        return 0;
    }

    /** A JSON object of settings; they are kept. */
    public int setParameters(String parameters) {
        try {
            JSONObject json = new JSONObject(parameters);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                this.parameters.put(key, json.get(key));
            }
            return 0;
        } catch (JSONException | NullPointerException e) {
            return ERR_INVALID_ARGUMENT;
        }
    }

    /** Reports the speakers every intervalMs while in a channel (0 or less: off). */
    public int enableAudioVolumeIndication(int intervalMs, int smooth, boolean reportVad) {
        volumeInterval = Math.max(intervalMs, 0);
        main.removeCallbacks(volumeTick);
        if (channel != null && volumeInterval > 0) {
            main.postDelayed(volumeTick, volumeInterval);
        }
        return 0;
    }

    /** optionalUid 0: the engine picks one. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            uid = optionalUid;
            Random random = new Random();
            while (uid == 0 || uidTaken(members, uid)) {
                uid = 1 + random.nextInt(Integer.MAX_VALUE - 1);
            }
            channel = channelName;
            joinedAt = SystemClock.uptimeMillis();
            call(Event.JOINED_CHANNEL, 0, 0);
            for (RtcEngine other : members) {
                if (visible()) {
                    other.announce(this);
                }
                if (other.visible()) {
                    announce(other);
                }
            }
            members.add(this);
        }
        if (volumeInterval > 0) {
            main.removeCallbacks(volumeTick);
            main.postDelayed(volumeTick, volumeInterval);
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (visible()) {
                for (RtcEngine other : members) {
                    other.call(Event.OFFLINE, uid, USER_OFFLINE_QUIT);
                }
            }
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            channel = null;
        }
        main.removeCallbacks(volumeTick);
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            if (localMuted != muted) {
                localMuted = muted;
                if (channel != null && visible()) {
                    for (RtcEngine other : others()) {
                        other.call(Event.MUTE, uid, muted ? 1 : 0);
                    }
                }
            }
        }
        return 0;
    }

    /** While on, the other speakers' volumes are not reported. */
    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
        return 0;
    }

    /** cycle: how many times to play, -1 = endless. */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || !new File(filePath).isFile() || cycle == 0 || cycle < -1) {
            call(Event.MIXING, MIXING_FAILED, MIXING_CAN_NOT_OPEN);
            return ERR_INVALID_ARGUMENT;
        }
        main.removeCallbacks(mixingEnd);
        mixingPath = filePath;
        mixingDuration = durationOf(filePath);
        mixingCycles = cycle;
        mixingPosition = 0;
        play();
        call(Event.MIXING, MIXING_PLAYING, 0);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != MIXING_PLAYING) {
            return ERR_NOT_READY;
        }
        mixingPosition = getAudioMixingCurrentPosition();
        main.removeCallbacks(mixingEnd);
        mixingState = MIXING_PAUSED;
        call(Event.MIXING, MIXING_PAUSED, 0);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState != MIXING_PAUSED) {
            return ERR_NOT_READY;
        }
        play();
        call(Event.MIXING, MIXING_PLAYING, 0);
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingState == MIXING_IDLE) {
            return ERR_NOT_READY;
        }
        stopMixing();
        return 0;
    }

    /** 0..100 */
    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    /** Milliseconds; 0 when the duration could not be read or nothing is mixing. */
    public int getAudioMixingDuration() {
        return mixingState == MIXING_IDLE ? 0 : mixingDuration;
    }

    /** Milliseconds. */
    public int getAudioMixingCurrentPosition() {
        if (mixingState == MIXING_PLAYING) {
            long position = mixingPosition + SystemClock.uptimeMillis() - mixingStartedAt;
            return (int) (mixingDuration > 0 ? Math.min(position, mixingDuration) : position);
        }
        return mixingState == MIXING_PAUSED ? mixingPosition : 0;
    }

    public int setAudioMixingPosition(int pos) {
        if (mixingState == MIXING_IDLE) {
            return ERR_NOT_READY;
        }
        mixingPosition = Math.max(0, mixingDuration > 0 ? Math.min(pos, mixingDuration) : pos);
        if (mixingState == MIXING_PLAYING) {
            main.removeCallbacks(mixingEnd);
            play();
        }
        return 0;
    }

    private void play() {
        mixingState = MIXING_PLAYING;
        mixingStartedAt = SystemClock.uptimeMillis();
        if (mixingDuration > 0) {
            main.postDelayed(mixingEnd, mixingDuration - mixingPosition);
        }
    }

    private void stopMixing() {
        main.removeCallbacks(mixingEnd);
        mixingState = MIXING_IDLE;
        mixingPath = null;
        mixingPosition = 0;
        call(Event.MIXING, MIXING_STOPPED, 0);
    }

    private final Runnable mixingEnd = new Runnable() {
        @Override
        public void run() {
            if (mixingCycles == -1 || mixingCycles > 1) {
                if (mixingCycles > 1) {
                    mixingCycles--;
                }
                mixingPosition = 0;
                play();
            } else {
                stopMixing();
            }
        }
    };

    private final Runnable volumeTick = new Runnable() {
        @Override
        public void run() {
            if (destroyed || channel == null || volumeInterval <= 0) {
                return;
            }
            List<IRtcEngineEventHandler.AudioVolumeInfo> speakers = new ArrayList<>();
            int total = 0;
            synchronized (RtcEngine.class) {
                total += speaker(speakers, 0, level());
                if (!remoteMuted) {
                    for (RtcEngine other : others()) {
                        total += speaker(speakers, other.uid, other.visible() ? other.level() : 0);
                    }
                }
            }
            handler.onAudioVolumeIndication(speakers.toArray(new IRtcEngineEventHandler.AudioVolumeInfo[0]),
                    Math.min(total, 255));
            main.postDelayed(this, volumeInterval);
        }
    };

    private static int speaker(List<IRtcEngineEventHandler.AudioVolumeInfo> speakers, int uid, int volume) {
        if (volume > 0) {
            IRtcEngineEventHandler.AudioVolumeInfo info = new IRtcEngineEventHandler.AudioVolumeInfo();
            info.uid = uid;
            info.volume = volume;
            speakers.add(info);
        }
        return volume;
    }

    /** What this engine sends: its music while mixing plays, if it may speak and is not muted. */
    private int level() {
        return visible() && !localMuted && mixingState == MIXING_PLAYING ? mixingVolume * 255 / 100 : 0;
    }

    /** Whether the others in the channel see this engine (in live broadcasting only broadcasters). */
    private boolean visible() {
        return channelProfile != CHANNEL_PROFILE_LIVE_BROADCASTING || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private List<RtcEngine> others() {
        List<RtcEngine> list = new ArrayList<>(channels.get(channel));
        list.remove(this);
        return list;
    }

    private static boolean uidTaken(List<RtcEngine> members, int uid) {
        for (RtcEngine member : members) {
            if (member.uid == uid) {
                return true;
            }
        }
        return false;
    }

    /** Tells this engine that other is in its channel. */
    private void announce(RtcEngine other) {
        call(Event.JOINED, other.uid, (int) (SystemClock.uptimeMillis() - joinedAt));
        if (other.localMuted) {
            call(Event.MUTE, other.uid, 1);
        }
    }

    private static int durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private enum Event { JOINED_CHANNEL, JOINED, OFFLINE, MUTE, MIXING }

    /**
     * Events are posted to the main looper. The Agora SDK calls its handler on its own worker
     * thread, so app code that runs unchanged on both must not depend on being on the UI thread.
     */
    private void call(final Event event, final int a, final int b) {
        final String channelName = channel;
        final int ownUid = uid;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                switch (event) {
                    case JOINED_CHANNEL:
                        handler.onJoinChannelSuccess(channelName, ownUid, a);
                        break;
                    case JOINED:
                        handler.onUserJoined(a, b);
                        break;
                    case OFFLINE:
                        handler.onUserOffline(a, b);
                        break;
                    case MUTE:
                        handler.onUserMuteAudio(a, b != 0);
                        break;
                    case MIXING:
                        handler.onAudioMixingStateChanged(a, b);
                        break;
                }
            }
        });
    }
}
