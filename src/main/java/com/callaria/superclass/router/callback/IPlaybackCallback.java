package com.callaria.superclass.router.callback;

/**
 * Progress of opening a playback (or material video): preparing, the skin loaded or not, the
 * player loading, loaded or failed. The playback counterpart of IPlayLiveCallback.
 */
public interface IPlaybackCallback {

    /**
     * 准备阶段
     */
    void onPrepare();

    /**
     * 初始化皮肤 - 皮肤包加载成功
     */
    void onLoadSkinCompleted();

    /**
     * 初始化皮肤 - 皮肤包加载失败
     */
    void onLoadSkinError(String errMsg);

    /**
     * 回放View - 加载中
     */
    void onPlaybackLoading();

    /**
     * 回放View - 加载失败
     */
    void onPlaybackLoadError(int errorCode, String errMsg);

    /**
     * 回放View - 加载成功
     */
    void onPlaybackLoadCompleted();
}
