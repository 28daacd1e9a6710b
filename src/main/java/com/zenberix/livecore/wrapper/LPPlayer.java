/*
 * Declares the playback side of the audio/video engine. Streams are played, replayed, paused,
 * stopped or closed by stream name, and video is bound to an LPPlayerView for each user. Link-type
 * changes and first-frame sizes are published as RxJava Observables, and volume for each stream as
 * a Flowable. Media and stream state for each user are exposed as concurrent maps with integer
 * keys. Optional features such as stopAudio, pauseVideo, layout updates and report hooks are empty
 * defaults, so each engine overrides only what it supports.
 */
package com.zenberix.livecore.wrapper;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.base.WZLVideoFrameParamsModel;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.models.roomresponse.LPWindowPositionModel;
import com.zenberix.livecore.wrapper.impl.LPPlayerView;
import com.zenberix.livecore.wrapper.impl.vod.VideoCropParam;
import com.zenberix.livecore.wrapper.listener.LPPlayerListener;
import com.zenberix.livecore.wrapper.model.LPAVMediaModel;
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo;
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus;
import com.zenberix.wzzbvideoplayer.render.VideoCropType;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.concurrent.ConcurrentHashMap;

public interface LPPlayer {

    void addPlayerListener(LPPlayerListener lpPlayerListener);

    void removePlayerListener(LPPlayerListener lpPlayerListener);

    int getCurrentUdpDownLinkIndex();

    void setCurrentUdpDownLinkIndex(int currentUdpDownLinkIndex);

    boolean setLinkType(LPConstants.LPLinkType linkType);

    Observable<LPConstants.LPLinkType> getObservableOfLinkType();

    void release();

    void mute();

    void unMute();

    void playAudio(String streamName);

    /**
     * Empty default, so on an engine that does not override it this call has no effect on the
     * stream.
     */
    default void stopAudio(@NonNull String streamName) {}

    boolean playVideo(IUserModel user, LPPlayerView videoView);

    /**
     * Overload with a landscape flag. The two-argument form leaves orientation handling to the
     * implementation.
     */
    boolean playVideo(IUserModel user, LPPlayerView videoView, boolean isForLandscape);

    boolean isVideoPlaying(String streamName);

    void playAVClose(String streamName);

    void replay(String streamName);

    default void pauseVideo(String streamName) {}

    default void stopVideo(String streamName) {}

    void setLayoutParams(RelativeLayout.LayoutParams layoutParamsA, RelativeLayout.LayoutParams layoutParamsB);

    void onSizeChanged(String userId);

    void changeZOrderMediaOverlayByUserId(String userId, boolean onTop);

    void setWhiteboardPaintEnable(boolean enabled);

    void visibilityVideoView();

    void goneVideoView();

    /**
     * Empty default: engines that do not override it ignore layout type, frame parameters and crop
     * type.
     */
    default void updateTeacherStreamLayoutType(LPConstants.TeacherStreamLayoutType teacherStreamLayoutType, WZLVideoFrameParamsModel teacherVideoParaModel, VideoCropType cropType) {}

    default void setVideoSendMaxBitrate(boolean open) {}

    default void setForceTCPLinkType(boolean isForceTCP) {}

    void rePlaySetBuffer();

    default void updateRightTopPosition(@Nullable LPWindowPositionModel pos) {}

    /**
     * Declared non-null, so callers can iterate the map without a null check. The concurrent map
     * type allows reads and updates from different threads.
     */
    @NonNull
    ConcurrentHashMap<Integer, LPMediaModel> getChmUserMediaModel();

    @NonNull
    ConcurrentHashMap<Integer, LPAVMediaModel> getChmUserStream();

    default void xstreamLogReoport() {}

    Observable<LPVideoSizeModel> getObservableOfFirstFrame();

    LPConstants.LPLinkType getLinkType();

    void setNewLogView(View pullLogUrlView);

    LPXStreamReportInfo getReportInfo();

    LPXStreamStreamStatus getStreamStatus();

    default void recordVideoParamBeforePlay(VideoCropParam param) {}

    /**
     * Empty body, so engines without a signal file ignore retry requests.
     */
    default void retrySignalFileInterface() {

    }

    /**
     * -1 is the default for engines that have no playback position to report.
     */
    default int touchDovCurPosition() {
        return -1;
    }

    /**
     * Returns a Flowable rather than an Observable, so RxJava backpressure applies to the
     * per-stream volume updates.
     */
    Flowable<Integer> getObservableOfVolumeChange(String streamName);
}
