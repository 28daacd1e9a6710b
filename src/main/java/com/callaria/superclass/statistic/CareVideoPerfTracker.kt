/*
 * Sends performance events for videos on the care page, all under one key: a player being added to
 * the view, and the start and end of position calculation. Each event records whether the preload
 * cache toggle is allowed at that moment. Each function returns early when shouldSkipTrack says
 * so.
 */
package com.callaria.superclass.statistic

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.helper.CareVideoPerfTrackHelper
import com.callaria.superclass.manager.VideoPreloadCacheManager

private const val KEY_CARE_VIDEO_PERF = "13135644070275072"

/**
 * Read again for every event, so a change to the toggle shows up in the next event: "1" when
 * VideoPreloadCacheManager.allowToggle() is true, otherwise "0".
 */
private fun cacheRockValue(): String {
    return if (VideoPreloadCacheManager.allowToggle()) "1" else "0"
}

fun addPlayerByCare(url: String, position: Int) {
    if (shouldSkipTrack()) return

    // One timestamp feeds both the play id and the reported video_time, so the id and the event
    // describe the same moment.
    val videoTime = System.currentTimeMillis()
    val playId = CareVideoPerfTrackHelper.createCarePlayId(url, videoTime)
    // playId 为空则不打点
    if (playId.isBlank()) return

    MyLogger.d("video_perf_track", "播放器添加到视图上 url = $url fromPage = care playId = $playId")
    Tracker.d("视频性能埋点-播放器添加到视图上")
        .withString("video_action", "add_player")
        .withString("video_url", url)
        .withInt("video_position", position)
        .withLong("video_time", videoTime)
        .withString("video_page", "care")
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockValue())
        .track(KEY_CARE_VIDEO_PERF, true)
}

/**
 * 为 true 时跳过视频性能打点，当前始终为 false
 */
private fun shouldSkipTrack(): Boolean {
    return false
}

/**
 * Position and duration are reported exactly as given, with no conversion.
 */
fun calculateEndByCare(position: Int, duration: Long) {
    if (shouldSkipTrack()) return
    MyLogger.d("video_perf_track", "结束位置计算 position = $position duration = $duration")
    val videoTime = System.currentTimeMillis()
    Tracker.d("视频性能埋点-结束位置计算")
        .withString("video_action", "calculate_end")
        .withInt("video_position", position)
        .withLong("video_time", videoTime)
        .withString("video_page", "care")
        .withLong("video_duration", duration)
        .withString("cache_rock", cacheRockValue())
        .track(KEY_CARE_VIDEO_PERF, true)
}

/**
 * Unlike the other two events, the time comes from the caller instead of the current clock.
 */
fun calculateStartByCare(videoTime: Long) {
    if (shouldSkipTrack()) return
    MyLogger.d("video_perf_track", "开始位置计算 videoTime = $videoTime")
    Tracker.d("视频性能埋点-开始位置计算")
        .withString("video_action", "calculate_start")
        .withLong("video_time", videoTime)
        .withString("video_page", "care")
        .withString("cache_rock", cacheRockValue())
        .track(KEY_CARE_VIDEO_PERF, true)
}
