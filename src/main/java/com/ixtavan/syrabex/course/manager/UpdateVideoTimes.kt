/*
 * Copies the main teacher's playback position and duration, divided by 1000, into shared int refs
 * while the scope is active.
 */
package com.ixtavan.syrabex.course.manager

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

private fun LiveCourseHeartbeatManager.updateVideoTimes(
    scope: CoroutineScope,
    videoNowTime: Ref.IntRef,
    videoAllTime: Ref.IntRef
) {
    scope.run {
        // After cancellation the refs keep their earlier values.
        if (!isActive) return
        // If stateCollector or the teacher info is null, nothing is written.
        stateCollector?.getMainTeacherInfo()?.run {
            // Division truncates, so position 65900 stores 65.
            videoNowTime.element = (position / 1000).toInt()
            videoAllTime.element = (duration / 1000).toInt()
        }
    }
}
