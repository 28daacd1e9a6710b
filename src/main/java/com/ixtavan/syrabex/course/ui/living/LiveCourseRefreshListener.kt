package com.ixtavan.syrabex.course.ui.living

/**
 * Single-method callback with no arguments and no result.
 */
interface LiveCourseRefreshListener {
    fun refresh()
}
