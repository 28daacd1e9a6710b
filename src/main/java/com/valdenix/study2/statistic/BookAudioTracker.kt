/*
 * Records analytics events for the audio playback page. Each function starts a chain with
 * Tracker.d and a Chinese event label, adds any fields of its own, merges in the caller's common
 * map with withMap, and ends with track() using one of the keys declared below. Every function
 * takes the common map as its first argument, so page-wide fields come from the caller. Only the
 * show, tab switch, skip-time and play-mode events add a field of their own.
 */
package com.valdenix.study2.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * Keys are opaque string IDs passed to track(). Each one is used by exactly one function in this
 * file, so changing a value re-routes only that one event.
 */
const val KEY_BOOK_AUDIO_SHOW = "11730183454681088"
const val KEY_BOOK_AUDIO_SWITCH_PAGE_CLICK = "11730186964199424"
const val KEY_BOOK_AUDIO_SKIP_TIME_CLICK = "11730191066556416"
const val KEY_BOOK_AUDIO_PRE_NEXT_CLICK = "11730204856379392"
const val KEY_BOOK_AUDIO_PLAY_MODE_CLICK = "11730199152257024"
const val KEY_BOOK_AUDIO_PLAY_CLICK = "11730234929276928"
const val KEY_BOOK_AUDIO_PLAY_LIST_CLICK = "11730232776353792"
const val KEY_BOOK_AUDIO_PLAY_LIST_SHOW = "11730228792158208"

/**
 * source is written as page_source before the common map is merged in.
 */
fun trackBookAudioShow(common: MutableMap<String, String>, source: String) {
    Tracker.d("音频播放页面-浏览事件")
        .withString("page_source", source)
        .withMap(common)
        .track(KEY_BOOK_AUDIO_SHOW)
}

fun trackBookAudioSwitchPageClick(common: MutableMap<String, String>,type:String) {
    Tracker.d("音频播放页面-音频原文切换tab点击事件")
        .withString("button_type", type)
        .withMap(common)
        .track(KEY_BOOK_AUDIO_SWITCH_PAGE_CLICK)
}

/**
 * type is sent as button_type, the same field name the tab switch event uses for its own button
 * value.
 */
fun trackBookAudioSkipTimeClick(common: MutableMap<String, String>,type: String) {
    Tracker.d("音频播放页面-前进/后退15s点击事件")
        .withString("button_type",type)
        .withMap(common)
        .track(KEY_BOOK_AUDIO_SKIP_TIME_CLICK)
}

/**
 * Only the common map is attached. No field added here tells a previous press from a next press.
 */
fun trackBookAudioPreNextClick(common: MutableMap<String, String>) {
    Tracker.d("音频播放页面-上一首/下一首点击事件")
        .withMap(common)
        .track(KEY_BOOK_AUDIO_PRE_NEXT_CLICK)
}

/**
 * Unlike the other click events, the play mode state goes out as an Int under button_state, not as
 * a string under button_type.
 */
fun trackBookAudioPlayModeClick(common: MutableMap<String, String>,type:Int) {
    Tracker.d("音频播放页面-自动连播点击事件")
        .withInt("button_state",type)
        .withMap(common)
        .track(KEY_BOOK_AUDIO_PLAY_MODE_CLICK)
}

fun trackBookAudioPlayClick(common: MutableMap<String, String>) {
    Tracker.d("音频播放页面-播放按钮点击事件")
        .withMap(common)
        .track(KEY_BOOK_AUDIO_PLAY_CLICK)
}

fun trackBookAudioPlayListClick(common: MutableMap<String, String>) {
    Tracker.d("音频播放页面-播放列表点击事件")
        .withMap(common)
        .track(KEY_BOOK_AUDIO_PLAY_LIST_CLICK)
}

fun trackBookAudioPlayListShow(common: MutableMap<String, String>) {
    Tracker.d("音频播放页面-播放列表曝光事件")
        .withMap(common)
        .track(KEY_BOOK_AUDIO_PLAY_LIST_SHOW)
}
