/*
 * Contract a media player meets for this library. It covers listener registration, data source and
 * display setup, playback control, size, position and status queries, and hooks for domain
 * parsing, URL refresh and report strings. Default methods do nothing or return an empty string or
 * null, so an implementation only has to supply the abstract ones. BaseMediaPlayer supplies the
 * listener setters and several of the report getters.
 */
package com.zenberix.wzzbvideoplayer.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.annotation.Nullable;

import com.ixtavan.dov.vod.DomainParser;
import com.ixtavan.dov.vod.UrlRefresh;
import com.ixtavan.dov.vod.VodVideo;
import com.zenberix.wzzbvideoplayer.event.OnErrorEventListener;
import com.zenberix.wzzbvideoplayer.event.OnPlayerEventListener;
import com.zenberix.wzzbvideoplayer.listeners.OnLogReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerErrorReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerStatusChangeListener;
import com.zenberix.wzzbvideoplayer.playerdatasource.DataSource;
import com.zenberix.wzzbvideoplayer.render.AspectRatio;
import com.zenberix.wzzbvideoplayer.render.RenderCropInfo;

import java.util.Map;

public interface IPlayer {

    void setAudioStreamType(int streamType);

    /**
     * @param scaleMode 多媒体视频显示模式
     */
    default void setScaleMode(AspectRatio scaleMode) {
    }

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnPlayerReportListener(OnLogReportListener onPlayerReportListener);

    void setOnErrorEventListener(OnErrorEventListener listener);

    void setOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void setOnPlayerErrorReportListener(OnPlayerErrorReportListener listener);

    /**
     * 传递水印ID
     *
     * @param wById 水印ID
     */
    default void setWaterMaskId(String wById) {
    }

    void setDataSource(DataSource dataSource);

    /**
     * Marked nullable, so implementations must accept null here.
     */
    void setDisplay(@Nullable SurfaceHolder surfaceHolder);

    void reset();

    void start();

    void pause();

    void resume();

    void stop();

    void destroy();

    void setVolume(float leftVolume, float rightVolume);

    /**
     * 获取视频宽度
     *
     * @return 视频宽度
     */
    int getVideoWidth();

    /**
     * 获取视频高度
     *
     * @return 视频高度
     */
    int getVideoHeight();

    /**
     * 视频 sar 分子
     */
    int getVideoSarNum();

    /**
     * 视频 sar 分母
     */
    int getVideoSarDen();

    PlayerStatus getPlayerState();

    int getBufferedPercentage();

    int getDuration();

    int getCurrentPosition();

    long getAccurateCurrentPosition();

    long getAccurateDuration();

    void seekTo(int time);

    boolean isPlaying();

    void setLooping(boolean looping);

    boolean isLooping();

    void setSpeed(float speed);

    void setSurface(Surface surface);

    /**
     * Adds a surface with the given crop info to the player.
     *
     * @param surface the surface to add
     */
    default void addSurface(Surface surface, RenderCropInfo cropInfo) {
    }

    void setStartPosition(int startPosition);

    /**
     * 获取播放器类型
     *
     * @return playerType 见 {@link PlayerType}
     */
    PlayerType getPlayerType();

    int getAudioSessionId();

    int getSSTime();

    void setStreamingTimestamp(boolean supportServerTimestamp);

    default void setDovAutoPlay(boolean isVideoSingleMode, int selectRateIndex) {
    }

    void setUrlRefresher(UrlRefresh refresher);

    @Nullable
    default VodVideo touchVodVideo() {
        return null;
    }

    void setDomainParser(DomainParser parser);

    int getParserType();

    /**
     * BaseMediaPlayer ignores this map and its getGrayParams returns null, so both must be
     * overridden for gray parameters to round-trip.
     */
    void setGrayParams(Map<String, String> params);

    Map<String, String> getGrayParams();

    String getUrlInfo();

    String getCatonInfo();

    String getSeekInfo();

    /**
     * Defaults to an empty string rather than null, unlike touchVodVideo.
     */
    default String getDovSeekReportInfo() {
        return "";
    }

    boolean getUseCache();

    String getReportBufferInfo();

    Map<String, String> getRockConfig();

    int getVideoType();

    /**
     * The default ignores the flag, so seekTo precision depends on the implementation.
     */
    default void setAccurateSeek(boolean accurateSeek) {
        // 空实现
    }

}
