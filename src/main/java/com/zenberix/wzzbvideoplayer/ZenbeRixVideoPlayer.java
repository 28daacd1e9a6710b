package com.zenberix.wzzbvideoplayer;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleObserver;

import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.models.CustomParams;
import com.zenberix.wzzbvideoplayer.bean.DirectStreamItem;
import com.zenberix.wzzbvideoplayer.bean.DirectVideoItem;
import com.zenberix.wzzbvideoplayer.bean.PseudoLiveVideoInfo;
import com.zenberix.wzzbvideoplayer.bean.VideoItem;
import com.zenberix.wzzbvideoplayer.constant.VideoDefinition;
import com.zenberix.wzzbvideoplayer.listeners.OnBufferedUpdateListener;
import com.zenberix.wzzbvideoplayer.listeners.OnBufferingListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheInfoListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheInitListener;
import com.zenberix.wzzbvideoplayer.listeners.OnCacheProgressChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener;
import com.zenberix.wzzbvideoplayer.listeners.OnLogReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnNetworkDetectListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerErrorListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayerStatusChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPlayingTimeChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnPrepareListener;
import com.zenberix.wzzbvideoplayer.listeners.OnReReportListener;
import com.zenberix.wzzbvideoplayer.listeners.OnSeekCompleteListener;
import com.zenberix.wzzbvideoplayer.listeners.OnSpeedChangeListener;
import com.zenberix.wzzbvideoplayer.listeners.OnTokenInvalidListener;
import com.zenberix.wzzbvideoplayer.listeners.OnVideoSignalInitListener;
import com.zenberix.wzzbvideoplayer.listeners.OnVideoSizeChangedListener;
import com.zenberix.wzzbvideoplayer.player.PlayerStatus;
import com.zenberix.wzzbvideoplayer.render.AspectRatio;
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView;

import java.util.List;
import java.util.Map;

/**
 * Extends LifecycleObserver so VideoPlayerFactory.Builder can pass a player to
 * Lifecycle.addObserver.
 */
public interface ZenbeRixVideoPlayer extends LifecycleObserver {

    /**
     * update player logo position
     */
    void updatePlayerLogoPosition(LPConstants.PlaybackLogoPosition position);

    /**
     * set callback function when token expires
     */
    void setOnTokenInvalidListener(OnTokenInvalidListener l);

    /**
     * set callback function when network status changes
     */
    void setOnNetworkDetectListener(OnNetworkDetectListener onNetworkDetectListener);

    /**
     * set whether video playback support background music playback function
     * (only for audio + video mixed video)
     */
    void supportBackgroundAudio(boolean isSupport);

    /**
     * set whether video support cycle playback function
     */
    void supportLooping(boolean support);

    /**
     * set whether video support loading advertisement
     */
    void supportAdvertisement(boolean support);

    /**
     * set whether support parsing streaming media in real time
     */
    void supportStreamingTimestamp(boolean support);

    /**
     * set whether collect Breakpoint record or not
     */
    void enableBreakPointMemory(Context applicationContext);

    /**
     * turn off data stats function
     */
    void disableDataStatistic();

    /**
     * turn off Playback Information List function
     */
    void disableFake81Report();

    /**
     * turn on or off gesture control
     */
    default void enableScreenControl(boolean enable) {}

    /**
     * a custom parameter object that would be added to the meta sent to the collection module
     * the same key would be override
     */
    void setCustomParams(CustomParams customParams);

    /**
     * inquire break point record by sessionId, userId and videoId,
     * and then return to existence state
     */
    boolean isHaveBreakPoint(String sessionId, String userId, String videoId);

    void bindPlayerView(ZenbeRixPlayerView playerLayout);

    void bindPlayerView(ZenbeRixPlayerView playerView, AspectRatio aspectRatio);

    /**
     * set video playback information
     */
    void setupWithVideoItem(VideoItem videoItem);

    void setupWithDirectVideoItem(DirectVideoItem item);

    void setupWithDirectStreams(List<DirectStreamItem> list);

    void setupWithPseudoLiveVideoInfo(PseudoLiveVideoInfo pseudoLiveVideoInfoBean);

    void setupWithPath(String path, String title);

    /**
     * All arguments are strings in a fixed order, so swapped arguments still compile; check the
     * order at each call.
     */
    void setupWithVideoId(String userId, String videoId, String sessionId, String
            token, String appId, String cipherText, String timestamp, String pwd, String watermarkId);

    /**
     * The same caution applies here: eleven positional arguments, ten of them strings.
     */
    void setupWithRoomId(String userId, String roomId, String videoId, String token, String
            appId, String cipherText, String role, String pwd, String watermarkId, boolean homePageFlag, String videoRecId);


    void setupWithEntity(String entityId, String userName, String token);

    void setupOnlineStreamWithSessionId(String sessionId, String userId, String videoId);

    /**
     * set video play speed
     */
    void setPlayRate(float rate);

    /**
     * get video play speed
     */
    float getPlayRate();

