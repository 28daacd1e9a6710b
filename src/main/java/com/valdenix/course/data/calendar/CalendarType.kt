/*
 * A closed set of three singleton kinds, each storing its own name as type.
 */
package com.valdenix.course.data.calendar

sealed class CalendarType(val type: String) {
    object None : CalendarType("None")
    object Current : CalendarType("Current")
    object Common : CalendarType("Common")
}
