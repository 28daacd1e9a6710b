/*
 * Sets up heartbeat and recording when a live course resumes. The load view is always shown. The
 * rest runs only if the owner still reports itself resumed, so a call after that state is lost
 * changes nothing else. The steps match the continue-dialog restart: a heartbeat manager and a
 * recording coordinator are stored on the owner, player frames are forwarded, client recording is
 * optional, and the on-demand manager goes to the action manager. Unlike the restart, it does not
 * start the load checker or refresh the owner with a record.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.OnDemandRecordingManager
import com.ixtavan.syrabex.course.recording.RecordingCoordinator
import com.ixtavan.syrabex.course.recording.VideoRecordingManager
import com.ixtavan.user.UserConstants

class ResumedSessionStarter(private val owner: LiveCourseManagerV3) {
    fun start() {
        owner.showLoadView()
        // Only start heartbeat and recording while still resumed
        if (owner.isResume) {
            // Taken before any setup, so the recording session starts at the moment resume setup
            // began.
            val startTime = System.currentTimeMillis()
            // Built from the current user id, the course's room id and the configured heartbeat
            // interval; it replaces the owner's previous heartbeat manager.
            val heartbeatManager = LiveCourseHeartbeatManager(
                UserConstants.userInfo.uid,
                owner.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                1,
                ConfigConstants.configData.heartbeatInterval
            )
            // Report interact ids to reporter when they change
            heartbeatManager.setInteractListener(ResumedInteractIdSetter(owner))
            owner.mHeartbeatManager = heartbeatManager

            val recordingCoordinator = RecordingCoordinator(owner.mContext)
            owner.mRecordingCoordinator = recordingCoordinator

            // Wire frame forwarding from player manager to recording coordinator
            owner.mLivePlayerManager.setOnFrameAvailableForRecordingListener(
                ResumedRecordingFrameForwarder(recordingCoordinator)
            )

            // Create VideoRecordingManager only if client recording is enabled
            if (ConfigConstants.configData.openClientRecording == 1) {
                val lcRecordingManager = VideoRecordingManager(
                    recordingCoordinator,
                    owner.mContext,
                    UserConstants.userInfo.userId,
                    owner.mILiveCourse.getDataWrapper().courseId
                )
                lcRecordingManager.setReportCallback(ResumedRecordingReportForwarder(heartbeatManager))
                // Started only after the report callback is set, so its first report events reach
                // the heartbeat manager.
                lcRecordingManager.startSession(startTime)
                owner.mRecordingManager = lcRecordingManager
            } else {
                // Cleared so that no recording manager from an earlier session stays on the owner
                // when client recording is disabled.
                owner.mRecordingManager = null
            }

            // Create OnDemandRecordingManager and inject into LiveCourseLiveActionManager
            val onDemandRecordingManager = OnDemandRecordingManager(
                recordingCoordinator,
                owner.mContext
            )
            owner.mOnDemandRecordingManager = onDemandRecordingManager
            owner.mLiveCourseLiveActionManager.setOnDemandRecordingManager(onDemandRecordingManager)

            // Both listeners are attached before startHeartbeat so they are in place when
            // heartbeating begins. The owner is the state collector.
            heartbeatManager.setOnHeartBeatListener(ResumedInteractEndHandler(owner))
            heartbeatManager.registerStateCollector(owner)
            heartbeatManager.startHeartbeat()
        }
    }
}
