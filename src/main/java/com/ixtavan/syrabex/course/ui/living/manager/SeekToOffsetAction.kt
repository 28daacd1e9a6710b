/*
 * Holds a fixed offset and seeks the course controls to it when invoked.
 */
package com.ixtavan.syrabex.course.ui.living.manager

class SeekToOffsetAction(private val controls: LiveCourseControls, private val offset: Long) {
    suspend operator fun invoke() = controls.seekToTargetTime(offset)
}
