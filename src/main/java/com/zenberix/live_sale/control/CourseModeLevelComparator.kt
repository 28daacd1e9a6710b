/*
 * Orders CourseMode values by level, lowest first, through compareValues.
 */
package com.zenberix.live_sale.control

import com.zenberix.live_sale.model.CourseMode

internal class CourseModeLevelComparator<T> : Comparator<CourseMode> {
    override fun compare(o1: CourseMode, o2: CourseMode): Int {
        return compareValues(o1.level, o2.level)
    }
}
