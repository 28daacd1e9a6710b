/*
 * Declares the contract for a live video player that draws into a FrameLayout container and
 * receives activity lifecycle events through IViewLifecycle. Core control and query methods are
 * abstract, while looping, the local listener pairs, reset, the playback callbacks and start with
 * a position have empty bodies, so an implementation overrides only what it uses.
 */
package com.ixtavan.app_resource.player.player_interface

import android.widget.FrameLayout
import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.ixtavan.app_resource.player.listener.OnMDLoadingStatusListener
import com.ixtavan.app_resource.player.listener.OnMDSeekCompleteListener
import com.ixtavan.app_resource.player.listener.OnMDStateChangedListener
import com.ixtavan.app_resource.view.IViewLifecycle

interface ILivePlayer : IViewLifecycle {
    /**
     * 绑定对应的容器
     */
    fun bindPlayerContainer(playerContainer: FrameLayout)

    /**
     * 设置播放地址
     */
    fun setVideoResource(
        vid: String,
        token: String,
        url: String,
        autoPlay: Boolean,
        seekTime: Long = -1
    )

    /**
     * 获取视频的总时长
     */
    fun getDuration(): Long

    /**
     * 是否显示
     */
    fun setVisibility(visible: Boolean)

    /**
     * 是否禁音
     */
    fun setMute(isMute: Boolean)

    /**
     * 是否自动播放
     */
    fun setAutoPlay(autoPlay: Boolean)

    /**
     * 获取视频目前的播放位置
     */
    fun getCurrentPosition(): Long

    /**
     * Errors can reach this listener and also the onError callback below; no matching remove
     * method is declared.
     */
    fun setOnErrorListener(listener: OnMDErrorListener)


    fun seekTo(targetPosition: Long)

    fun prepare()

    fun start()

    fun pause()

    fun stop()

    fun release()

    fun isPlaying():Boolean

    fun isPrepared():Boolean

    //设置循环
    fun setLooping(needLooper:Boolean){}

    /**
     * These add/remove pairs do nothing unless overridden; the seek-complete pair and the
     * state-changed remove accept null, while the state-changed add and the loading-status pair do
     * not.
     */
    fun addOnLocalStateChangedListener(listener: OnMDStateChangedListener) {}

    fun removeOnLocalStateChangedListener(listener: OnMDStateChangedListener?) {}

    fun addOnLocalSeekCompleteListener(listener: OnMDSeekCompleteListener?) {}

    fun removeOnLocalSeekCompleteListener(listener: OnMDSeekCompleteListener?) {}

    fun addOnLoadingStatusListenerLocal(listener: OnMDLoadingStatusListener) {}

    fun removeOnLoadingStatusListenerLocal(listener: OnMDLoadingStatusListener) {}

    fun resetPlayer(){}

    //播放回调
    fun onError(error:ErrorInfo){}
    /**
     * The callbacks do nothing by default, so callers can invoke them on any implementation.
     */
    fun onPositionChanged(currentPosition:Long){}
    fun onPrepared(){}
    fun onStart(){}
    fun onStop(){}
    fun onPause(){}
    fun onComplete(){}
    fun onRenderStart(){}

    /**
     * Unlike the abstract start(), this overload with a position does nothing unless overridden.
     */
    fun start(position:Long){}
}