    /**
     * set player volume
     */
    void setPlayerVolume(float volume);

    /**
     * set priority of video definition
     */
    void setPreferredDefinitions(Iterable<VideoDefinition> videoDefinitions);

    /**
     * try to change the definition of the video（actually request addresses of the corresponding
     * definition video and replace the current address）
     *
     * @return true: definition changed succeed，false: failed
     */
    boolean changeDefinition(VideoDefinition videoDefinitions);

    /**
     * play
     */
    void play();

    /**
     * pause
     */
    void pause();

    /**
     * resume
     */
    void rePlay();

    /**
     * move to the corresponding playback time position second
     */
    void seek(int position);

    /**
     * move to the corresponding playback time position millisecond
     */
    void accurateSeek(int position);

    /**
     * stop container playback engine
     */
    void stop();

    /**
     * release container playback engine
     */
    void release();

    /**
     * set whether to start playing automatically
     */
    void setAutoPlay(boolean isPlay);


    /**
     * return second level playback duration
     */
    int getDuration();

    /**
     * return current playback position, in seconds
     */
    int getCurrentPosition();

    /**
     * Long-valued counterparts of the int getDuration and getCurrentPosition.
     */
    long getAccurateDuration();

    long getAccurateCurrentPosition();

    void setAccurateSeek(boolean accurateSeek);

    Bitmap takeSnapshot();

    /**
     * return current playback state
     */
    PlayerStatus getPlayerStatus();

    /**
     * obtain whether it is playing
     */
    boolean isPlaying();

    int getErrorCode();

    String getErrorMsg();

    int getBufferPercentage();

    /**
     * The default returns -1, so a negative value means this implementation gives no millisecond
     * position.
     */
    default int getCurrentPositionMilli() {
        return -1;
    }

    /**
     * Builder.build always calls this, with true and 1 unless Builder.setDovAutoPlay changed them.
     */
    void setDovAutoPlay(boolean isAutoPlay, int buildSource);

    /**
     * 这个API通常对我们封装内部自己使用，如果外部没有明确需要，不建议任何人调用这个API
     */
    default void supportDebugCollectPlayInfo(boolean support){}

    /**
     * Builder.build always calls this, passing null when setPlayerGrayParams was never called.
     */
    void setPlayerGrayParams(Map<String, String> playerGrayParams);

    void memoryHelperUpdateImmediately();

    void addReportListener(OnLogReportListener reportListener);

    void addReReportListener(OnReReportListener reReportListener);

    /**
     * 给播放器添加回调，播放器prepared以后立刻回调；或者在播放器prepare前添加，prepared以后回调。
     */
    void addOnPrepareListener(OnPrepareListener onPrepareListener);

    /**
     * 给播放器添加回调，播放器开始、错误、暂停、停止、完成都会回调
     */
    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener onPlayerStatusChangeListener);

    /**
     * Only status-change and playing-time listeners have a remove method in this interface.
     */
    void removePlayerStatusChangeListener(OnPlayerStatusChangeListener l);

    void removePlayingTimeChangeListener(OnPlayingTimeChangeListener l);

    void addOnFirstFrameListener(OnFirstFrameListener listener);

    void addOnVideoSizeChangedListener(OnVideoSizeChangedListener onVideoSizeChangedListener);

    /**
     * Takes the same listener type as addOnFirstFrameListener.
     */
    @Deprecated
    void addOnFirstFrame(OnFirstFrameListener listener);

    void addOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener);

    void addOnBufferingListener(OnBufferingListener onBufferingListener);

    void reportFirstFrameWithStep(String step);

    void addOnBufferUpdateListener(OnBufferedUpdateListener onBufferedUpdateListener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener onPlayingTimeChangeListener);

    void addOnVideoSignalInitListener(OnVideoSignalInitListener onVideoSignalInitListener);

    void addOnCacheProgressChangeListener(OnCacheProgressChangeListener onCacheProgressChangeListener);

    void addOnCacheInfoListener(OnCacheInfoListener onCacheInfoListener);

    void addOnCacheInitListener(OnCacheInitListener onCacheInitListener);

    void addOnPlayerErrorListener(OnPlayerErrorListener onPlayerErrorListener);

    void addOnSpeedChangeListener(OnSpeedChangeListener onSpeedChangeListener);

    CustomParams getCustomParams();

    VideoDefinition getCurrentDefinition();

    List<VideoDefinition> getDefinitionList();

    void retrySignalFileInterface();

    /**
     * Defaults to false for implementations that do not override it.
     */
    default boolean hasSourceSubtitlesUrl() {
        return false;
    }

    boolean hasSubtitles();

    String getCurrentSubtitleText();

    String getAiNoteUrl();

    int getVideoWidth();

    int getVideoHeight();

    void setWaterMaskId(String waterMaskId);

    boolean isOffline();

    ZenbeRixPlayerView getPlayerView();

    void setUserInfo(String userNumber, String session);
}
