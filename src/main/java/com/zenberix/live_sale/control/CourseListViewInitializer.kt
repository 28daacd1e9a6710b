/*
 * Supplies a new CourseListView on each call, for use as a zero-argument factory.
 */
package com.zenberix.live_sale.control

import com.zenberix.live_sale.course.CourseListView

internal object CourseListViewInitializer : () -> CourseListView {
    override fun invoke(): CourseListView = CourseListView()
}
