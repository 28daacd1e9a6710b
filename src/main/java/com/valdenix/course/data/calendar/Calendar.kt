/*
 * Each calendar entry reports a CalendarType and holds a TimeTable that can be reassigned.
 */
package com.valdenix.course.data.calendar

import com.valdenix.course.api.model.TimeTable

interface Calendar {
    val itemType: CalendarType
    var timeTable: TimeTable
}
