// Part of the stand-in for the Volcengine TTVideoEngine SDK: the playback events an engine reports.
package com.ss.ttvideoengine;

public interface VideoEngineCallback {
    default void onPrepared(TTVideoEngine engine) { }
    default void onRenderStart(TTVideoEngine engine) { }
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) { }
    default void onLoadStateChanged(TTVideoEngine engine, int loadState) { }
    default void onCompletion(TTVideoEngine engine) { }
    default void onError(com.ss.ttvideoengine.utils.Error error) { }
    default void onPrepare(TTVideoEngine engine) { }
    default void onVideoSizeChanged(TTVideoEngine engine, int width, int height) { }
    default void onBufferStart(int code, int afterFirstFrame, int action) { }
    default void onBufferEnd(int code) { }
    default void onBufferingUpdate(TTVideoEngine engine, int percent) { }
    default void onCurrentPlaybackTimeUpdate(TTVideoEngine engine, int currentPlaybackTime) { }
    default void onStreamChanged(TTVideoEngine engine, int type) { }
    default void onSARChanged(int num, int den) { }
    default void onReadyForDisplay(TTVideoEngine engine) { }
    default void onVideoStreamBitrateChanged(Resolution resolution, int bitrate) { }
}
