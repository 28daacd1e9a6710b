/*
 * Sends a card action report whose parameters are a plain map of scene, class number and event
 * type, and tracks all three values when the repository returns Failure.
 */
package com.valdenix.study2.newhomepage.viewmodel

import com.valdenix.study2.homepage.statistic.track
import com.callaria.superclass.network.retrofit.kotlin.Failure

internal suspend fun StudyCenterViewModel3.userActionReport(scene: String, clazzNumber: String, eventType: String) {
    val params = mapOf("scene" to scene, "clazzNumber" to clazzNumber, "eventType" to eventType)
    when (getRepository().userCardActionReport(params)) {
        is Failure -> track("用户行为上报失败：scene: $scene, clazzNumber: $clazzNumber, eventType: $eventType")
        else -> {}
    }
}
