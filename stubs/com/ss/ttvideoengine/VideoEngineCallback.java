// Part of the stand-in for the Volcengine TTVideoEngine SDK: the playback events an engine reports.
package com.ss.ttvideoengine;

public interface VideoEngineCallback {
    default void onPrepared(TTVideoEngine engine) { }
    default void onRenderStart(TTVideoEngine engine) { }
    default void onPlaybackStateChanged(TTVideoEngine engine, int playbackState) { }
    default void onLoadStateChanged(TTVideoEngine engine, int loadState) { }
    default void onCompletion(TTVideoEngine engine) { }
    default void onError(com.ss.ttvideoengine.utils.Error error) { }
}
