/*
 * Times the steps of a recognition attempt and sends each step as an analytics event. start stores
 * the ids and a start timestamp, then sends an event with zero durations. Each report call
 * measures the time since the previous report and since start, then sends both. reset clears the
 * state, so report does nothing until start is called again.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.report.VolcReportConstants

object LiveCourseRecognizeMetricsTracker {
    private const val TAG = "LiveCourseRecognizeMetricsTracker"
    
    private var startTime: Long = 0
    private var lastReportTime: Long = 0
    
    private var currentQuestionId: String? = null
    private var currentUserId: String? = null
    private var currentCourseId: String? = null
    
    fun start(userId: String, questionId: String, courseId: String, key: String) {
        XLog.d(TAG, "start -> userId: $userId, questionId: $questionId, courseId: $courseId, key: $key")
        currentUserId = userId
        currentQuestionId = questionId
        currentCourseId = courseId
        startTime = System.currentTimeMillis()
        // Because lastReportTime begins at startTime, the first report's step time equals its
        // total time.
        lastReportTime = startTime // 初始化为开始时间
        reportStat(key, 0, 0)
    }
    
    fun report(key: String) {
        XLog.d(TAG, "start -> 000000")
        // Only userId and questionId are checked, so courseId may still be null in the event.
        if (currentUserId.isNullOrEmpty() || currentQuestionId.isNullOrEmpty()) {
            XLog.w(TAG, "report -> 忽略上报，必要参数缺失: userId=$currentUserId, questionId=$currentQuestionId")
            return
        }
        
        val endTime = System.currentTimeMillis()
        // Example: start at 1000 ms and report at 1400 ms give 400/400. A next report at 1900 ms
        // gives 500/900.
        val stepLastTime = endTime - lastReportTime
        val stepTotalTime = endTime - startTime
        
        XLog.d(TAG, "report -> key: $key, 距上次上报: ${stepLastTime}ms, 总时长: ${stepTotalTime}ms")
        
        // 更新最后上报时间
        lastReportTime = endTime
        
        reportStat(key, stepLastTime, stepTotalTime)
        XLog.d(TAG, "start -> 9999999")
    }
    
    /**
     * Reads the ids stored at call time rather than taking them as parameters.
     */
    private fun reportStat(key: String, stepLastTime: Long, stepTotalTime: Long) {
        val event = VolcReportConstants.onEvent("yd_recognize_stat_analysis")
        event.addParam("question_id", currentQuestionId)
        event.addParam("course_id", currentCourseId)
        event.addParam("recognize_analysis_step_last_time", stepLastTime)
        event.addParam("recognize_analysis_step_total_time", stepTotalTime)
        event.addParam("recognize_analysis_step", key)
        event.report()
    }
    
    fun reset() {
        XLog.d(TAG, "reset -> 清除所有埋点记录")
        currentUserId = null
        currentQuestionId = null
        currentCourseId = null
        startTime = 0
        lastReportTime = 0
    }
}
