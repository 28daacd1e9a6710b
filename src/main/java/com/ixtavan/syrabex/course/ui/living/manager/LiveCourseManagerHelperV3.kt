/*
 * Works out the resume position and status for a live course from a saved record, taking the
 * position only from the record's own values. For pause (2), getBackwardTime decides how far to
 * rewind before questionStartTime. It uses 5000 ms when the record asks to restart the interaction
 * and the question's final type, from QuestionFactroyJava.getFinalQuestionType, is in a listed
 * set; otherwise it uses 99 ms. getNewStatus calls getBackwardTime again and keeps the pause only
 * for the 99 ms rewind, so its result depends on the same record and question data.
 * checkIsShowingInteractQuestion separately tests the record's question against a set of raw type
 * ids.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.service.ServiceManager
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.Question
import com.ixtavan.syrabex.course.manager.QuestionFactroyJava
import com.ixtavan.syrabex.course.ui.living.ILiveCourse
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

/**
 * liveStatus 取值：-1、0、1、2(pause)、3
 *
 * @see com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelper
 */
object LiveCourseManagerHelperV3 {
    private const val TAG = "LiveCourseManagerHelperV3"
    
    /*** * 需重新开始的交互题回拨的毫秒数 */
    private const val REFRESH_SEEK_TIME_LONG = 5_000L
    
    /****
     * 上次退出时是否正在做交互题
     * ****/
    fun checkIsShowingInteractQuestion(record: LiveCourseLiveRecordDto, mILiveCourse: ILiveCourse): Boolean {
        // Logs under the LiveCourseManagerHelper tag. Returns true only for a paused record with a
        // usable question id whose resolved question has one of the six listed raw qTypeIds; an
        // unresolved question returns false.
        XLog.d("LiveCourseManagerHelper", "check record: isShowingInteractQuestion?")
        if (record.liveStatus != 2) {
            XLog.d("LiveCourseManagerHelper", " -> liveStatus:${record.liveStatus} 不为pause， 退出时并未在做交互题")
            return false
        }
        val qid: Int = record.questionId
        if (qid == 0 || qid == -1) {
            XLog.d("LiveCourseManagerHelper", " -> record的题目id: $qid 无效")
            return false
        }
        val question: Question? = mILiveCourse.getDataWrapper().getQuestionById(qid)
        XLog.d("LiveCourseManagerHelper", " -> 退出时题目: qid: $qid qtypeId: ${question?.qTypeId}")
        val qTypeId: Int? = question?.qTypeId
        // Compares the raw qTypeId, whereas getBackwardTime compares the type after
        // getFinalQuestionType mapping.
        if (qTypeId == 514 ||
            qTypeId == 520 ||
            qTypeId == 515 ||
            qTypeId == 521 ||
            qTypeId == 526 ||
            qTypeId == 527
        ) {
            XLog.d("LiveCourseManagerHelper", " -> 退出时正在做交互题")
            return true
        } else {
            XLog.d("LiveCourseManagerHelper", " -> 退出时未在做交互题")
            return false
        }
    }
    
    
    /****
     * 退出时正在做需重新开始的交互题时回拨 5秒，
     * 其他回拨 99毫秒
     * ****/
    private fun getBackwardTime(record: LiveCourseLiveRecordDto, mILiveCourse: ILiveCourse): Long {
        // The 99 versus 5000 result matters to getNewStatus, which keeps the pause only when this
        // value is below 100.
        if (!record.reStartInteractiveWhenResume) {
            return 99L
        }
        val qid: Int = record.questionId
        if (qid == 0 || qid == -1) {
            XLog.d("LiveCourseManagerHelper", " -> record的题目id: $qid 无效")
            return 99L
        }
        val question: Question? = mILiveCourse.getDataWrapper().getQuestionById(qid)
        XLog.d("LiveCourseManagerHelper", " -> 退出时题目: qid: $qid qtypeId: ${question?.qTypeId}")
        // Stays null when the question cannot be resolved, so the result falls through to 99.
        val finalQysterTypeId: Int? = question?.let { QuestionFactroyJava.getFinalQuestionType(it.qTypeId) }
        if (finalQysterTypeId == 514 ||
            finalQysterTypeId == 520 ||
            finalQysterTypeId == 515 ||
            finalQysterTypeId == 521 ||
            finalQysterTypeId == 526 ||
            finalQysterTypeId == 527 ||
            finalQysterTypeId == 531 ||
            finalQysterTypeId == 529 ||
            finalQysterTypeId == -30000 ||
            finalQysterTypeId == 530
        ) {
            XLog.d("LiveCourseManagerHelper", " -> 退出时正在做需回拨交互题")
            return REFRESH_SEEK_TIME_LONG
        } else {
            XLog.d("LiveCourseManagerHelper", " -> 退出时未在做需回拨交互题")
            return 99L
        }
    }
    
