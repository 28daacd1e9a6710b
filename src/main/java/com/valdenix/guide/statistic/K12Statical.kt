/*
 * Sends K12 learning-stage selection events through HubbleStatisticsUtils.onEvent. Both public
 * guide functions copy a lazily built common map holding page and page_id, add the current subject
 * id as channel_id, and pass the result to commitClick. Because of that, the show event is also
 * sent with the CLICK event type. Reporting failures are caught and printed, and debug builds log
 * each event sent.
 */
package com.valdenix.guide.statistic

import android.util.Log
import com.valravia.hubble.sdk.model.EventType
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils

/** ======================================= K12 打点事件 ==================================== */

private val commonParamsLazy = lazy {
    // Built on first use and then reused for every event; its page_id is the same id string that
    // guideK12SelectShow sends as its event id.
    buildPageParams("引导流程-学习阶段选择", "7732628419536896")
}

const val KEY_PAGE = "page"
const val KEY_PAGE_ID = "page_id"
const val KEY_SOURCE = "source"
const val KEY_CHANNEL_ID = "channel_id"

const val VALUE_PAGE_ID = "5311152778602496"
const val VALUE_FIRST_PAGE = "首页"

/**
 * 学习阶段选择-选择(点击)
 * 7732630436145152
 */
fun guideK12SelectClick() {
    // toMutableMap copies the cached map, so adding channel_id never alters the shared common
    // params, and each call reads the subject id fresh.
    val params = getCommonParams().toMutableMap().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    }
    commitClick(
        hubbleId = "7732630436145152",
        params
    )
}

/**
 * 引导流程-学习阶段选择(Show)
 * 7732628419536896
 */
fun guideK12SelectShow() {
    val params = getCommonParams().toMutableMap().apply {
        put(KEY_CHANNEL_ID, SubjectInterestedManager.getPageCurSubjectId())
    }
    commitClick(
        hubbleId = "7732628419536896",
        params
    )
}

/** ======================================= K12 打点事件 结束 ====================================  */

private fun buildPageParams(page: String = VALUE_FIRST_PAGE, pageId: String = VALUE_PAGE_ID): Map<String, String> {
    val params = mutableMapOf<String, String>()
    params[KEY_PAGE] = page
    params[KEY_PAGE_ID] = pageId
    return params
}

private fun getCommonParams(): Map<String, String> {
    return commonParamsLazy.value
}

/**
 * The params are copied into a new HashMap before the call, and any exception from reporting is
 * printed rather than thrown to the caller.
 */
fun commitClick(hubbleId: String, params: Map<String, String>) {
    try {
        HubbleStatisticsUtils.onEvent(
            Env.getApplicationContext(), EventType.CLICK.type,
            hubbleId, HashMap<String, String>(params), null
        )
        // Logged only after onEvent returns without throwing.
        logDebug("$hubbleId: $params")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Works like commitClick but sends the PAGE event type.
 */
private fun sendPageEvent(hubbleId: String, params: Map<String, String>) {
    try {
        HubbleStatisticsUtils.onEvent(
            Env.getApplicationContext(), EventType.PAGE.type,
            hubbleId, HashMap<String, String>(params), null
        )
        logDebug("$hubbleId: $params")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun logDebug(msg: String) {
    // Only debug builds log, under the tag k12Statical.
    if (Env.isDebug) {

        Log.d("k12Statical", msg)
    }
}
