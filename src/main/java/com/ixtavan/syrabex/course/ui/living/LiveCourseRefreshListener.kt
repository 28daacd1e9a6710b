package com.ixtavan.syrabex.course.ui.living

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

/**
 * Single-method callback with no arguments and no result.
 *
 * The V3 live course (LiveCourseManagerV3) takes the result of a refresh through the other three
 * callbacks instead (v3/LiveCourseManagerV3Helper): the status to dispatch, the record it came
 * from and the main video position; each defaults to doing nothing.
 */
interface LiveCourseRefreshListener {
    fun refresh() {}

    /** The refresh could not work out a status. */
    fun onError() {}

    /** The status and main video position [target] worked out from [liveCourseLiveRecordDto]. */
    fun onSuccess(liveCourseStatus: Int, liveCourseLiveRecordDto: LiveCourseLiveRecordDto?, target: Long) {}

    /** The fallback status when there was nothing to work it out from; played from the start. */
    fun onInsuranceSuccess(liveCourseStatus: Int, liveCourseLiveRecordDto: LiveCourseLiveRecordDto?) {}
}
