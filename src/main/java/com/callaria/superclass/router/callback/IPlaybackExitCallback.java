package com.callaria.superclass.router.callback;

/**
 * What leaving a playback does: save the watch history, then exit.
 */
public interface IPlaybackExitCallback {

    /**
     * 保存观看记录
     */
    void saveHistory();

    /**
     * 退出
     */
    void onExit();
}
