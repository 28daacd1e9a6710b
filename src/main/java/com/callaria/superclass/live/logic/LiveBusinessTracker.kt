/*
 * Sends analytics events for live business interactions and interactive card picks through the
 * Tracker builder. Each report starts from the global tracker's common parameters, adds fields for
 * its event, and tracks under one of two event keys. The appear and open reports share a key and
 * differ in their exposure value.
 */
package com.callaria.superclass.live.logic

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.TrackerManager
import com.callaria.superclass.interactive.business.BusinessInteractiveParam
import com.callaria.superclass.interactive.business.ExposureType

private const val KEY_BUSINESS_INTERACTIVE = "14359532844902400"
private const val KEY_INTERACT_CARD_PICK = "14946589673547776"

/**
 * Falls back to an empty map when no tracker is registered, so reports still send their own
 * fields.
 */
private fun generateCommonParams(): HashMap<String, String?> {
    return TrackerManager.getTracker()?.commonParams ?: hashMapOf()
}

/**
 * 统计互动召唤
 * */
fun reportLiveBusinessInteractiveAppear(param: BusinessInteractiveParam) {
    // Only the appear report carries the two time differences.
    Tracker.d("业务互动渲染成功")
        .withMap(generateCommonParams())
        .withInt("businessType", param.businessType)
        .withInt("exposure", ExposureType.EXPOSURE_APPEAR.type)
        .withInt("verticalTeamType", param.verticalTeamType)
        .withString("userId", param.userId)
        .withString("lessonNumber", param.lessonNumber)
        .withLong("diffTime", param.diffTime)
        .withLong("diffWebTime", param.diffWebTime)
        .track(KEY_BUSINESS_INTERACTIVE)
}

fun reportLiveBusinessInteractiveOpen(param: BusinessInteractiveParam) {
    Tracker.d("业务互动打开")
        .withMap(generateCommonParams())
        .withInt("businessType", param.businessType)
        .withInt("exposure", ExposureType.EXPOSURE_OPEN.type)
        .withInt("verticalTeamType", param.verticalTeamType)
        .withString("userId", param.userId)
        .withString("lessonNumber", param.lessonNumber)
        .track(KEY_BUSINESS_INTERACTIVE)
}

/**
 * 互动卡互动统计
 * @param type 卡类型
 * @param position 选择
 * */
fun reportInteractCardPick(type: Int, position: Int) {
    // Each card type owns two consecutive answer slots: type 2 with position 1 gives (2-1)*2+1 =
    // 3.
    val startIndex = (type - 1).times(2)
    Tracker.d("互动卡选择")
        .withMap(generateCommonParams())
        .withInt("interactive_card_real_answer", startIndex + position)
        .track(KEY_INTERACT_CARD_PICK)
}
