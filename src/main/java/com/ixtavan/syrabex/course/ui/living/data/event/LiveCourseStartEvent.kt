package com.ixtavan.syrabex.course.ui.living.data.event

/**
 *
 * 直播间插件 - 直播开始
 *
 */
data class LiveCourseStartEvent(
    val videoDuration: Long
)
