/*
 * Callback for each stage of starting a live play: preparing, loading the live view, loading the
 * skin package, reporting errors, and quitting. onQuit receives an exit callback so the
 * implementer can signal through onExit when the exit is done.
 */
package com.callaria.superclass.router.callback;

import android.content.Context;

import java.io.Serializable;

/**
 * Extends Serializable, so an implementation can be put where a Serializable value is required,
 * but serializing only succeeds if all of the implementation's fields can be serialized too.
 */
public interface IPlayLiveCallback extends Serializable {

    /**
     * 准备阶段
     */
    void onPrepare();

    /**
     * 初始化直播View - 加载中
     */
    void onPlayLiveLoading();

    /**
     * 初始化直播View - 直播View加载成功
     */
    void onPlayLiveLoadCompleted();

    /**
     * 初始化直播View - 直播View加载失败
     */
    void onPlayLiveLoadError(int code, String desc);

    /**
     * 直播出错
     */
    void onPlayLiveError(String s);

    /**
     * 初始化皮肤 - 皮肤包加载成功
     */
    void onLoadSkinCompleted();

    /**
     * 初始化皮肤 - 皮肤包加载失败
     */
    void onLoadSkinError(String s);

    /**
     * 退出
     */
    void onQuit(Context context, IPlayLiveExitCallback iPlayLiveExitCallback);
}
