/*
 * Mutable holder for cTableId and startTime, both zero until set.
 */
package com.ixtavan.syrabex.confucianism.ui.receiveCourse

/**
 * 领课
 */
class ReceiveCourseDto {
    var cTableId = 0
    var startTime: Long = 0
}
