/*
 * Holds the course-preparation data read from JSON: a title, a main button's text and target, a
 * timetable, task details and playback details.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so JSON that leaves keys out still builds an object; playbackInfo
 * is read from the key playbackInfoDTO.
 */
@JsonClass(generateAdapter = true)
data class PrepareCourseDataInfo(
    @Json(name = "title")
    val title: String = "",
    /* 主按钮title*/
    @Json(name = "jumpText")
    val jumpText: String = "",
    /* 主按钮title跳转地址 */
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    /* 上课时间列表 */
    @Json(name = "timeTableList")
    val timeTableList: List<TimeTable> = emptyList(),
    @Json(name = "taskInfo")
    val taskInfo: TaskInfo = TaskInfo(),


    @Json(name = "playbackInfoDTO")
    val playbackInfo: PlaybackInfoDTO  = PlaybackInfoDTO()
)
