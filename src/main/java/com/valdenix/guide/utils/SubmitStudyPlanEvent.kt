/*
 * Sends a study-plan event with the client code, set id, current timestamp and the event's value
 * through apiCall.
 */
package com.valdenix.guide.utils

import com.valdenix.guide.data.LearnGuideEvent
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.network.retrofit.kotlin.apiCall

/**
 * @description：规划师埋点上传接口
 */
internal suspend fun submitStudyPlanEvent(eventType: LearnGuideEvent) {
    val app = runCatching {
        IAppContext.get().getPClient().toInt()
    }.getOrDefault(0)
    // A null set id passes runCatching as null, so the elvis supplies 0; a non-numeric id throws
    // and also becomes 0.
    val setIdInt = runCatching { GuideUtils.getSetId()?.toInt() }.getOrDefault(0) ?: 0
    apiCall {
        submitStudyPlanEventRequest(mutableMapOf<String, Any>(
            "app" to app,
            "setId" to setIdInt,
            "currentTime" to System.currentTimeMillis(),
            "eventType" to eventType.value
        ))
    }
}
