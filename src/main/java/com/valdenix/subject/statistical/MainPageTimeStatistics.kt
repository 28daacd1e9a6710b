/*
 * Measures how long the current page stays in view and reports that time as one analytics event.
 * The page name and start time are shared by all three public calls. recordPageName reports the
 * previous page's time when the name changes, then restarts the clock for the new page.
 * recordPagePause reports the time so far without clearing the name, and recordPageResume restarts
 * the clock, so paused time is left out only when pause and resume are called in that order.
 */
package com.valdenix.subject.statistical

import android.os.SystemClock

import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils

/**
 * 主站页面停留时长数据统计
 *
 */
object MainPageTimeStatistics {
    /** 埋点id */
    const val KEY_MAIN_PAGE_TIME = "8992563302131712"

    /** 班课界面 */
    const val STUDY_PAGE_TYPE = 4

    /** 首页 */
    const val HOME_PAGE_TYPE = 7

    private const val STUDY_CENTER_PAGE_NAME = "StudyCenterFragment" // 班课界面
    private const val SELECT_COURSE_PAGE_NAME = "SelectCourseMainFragment" // 首页

    /** 页面开始时间 */
    private var pageStartTime: Long = 0

    /** 当前统计的页面名称——"page_name": 当前正在展示的 fragment 类名 */
    private var currentPageName = ""

    /**
     * 记录并上报停留时长
     */
    private fun reportStayTime() {
        if (currentPageName.isEmpty()) return
        // Uses the uptime clock, so time spent in deep sleep is not counted.
        val stayTime = SystemClock.uptimeMillis() - pageStartTime
        // Stays shorter than one second are dropped and never reported.
        if (stayTime < 1000) return

        val params = HashMap<String, String>().apply {
            put("page_name", currentPageName)
            // Whole seconds, truncated; for example, 2999 ms is sent as "2".
            put("stay_time", (stayTime / 1000).toInt().toString())
        }

        // Only the two known fragment class names get a page type. Any other page is reported with
        // just page_name and stay_time.
        val pageType = when (currentPageName) {
            STUDY_CENTER_PAGE_NAME -> STUDY_PAGE_TYPE
            SELECT_COURSE_PAGE_NAME -> HOME_PAGE_TYPE
            else -> -1
        }
        // 如果当前是首页或者学习中心，添加兴趣点数据
        if (pageType != -1) {
            val subjectId = SubjectInterestedManager.getPageCurSubjectId(pageType)
            // page_type and subject_id are added together or not at all, depending only on whether
            // a subject id was found.
            if (subjectId.isNotEmpty()) {
                params.put("page_type", pageType.toString())
                params.put("subject_id", subjectId)
            }
        }
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), KEY_MAIN_PAGE_TIME, params)
    }

    /**
     * 记录页面名称
     */
    fun recordPageName(pageName: String?) {
        // A null name is stored as "". With an empty current name, recordPageName(null) still
        // counts as a change: nothing is reported because the name is empty, and the clock
        // restarts.
        if (currentPageName != pageName) {
            reportStayTime()
            currentPageName = pageName ?: ""
            // The clock restarts only after the old page's time has been reported, so that report
            // still measures from the previous start.
            pageStartTime = SystemClock.uptimeMillis()
        }
    }

    /**
     * 记录页面暂停
     */
    fun recordPagePause() {
        reportStayTime()
    }

    /**
     * 记录页面继续
     */
    fun recordPageResume() {
        pageStartTime = SystemClock.uptimeMillis()
    }
}
