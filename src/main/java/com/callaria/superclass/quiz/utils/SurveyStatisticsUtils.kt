/*
 * Reports survey loading events through Tracker4Flow, with two elapsed-time values that are filled
 * in only for close, failure and finish events. The two start markers store their timestamps in
 * shared singleton fields. The later reports measure time from those stored values, so each start
 * marker should be called before the matching end event. Container, submit and start events report
 * 0 for both durations.
 */
package com.callaria.superclass.quiz.utils

import com.valravia.android.zenberix.common.support.tracker.SurveyLoadReportType
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow

object SurveyStatisticsUtils {

    /**
     * Set only by markSurveyLoadStartWhenReceiveFlavour. Each call overwrites the value, so
     * durations always refer to the latest start.
     */
    private var timeWhenReceiveFlavour: Long = 0L

    /**
     * Set only by markSurveyLoadStartWhenWebViewStart.
     */
    private var timeWhenWebViewLoadStart: Long = 0L

    /**
     * Returns [ms since the flavour was received, ms since the WebView load began]. If receipt was
     * marked at 1000, the WebView start at 1300, and this runs at 2000, the result is [1000, 700].
     * A start that was never marked is still 0, so its value equals the current epoch millis.
     */
    private fun generateCostTime(): List<Long> {
        val timeCurrent = System.currentTimeMillis()
        val costTimeFrom0 = timeCurrent - timeWhenReceiveFlavour
        val costTimeFrom1 = timeCurrent - timeWhenWebViewLoadStart
        val costTimeList = ArrayList<Long>()
        costTimeList.add(costTimeFrom0)
        costTimeList.add(costTimeFrom1)

        return costTimeList
    }

    fun markSurveyCloseByUser() {
        val costTime = generateCostTime()
        if (costTime.size != 2) return
        Tracker4Flow.reportSurveyLoadStatistic(
            costTime[0],
            costTime[1],
            SurveyLoadReportType.CLOSE_BY_USER
        )
    }

    /**
     * Carries no durations, because the container load is not timed here.
     */
    fun markSurveyContainerLoadFailure() {
        Tracker4Flow.reportSurveyLoadStatistic(
            0,
            0,
            SurveyLoadReportType.LOAD_CONTAINER_FAILURE
        )
    }

    fun markSurveyContainerLoadSuccess() {
        Tracker4Flow.reportSurveyLoadStatistic(
            0,
            0,
            SurveyLoadReportType.LOAD_CONTAINER_SUCCESS
        )
    }

    fun markSurveyLoadFailure() {
        val costTime = generateCostTime()
        if (costTime.size != 2) return
        Tracker4Flow.reportSurveyLoadStatistic(
            costTime[0],
            costTime[1],
            SurveyLoadReportType.LOAD_FAILURE
        )
    }

    fun markSurveyLoadFinishTime() {
        val costTime = generateCostTime()
        if (costTime.size != 2) return
        Tracker4Flow.reportSurveyLoadStatistic(
            costTime[0],
            costTime[1],
            SurveyLoadReportType.LOAD_SUCCESS
        )
    }

    /**
     * Starts the longer of the two timings.
     */
    fun markSurveyLoadStartWhenReceiveFlavour() {
        timeWhenReceiveFlavour = System.currentTimeMillis()
        Tracker4Flow.reportSurveyLoadStatistic(
            0,
            0,
            SurveyLoadReportType.LOAD_START_FROM_RECEIVE_FLAVOUR
        )
    }

    /**
     * Starts the shorter timing, which covers only the WebView load.
     */
    fun markSurveyLoadStartWhenWebViewStart() {
        timeWhenWebViewLoadStart = System.currentTimeMillis()
        Tracker4Flow.reportSurveyLoadStatistic(
            0,
            0,
            SurveyLoadReportType.LOAD_START_FROM_WEBVIEW
        )
    }

    fun markSurveySubmit() {
        Tracker4Flow.reportSurveyLoadStatistic(
            0,
            0,
            SurveyLoadReportType.SURVEY_SUBMIT
        )
    }

}
