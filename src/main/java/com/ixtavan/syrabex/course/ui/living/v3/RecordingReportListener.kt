/*
 * Adapts the recording session's report callback, passing each recording event straight to
 * reportRecordingEvent on the heartbeat manager.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.session.RecordingReportEvent

class RecordingReportListener(private val heartbeatManager: LiveCourseHeartbeatManager)
    : (RecordingReportEvent) -> Unit {
    override fun invoke(event: RecordingReportEvent) {
        heartbeatManager.reportRecordingEvent(event)
    }
}
