/*
 * A calendar whose itemType is always Common; only its TimeTable can be replaced.
 */
package com.valdenix.course.data.calendar

import com.valdenix.course.api.model.TimeTable

class CommonCalendar(override var timeTable: TimeTable) : Calendar {
    override val itemType: CalendarType
        get() = CalendarType.Common
}
