/*
 * Sends analytics events for the audio material player page. Each function opens a Tracker chain
 * with a readable description, adds its own fields and the caller's common map, then calls track
 * with the string key declared just above it. The key constants are opaque identifiers and serve
 * only as the track argument.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

//音频资料播放页面-播放按钮点击事件
const val KEY_MATERIAL_AUDIO_PLAY_CLICK = "12036096461072384"
fun trackMaterialAudioPlayClick(common: MutableMap<String, String>) {
    // The play, play-list and previous/next events in this file carry only the common map, with no
    // fields of their own.
    Tracker.d("音频资料播放页面-播放按钮点击事件").withMap(common).track(KEY_MATERIAL_AUDIO_PLAY_CLICK)
}

//音频资料播放页面-播放列表点击事件
const val KEY_MATERIAL_AUDIO_PLAY_LIST_CLICK = "12036094755760128"
fun trackMaterialAudioPlayListClick(common: MutableMap<String, String>) {
    Tracker.d("音频资料播放页面-播放列表点击事件").withMap(common).track(KEY_MATERIAL_AUDIO_PLAY_LIST_CLICK)
}

//音频资料播放页面-播放列表曝光事件
const val KEY_MATERIAL_AUDIO_PLAY_LIST_SHOW = "12036092715821056"
fun trackMaterialAudioPlayListShow(common: MutableMap<String, String>) {
    Tracker.d("音频资料播放页面-播放列表曝光事件").withMap(common).track(KEY_MATERIAL_AUDIO_PLAY_LIST_SHOW)
}

//音频资料播放页面-自动连播点击事件
const val KEY_MATERIAL_AUDIO_PLAY_MODE_CLICK = "12036090047522816"
/**
 * type goes out as the integer field button_state; this is the only Int field in this file.
 */
fun trackMaterialAudioPlayModeClick(common: MutableMap<String, String>, type: Int) {
    Tracker.d("音频资料播放页面-自动连播点击事件")
        .withInt("button_state", type)
        .withMap(common)
        .track(KEY_MATERIAL_AUDIO_PLAY_MODE_CLICK)
}

//音频播放页面-停留时长
const val KEY_MATERIAL_AUDIO_PLAY_STAY_TIME = "16283405824387072"
fun trackMaterialAudioPlayStayTime(common: MutableMap<String, String>, channel:String, stayTime:Long) {
    // Unlike the other events here, this one also carries channel, stay_time as a Long rather than
    // a string, and a fixed book_type of "2" that is added after the common map.
    Tracker.d("音频播放页面-停留时长")
        .withLong("stay_time", stayTime)
        .withString("channel", channel)
        .withMap(common)
        .withString("book_type", "2")
        .track(KEY_MATERIAL_AUDIO_PLAY_STAY_TIME)
}

//音频资料播放页面-上一首/下一首点击事件
const val KEY_MATERIAL_AUDIO_PRE_NEXT_CLICK = "12036091480860672"
fun trackMaterialAudioPreNextClick(common: MutableMap<String, String>) {
    Tracker.d("音频资料播放页面-上一首/下一首点击事件")
        .withMap(common)
        .track(KEY_MATERIAL_AUDIO_PRE_NEXT_CLICK)
}

//音频资料播放页面-浏览事件
const val KEY_MATERIAL_AUDIO_SHOW = "12036084204922880"
fun trackMaterialAudioShow(common: MutableMap<String, String>) {
    Tracker.d("音频资料播放页面-浏览事件")
        .withMap(common)
        .track(KEY_MATERIAL_AUDIO_SHOW)
}

//音频资料播放页面-前进/后退15s点击事件
const val KEY_MATERIAL_AUDIO_SKIP_TIME_CLICK = "12036088023705600"
//button_type
fun trackMaterialAudioSkipTimeClick(common: MutableMap<String, String>, type:String) {
    // type is sent unchanged as button_type; trackMaterialAudioSwitchPageClick below uses the same
    // field name under a different event key.
    Tracker.d("音频资料播放页面-前进/后退15s点击事件")
        .withString("button_type", type)
        .withMap(common)
        .track(KEY_MATERIAL_AUDIO_SKIP_TIME_CLICK)
}

//音频资料播放页面-音频原文切换tab点击事件
const val KEY_MATERIAL_AUDIO_SWITCH_PAGE_CLICK = "12036086232082432"
//button_type
fun trackMaterialAudioSwitchPageClick(common: MutableMap<String, String>, type:String) {
    Tracker.d("音频资料播放页面-音频原文切换tab点击事件")
        .withString("button_type", type)
        .withMap(common)
        .track(KEY_MATERIAL_AUDIO_SWITCH_PAGE_CLICK)
}
