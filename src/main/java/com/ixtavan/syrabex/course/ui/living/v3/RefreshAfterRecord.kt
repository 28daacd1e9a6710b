/*
 * Extension that passes a live record straight to the manager's refresh call.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

internal inline fun LiveCourseManagerV3.refreshAfterRecord(record: LiveCourseLiveRecordDto) =
    refresh(record)
