/*
 * Manages the learner's own camera push in a live course and reports start and end records for it.
 * A plain push gets a record with a fresh random request id, type 1 and the synced clock time. The
 * record is reported only once the player says publishing has begun, and it is kept as the current
 * record. Stopping reuses that same object: it switches to type 2, adds the main video position,
 * is reported, and then the push stops. Interactive pushes first end any plain push that is still
 * open, then report records the caller supplies.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.imanager.ILiveCourseLocalVideoActionManager
import com.ixtavan.user.UserConstants
import java.util.UUID
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LiveCourseLocalVideoActionManager(
        roomId: String,
        livePlayerManager: LivePlayerManager,
        iLiveCourse: ILiveCourse
) : ILiveCourseLocalVideoActionManager {

    companion object {
        private const val TAG = "LiveCourseLocalVideoActionManager"
        // 上报时，type字段的值
        private const val REPORT_TYPE_START_STREAM = 1 // 上报开始推流
        private const val REPORT_TYPE_END_STREAM = 2 // 上报结束推流
    }

    /**
     * Shared clock service, looked up by key; every realTime stamp in this class comes from it.
     */
    private val mTimer = ServiceManager.getInstance().getService(ITimerCheckAndSyncManager::class.java, "service_timer_check_and_sync_manager") as ITimerCheckAndSyncManager
    private val mILiveCourse: ILiveCourse = iLiveCourse

    /**
     * Replaced by refreshReportId on every startPushUserStream, so each plain push pairs its start
     * and end records under one id.
     */
    private var mReportId: String = ""
    private var currentPlayBackModel: LiveCoursePlaybackInteractRecordDto = LiveCoursePlaybackInteractRecordDto()
    /**
     * Request id of the record last ended by stopPushUserStream; when it differs from
     * currentPlayBackModel.requestId, the current plain push has not been ended yet.
     */
    private var lastReportId = ""

    private val mLivePlayerManager = livePlayerManager
    private val mRoomId = roomId

    override suspend fun startPushUserStream(playBackModel: LiveCoursePlaybackInteractRecordDto) {
        refreshReportId()

        // 上报请求ID
        playBackModel.requestId = mReportId
        playBackModel.playbackReportType = REPORT_TYPE_START_STREAM
        playBackModel.realTime = mTimer.getCurrentTime()
        // Stored so stopPushUserStream mutates and reports this same object.
        currentPlayBackModel = playBackModel

        XLog.d(TAG, "startPushUserStream -> mReportId = " + playBackModel.playbackReportType)
        // Replaces any earlier listener; the start record is sent from onStartPublish, not here,
        // so it goes out only after publishing actually begins.
        mLivePlayerManager.setPublishUserStreamListener(object : LivePlayerManager.OnPublishUserStreamListener {
            override fun onStartPublish(channelId: String) {
                GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                    XLog.d(TAG, "reportLocalVideoStreamRecord error " + exception.stackTraceToString())
                }) {
                    reportLocalVideoStreamRecord(playBackModel)
                }
            }

            override fun onEndPublish(channelId: String) {
            }
        })
        mLivePlayerManager.startPushUserStream()
    }

    override suspend fun stopPushUserStream() {
        // 记录主画面当前播放位置
        currentPlayBackModel.mainPlayerTime = mLivePlayerManager.getMainVideoPosition()
        // 上报结束推流
        currentPlayBackModel.playbackReportType = REPORT_TYPE_END_STREAM //上报结束推流
        XLog.d(TAG, "stopPushUserStream -> mReportId = " + currentPlayBackModel.playbackReportType)
        // Marks this push as ended, e.g. start with id A then stop sets lastReportId to A, so a
        // later startPushUserInteractStream sees A equal to A and does not end it again.
        lastReportId = currentPlayBackModel.requestId
        currentPlayBackModel.realTime = mTimer.getCurrentTime()
        // 调接口
        reportLocalVideoStreamRecord(currentPlayBackModel)

        mLivePlayerManager.stopPushUserStream()
    }

    override suspend fun startPushUserInteractStream(playBackModel: LiveCoursePlaybackInteractRecordDto) {
        XLog.d(TAG, "lastReportId: $lastReportId  currentPlayBackModel.requestId: ${currentPlayBackModel.requestId}")
        // Ends a still-open plain push first, so its type 2 record goes out before the interactive
        // start record.
        if (lastReportId != currentPlayBackModel.requestId) {
            stopPushUserStream()
        }

        // The extra 1 keeps this start time above the end record stamped by stopPushUserStream
        // just before, even at the same clock reading.
        playBackModel.realTime = mTimer.getCurrentTime() + 1
        XLog.d(TAG, "startPushUserInteractStream -> mReportId = " + playBackModel.playbackReportType)
        // requestId and playbackReportType are not set here; they come from the caller's record.
        mLivePlayerManager.setPublishUserStreamListener(object : LivePlayerManager.OnPublishUserStreamListener {
            override fun onStartPublish(channelId: String) {
                GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
                    XLog.d(TAG, "reportLocalVideoStreamRecord error " + exception.stackTraceToString())
                }) {
                    reportLocalVideoStreamRecord(playBackModel)
                }
            }

            override fun onEndPublish(channelId: String) {
            }
        })
        mLivePlayerManager.startPushUserStream()
    }

    /**
     * Reports the caller's record right away instead of waiting on a listener, then stops the
     * push.
     */
    override suspend fun stopPushUserInteractStream(playBackModel: LiveCoursePlaybackInteractRecordDto) {
        XLog.d(TAG, "stopPushUserInteractStream -> mReportId = " + playBackModel.playbackReportType)
        playBackModel.realTime = mTimer.getCurrentTime()
        reportLocalVideoStreamRecord(playBackModel)
        mLivePlayerManager.stopPushUserStream()
    }

    private fun refreshReportId() {
        mReportId = UUID.randomUUID().toString()
    }

    /**
     * Not suspending: it launches on IO and logs any failure rather than throwing to the caller.
     */
    private fun reportLocalVideoStreamRecord(playBackModel: LiveCoursePlaybackInteractRecordDto) {
        GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, exception ->
            XLog.d(TAG, "reportLocalVideoStreamRecord error " + exception.stackTraceToString())
        }) {
            XLog.d(TAG, "reportLocalVideoStreamRecord $playBackModel")
            // Courses with live version 2 or higher use the V3 report call; lower versions use the
            // older one, both under the current user's uid.
            if (mILiveCourse.getDataWrapper().liveVersion >= 2) {
                CourseDataRepo.instance.reportLocalVideoStreamRecordV3(UserConstants.userInfo.uid, playBackModel)
            } else {
                CourseDataRepo.instance.reportLocalVideoStreamRecord(UserConstants.userInfo.uid, playBackModel)
            }
        }
    }
}
