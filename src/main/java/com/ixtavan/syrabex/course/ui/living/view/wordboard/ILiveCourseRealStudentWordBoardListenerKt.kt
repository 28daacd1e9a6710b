/*
 * Swaps an empty or whitespace-only string for a fixed prompt; others return unchanged.
 */
@file:JvmName("ILiveCourseRealStudentWordBoardListenerKt")

package com.ixtavan.syrabex.course.ui.living.view.wordboard

fun String.ensureNotBlank(): String {
   return if (this.isBlank()) {
        "请大声回答老师的问题"
    } else {
        this
    }
}
