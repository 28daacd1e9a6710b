/*
 * Data class extending BaseEvent that pairs a clicked Course with a string naming the click's
 * origin, taken from the constants declared below.
 */
package com.valdenix.coursecard.event

import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.BaseEvent

data class LivePublicClazzClickEvent(
    val course: Course,
    val eventType: String = EVENT_HOME
) : BaseEvent()

/**
 * When no eventType is given, the event uses this value.
 */
const val EVENT_HOME = "home"
const val EVENT_SEARCH = "search"
const val EVENT_VIDEO_DETAIL = "video_detail"
const val EVENT_RECOMMEND_TEMPLATE = "recommendTemplate"
const val EVENT_VIDEO_DETAIL_SPECIFICATION_POPUP = "video_detail_specification_popup"
