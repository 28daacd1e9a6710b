/*
 * Callbacks a course card uses to report clicks, button presses and display, along with position
 * and first-screen state.
 */
package com.valdenix.course.ui.adapter

import com.valdenix.coursedata.api.model.Course

interface PublicClazzCardListener {

    fun onCardClick(course: Course, position: Int, isFirstScreen: Boolean)

    fun onButtonClick(course: Course, position: Int, buttonName: String, isFirstScreen: Boolean)

    fun onCardShow(course: Course, position: Int, isFirstScreen: Boolean, id: Int)

}
