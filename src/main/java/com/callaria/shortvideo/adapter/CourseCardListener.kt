/*
 * Receives the course and list position of a tapped card from CourseCardAdapter.
 */
package com.callaria.shortvideo.adapter

import com.callaria.shortvideo.uistate.CourseData

interface CourseCardListener {
    fun onCardClick(course: CourseData, position: Int)
}
