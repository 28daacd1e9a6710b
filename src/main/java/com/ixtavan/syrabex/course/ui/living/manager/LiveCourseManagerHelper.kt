/*
 * Works out how a live course resumes from a saved record. isInitState and
 * isShowingRestartQuestion inspect the record first. getNewMainPosition then picks the main
 * playback position, and getNewStatus picks the liveStatus to resume with. Both read the same
 * inputs: the calibrated current time from the timer service, the course's liveStartTime, and the
 * record's liveTime and recordServerTime. They branch on liveStatus the same way, so they should
 * be called with the same arguments for position and status to agree. For status 2, both apply the
 * same 30-second test on questionStartTime.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

/**
 * liveStatus 取值：-1、0、1、2(pause)、3
 */
object LiveCourseManagerHelper {
    private const val TAG = "LiveCourseManagerHelper"

    /*** * 距上次记录不足这个时长时，直接从记录的播放位置继续 */
    private const val NO_SEEK_TIME_LONG = 30000L


    /****
     *
     * 上次退出时正在做需重新出题的题
     ****/
    fun isInitState(recordManager: LiveCourseRecordManager): Boolean {
        // No record at all: the live course has not started for this user yet.
        return recordManager.getLastInteractRecord() == null
    }

    /**
     * Returns true only when the record is paused (2), has a usable question id, and that id
     * resolves to a question whose qTypeId is -30000 or 530.
     */
    fun isShowingRestartQuestion(record: LiveCourseLiveRecordDto, mILiveCourse: ILiveCourse): Boolean {
        if (record.liveStatus != 2) {
            XLog.d(TAG, " -> liveStatus:${record.liveStatus} 不为pause， 退出时并未在做交互题")
            return false
        }
        val qid: Int = record.questionId
        // Both 0 and -1 mean the record holds no question.
        if (qid == 0 || qid == -1) {
            XLog.d(TAG, " -> record的题目id: $qid 无效")
            return false
        }
        val question: Question? = mILiveCourse.getDataWrapper().getQuestionById(qid)
        XLog.d(TAG, " -> 退出时题目: qid: $qid qtypeId: ${question?.qTypeId}")
        val qTypeId: Int? = question?.qTypeId
        // A question id that getQuestionById cannot resolve gives a null qTypeId, which matches
        // neither value and returns false.
        if (qTypeId == -30000 || qTypeId == 530) {
            XLog.d(TAG, " -> 退出时正在做需重新出题的题")
            return true
        } else {
            XLog.d(TAG, " -> 退出时未在做重新出题的题")
            return false
        }
    }

    /**
     * Returns a playback position in milliseconds; statuses 1 and 2 derive it from the record when
     * one exists and from liveStartTime otherwise.
     */
    fun getNewMainPosition(liveStatus: Int, iLiveCourse: ILiveCourse, record: LiveCourseLiveRecordDto?): Long {
        var position: Long
        XLog.d(TAG, "getNewMainPosition -> liveStatus = $liveStatus")
        //使用校准时间
        val currentTime: Long = (ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        ) as ITimerCheckAndSyncManager).getCurrentTime()
        XLog.d(TAG, "getNewMainPosition -> currentTime = $currentTime")

        val liveStartTime: Long = iLiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime
        XLog.d(TAG, "getNewMainPosition -> liveStartTime = $liveStartTime")

        //播放录播时间
        val recordLiveTime: Long = record?.liveTime ?: 0
        // A null record leaves recordLiveTime at 0, which sends statuses 1 and 2 down the
        // live-start branch.
        XLog.d(TAG, "getNewMainPosition -> recordLiveTime = $recordLiveTime")

        //录播时间的服务器时间
        val recordServerTime: Long = record?.recordServerTime ?: 0
        XLog.d(TAG, "getNewMainPosition -> recordServerTime = $recordServerTime")

