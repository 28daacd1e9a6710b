/*
 * Passes each recording report event from the VideoRecordingManager to the heartbeat manager,
 * which is the path by which recording events reach heartbeat reporting.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.session.RecordingReportEvent

internal class RecordingReportForwarder(private val heartbeatManager: LiveCourseHeartbeatManager) :
    (RecordingReportEvent) -> Unit {

    override fun invoke(event: RecordingReportEvent) {
        heartbeatManager.reportRecordingEvent(event)
    }
}
