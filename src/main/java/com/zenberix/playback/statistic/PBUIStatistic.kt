/*
 * Records timestamps for stages of entering playback in one shared PBStatisticData holder and
 * reports each stage as a tracker event under the same event key, tagged with a report type and
 * the enter-playback scene. reportEnterPB replaces the holder and the offline flag, so it starts a
 * new measurement. Later reports compute millisecond gaps from timestamps set by earlier calls:
 * reportEnterPBCostTime sets the base for reportStartEnterPBActivity, which sets the base for
 * reportPBActivityCreateEnd's offset. A gap is only meaningful when the call that sets its base
 * ran first in the same session.
 */
package com.zenberix.playback.statistic

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.TimeStampManager

private var isOffline = false
private var dataHolderPB = PBStatisticData()

private const val KEY_ENTER_PB = "12880442780903424"
private const val REPORT_PB_TYPE = "report_type"
private const val DURATION_PB_TAG = "pbDuration"

// region 各节点数据记录

fun recordPBActivityCreateStart() {
    dataHolderPB.recordActivityCreateStart = touchPBCurTime()
}

fun recordPBLoadData() {
    dataHolderPB.recordPBLoadData = touchPBCurTime()
}

fun recordStartLoad() {
    dataHolderPB.recordStartLoad = touchPBCurTime()
}

// endregion

// region 事件上报

fun reportEnterPB(offline: Boolean) {
    // A fresh holder drops every timestamp from a previous entry, so offsets reported afterwards
    // belong to this entry only.
    dataHolderPB = PBStatisticData()
    isOffline = offline
    // Passing false leaves the pbDuration field off the entry event.
    reportEnterPBStatistic(
        PBReportType.RequestPBLogin,
        "回放教室-${if (isOffline) "离线" else "在线"}教室", false
    )
}

fun reportEnterPBCostTime() {
    reportEnterPBStatistic(
        PBReportType.RequestPBLoginDuration,
        "进回放请求接口成功，统计耗时"
    )
    // Read after the event is sent; reportStartEnterPBActivity measures offsetEnterPB from this
    // value.
    dataHolderPB.recordEnterPB = touchPBCurTime()
}

fun reportEnterPBRoomSuccess(enterPBRoom: Boolean) {
    // One clock read serves both offsets, so they share the same end point; for example,
    // start-load at 1000 and now at 1600 gives offsetStartLoad "600".
    val curTime = touchPBCurTime()
    val extra = hashMapOf(
        "offsetStartLoad" to (curTime - dataHolderPB.recordStartLoad).toString(),
        "enterPBRoom" to "$enterPBRoom"
    )
    if (enterPBRoom) {
        extra["offsetLoadData"] = (curTime - dataHolderPB.recordPBLoadData).toString()
    }
    reportEnterPBStatistic(
        PBReportType.EnterRoomSuccess,
        "enterRoom成功,开始操作UI", enterPBRoom, extra
    )
}

/**
 * Every event gets report_type and scene, and pbDuration when hasOffsetTime is true, read from
 * TimeStampManager's offset for "playback_enter_time"; extra fields are added before scene.
 */
private fun reportEnterPBStatistic(
    type: PBReportType,
    detailAction: String = "回放统计",
    hasOffsetTime: Boolean = true,
    extra: HashMap<String, String>? = null,
) {
    val builder = Tracker.d(detailAction)
        .withString(REPORT_PB_TYPE, type.type)

    if (hasOffsetTime) {
        builder.withString(
            DURATION_PB_TAG,
            TimeStampManager.getInstance().getTimeMillisOffset("playback_enter_time").toString()
        )
    }
    extra?.let { builder.withMap(it) }
    builder.withString("scene", PBReportScene.EnterPB.scene)
        .track(KEY_ENTER_PB)
}

fun reportPBActivityCreateEnd() {
    val curTime = touchPBCurTime()
    reportEnterPBStatistic(
        PBReportType.ActivityCreateEnd,
        "ActivityCreate结束", true, hashMapOf(
            "activityCreateTime" to (curTime - dataHolderPB.recordActivityCreateStart).toString(),
            "offsetStartActivity" to (dataHolderPB.recordActivityCreateStart - dataHolderPB.recordStartActivity).toString()
        )
    )
}

fun reportStartEnterPBActivity() {
    val curTime = touchPBCurTime()
    reportEnterPBStatistic(
        PBReportType.StartEnterFlow,
        "触发进入flow回放", true, hashMapOf(
            "offsetEnterPB" to (curTime - dataHolderPB.recordEnterPB).toString()
        )
    )
    // A second clock read, taken after the event is sent, so it can be slightly later than
    // curTime.
    dataHolderPB.recordStartActivity = touchPBCurTime()
}

private fun touchPBCurTime() = System.currentTimeMillis()

// endregion
