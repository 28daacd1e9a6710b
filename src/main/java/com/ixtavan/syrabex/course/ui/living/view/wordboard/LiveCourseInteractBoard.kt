/*
 * Pairs a board's content view with its show and hide times.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.view.View

interface LiveCourseInteractBoard {
    val showTime: Long
    val hideTime: Long
    val contentView: View
}
