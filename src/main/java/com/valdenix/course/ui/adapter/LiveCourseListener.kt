/*
 * Callbacks for course card button taps and card taps, each given the course, its position and a
 * first-exposure flag.
 */
package com.valdenix.course.ui.adapter

import com.valdenix.coursedata.api.model.Course

/**
 * 课包卡片 点击事件
 */

interface LiveCourseListener {
    fun onButtonClick(course: Course, position: Int, isFirstExpose: Boolean)
    fun onCardClick(course: Course, position: Int, isFirstExpose: Boolean)
}
