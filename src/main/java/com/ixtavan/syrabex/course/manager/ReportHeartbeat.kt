/*
 * Builds a HeartbeatData from the report time and the formatted video progress, then sends it
 * through the manager's heartbeat call.
 */
package com.ixtavan.syrabex.course.manager

import kotlin.jvm.internal.Ref

private suspend fun LiveCourseHeartbeatManager.reportHeartbeat(
    reportTime: Int,
    videoNowTime: Ref.IntRef,
    videoAllTime: Ref.IntRef
) {
    // The refs are read here, so the values last written into them are sent.
    val data = HeartbeatData(
        reportTime,
        LiveCourseHeartbeatManager.getContent(videoNowTime.element, videoAllTime.element)
    )
    heartbeat(data)
}
