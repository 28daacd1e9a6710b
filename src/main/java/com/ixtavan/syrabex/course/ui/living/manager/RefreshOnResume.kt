/*
 * Extension that reloads the room's records on the IO dispatcher when the course resumes, derives
 * the main position and status from the latest interaction record, and then refreshes the class
 * screen. For some statuses it first switches to the main thread to build the heartbeat manager
 * and the recording managers, and wires them together. Exceptions from the coroutine go to
 * OnResumeExceptionHandler.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.app.ConfigConstants
import com.ixtavan.syrabex.course.manager.LiveCourseHeartbeatManager
import com.ixtavan.syrabex.course.recording.OnDemandRecordingManager
import com.ixtavan.syrabex.course.recording.RecordingCoordinator
import com.ixtavan.syrabex.course.recording.VideoRecordingManager
import com.ixtavan.user.UserConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun LiveCourseManager.refreshOnResume() {
    // The handler is built from the standard handler key and this manager.
    val exceptionHandler = OnResumeExceptionHandler(CoroutineExceptionHandler, this)
    CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
        //启动超时计时器
        if (!isFirst) mLiveCourseStartLoadChecker.startLoad()
        //普通轮询，获取后台最新record，为了刷新课中状态
        mLiveCourseRecordManager.refreshRecord(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId)
        val lastRecord = mLiveCourseRecordManager.getLastInteractRecord()
        //获取主讲位置和状态
        val positionAndStatus = LiveCourseManagerHelper.getMainPositionAndStatus(
            lastRecord.takeIf {
                // A last record that is null or not available for the current data wrapper becomes
                // null before the position and status are computed.
                it?.isAvailable(mILiveCourse.getDataWrapper()) == true
            },
            mILiveCourse.getDataWrapper()
        )
        val status = positionAndStatus.second
        // Statuses 0 and 3 skip heartbeat and recording setup, but refresh below still runs for
        // every status.
        if (status != 0 && status != 3) {
            withContext(Dispatchers.Main) {
                // isResume is checked on the main thread after the record refresh, which may
                // finish after the screen has stopped being resumed.
                if (isResume) {
                    // This timestamp is used as the start time of the client recording session.
                    val currentTimeMillis = System.currentTimeMillis()
                    //初始化心跳管理器
                    val heartbeatManager = LiveCourseHeartbeatManager(
                        UserConstants.userInfo.uid,
                        mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                        1,
                        ConfigConstants.configData.heartbeatInterval
                    )
                    // Each qualifying resume replaces the stored heartbeat manager and coordinator
                    // with new instances.
                    mHeartbeatManager = heartbeatManager
                    //初始化录制协调器
                    val coordinator = RecordingCoordinator(mContext)
                    mRecordingCoordinator = coordinator

                    // 设置视频数据监听
                    mLivePlayerManager.setOnFrameAvailableForRecordingListener { nv21Data, width, height, timestamp ->
                        coordinator.onFrameAvailable(nv21Data, width, height, timestamp)
                    }
                    // 视频录制（仅客户端录制策略）
                    mRecordingManager =
                        if (ConfigConstants.configData.openClientRecording == 1) {
                            // If openClientRecording is not 1, mRecordingManager is set to null,
                            // so no earlier instance is kept.
                            VideoRecordingManager(
                                coordinator,
                                mContext,
                                UserConstants.userInfo.userId,
                                mILiveCourse.getDataWrapper().courseId,
                            ).apply {
                                // Recording events are reported through the heartbeat manager
                                // created above.
                                setReportCallback { eventData ->
                                    heartbeatManager.reportRecordingEvent(eventData)
                                }
                                startSession(currentTimeMillis)
                            }
                        } else {
                            null
                        }

                    // 初始化点播录制管理器
                    mOnDemandRecordingManager = OnDemandRecordingManager(
                        coordinator,
                        mContext,
                    )
                    // 将管理器注入到动作管理器中
                    mLiveCourseLiveActionManager.setOnDemandRecordingManager(mOnDemandRecordingManager)

                    //注册心跳管理器状态收集者
                    heartbeatManager.registerStateCollector(this@refreshOnResume)
                    //注册interactId回调
                    heartbeatManager.setInteractListener { interactId ->
                        mReporter.setInteractId(interactId)
                    }
                    //注册心跳回调
                    heartbeatManager.setOnHeartBeatListener { heartbeat ->
                        if (heartbeat.isEnd) {
                            mLivePlayerManager.exitLiveRoom("会话结束", true)
                        }
                    }
                    // Heartbeats start only after the collector and both listeners are registered.
                    heartbeatManager.startHeartbeat()
                }
            }

        }
        //刷新上课界面
        refresh(lastRecord, positionAndStatus)
    }
}
