/*
 * Pairs an optional course list with its creation time in milliseconds.
 */
package com.valdenix.cmstemplate.logic

import com.valdenix.coursedata.api.model.Course

/**
 * Default timestamps make otherwise identical states compare unequal unless created in the same
 * millisecond.
 */
data class CoursePageState(
    val courses: List<Course>? = null,
    val timestamp: Long = System.currentTimeMillis() // 默认取当前时间
)
