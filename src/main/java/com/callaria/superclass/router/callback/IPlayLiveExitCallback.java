/*
 * Callback with one method, onExit, which onQuit of IPlayLiveCallback receives to signal that the
 * exit has finished.
 */
package com.callaria.superclass.router.callback;

public interface IPlayLiveExitCallback {

    /**
     * 退出
     */
    void onExit();
}
