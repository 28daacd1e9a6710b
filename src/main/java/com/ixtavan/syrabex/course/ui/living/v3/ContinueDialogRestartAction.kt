/*
 * Rebuilds the live-course session when the continue dialog's restart choice is taken. It marks
 * loading, creates a fresh heartbeat manager and recording coordinator, and stores each on the
 * owner so later code reaches them through its fields. Player frames go to the coordinator. A
 * VideoRecordingManager is added only when client recording is switched on, and its report events
 * flow back through the heartbeat manager. The on-demand recording manager is shared with the
 * action manager, heartbeat listeners are attached before heartbeating starts, and the owner is
 * refreshed with the record last.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.OnDemandRecordingManager
import com.ixtavan.syrabex.course.recording.RecordingCoordinator
import com.ixtavan.syrabex.course.recording.VideoRecordingManager
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.user.UserConstants

class ContinueDialogRestartAction(
    private val owner: LiveCourseManagerV3,
    private val record: LiveCourseLiveRecordDto,
) : () -> Unit {

    override fun invoke() {
        owner.mLiveCourseStartLoadChecker.startLoad()
        owner.showLoadView()
        // Taken before any setup, so the recording session's start time marks when the restart
        // began rather than when recording was wired.
        val startTime = System.currentTimeMillis()
        // Built from the current user id, the course's room id and the configured heartbeat
        // interval; it replaces whatever heartbeat manager the owner held before.
        val heartbeatManager = LiveCourseHeartbeatManager(
            UserConstants.userInfo.uid,
            owner.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
            1,
            ConfigConstants.configData.heartbeatInterval
        )
        // Report interact ids to reporter when they change
        heartbeatManager.setInteractListener(InteractIdSetter(owner))
        owner.mHeartbeatManager = heartbeatManager

        val recordingCoordinator = RecordingCoordinator(owner.mContext)
        owner.mRecordingCoordinator = recordingCoordinator

        // Wire frame forwarding from player manager to recording coordinator
        owner.mLivePlayerManager.setOnFrameAvailableForRecordingListener(
            RecordingFrameForwarder(recordingCoordinator)
        )

        // Create VideoRecordingManager only if client recording is enabled
        if (ConfigConstants.configData.openClientRecording == 1) {
            val lcRecordingManager = VideoRecordingManager(
                recordingCoordinator,
                owner.mContext,
                UserConstants.userInfo.userId,
                owner.mILiveCourse.getDataWrapper().courseId
            )
            lcRecordingManager.setReportCallback(RecordingReportForwarder(heartbeatManager))
            // Starts with the time captured at the top of invoke, and only after its report
            // callback is set, so its report events already have a place to go.
            lcRecordingManager.startSession(startTime)
            owner.mRecordingManager = lcRecordingManager
        } else {
            // Cleared so that no recording manager from an earlier session stays on the owner when
            // client recording is now disabled.
            owner.mRecordingManager = null
        }

        // Create OnDemandRecordingManager and inject into LiveCourseLiveActionManager
        val onDemandRecordingManager = OnDemandRecordingManager(
            recordingCoordinator,
            owner.mContext
        )
        owner.mOnDemandRecordingManager = onDemandRecordingManager
        owner.mLiveCourseLiveActionManager.setOnDemandRecordingManager(onDemandRecordingManager)

        // End handler and state collector are attached before startHeartbeat so they are already
        // in place when heartbeating begins.
        heartbeatManager.setOnHeartBeatListener(InteractEndHandler(owner))
        // The owner itself is handed over as the heartbeat's state collector.
        heartbeatManager.registerStateCollector(owner)
        heartbeatManager.startHeartbeat()
        // Runs last, after every new manager is stored on the owner, so the refresh for this
        // record works with the rebuilt session.
        owner.refresh(record)
    }
}