        when (liveStatus) {
            -1, 0 -> {
                position = 0
            }
            1 -> {
                //有录播时间时从记录位置续播，否则按直播开始时间计算
                position = if (recordLiveTime > 0) {
                    // Time since the record was written. Example: recordLiveTime 600000,
                    // recordServerTime 1000000, currentTime 1045000 gives 45000, which is not
                    // under 30000, so the result is 645000; at currentTime 1020000 the result
                    // stays 600000.
                    val recordStartTimeToNow = currentTime - recordServerTime

                    if (recordStartTimeToNow < NO_SEEK_TIME_LONG) {
                        recordLiveTime
                    } else {
                        recordLiveTime + recordStartTimeToNow
                    }

                } else {//无录播时间
                    // Without a recorded position, play at the offset of now from the live start.
                    currentTime - liveStartTime
                }
            }
            2 -> {
                val record4Interactive = record?.getQuestionRecord()
                // -1 marks "no question start", so the pause-specific branch below is skipped.
                val questionStartTime: Long = record4Interactive?.questionStartTime ?: -1L
                XLog.d(TAG, "getNewMainPosition -> questionStartTime = $questionStartTime")
                //有录播时间时从记录位置续播，否则按直播开始时间计算
                position = if (recordLiveTime > 0) {
                    val recordStartTimeToNow = currentTime - recordServerTime

                    // Only a recent record with a question start rewinds to just before that
                    // question; for example, questionStartTime 500000 gives 499901, and
                    // coerceAtLeast stops it going below 0.
                    if (recordStartTimeToNow < NO_SEEK_TIME_LONG && questionStartTime > 0) {
                        //正在答题，且距上次记录不足30秒，回到题目开始前99毫秒
                        (questionStartTime - 99L).coerceAtLeast(0)
                    } else {
                        recordLiveTime + recordStartTimeToNow
                    }

                } else {//无录播时间
                    currentTime - liveStartTime
                }
            }
            3 -> {
                // A fixed position that ignores the record.
                position = 7200000L
            }
            else -> {
                // Any liveStatus outside -1 to 3 throws instead of returning a position.
                throw RuntimeException("liveStatus error")
            }
        }
        XLog.d(TAG, "getNewMainPosition -> position = $position")
        return position
    }

    /**
     * Mirrors the branches of getNewMainPosition; only status 2 can change, to 1, and every other
     * accepted status is returned as given.
     */
    fun getNewStatus(liveStatus: Int, iLiveCourse: ILiveCourse, record: LiveCourseLiveRecordDto?): Int {
        var status: Int
        XLog.d(TAG, "getNewMainPosition -> liveStatus = $liveStatus")
        //使用校准时间
        val currentTime: Long = (ServiceManager.getInstance().getService(
            ITimerCheckAndSyncManager::class.java,
            "service_timer_check_and_sync_manager"
        ) as ITimerCheckAndSyncManager).getCurrentTime()
        XLog.d(TAG, "getNewMainPosition -> currentTime = $currentTime")

        val liveStartTime: Long = iLiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime
        XLog.d(TAG, "getNewMainPosition -> liveStartTime = $liveStartTime")

        //播放录播时间
        val recordLiveTime: Long = record?.liveTime ?: 0
        XLog.d(TAG, "getNewMainPosition -> recordLiveTime = $recordLiveTime")

        //录播时间的服务器时间
        val recordServerTime: Long = record?.recordServerTime ?: 0
        XLog.d(TAG, "getNewMainPosition -> recordServerTime = $recordServerTime")

        when (liveStatus) {
            -1, 0 -> {
                status = liveStatus
            }
            1 -> {
                status = liveStatus
            }
            2 -> {
                val record4Interactive = record?.getQuestionRecord()
                val questionStartTime: Long = record4Interactive?.questionStartTime ?: -1L
                XLog.d(TAG, "getNewMainPosition -> questionStartTime = $questionStartTime")

                status = if (recordLiveTime > 0) {
                    val recordStartTimeToNow = currentTime - recordServerTime

                    // Same condition as in getNewMainPosition, so pause (2) is kept exactly when
                    // the position was set just before the question; in every other case the
                    // status becomes 1.
                    if (recordStartTimeToNow < NO_SEEK_TIME_LONG && questionStartTime > 0) {
                        //正在答题，且距上次记录不足30秒，保持pause
                        2
                    } else {
                        1
                    }
                } else {//无录播时间
                    1
                }
            }
            3 -> {
                status = liveStatus
            }
            else -> {
                throw RuntimeException("liveStatus error")
            }
        }
        XLog.d(TAG, "getNewStatus -> status = $status")
        return status
    }


}
