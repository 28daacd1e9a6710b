/*
 * Reports analytics events for the short-video course detail page, one public function per event.
 * Each function starts a Tracker chain with a description, adds the shared page source, class
 * number and course type through applyCommonParams, adds its own fields, and ends with track and a
 * fixed event id. The functions share no state, so they can be called in any order.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 视频课程详情页-页面曝光
 */
fun videoCourseDetailShow(pageSource: String, clazzNumber: String, courseType: Int) {
    Tracker.d("短视频课程页曝光")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .track("12324526507780096")
}

/**
 * 视频课程详情页-视频播放点击
 */
fun videoCourseDetailButtonClick(
    pageSource: String,
    clazzNumber: String,
    courseType: Int,
    playStatus: Int,
) {
    // playStatus is passed through unchanged as play_status, so the caller decides its set of
    // values.
    Tracker.d("短视频课程页-视频播放点击")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .withInt("play_status", playStatus)
        .track("12324696610924544")
}

/**
 * 视频课程详情页-咨询按钮点击
 */
fun videoCourseDetailConsultButtonClick(pageSource: String,  clazzNumber: String, courseType: Int) {
    Tracker.d("短视频课程页-咨询按钮点击")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .track("12324535803865088")
}

/**
 * 视频课程详情页-按钮点击
 */
fun videoCourseDetailCardEnrollButtonClick(
    pageSource: String,  clazzNumber: String, courseType: Int,
    buttonName: String,
) {
    // button_name tells apart the buttons that share this one event id.
    Tracker.d("短视频课程页-按钮点击")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .withString("button_name", buttonName)
        .track("12324703068383232")
}

/**
 * 视频课程详情页-页面停留时长
 */
fun videoCourseDetailStayTime(
    pageSource: String,  clazzNumber: String, courseType: Int,
    stayTime: Long,
) {
    // stayTime is sent as is, so its unit is whatever the caller measured.
    Tracker.d("短视频课程页面停留时长")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .withLong("stay_time", stayTime)
        .track("12337700674037760")
}

/**
 * 视频课程详情页-视频播放
 */
fun videoCoursePlayStart(
    pageSource: String,  clazzNumber: String, courseType: Int,
    videoId: Long,
    position: Int,
) {
    // list_order is one-based: an item at adapter position 0 is reported as 1, and position 4 as
    // 5.
    Tracker.d("短视频课程页视频播放")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .withLong("video_id", videoId) // 当前播放的视频id
        .withInt("list_order", position + 1) // 当前视频在列表中的位置
        .track("12564067319441408")
}

/**
 * 视频课程详情页-视频播放完成
 */
fun videoCoursePlayFinish(
    pageSource: String,  clazzNumber: String, courseType: Int,
    videoId: Long,
    position: Int,
) {
    // Uses the same video_id and one-based list_order as the play-start event, so a start and its
    // finish report matching values.
    Tracker.d("短视频课程页视频播放完成")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .withLong("video_id", videoId) // 当前播放的视频id
        .withInt("list_order", position + 1) // 当前视频在列表中的位置
        .track("12564113396492288")
}

/**
 * 视频课程详情页-视频卡片播放时长
 */
fun videoCardPlayTime(
    pageSource: String,  clazzNumber: String, courseType: Int,
    videoId: Long,
    position: Int,
    liveTime: Long,
) {
    // liveTime goes out unchanged as live_time, next to the same video id and one-based order as
    // the other play events.
    Tracker.d("视频详情页面视频卡片播放时长")
        .applyCommonParams(pageSource, clazzNumber, courseType)
        .withLong("video_id", videoId) // 当前播放的视频id
        .withInt("list_order", position + 1) // 当前视频在列表中的位置
        .withLong("live_time", liveTime)
        .track("13005266328250368")
}

/**
 * Used by every event above. A blank or whitespace-only pageSource or clazzNumber becomes "-1" (so
 * "  " becomes "-1" and "home" stays "home"). courseType is sent unchanged. The same chain is
 * returned so the caller can keep adding fields.
 */
private fun Tracker.applyCommonParams(pageSource: String, clazzNumber: String, courseType: Int): Tracker {
    val source = pageSource.takeIf { it.isNotBlank() } ?: "-1"
    val clazz = clazzNumber.takeIf { it.isNotBlank() } ?: "-1"
    return this.withString("page_source", source)
        .withString("clazz_number", clazz)
        .withInt("course_type", courseType)
}
