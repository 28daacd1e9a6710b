// Stand-in for the Aliyun player SDK's IPlayer (com.aliyun.player), which no registry serves here.
// Written from the app's calls only: the player interface, its listener types and mode enums.
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;

public interface IPlayer {
    int unknow = -1;
    int idle = 0;
    int initalized = 1;
    int prepared = 2;
    int started = 3;
    int paused = 4;
    int stopped = 5;
    int completion = 6;
    int error = 7;

    enum SeekMode { Accurate, Inaccurate }

    enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }

    enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }

    enum MirrorMode { MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL }

    enum Option { RenderFPS, DownloadBitrate, VideoBitrate, AudioBitrate }

    interface OnPreparedListener { void onPrepared(); }

    interface OnCompletionListener { void onCompletion(); }

    interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    interface OnInfoListener { void onInfo(InfoBean infoBean); }

    interface OnStateChangedListener { void onStateChanged(int newState); }

    interface OnRenderingStartListener { void onRenderingStart(); }

    interface OnSeekCompleteListener { void onSeekComplete(); }

    interface OnLoadingStatusListener {
        void onLoadingBegin();
        void onLoadingProgress(int percent, float netSpeed);
        void onLoadingEnd();
    }

    interface OnTrackChangedListener {
        void onChangedSuccess(TrackInfo trackInfo);
        void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnTrackReadyListener { void onTrackReady(MediaInfo mediaInfo); }

    interface OnVideoSizeChangedListener { void onVideoSizeChanged(int width, int height); }

    interface OnVideoRenderedListener { void onVideoRendered(long timeMs, long pts); }

    interface OnSnapShotListener { void onSnapShot(Bitmap bitmap, int width, int height); }

    interface OnSeiDataListener { void onSeiData(int type, byte[] uuid, byte[] data); }

    interface OnSubtitleDisplayListener {
        void onSubtitleExtAdded(int trackIndex, String url);
        void onSubtitleShow(int trackIndex, long id, String data);
        void onSubtitleHide(int trackIndex, long id);
        void onSubtitleHeader(int trackIndex, String header);
    }

    void setOnPreparedListener(OnPreparedListener l);
    void setOnCompletionListener(OnCompletionListener l);
    void setOnErrorListener(OnErrorListener l);
    void setOnInfoListener(OnInfoListener l);
    void setOnStateChangedListener(OnStateChangedListener l);
    void setOnRenderingStartListener(OnRenderingStartListener l);
    void setOnSeekCompleteListener(OnSeekCompleteListener l);
    void setOnLoadingStatusListener(OnLoadingStatusListener l);
    void setOnTrackChangedListener(OnTrackChangedListener l);
    void setOnTrackReadyListener(OnTrackReadyListener l);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l);
    void setOnVideoRenderedListener(OnVideoRenderedListener l);
    void setOnSnapShotListener(OnSnapShotListener l);
    void setOnSeiDataListener(OnSeiDataListener l);
    void setOnSubtitleDisplayListener(OnSubtitleDisplayListener l);

    void prepare();
    void start();
    void pause();
    void stop();
    void reload();
    void release();
    void seekTo(long position);
    void seekTo(long position, SeekMode mode);
    void setMaxAccurateSeekDelta(int delta);
    void setAutoPlay(boolean autoPlay);
    boolean isAutoPlay();
    void setMute(boolean mute);
    boolean isMute();
    void setLoop(boolean loop);
    boolean isLoop();
    void setSpeed(float speed);
    float getSpeed();
    void setVolume(float volume);
    float getVolume();
    long getDuration();
    int getVideoWidth();
    int getVideoHeight();
    void setSurface(Surface surface);
    void surfaceChanged();
    void setDisplay(android.view.SurfaceHolder holder);
    void setScaleMode(ScaleMode mode);
    ScaleMode getScaleMode();
    void setRotateMode(RotateMode mode);
    RotateMode getRotateMode();
    void setMirrorMode(MirrorMode mode);
    MirrorMode getMirrorMode();
    void setConfig(PlayerConfig config);
    PlayerConfig getConfig();
    void setCacheConfig(CacheConfig config);
    MediaInfo getMediaInfo();
    TrackInfo currentTrack(TrackInfo.Type type);
    TrackInfo currentTrack(int type);
    void selectTrack(int index);
    void selectTrack(int index, boolean accurate);
    void enableHardwareDecoder(boolean enable);
    void setDefaultBandWidth(int bandWidth);
    void setTraceId(String traceId);
    void snapshot();
    Object getOption(Option option);
    void clearScreen();
    void setVideoBackgroundColor(int color);
}
