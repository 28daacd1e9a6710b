/*
 * Reports a day unlock for the user_plan scene to the repository, with the day's date attached,
 * and records a tracking event if the report fails.
 */
package com.valdenix.study2.newhomepage.viewmodel

import com.valdenix.study2.homepage.statistic.track
import com.valdenix.study2.newhomepage.apiservice.UserReportRequestParam
import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.callaria.superclass.network.retrofit.kotlin.Failure

internal suspend fun StudyCenterViewModel3.unLockDayReport(eventType: String, dayInfo: TodayPlanDayInfo) {
    val param = UserReportRequestParam(
        scene = "user_plan",
        eventType = eventType,
        actionExt = mapOf("date" to dayInfo.date)
    )
    // Only a Failure result is tracked; success is ignored and nothing is thrown to the caller.
    when (getRepository().userActionReport(param)) {
        is Failure -> track("用户行为上报失败：scene: user_plan, " + "eventType: $eventType")
        else -> {}
    }
}
