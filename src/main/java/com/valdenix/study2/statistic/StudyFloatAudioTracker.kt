/*
 * Sends events for the floating audio player window and adapts them to the IFloatViewTracker
 * interface. The free functions tag each event with audio_scene, except the stay-time one, which
 * sends stay_time, book_number and channel as strings. StudyFloatAudioTracker captures the scene,
 * book number and channel once at construction, so the player can fire any callback without
 * knowing those values.
 */
package com.valdenix.study2.statistic

import com.callaria.audioplayer.statistic.IFloatViewTracker
import com.callaria.superclass.base.statistical.Tracker

//音频播放浮窗
const val KEY_FLOAT_AUDIO_SHOW = "11935125130536960"
fun trackFloatAudioShow(type: String) {
    Tracker.d("浮窗曝光事件").withString("audio_scene", type).track(KEY_FLOAT_AUDIO_SHOW)
}

const val KEY_FLOAT_AUDIO_PLAY_PAUSE_CLICK = "12036054131763200"
fun trackFloatAudioPlayPauseClick(type: String) {
    Tracker.d("浮窗播放暂停点击事件").withString("audio_scene", type).track(KEY_FLOAT_AUDIO_PLAY_PAUSE_CLICK)
}

const val KEY_FLOAT_AUDIO_CLOSE_CLICK = "12036056918943744"
fun trackFloatAudioCloseClick(type: String) {
    Tracker.d("浮窗关闭点击事件").withString("audio_scene", type).track(KEY_FLOAT_AUDIO_CLOSE_CLICK)
}

const val KEY_FLOAT_AUDIO_COVER_CLICK = "12036058428172288"
fun trackFloatAudioCoverClick(type: String) {
    Tracker.d("浮窗音频封面点击事件").withString("audio_scene", type).track(KEY_FLOAT_AUDIO_COVER_CLICK)
}

const val KEY_FLOAT_AUDIO_STAY_TIME = "16407115055654912"
fun trackFloatAudioStayTime(time: String, bookNumber: String, channel:String) {
    Tracker.d("音频播放浮窗").withString("stay_time", time).withString("book_number", bookNumber).withString("channel", channel).track(KEY_FLOAT_AUDIO_STAY_TIME)
}

/**
 * Each instance is bound to one scene, book and channel; different values need a new instance.
 */
class StudyFloatAudioTracker(private val audioScene: String, private val bookNumber: String, private val channel:String) : IFloatViewTracker {
    override fun floatAudioShowTrack() {
        trackFloatAudioShow(audioScene)
    }

    override fun floatAudioPlayPauseClickTrack() {
        trackFloatAudioPlayPauseClick(audioScene)
    }

    override fun floatAudioCloseClickTrack() {
        trackFloatAudioCloseClick(audioScene)
    }

    override fun floatAudioCoverClickTrack() {
        trackFloatAudioCoverClick(audioScene)
    }

    override fun floatAudioStayTimeTrack(duration: Long) {
        // duration is converted with Long.toString, so 90000 is sent as the string "90000" in
        // whatever unit the caller measured.
        trackFloatAudioStayTime(duration.toString(), bookNumber, channel)
    }
}
