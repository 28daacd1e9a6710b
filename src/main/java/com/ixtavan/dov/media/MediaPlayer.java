/*
 * Declares the player API the app programs against, following the platform media player's calls
 * and listeners and adding options, several output surfaces and diagnostic text. The only concrete
 * code is create, which first offers the given path to the process-wide Caches as the app
 * directory and then builds a DovMediaPlayer, picking the constructor with or without an options
 * map. The nested classes are small value holders and callback interfaces used in the method
 * signatures.
 */
package com.ixtavan.dov.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ixtavan.dov.media.log.PlayerLog;

import java.io.FileDescriptor;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 播放器接口，形式与 android.media.MediaPlayer 相同，另有选项、多 Surface 输出与播放信息等扩展。
 * 实例由 {@link #create} 系列方法得到（实现为 {@link DovMediaPlayer}）。
 */
public abstract class MediaPlayer {
    /** 跳转到 msec 之前（含）最近的关键帧 */
    public static final int SEEK_PREVIOUS_SYNC = 0x00;
    /** 跳转到 msec 之后（含）最近的关键帧 */
    public static final int SEEK_NEXT_SYNC = 0x01;
    /** 跳转到离 msec 最近的关键帧 */
    public static final int SEEK_CLOSEST_SYNC = 0x02;
    /** 精确跳转到 msec */
    public static final int SEEK_CLOSEST = 0x03;

    /**
     * 创建播放器，数据源稍后由 setDataSource 设置
     * @param path    播放器的工作目录（文件与日志），尚未设置时作为 {@link Caches} 的应用目录；可为空
     * @param options 播放器的灰度/日志等参数，可为 null
     */
    public static MediaPlayer create(Context context, String path, Map<String, String> options) {
        // Caches is a shared singleton, so only the first non-empty path given while no app
        // directory exists is applied; later paths and empty strings are ignored.
        Caches caches = Caches.getCaches();
        if (path != null && !path.isEmpty() && caches.getAppFileDirPath() == null) {
            caches.setAppPath(path);
        }
        // The two constructor calls pass the same leading arguments; only the eight-argument one
        // also receives the options map.
        if (options == null) {
            return new DovMediaPlayer(context, null, 0, null, null, 0, null);
        }
        return new DovMediaPlayer(context, null, 0, null, null, 0, null, options);
    }

    /**
     * Registers several DovSurface outputs in one call; addSurface adds a single one.
     */
    public abstract void addSurfaces(List<DovSurface> dovSurface);
    public abstract String getBufferInfo();
    public abstract String getCatonInfo();
    public abstract String getSeekInfo();
    public abstract boolean setConnectTimeout(String more);
    public abstract boolean setBufferTimeout(String more);
    public abstract boolean setScaleModel(int more);
    public abstract boolean setTmpDir(String more);
    public abstract void addSurface(DovSurface dovSurface);
    public abstract void addOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener, Handler handler);
    public abstract void addTimedTextSource(Context context, Uri uri, String mimeType);
    public abstract void attachAuxEffect(int effectId);
    public abstract void deselectTrack(int index);
    public abstract int getAudioSessionId();
    public abstract int getCurrentPosition();
    public abstract MediaPlayer.DrmInfo getDrmInfo();
    public abstract String getDrmPropertyString(String name);
    public abstract int getDuration();
    public abstract MediaDrm.KeyRequest getKeyRequest(byte[] scope, byte[] init, String mime, int keyType, Map<String, String> optionalParameters);
    public abstract PersistableBundle getMetrics();
    public abstract PlaybackParams getPlaybackParams();
    public abstract float getPlaybackRate();
    public abstract AudioDeviceInfo getPreferredDevice();
    public abstract AudioDeviceInfo getRoutedDevice();
    public abstract int getSelectedTrack(int trackType);
    public abstract SyncParams getSyncParams();
    public abstract MediaTimestamp getTimestamp();
    public abstract MediaPlayer.TrackInfo[] getTrackInfo();
    public abstract int getVideoHeight();
    public abstract int getVideoType();
    public abstract int getVideoWidth();
    public abstract boolean isLooping();
    public abstract boolean isPlaying();
    public abstract boolean setPreferredDevice(AudioDeviceInfo deviceInfo);
    public abstract void removeOnRoutingChangedListener(AudioRouting.OnRoutingChangedListener listener);
    public abstract void selectTrack(int index);
    public abstract void setAudioAttributes(AudioAttributes attributes);
    public abstract void setAudioSessionId(int sessionId);
    public abstract void setAudioStreamType(int streamtype);
    public abstract void setDrmPropertyString(String propertyName, String value);
    public abstract void setLooping(boolean looping);
    public abstract void setMute(boolean mute);
    public abstract void setNextMediaPlayer(MediaPlayer next);
    public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);
    public abstract void setOnCompletionListener(OnCompletionListener listener);
    public abstract void setOnDrmConfigHelper(OnDrmConfigHelper listener);
    public abstract void setOnDrmInfoListener(MediaPlayer.OnDrmInfoListener listener);
    public abstract void setOnDrmPreparedListener(OnDrmPreparedListener listener);
    public abstract void setOnErrorListener(OnErrorListener listener);
    public abstract void setOnInfoListener(OnInfoListener listener);
    public abstract void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener);
    public abstract void setOnPreparedListener(OnPreparedListener listener);
    public abstract void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    public abstract void setOnSubtitleDataListener(OnSubtitleDataListener listener);
    public abstract void setOnTimedMetaDataAvailableListener(OnTimedMetaDataAvailableListener listener);
    public abstract void setOnTimedTextListener(OnTimedTextListener listener);
    public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    public abstract void setPlaybackParams(PlaybackParams parameters);
    public abstract void setScreenOnWhilePlaying(boolean screenOn);
    public abstract void setSurface(Surface surface);
    public abstract void setSyncParams(SyncParams params);
    public abstract void setVideoScalingMode(int mode);
    public abstract void setVolume(float leftVolume, float rightVolume);
    /**
     * Integer overload next to the platform-style left and right float volumes.
     */
    public abstract void setVolume(int volume);
    public abstract boolean setPreferredDevice(VideoDeviceInfo deviceInfo);
    public abstract void setWakeMode(Context context, int mode);
    public abstract void start();
    public abstract void stop();
    public abstract void pause();
    public abstract void prepare();
    public abstract void prepareAsync();
    public abstract void prepareDrm(UUID uuid);
    public abstract byte[] provideKeyResponse(byte[] scope, byte[] keySetId);
    public abstract void release();
    public abstract void releaseDrm();
    public abstract void reset();
    public abstract void restoreKeys(byte[] keySetId);
    public abstract void resume();
    /**
     * mode takes one of the SEEK_* constants above; the int overload carries no mode.
     */
    public abstract void seekTo(long msec, int mode);
    public abstract void seekTo(int msec);
    public abstract void addTimedTextSource(FileDescriptor fd, long offset, long length, String mimeType);
    public abstract void addTimedTextSource(FileDescriptor fd, String mimeType);
    public abstract void addTimedTextSource(String path, String mimeType);
    public abstract void setOnDrmInfoListener(MediaPlayer.OnDrmInfoListener listener, Handler handler);
    public abstract void setOnDrmPreparedListener(OnDrmPreparedListener listener, Handler handler);
    public abstract void setOnMediaTimeDiscontinuityListener(OnMediaTimeDiscontinuityListener listener, Handler handler);
    public abstract void setOnSubtitleDataListener(OnSubtitleDataListener listener, Handler handler);
    /**
     * Typed option access keyed by an integer id, with one get and set pair per value type;
     * getters take a fallback value as their second argument.
     */
    public abstract int getOption(int name, int defaultValue);
    public abstract long getOption(int name, long defaultValue);
    public abstract String getOption(int name);
    public abstract int setOption(int name, int value);
    public abstract int setOption(int name, long value);
    public abstract int setOption(int name, String value);
    public abstract float getOption(int name, float def);
    public abstract int setOption(int name, float value);
    /**
     * Besides the platform-style sources, URLSource lets the player ask for another address after
     * an error.
     */
    public abstract void setDataSource(AssetFileDescriptor fd);
    public abstract void setDataSource(FileDescriptor fd);
    public abstract void setDataSource(FileDescriptor fd, long offset, long length);
    public abstract void setDataSource(MediaDataSource mds);
    public abstract void setDataSource(String path);
    public abstract void setDataSource(Context context, Uri uri);
    public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers);
    public abstract void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies);
    public abstract void setDataSource(URLSource dataSource);
    public abstract void setDisplay(SurfaceHolder holder);
    public abstract Map<String, String> getPlayerInfo();
    public abstract Map<String, String> getRockConfig();
    /**
     * getLogContent appends the log text to a caller-supplied builder instead of returning a new
     * string.
     */
    public abstract PlayerLog getLog();
    public abstract void getLogContent(StringBuilder builder);

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        /**
         * @param info 附加信息（如首帧耗时），没有时为 null
         */
        void onInfo(MediaPlayer mp, int what, int extra, Map<String, String> info);
    }

    // ---- 以下为 android.media.MediaPlayer 中本播放器不支持的功能所用的类型 ----

    public static final class DrmInfo {
        /**
         * The private constructor means no DrmInfo can be created outside MediaPlayer.
         */
        private DrmInfo() {
        }
    }

    /**
     * Describes one track by a MEDIA_TRACK_TYPE_* value and a language, both fixed at
     * construction.
     */
    public static class TrackInfo {
        /**
         * Same numbering as the platform's unknown, video and audio track types.
         */
        public static final int MEDIA_TRACK_TYPE_UNKNOWN = 0;
        public static final int MEDIA_TRACK_TYPE_VIDEO = 1;
        public static final int MEDIA_TRACK_TYPE_AUDIO = 2;

        private final int mTrackType;
        private final String mLanguage;

        public TrackInfo(int trackType, String language) {
            mTrackType = trackType;
            mLanguage = language;
        }

        public int getTrackType() {
            return mTrackType;
        }

        public String getLanguage() {
            return mLanguage;
        }
    }

    public interface OnDrmInfoListener {
        void onDrmInfo(MediaPlayer mp, DrmInfo drmInfo);
    }

    public interface OnDrmPreparedListener {
        void onDrmPrepared(MediaPlayer mp, int status);
    }

    public interface OnDrmConfigHelper {
        void onDrmConfig(MediaPlayer mp);
    }

    public interface OnMediaTimeDiscontinuityListener {
        void onMediaTimeDiscontinuity(MediaPlayer mp, MediaTimestamp mts);
    }

    /**
     * Subtitle and timed metadata arrive as raw bytes and timed text as a plain string, not as the
     * platform's structured objects.
     */
    public interface OnSubtitleDataListener {
        void onSubtitleData(MediaPlayer mp, byte[] data);
    }

    public interface OnTimedMetaDataAvailableListener {
        void onTimedMetaDataAvailable(MediaPlayer mp, byte[] data);
    }

    public interface OnTimedTextListener {
        void onTimedText(MediaPlayer mp, String text);
    }
}
