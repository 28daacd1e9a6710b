package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.LiveCourseRefreshListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelperV3

/**
 * Works out where the V3 live course goes on a refresh (LiveCourseManagerV3.refresh) and hands it
 * to the listener, which dispatches it: a positive [target] plays status 1 from there; a record
 * gives the status and position of LiveCourseManagerHelperV3; with neither the course plays from
 * the start (the fallback, onInsuranceSuccess). A record whose status can't be read is an error.
 */
object LiveCourseManagerV3Helper {
    private const val TAG = "LiveCourseManagerV3Helper"

    fun refresh(
        first: LiveCourseLiveRecordDto?,
        target: Long,
        livePlayerManager: LivePlayerManager,
        iLiveCourse: ILiveCourse,
        listener: LiveCourseRefreshListener
    ) {
        XLog.d(TAG, "refresh -> target=$target, record status=${first?.liveStatus}")
        if (target > 0) {
            listener.onSuccess(1, null, target)
        } else if (first != null) {
            val status: Int
            val position: Long
            try {
                status = LiveCourseManagerHelperV3.getNewStatus(first.liveStatus, iLiveCourse, first)
                position = LiveCourseManagerHelperV3.getNewMainPosition(first.liveStatus, iLiveCourse, first)
            } catch (e: RuntimeException) {
                XLog.d(TAG, "refresh -> error = ${e.message}")
                listener.onError()
                return
            }
            listener.onSuccess(status, first, position)
        } else {
            listener.onInsuranceSuccess(1, null)
        }
    }
}
