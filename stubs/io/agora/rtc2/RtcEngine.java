// Part of the stand-in for the Agora RTC Java API (io.agora.rtc2; the served full-sdk holds no classes here), written from the app's calls.
// There is no RTC service on this host: the engine keeps its settings, and joinChannel reports a
// failed connection to the handlers, so the caller takes its error path.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;
import io.agora.rtc2.video.VideoCanvas;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {
    private static RtcEngine instance;

    private final RtcEngineConfig config;
    private final List<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int clientRole = Constants.CLIENT_ROLE_AUDIENCE;
    private int playbackSignalVolume = 100;

    private RtcEngine(RtcEngineConfig config) {
        this.config = config;
        if (config.mEventHandler != null) handlers.add(config.mEventHandler);
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        instance = new RtcEngine(config);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.main.removeCallbacksAndMessages(null);
            instance.handlers.clear();
        }
        instance = null;
    }

    public boolean addHandler(IRtcEngineEventHandler handler) { return handlers.add(handler); }
    public void removeHandler(IRtcEngineEventHandler handler) { handlers.remove(handler); }
    /**
     * From here through renewToken each call returns 0 and has no effect, where the Agora SDK acts
     * on the engine. adjustPlaybackSignalVolume and setClientRole only store the value they are
     * given.
     */
    public int setAudioScenario(int scenario) { return 0; }
    public int adjustPlaybackSignalVolume(int volume) { playbackSignalVolume = volume; return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public int enableLocalAudio(boolean enabled) { return 0; }
    public int startPreview() { return 0; }
    public int stopPreview() { return 0; }
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }
    public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }
    public int muteLocalAudioStream(boolean muted) { return 0; }
    public int muteLocalVideoStream(boolean muted) { return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { return 0; }
    public int setClientRole(int role) { clientRole = role; return 0; }
    public int muteAllRemoteAudioStreams(boolean muted) { return 0; }
    public int loadExtensionProvider(String path) { return 0; }
    public int renewToken(String token) { return 0; }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        main.post(() -> {
            for (IRtcEngineEventHandler h : handlers) {
                h.onConnectionStateChanged(Constants.CONNECTION_STATE_FAILED, 0);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        main.post(() -> {
            for (IRtcEngineEventHandler h : handlers) h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        });
        return 0;
    }
}