    /**
     * Unlike LiveCourseManagerHelper, statuses 1 and 2 do not add elapsed time; the position comes
     * from liveTime or questionStartTime alone.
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
        XLog.d(TAG, "getNewMainPosition -> recordLiveTime = $recordLiveTime")
        
        //录播时间的服务器时间
        val recordServerTime: Long = record?.recordServerTime ?: 0
        XLog.d(TAG, "getNewMainPosition -> recordServerTime = $recordServerTime")
        
        when (liveStatus) {
            -1, 0 -> {
                position = 0
            }
            // A missing record or a non-positive liveTime restarts from 0.
            1 -> {
                //有录播时间时从记录位置续播
                position = if (recordLiveTime > 0) recordLiveTime else 0
            }
            2 -> {
                val record4Interactive = record?.getQuestionRecord()
                val questionStartTime: Long = record4Interactive?.questionStartTime ?: -1L
                XLog.d(TAG, "getNewMainPosition -> questionStartTime = $questionStartTime")
                // Example: questionStartTime 300000 gives 295000 for a restartable question and
                // 299901 otherwise. Without a question start, recordLiveTime 3000 gives max(-2000,
                // 0) = 0. A positive questionStartTime can only come from a non-null record, since
                // a null record yields -1.
                position = if (questionStartTime > 0) {
                    //有习题，从题目开始时间回拨
                    (questionStartTime - getBackwardTime(record!!, iLiveCourse)).coerceAtLeast(0)
                } else {
                    (recordLiveTime - REFRESH_SEEK_TIME_LONG).coerceAtLeast(0)
                }
            }
            3 -> {
                // A fixed position that ignores the record.
                position = 7200000L
            }
            else -> {
                // Any liveStatus outside -1 to 3 throws.
                throw RuntimeException("liveStatus error")
            }
        }
        XLog.d(TAG, "getNewMainPosition -> position = $position")
        return position
    }
    
    /**
     * Statuses -1, 0 and 1 all resume as playing (1), and 3 is returned unchanged.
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
            -1, 0, 1 -> {
                status = 1
            }
            // Pause (2) is kept only when a question start exists and the rewind is the short 99
            // ms one. A 5000 ms rewind or a missing question start resumes as 1. getBackwardTime
            // runs only after questionStartTime > 0, which requires a non-null record.
            2 -> {
                val record4Interactive = record?.getQuestionRecord()
                val questionStartTime: Long = record4Interactive?.questionStartTime ?: -1L
                XLog.d(TAG, "getNewMainPosition -> questionStartTime = $questionStartTime")
                
                //只回拨极短时间时保持pause，需重新开始的交互题则继续播放
                
                status = if (questionStartTime > 0 && getBackwardTime(
                        record!!,
                        iLiveCourse
                    ) < 100L
                ) {
                    2
                } else {
                    1
                }
            }
            3 -> {
                status = liveStatus
            }
            else -> {
                // Any unlisted liveStatus throws.
                throw RuntimeException("liveStatus error")
            }
        }
        XLog.d(TAG, "getNewStatus -> status = $status")
        return status
    }
    
}
