/*
 * Sends video playback performance events: each public function checks a global switch, takes a
 * wall-clock timestamp, writes a debug log, and tracks one event under a single shared id. The
 * events differ only in the video_action value and in a few extra fields. Recommend-list functions
 * create play ids through VideoPerfTrackHelper and stop when it returns a blank id. Video-detail
 * functions read the helper's stored videoDetailPlayId instead, so they send whatever id it holds
 * at call time. In-player functions send the url, page and play id exactly as their caller passes
 * them, so the player side decides how events group together.
 */
package com.callaria.superclass.statistic

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.helper.VideoPerfTrackHelper
import com.callaria.superclass.manager.VideoPreloadCacheManager

/**
 * Every event in this file goes out under this one id, so the kind of step is told apart only by
 * the video_action field.
 */
private const val PERF_TRACK_EVENT_ID = "13135644070275072"

/**
 * Read again for every event rather than cached, so if allowToggle() changes partway through a
 * playback, later events with the same play id report the new value.
 */
private fun cacheRockFlag(): String {
    return if (VideoPreloadCacheManager.allowToggle()) {
        "1"
    } else {
        "0"
    }
}

private fun changeTtVideoFlag(): String {
    // 播放内核切换标记，当前固定为 "1"
    return "1"
}

/**
 * 在播放器加入到视图上的时候执行
 *
 * @param url 视频url
 * @param position 在remmend视频列表中的位置
 */
