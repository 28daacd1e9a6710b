/*
 * Top-level record for a room that keeps its interaction records in order; getLastInteractRecord
 * returns the final one, or null when the list is empty.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

/**
 * desc的类：根记录类
 */
class LiveCourseRootRecordDto {
    var roomId: String = ""
    var interactRecords: MutableList<LiveCourseLiveRecordDto> = ArrayList()

    fun getLastInteractRecord(): LiveCourseLiveRecordDto? {
        if (interactRecords.size > 0) {
            return interactRecords[interactRecords.size - 1]
        }
        return null
    }
}
