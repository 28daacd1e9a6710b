// Part of the Aliyun player stand-in: an AliPlayer without a decoder. It keeps the settings it is
// given and walks the player states (prepared, started, paused, stopped) on the main thread,
// telling the listeners, so code that drives a player can run; no media is read or shown.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.LiveSts;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidMps;
import com.aliyun.player.source.VidSts;

class StandInAliPlayer implements AliPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private OnStateChangedListener onStateChanged;
    private OnRenderingStartListener onRenderingStart;
    private OnSeekCompleteListener onSeekComplete;
    private OnLoadingStatusListener onLoadingStatus;
    private OnTrackChangedListener onTrackChanged;
    private OnTrackReadyListener onTrackReady;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnVideoRenderedListener onVideoRendered;
    private OnSnapShotListener onSnapShot;
    private OnSeiDataListener onSeiData;
    private OnSubtitleDisplayListener onSubtitleDisplay;
    private OnVerifyTimeExpireCallback onVerifyTimeExpire;

    private int status = idle;
    private Object source;
    private boolean autoPlay;
    private boolean mute;
    private boolean loop;
    private float speed = 1f;
    private float volume = 1f;
    private Surface surface;
    private ScaleMode scaleMode = ScaleMode.SCALE_ASPECT_FIT;
    private RotateMode rotateMode = RotateMode.ROTATE_0;
    private MirrorMode mirrorMode = MirrorMode.MIRROR_MODE_NONE;
    private PlayerConfig config = new PlayerConfig();
    private CacheConfig cacheConfig;
    private final MediaInfo mediaInfo = new MediaInfo();
    private String traceId;

    private void setStatus(int newStatus) {
        status = newStatus;
        if (onStateChanged != null) onStateChanged.onStateChanged(newStatus);
    }

    public void setOnPreparedListener(OnPreparedListener l) { onPrepared = l; }
    public void setOnCompletionListener(OnCompletionListener l) { onCompletion = l; }
    public void setOnErrorListener(OnErrorListener l) { onError = l; }
    public void setOnInfoListener(OnInfoListener l) { onInfo = l; }
    public void setOnStateChangedListener(OnStateChangedListener l) { onStateChanged = l; }
    public void setOnRenderingStartListener(OnRenderingStartListener l) { onRenderingStart = l; }
    public void setOnSeekCompleteListener(OnSeekCompleteListener l) { onSeekComplete = l; }
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) { onLoadingStatus = l; }
    public void setOnTrackChangedListener(OnTrackChangedListener l) { onTrackChanged = l; }
    public void setOnTrackReadyListener(OnTrackReadyListener l) { onTrackReady = l; }
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) { onVideoSizeChanged = l; }
    public void setOnVideoRenderedListener(OnVideoRenderedListener l) { onVideoRendered = l; }
    public void setOnSnapShotListener(OnSnapShotListener l) { onSnapShot = l; }
    public void setOnSeiDataListener(OnSeiDataListener l) { onSeiData = l; }
    public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l) { onSubtitleDisplay = l; }
    public void setOnVerifyTimeExpireCallback(OnVerifyTimeExpireCallback c) { onVerifyTimeExpire = c; }

    private void setSource(Object s) {
        source = s;
        setStatus(initalized);
    }

    public void setDataSource(UrlSource s) { setSource(s); }
    public void setDataSource(VidAuth s) { setSource(s); }
    public void setDataSource(VidSts s) { setSource(s); }
    public void setDataSource(VidMps s) { setSource(s); }
    public void setDataSource(LiveSts s) { setSource(s); }
    public void updateVidAuth(VidAuth vidAuth) { if (source instanceof VidAuth) source = vidAuth; }
    public void updateStsInfo(StsInfo stsInfo) { }

    /**
     * Unlike the SDK, no media is fetched: the posted step only marks prepared and hands
     * onTrackReady this player's own MediaInfo, with no loading, error or size events, then starts
     * at once if autoPlay is set.
     */
    public void prepare() {
        if (source == null) return;
        handler.post(() -> {
            if (source == null) return;
            setStatus(prepared);
            if (onTrackReady != null) onTrackReady.onTrackReady(mediaInfo);
            if (onPrepared != null) onPrepared.onPrepared();
            if (autoPlay) start();
        });
    }

    public void start() {
        // Completion is never reached here, as no media ends, so onCompletion is never called and
        // setLoop has no effect. onRenderingStart fires when leaving prepared, not on a first
        // drawn frame as in the SDK.
        if (status != prepared && status != paused && status != completion && status != started) return;
        boolean first = status == prepared;
        setStatus(started);
        if (first && onRenderingStart != null) onRenderingStart.onRenderingStart();
    }

    public void pause() { if (status == started) setStatus(paused); }
    public void stop() { if (status != idle) setStatus(stopped); }

    public void reload() {
        if (source != null) prepare();
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        surface = null;
        status = idle;
    }

    public void seekTo(long position) { seekTo(position, SeekMode.Inaccurate); }

    /**
     * The position and mode are ignored and the playback position stays where it was. Only
     * onSeekComplete is posted, while the SDK moves playback first.
     */
    public void seekTo(long position, SeekMode mode) {
        handler.post(() -> { if (onSeekComplete != null) onSeekComplete.onSeekComplete(); });
    }

    public void setMaxAccurateSeekDelta(int delta) { }
    public void setAutoPlay(boolean autoPlay) { this.autoPlay = autoPlay; }
    public boolean isAutoPlay() { return autoPlay; }
    public void setMute(boolean mute) { this.mute = mute; }
    public boolean isMute() { return mute; }
    public void setLoop(boolean loop) { this.loop = loop; }
    public boolean isLoop() { return loop; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getSpeed() { return speed; }
    public void setVolume(float volume) { this.volume = volume; }
    public float getVolume() { return volume; }
    public long getDuration() { return mediaInfo.getDuration(); }
    /**
     * Always 0 here, and so is the height, because nothing is decoded. The SDK reports the video's
     * real size.
     */
    public int getVideoWidth() { return 0; }
    public int getVideoHeight() { return 0; }
    public void setSurface(Surface surface) { this.surface = surface; }
    public void surfaceChanged() { }
    public void setDisplay(SurfaceHolder holder) { this.surface = holder == null ? null : holder.getSurface(); }
    public void setScaleMode(ScaleMode mode) { scaleMode = mode; }
    public ScaleMode getScaleMode() { return scaleMode; }
    public void setRotateMode(RotateMode mode) { rotateMode = mode; }
    public RotateMode getRotateMode() { return rotateMode; }
    public void setMirrorMode(MirrorMode mode) { mirrorMode = mode; }
    public MirrorMode getMirrorMode() { return mirrorMode; }
    public void setConfig(PlayerConfig config) { this.config = config; }
    public PlayerConfig getConfig() { return config; }
    public void setCacheConfig(CacheConfig config) { cacheConfig = config; }
    public MediaInfo getMediaInfo() { return mediaInfo; }

    public TrackInfo currentTrack(TrackInfo.Type type) {
        for (TrackInfo t : mediaInfo.getTrackInfos()) {
            if (t.getType() == type) return t;
        }
        return null;
    }

    public TrackInfo currentTrack(int type) {
        return currentTrack(TrackInfo.Type.values()[type]);
    }

    public void selectTrack(int index) { selectTrack(index, false); }

    /**
     * Reports success at once on the calling thread and switches nothing; an index with no
     * matching track gives no callback at all. The SDK changes the stream first and reports when
     * it is done.
     */
    public void selectTrack(int index, boolean accurate) {
        for (TrackInfo t : mediaInfo.getTrackInfos()) {
            if (t.getIndex() == index) {
                if (onTrackChanged != null) onTrackChanged.onChangedSuccess(t);
                return;
            }
        }
    }

    public void enableHardwareDecoder(boolean enable) { }
    public void setDefaultBandWidth(int bandWidth) { }
    public void setTraceId(String traceId) { this.traceId = traceId; }
    /**
     * Does nothing, so onSnapShot is never called, unlike the SDK, which delivers a captured
     * frame.
     */
    public void snapshot() { }
    /**
     * Always 0 whatever the option, where the SDK gives the live figure asked for.
     */
    public Object getOption(Option option) { return 0; }
    public void clearScreen() { }
    public void setVideoBackgroundColor(int color) { }
    public int getPlayerStatus() { return status; }
}
