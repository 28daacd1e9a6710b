// Part of the stand-in for the Volcengine TTVideoEngine SDK (com.ss.ttvideoengine), not served by any registry here; written from the app's calls.
// Without the native engine there is no preloader: each added task is answered with key 3 (error).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.strategy.source.StrategySource;
import com.ss.ttvideoengine.utils.Error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTVideoEngine implements TTVideoEngineInterface {
    public static final int PLAYBACK_STATE_STOPPED = 0;
    public static final int PLAYBACK_STATE_PLAYING = 1;
    public static final int PLAYBACK_STATE_PAUSED = 2;
    public static final int PLAYBACK_STATE_ERROR = 3;

    // One player instance. There is no decoder: play() reports prepared and the first frame, then
    // the engine only keeps its state and position settings.
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private VideoEngineCallback callback;
    private String url;
    private String cacheKey;
    private android.view.Surface surface;
    private boolean looping;
    private boolean mute;
    private boolean prepared;
    private int playbackState = PLAYBACK_STATE_STOPPED;
    private int startTimeMs;

    public TTVideoEngine(android.content.Context context, int type) {
    }

    public void setVideoEngineCallback(VideoEngineCallback callback) { this.callback = callback; }
    public void setDirectUrlUseDataLoader(String url, String cacheKey) { this.url = url; this.cacheKey = cacheKey; prepared = false; }
    public void setDirectURL(String url) { this.url = url; prepared = false; }
    public void setSurface(android.view.Surface surface) { this.surface = surface; }
    public void setLooping(boolean looping) { this.looping = looping; }
    public void setIsMute(boolean mute) { this.mute = mute; }
    public boolean isMute() { return mute; }
    public void setStartTime(int startTimeMs) { this.startTimeMs = startTimeMs; }
    public int getPlaybackState() { return playbackState; }
    /**
     * Gives back the last start time or seek position, which never moves on during play in this
     * stub; the real engine reports where playback actually is.
     */
    public int getCurrentPlaybackTime() { return startTimeMs; }
    /**
     * Always 0 in this stub, whereas the real engine reports the media's length once it is
     * prepared.
     */
    public int getDuration() { return 0; }

    public void prepare() {
        if (url == null) return;
        handler.post(() -> {
            prepared = true;
            if (callback != null) callback.onPrepared(this);
        });
    }

    /**
     * Nothing is decoded or drawn to the surface here: the first play() after a new url posts
     * onPrepared and onRenderStart by itself, where the real engine sends them only after opening
     * and decoding the stream.
     */
    public void play() {
        if (url == null) return;
        final boolean first = !prepared;
        prepared = true;
        playbackState = PLAYBACK_STATE_PLAYING;
        handler.post(() -> {
            if (callback == null) return;
            if (first) {
                callback.onPrepared(this);
                callback.onRenderStart(this);
            }
            callback.onPlaybackStateChanged(this, PLAYBACK_STATE_PLAYING);
        });
    }

    public void pause() {
        playbackState = PLAYBACK_STATE_PAUSED;
        if (callback != null) callback.onPlaybackStateChanged(this, PLAYBACK_STATE_PAUSED);
    }

    public void stop() {
        playbackState = PLAYBACK_STATE_STOPPED;
        prepared = false;
        if (callback != null) callback.onPlaybackStateChanged(this, PLAYBACK_STATE_STOPPED);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        callback = null;
        surface = null;
        url = null;
        playbackState = PLAYBACK_STATE_STOPPED;
    }

    /**
     * Only stores the position and posts success to the main looper; the real engine moves
     * playback in the stream before completing.
     */
    public void seekTo(int positionMs, SeekCompletionListener listener) {
        startTimeMs = positionMs;
        if (listener != null) handler.post(() -> listener.onCompletion(true));
    }

    private final Map<Integer, Integer> intOptions = new ConcurrentHashMap<>();
    private String tag;
    private float speed = 1f;
    private boolean radioMode;
    private android.view.View displayView;
    private int displayMode;

    public void setTag(String tag) { this.tag = tag; }
    public String getTag() { return tag; }
    public void setIntOption(int key, int value) { intOptions.put(key, value); }
    public int getIntOption(int key) { Integer v = intOptions.get(key); return v == null ? 0 : v; }
    /**
     * Keeps the speed without changing anything, since no playback runs in this stub, unlike the
     * real engine, which plays at that rate.
     */
    public void setPlaybackParams(com.ss.ttm.player.PlaybackParams params) { if (params != null) speed = params.getSpeed(); }
    public void setRadioMode(boolean radioMode) { this.radioMode = radioMode; }
    public void setDisplayMode(android.view.View view, int mode) { displayView = view; displayMode = mode; }
    /** Nothing is ever buffered ahead without a decoder. */
    public int getLoadedProgress() { return 0; }
    public int getCurrentPlaybackTimeAsync() { return getCurrentPlaybackTime(); }
    public boolean isStarted() { return playbackState == PLAYBACK_STATE_PLAYING || playbackState == PLAYBACK_STATE_PAUSED; }
    public boolean isLooping() { return looping; }
    /** There is no frame to draw again. */
    public void forceDraw() { }
    public void releaseAsync() { handler.post(this::release); }

    /** A direct-url source hands over its first url (and cache key); other sources carry no url. */
    public void setStrategySource(StrategySource source) {
        if (source instanceof com.ss.ttvideoengine.source.DirectUrlSource) {
            List<com.ss.ttvideoengine.source.DirectUrlSource.UrlItem> items = ((com.ss.ttvideoengine.source.DirectUrlSource) source).items();
            if (!items.isEmpty()) {
                url = items.get(0).getUrl();
                cacheKey = items.get(0).getCacheKey();
                prepared = false;
            }
        }
    }

    public interface SeekCompletionListener {
        void onCompletion(boolean success);
    }
    private static final Map<Integer, Integer> intValues = new ConcurrentHashMap<>();
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The MD5 of a string as 32 lower-case hex digits (used as a cache key). */
    public static String computeMD5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setIntValue(int key, int value) {
        intValues.put(key, value);
    }

    /**
     * Fetches no data: each task is answered on one background thread, where the real preloader
     * downloads the requested size into its media cache.
     */
    public static void addTask(PreloaderURLItem item) {
        executor.execute(() -> {
            PreLoaderItemCallBackInfo info = new PreLoaderItemCallBackInfo(3);
            info.preloadError = new Error("TTVideoEngine", -1, "no video engine");
            item.notifyCallback(info);
        });
    }

    public static void cancelPreloadTask(String key) {
    }

    public static void cancelAllPreloadTasks() {
    }

    private static final List<StrategySource> strategySources = new ArrayList<>();

    /** Preload strategy switches; with no engine there is nothing to preload. */
    public static void enableEngineStrategy(int strategyType, int scene) {
    }

    public static synchronized void setStrategySources(List<? extends StrategySource> sources) {
        strategySources.clear();
        if (sources != null) {
            strategySources.addAll(sources);
        }
    }

    public static synchronized void addStrategySources(List<? extends StrategySource> sources) {
        if (sources != null) {
            strategySources.addAll(sources);
        }
    }

    public static synchronized List<StrategySource> getStrategySources() {
        return Collections.unmodifiableList(new ArrayList<>(strategySources));
    }

    public static synchronized void clearAllStrategy() {
        strategySources.clear();
    }

    /** There is no media cache without an engine. */
    public static void clearAllCaches(boolean includeDownload) {
    }
}
