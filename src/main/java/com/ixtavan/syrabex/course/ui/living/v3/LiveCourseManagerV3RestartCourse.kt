/*
 * Restarts a live course: the manager's restart work runs on the IO dispatcher first, then local
 * answer records, student scores and any open question view are cleared. Only when the manager is
 * resumed does it build a heartbeat manager and a recording coordinator, wire that coordinator
 * into the player and recorders, and start the heartbeat. The manager's refresh with a null record
 * runs last in both cases.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.OnDemandRecordingManager
import com.ixtavan.syrabex.course.recording.RecordingCoordinator
import com.ixtavan.syrabex.course.recording.VideoRecordingManager
import com.ixtavan.syrabex.course.ui.living.v2.student.score.LiveCourseStudentItemScoreManager
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class RestartCourse(private val courseManager: LiveCourseManagerV3) {
    suspend fun run() {
        // withContext suspends until the IO block returns, so none of the local state below is
        // cleared before that work finishes.
        withContext(Dispatchers.IO) {
            restartCourseIoBlock(courseManager)
        }
        //清除作答纪录
        courseManager.mLiveCourseRecordManager.clearLocalRecord()
        // When no student item view exists, the safe call passes null as the score view.
        LiveCourseStudentItemScoreManager.clearAndRefreshLocally(courseManager.mViewHolder.realStudentItemView?.scoreView)
        //结束上一次答题
        courseManager.mLiveCourseQuestionScheduler.removeQuestionView(false)
        if (courseManager.isResume) {
            // Taken once here and handed to startSession, so the video recording session is
            // stamped with this time.
            val startSessionTs = System.currentTimeMillis()
            //直播心跳
            val heartbeatManager = LiveCourseHeartbeatManager(
                userId = UserConstants.userInfo.uid,
                roomId = courseManager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                scene = 1,
                base = ConfigConstants.configData.heartbeatInterval
            ).also { manager ->
                manager.setInteractListener(object : InteractListener {
                    override fun getInteractContent(): InteractContent? {
                        return courseManager.composeInteractContent()
                    }

                    override fun interactSuccess() {
                        courseManager.afterInteractSuccess()
                    }
                })
            }
            // Stored on the manager before the heartbeat listener is set and before the heartbeat
            // starts further down.
            courseManager.mHeartbeatManager = heartbeatManager
            //视频录制
            RecordingCoordinator(courseManager.mContext).also {
                // The same coordinator instance is shared by the player's frame listener, the
                // video recorder and the on-demand recorder.
                courseManager.mRecordingCoordinator = it
                courseManager.mLivePlayerManager.setOnFrameAvailableForRecordingListener(frameAvailableListener = it)
                // Client recording is enabled only when the config flag equals 1. Any other value
                // leaves mRecordingManager null, while the on-demand recorder is still created.
                courseManager.mRecordingManager = if (ConfigConstants.configData
                        .openClientRecording == 1
                ) {
                    VideoRecordingManager(
                        coordinator = it,
                        context = courseManager.mContext,
                        userId = UserConstants.userInfo.userId,
                        roomId = courseManager.mILiveCourse.getDataWrapper().courseId
                    ).also { record ->
                        record.setReportCallback(object : VideoRecordingManager.ReportCallback {
                            /**
                             * Cover paths and recording paths take the same route: both go to the
                             * heartbeat's upload data together with their channel.
                             */
                            override fun coverPath(path: String, channel: Int) {
                                heartbeatManager.recordUploadVideoData(
                                    path = path,
                                    channel = channel
                                )
                            }

                            override fun recordPath(path: String, channel: Int) {
                                heartbeatManager.recordUploadVideoData(
                                    path = path,
                                    channel = channel
                                )
                            }

                            /**
                             * When the recorder reports that everything is completed, the
                             * heartbeat is told the video is finished.
                             */
                            override fun allReportCompleted() {
                                heartbeatManager.setVideoFinish()
                            }
                        })
                    }.also { it.startSession(startSessionTs) }
                } else null
                courseManager.mOnDemandRecordingManager = OnDemandRecordingManager(
                    coordinator = it,
                    context = courseManager.mContext
                )
                courseManager.mLiveCourseLiveActionManager.setOnDemandRecordingManager(courseManager.mOnDemandRecordingManager)
            }
            //直播心跳开始
            heartbeatManager.setOnHeartBeatListener(object : OnHeartBeatListener {
                override fun onSuccess() {
                    // Each successful heartbeat fetches tactics again for this room, with store
                    // set to true.
                    courseManager.mILiveCourse.liveCourseTacticsManager.getTactics(
                        from = courseManager.roomId,
                        store = true
                    )
                }

                override fun onFailure() {
                }

                override fun onFinish() {
                }
            })
            // The manager is registered as a state collector before startHeartbeat, so it is in
            // place from the first beat.
            heartbeatManager.registerStateCollector(courseManager)
            heartbeatManager.startHeartbeat()
        }
        // Runs whether or not the course is resumed.
        courseManager.refresh(null)
    }

}
