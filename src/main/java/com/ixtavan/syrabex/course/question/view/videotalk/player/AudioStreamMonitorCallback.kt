/*
 * Declares audio playback failure callbacks with empty default bodies, so implementers override
 * only what they need.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player

interface AudioStreamMonitorCallback {

    /**
     * 音频播放发生错误
     */
    fun onPlaybackError(tyep:Int,errorCode: String, message: String){

    }

    /**
     * 音频播放启动错误
     */
    fun onPlaybackStartFailed(type:Int){

    }
}
