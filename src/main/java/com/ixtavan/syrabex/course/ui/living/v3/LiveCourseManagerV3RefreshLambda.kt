/*
 * Picks the status and main player position to dispatch on a refresh. A positive target comes
 * first. Failing that, a non-null record drives the helper calculations. Otherwise position 0 is
 * dispatched.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerConfig
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelperV3
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope

internal class LiveCourseManagerV3RefreshLambda(
    private val manager: LiveCourseManagerV3,
    private val record: LiveCourseLiveRecordDto?,
    private val target: Long
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        XLog.d(
            manager.TAG,
            "refresh -> record=${Gson().toJson(record)}，needUseRecord=${LiveCourseManagerConfig.needUseRecord}"
        )
        // A target of zero or less counts as absent, so target=0 with a record falls through to
        // the record branch.
        if (target > 0) {
            XLog.d(manager.TAG, "refresh -> target = $target")
            manager.dispatchStatus(1, null, target)
        } else if (record != null) {
            // Position and status both come from the record's liveStatus, with the same course and
            // record passed to each helper.
            val newPosition = LiveCourseManagerHelperV3.getNewMainPosition(
                record.liveStatus,
                manager.mILiveCourse,
                record
            )
            val newStatus = LiveCourseManagerHelperV3.getNewStatus(
                record.liveStatus,
                manager.mILiveCourse,
                record
            )
            XLog.d(manager.TAG, "refresh -> record newMainPosition = $newPosition")
            // The record itself is passed on here, while the other branches pass null.
            manager.dispatchStatus(newStatus, record, newPosition)
        } else {
            XLog.d(manager.TAG, "refresh -> newMainPosition = 0")
            // With no target and no record, the status is the same 1 as in the target branch, but
            // the position is 0.
            manager.dispatchStatus(1, null, 0)
        }
        XLog.d(manager.TAG, "LIVE START TIME = ${manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime}")
    }
}
