/*
 * A calendar whose itemType is always Current; only its TimeTable can be replaced.
 */
package com.valdenix.course.data.calendar

import com.valdenix.course.api.model.TimeTable

class CurrentCalendar(override var timeTable: TimeTable) : Calendar {
    override val itemType: CalendarType
        get() = CalendarType.Current
}
