/*
 * Declares the callback a calendar card uses to report a click, with its position and a
 * first-exposure flag.
 */
package com.valdenix.course.ui.adapter

import com.valdenix.course.data.calendar.Calendar

interface CalendarListener {
    fun onCardClick(calendar: Calendar, position: Int, isFirstExpose: Boolean)
}
