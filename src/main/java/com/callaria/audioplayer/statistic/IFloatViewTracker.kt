/*
 * Declares the tracking calls the floating player reports through; AudioTracker falls back to
 * EmptyFloatViewTracker when none is passed.
 */
package com.callaria.audioplayer.statistic

interface IFloatViewTracker {

    /**
     * 浮窗曝光
     */
    fun floatAudioShowTrack()

    /**
     * 浮窗内关闭icon点击
     */
    fun floatAudioCloseClickTrack()

    /**
     * 浮窗内部点击区域(除播放、关闭区域)
     */
    fun floatAudioCoverClickTrack()

    /**
     * 浮窗内播放暂停icon点击
     */
    fun floatAudioPlayPauseClickTrack()

    /**
     * 浮窗停留时长
     */
    fun floatAudioStayTimeTrack(duration: Long)
}