fun addPlayerByRecommend(url: String, position: Int) {
    // Returns before reading the clock or logging, so when the switch is off the call does no work
    // and sends nothing.
    if (isTrackingDisabled()) {
        return
    }
    // One timestamp feeds both the helper and video_time, so the new play id and the reported time
    // come from the same instant; reading the clock twice could give two different values.
    val videoTime = System.currentTimeMillis()
    val playId = VideoPerfTrackHelper.createRecommendPlayId(
        url = url,
        videoTime = videoTime,
    )
    // A blank id from the helper ends the call here, with no log line and no event.
    if (playId.isBlank()) {
        return
    }
    MyLogger.d("video_perf_track", "播放器添加到视图上 url = $url fromPage = recommend playId = $playId")
    // video_page is fixed to recommend here, which is the only field separating this add_player
    // event from the one sent by addPlayerByVideoDetail.
    Tracker.d("视频性能埋点-播放器添加到视图上")
        .withString("video_action", "add_player")
        .withString("video_url", url)
        .withInt("video_position", position)
        .withLong("video_time", videoTime)
        .withString("video_page", "recommend")
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 视频详情页的播放器加入到视图上时执行
 */
fun addPlayerByVideoDetail(url: String, position: Int) {
    if (isTrackingDisabled()) {
        return
    }
    val videoTime = System.currentTimeMillis()
    // No blank check here, unlike the recommend path: if the stored id is blank, the event is
    // still sent with that value.
    val playId = VideoPerfTrackHelper.videoDetailPlayId
    MyLogger.d("video_perf_track", "播放器添加到视图上 url = $url fromPage = video_detail playId = $playId")
    Tracker.d("视频性能埋点-播放器添加到视图上")
        .withString("video_action", "add_player")
        .withString("video_url", url)
        .withInt("video_position", position)
        .withLong("video_time", videoTime)
        .withString("video_page", "video_detail")
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 点击视频卡片时执行
 *
 * @param url 视频url
 * @param position 在recommend视频列表中的位置
 */
fun cardClickByRecommend(url: String, position: Int) {
    if (isTrackingDisabled()) {
        return
    }
    val videoTime = System.currentTimeMillis()
    // The click creates the detail-page play id through the helper. The event still names
    // recommend as its page because the click happens on that list.
    val playId = VideoPerfTrackHelper.createVideoDetailPlayId(
        url = url,
        videoTime = videoTime,
    )
    if (playId.isBlank()) {
        return
    }
    MyLogger.d("video_perf_track", "点击视频卡片 url = $url fromPage = recommend playId = $playId")
    Tracker.d("视频性能埋点-点击视频卡片")
        .withString("video_action", "action_click")
        .withString("video_url", url)
        .withInt("video_position", position)
        .withLong("video_time", videoTime)
        .withString("video_page", "recommend")
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 开始请求视频详情时执行
 */
fun requestStartByVideoDetail() {
    if (isTrackingDisabled()) {
        return
    }
    val videoTime = System.currentTimeMillis()
    // Reads the same stored id as addPlayerByVideoDetail, so start_request, end_request and the
    // detail add_player share one id as long as nothing replaces it between the calls.
    val playId = VideoPerfTrackHelper.videoDetailPlayId
    MyLogger.d("video_perf_track", "开始进行网络请求 fromPage = video_detail playId = $playId")
    Tracker.d("视频性能埋点-开始进行网络请求")
        .withString("video_action", "start_request")
        .withLong("video_time", videoTime)
        .withString("video_page", "video_detail")
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 结束请求视频详情时执行
 *
 * @param apiStatus 接口状态
 */
fun requestEndByVideoDetail(apiStatus: String) {
    if (isTrackingDisabled()) {
        return
    }
    val videoTime = System.currentTimeMillis()
    val playId = VideoPerfTrackHelper.videoDetailPlayId
    MyLogger.d("video_perf_track", "结束进行网络请求 fromPage = video_detail playId = $playId")
    // apiStatus is passed through unchanged. Paired with requestStartByVideoDetail by play id, the
    // two video_time values bound the request; for example, 1000 and 1350 mean 350 ms passed
    // between the two calls.
    Tracker.d("视频性能埋点-结束进行网络请求")
        .withString("video_action", "end_request")
        .withString("video_api_status", apiStatus)
        .withLong("video_time", videoTime)
        .withString("video_page", "video_detail")
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 绑定url，播放器 invoke 时打埋点
 *
 * @param url 视频url
 * @param fromPage 来自哪个页面的线上播放
 * @param playId 播放id
 */
fun bindUrlInvokeInVideo(url: String, fromPage: String, playId: String) {
    // From here on, functions never check fromPage or playId, so blank or mismatched values are
    // sent exactly as they are given.
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "绑定url url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // Only the in-player events attach change_ttvideo; the list, request and calculate events
    // leave it out.
    Tracker.d("视频性能埋点-绑定url")
        .withString("video_action", "set_url_invoke")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 调用播放视频时执行
 */
fun playInvokeInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "播放视频 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // Sends play_invoke, distinct from the playing action sent by playStatusInVideo, so both can
    // be ordered by video_time under one play id.
    Tracker.d("视频性能埋点-播放视频")
        .withString("video_action", "play_invoke")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部准备态时间
 *
 * @param url 视频url
 * @param fromPage 来自哪个页面的线上播放
 * @param playId 播放id
 */
fun readyStatusInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "ready状态 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // The action string is ready, matching the helper log text above.
    Tracker.d("视频性能埋点-ready状态")
        .withString("video_action", "ready")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部pause状态时间
 */
fun pauseStatusInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "pause状态 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // Sends pause, while pauseInvokeInVideo sends pause_invoke for the same url, page and id, so
    // the two events stay separate in the data.
    Tracker.d("视频性能埋点-pause状态")
        .withString("video_action", "pause")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 调用暂停视频时执行
 */
fun pauseInvokeInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "暂停视频 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    Tracker.d("视频性能埋点-暂停视频")
        .withString("video_action", "pause_invoke")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部fail状态时间
 */
fun failStatusInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    val videoTime = System.currentTimeMillis()
    // Only this log line includes videoTime, and it is taken before logging, so the logged time
    // and the sent time are identical.
    MyLogger.d("video_perf_track", "fail状态 url = $url fromPage = $fromPage playId = $playId videoTime = $videoTime")
    Tracker.d("视频性能埋点-fail状态")
        .withString("video_action", "fail")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部loading状态时间
 */
fun loadingStatusInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    // loadingStatusInVideo writes no debug log; only the event is sent.
    val videoTime = System.currentTimeMillis()
    Tracker.d("视频性能埋点-loading状态")
        .withString("video_action", "loading")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部play状态时间
 */
fun playStatusInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "play状态 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // The action sent is playing, not play, which is what any query on this state has to match.
    Tracker.d("视频性能埋点-play状态")
        .withString("video_action", "playing")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部firstFrame状态时间
 */
fun firstFrameStatusInVideo(
    url: String,
    fromPage: String,
    playId: String,
    duration: Long,
    isUseMds: String,
    alreadyPauseByPage: Boolean,
    params: Map<String, String>?,
    useCacheUrl: Boolean,
) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "firstFrame状态 url = $url fromPage = $fromPage playId = $playId duration = $duration")
    val videoTime = System.currentTimeMillis()
    // Besides the common fields, this adds the caller's duration, isUseMds passed through as a
    // string, and the two Booleans as "1" or "0". Every entry of params is added after the fixed
    // keys, so what happens on a null map or a repeated key is left to the tracker's withMap.
    Tracker.d("视频性能埋点-firstFrame状态")
        .withString("video_action", "first_frame")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withLong("video_duration", duration)
        .withString("video_use_mds", isUseMds)
        .withString("cache_rock", cacheRockFlag())
        .withString("use_cache_url", if (useCacheUrl) "1" else "0")
        .withMap(params)
        .withString(
            "already_pause_by_page",
            if (alreadyPauseByPage) "1" else "0",
        ) // firstFrame 时是否已经 pause 了
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 停止视频时执行
 */
fun stopInvokeInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "停止视频 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // Sends stop_invoke, separate from the stop action of stopStatusInVideo, so the two can be
    // ordered by video_time under one play id.
    Tracker.d("视频性能埋点-停止视频")
        .withString("video_action", "stop_invoke")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 普通视频内部 stop 状态时间
 */
fun stopStatusInVideo(url: String, fromPage: String, playId: String) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "stop状态 url = $url fromPage = $fromPage playId = $playId")
    val videoTime = System.currentTimeMillis()
    // Last of the in-player state events; it uses the same field set as pause and ready.
    Tracker.d("视频性能埋点-stop状态")
        .withString("video_action", "stop")
        .withString("video_url", url)
        .withLong("video_time", videoTime)
        .withString("video_page", fromPage)
        .withString("video_play_id", playId)
        .withString("cache_rock", cacheRockFlag())
        .withString("change_ttvideo", changeTtVideoFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * 计算开始位置
 */
fun calculateStartByRecommend(videoTime: Long) {
    // Takes videoTime from the caller instead of reading the clock, so the caller chooses the
    // instant recorded. No url or play id is sent, so these events group only by page and time.
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "开始位置计算 videoTime = $videoTime")
    Tracker.d("视频性能埋点-开始位置计算")
        .withString("video_action", "calculate_start")
        .withLong("video_time", videoTime)
        .withString("video_page", "recommend")
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

/**
 * The counterpart of calculateStartByRecommend. Unlike the start event, it stamps its own time and
 * adds the position found plus a duration computed by the caller. Neither calculate event carries
 * a play id.
 */
fun calculateEndByRecommend(position: Int, duration: Long) {
    if (isTrackingDisabled()) {
        return
    }
    MyLogger.d("video_perf_track", "结束位置计算 position = $position duration = $duration")
    val videoTime = System.currentTimeMillis()
    Tracker.d("视频性能埋点-结束位置计算")
        .withString("video_action", "calculate_end")
        .withInt("video_position", position)
        .withLong("video_time", videoTime)
        .withString("video_page", "recommend")
        .withLong("video_duration", duration)
        .withString("cache_rock", cacheRockFlag())
        .track(PERF_TRACK_EVENT_ID, true)
}

// 埋点总开关，当前始终开启
private fun isTrackingDisabled(): Boolean {
    // Every public function returns early when this is true, so making it return true stops both
    // the debug logs and the events from this file.
    return false
}
