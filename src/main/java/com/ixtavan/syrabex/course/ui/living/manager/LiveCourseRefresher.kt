/*
 * Sets up a course session each time a refresh is requested. On the main thread it builds the
 * heartbeat, recording coordinator and recording managers and stores them on the shared manager.
 * Back on the IO dispatcher, it then initialises lag tracking and refreshes from the last
 * interaction record. Any exception from the launched coroutine goes to a handler that only logs
 * its message.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.OnDemandRecordingManager
import com.ixtavan.syrabex.course.recording.RecordingCoordinator
import com.ixtavan.syrabex.course.recording.VideoRecordingManager
import com.ixtavan.syrabex.course.ui.living.LiveCourseRefreshListener
import com.ixtavan.user.UserConstants

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveCourseRefresher(
        private val lifecycleScope: LifecycleCoroutineScope,
        private val manager: LiveCourseManager
) : LiveCourseRefreshListener {
    override fun refresh() {
        val handlerException = object : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) = XLog.d(LiveCourseManager.TAG, "error -> message = " + exception.message)
        }
        lifecycleScope.launch(Dispatchers.IO + handlerException) {
            withContext(Dispatchers.Main) onMain@{
                // This returns only from the main-thread block. When the manager is not resumed,
                // setup is skipped, but the lag init and refresh below still run.
                if (!manager.isResume) return@onMain
                // This is captured before setup begins and passed to the client recorder as its
                // session start time.
                val courseStartTime = System.currentTimeMillis()
                val heartbeatManager = LiveCourseHeartbeatManager(UserConstants.userInfo.uid,
                        manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 1, ConfigConstants.configData.heartbeatInterval).also {
                    manager.mHeartbeatManager = it
                }
                val recordingCoordinator = RecordingCoordinator(manager.mContext).also { manager.mRecordingCoordinator = it }
                // Frames from the live player go to this one coordinator, which both the client
                // recorder and the on-demand recorder are built on.
                manager.mLivePlayerManager.setOnFrameAvailableForRecordingListener { data, width, height, timestamp ->
                    recordingCoordinator.onFrameAvailable(data, width, height, timestamp)
                }
                // Client recording exists only when the config flag equals 1; otherwise the field
                // is set to null. Its events are reported through this session's heartbeat.
                manager.mRecordingManager = if (ConfigConstants.configData.openClientRecording == 1) {
                    VideoRecordingManager(recordingCoordinator, manager.mContext, UserConstants.userInfo.userId, manager.mILiveCourse.getDataWrapper().courseId).apply {
                        setReportCallback { liveBlock -> heartbeatManager.reportRecordingEvent(liveBlock) }
                        startSession(courseStartTime)
                    }
                } else null
                //点播视频录制
                manager.mOnDemandRecordingManager = OnDemandRecordingManager(recordingCoordinator, manager.mContext)
                manager.mLiveCourseLiveActionManager.setOnDemandRecordingManager(manager.mOnDemandRecordingManager)
                heartbeatManager.setInteractListener {
                    manager.mReporter.setInteractId(it)
                }
                heartbeatManager.setOnHeartBeatListener {
                    // A heartbeat marked as ended makes the player leave the live room.
                    if (it.isEnd) manager.mLivePlayerManager.exitLiveRoom("会话已结束", true)
                }
                heartbeatManager.registerStateCollector(manager)
                heartbeatManager.startHeartbeat()
            }
            // This runs after withContext returns, back on the IO dispatcher.
            manager.mLiveCoursePlayerLagManager.init()
            val lastInteractRecord = manager.mLiveCourseRecordManager.getLastInteractRecord()
            manager.refresh(lastInteractRecord)
        }
    }
}
