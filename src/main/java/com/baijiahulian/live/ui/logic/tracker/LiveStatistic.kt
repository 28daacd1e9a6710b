/*
 * Measures how long entering a live room takes and reports each stage to Tracker under one shared
 * event key. The functions store timestamps in the shared LiveStatisticHolder.dataHolder, and
 * later reports send the differences between them through reportEnterLiveStatistic. The offsets
 * subtract earlier stage times from later ones, so they assume this order: enter flow start,
 * activity create, live_login request and success, before loading, before enterRoom, enterRoom
 * success. Hold time recorded between recordHoldBeginTime and recordHoldEndTime is taken out of
 * several of these durations.
 */
package com.baijiahulian.live.ui.logic.tracker

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.TimeStampManager

private const val REPORT_TYPE = "report_type"
private const val KEY_ENTER_LIVE = "12880442780903424"
private fun touchCurTime(): Long {
    return System.currentTimeMillis()
}

private const val DURATION_TAG = "liveDuration"

/**
 * Returns the last measured hold duration, with non-positive values clamped to 0. It stays 0 until
 * recordHoldEndTime runs after a hold has begun.
 */
private fun diffHoldTime(): Long {
    return LiveStatisticHolder.dataHolder.holdTime.let {
        if (it > 0) {
            it
        } else {
            0
        }
    }
}

/**
 * True only after reportBeforeLoading has stored true on the first entry; a null or false flag
 * both count as not entering.
 */
private fun isEnterRoomPage(): Boolean {
    return LiveStatisticHolder.dataHolder.isEnterRoom == true
}

/**
 *  activity.onCreate 开始时刻
 */
fun recordActivityCreateStart() {
    LiveStatisticHolder.dataHolder.recordActivityCreateStart = touchCurTime()
}


/**
 * hold住的时刻
 */
fun recordHoldBeginTime(type: RoomHoldType) {
    LiveStatisticHolder.dataHolder.roomHoldType = type
    LiveStatisticHolder.dataHolder.holdBeginTime = touchCurTime()
}

/**
 * hold 结束，计算 hold 时长
 */
fun recordHoldEndTime() {
    // With no recorded hold start, the duration is forced to 0 rather than measured from the
    // epoch. holdBeginTime is not cleared, so a later call measures again from the same start.
    if (LiveStatisticHolder.dataHolder.holdBeginTime == 0L) {
        LiveStatisticHolder.dataHolder.holdTime = 0L
    } else {
        LiveStatisticHolder.dataHolder.holdTime =
            touchCurTime() - LiveStatisticHolder.dataHolder.holdBeginTime
    }
}

// activity.onCreate 结束时刻
fun reportActivityCreateEnd() {

    LiveStatisticHolder.dataHolder.recordActivityCreateEnd = touchCurTime()

    // Example: the enter flow started at 1000 and onCreate ran from 1150 to 1400. This gives
    // activityCreateTime 250 and offsetStartActivity 150.
    reportEnterLiveStatistic(LiveReportType.ActivityCreateEnd,
        "ActivityCreate结束",
        true,
        hashMapOf("activityCreateTime" to (LiveStatisticHolder.dataHolder.recordActivityCreateEnd - LiveStatisticHolder.dataHolder.recordActivityCreateStart).toString(),
            "offsetStartActivity" to (LiveStatisticHolder.dataHolder.recordActivityCreateStart - LiveStatisticHolder.dataHolder.recordStartActivity).toString()))
}

/**
 * 直播间准备开始enterRoom
 */
fun reportBeforeEnterRoom() {
    val curRecordTime = touchCurTime()
    val holdTime = diffHoldTime()
    LiveStatisticHolder.dataHolder.recordBeforeEnterRoomTime = curRecordTime
    val param = hashMapOf("isEnterRoom" to LiveStatisticHolder.dataHolder.isEnterRoom.toString())

    // Offsets are only added on the first entry; later entries send only isEnterRoom, with the
    // duration fields turned off. Example: live_login succeeded at 10000, it is now 14000 and the
    // hold lasted 1000, so offsetEnterLive is 4000 and offsetEnterLiveOutHold is 3000.
    if (isEnterRoomPage()) {
        val enterLive = curRecordTime - LiveStatisticHolder.dataHolder.recordEnterLive
        param["offsetEnterLive"] = enterLive.toString()
        param["offsetEnterLiveOutHold"] = (enterLive - holdTime).toString()

        param["offsetBeforeLoading"] =
            (curRecordTime - LiveStatisticHolder.dataHolder.recordBeforeLoadingTime).toString()
        param["diffHoldTime"] = holdTime.toString()
    }

    reportEnterLiveStatistic(LiveReportType.BeforeEnterRoom, "开始enterRoom", isEnterRoomPage(), param)
}

/**
 * 准备开始loading前
 */
fun reportBeforeLoading() {
    val nowTime = touchCurTime()
    // The first call finds null and stores true; every later call finds a value and stores false.
    // It must therefore run before reportBeforeEnterRoom and reportEnterRoomSuccess on each entry.
    LiveStatisticHolder.dataHolder.isEnterRoom = LiveStatisticHolder.dataHolder.isEnterRoom == null
    LiveStatisticHolder.dataHolder.recordBeforeLoadingTime = nowTime

    var param = hashMapOf("isEnterRoom" to LiveStatisticHolder.dataHolder.isEnterRoom.toString())
    if (isEnterRoomPage()) {
        param["offsetActivityCreateEnd"] =
            (nowTime - LiveStatisticHolder.dataHolder.recordActivityCreateEnd).toString()
        param["offsetEnterLive"] = (nowTime - LiveStatisticHolder.dataHolder.recordEnterLive).toString()
    }

    reportEnterLiveStatistic(LiveReportType.BeforeLoading, "开始Loading", isEnterRoomPage(), param)

}


fun reportEnterLive() {
    // Sent before the request with durationOn false, so no liveDuration fields are attached.
    reportEnterLiveStatistic(LiveReportType.RequestLiveLogin, "准备请求live_login进教室请求接口", false)
}


fun reportEnterLiveCostTime() {
    reportEnterLiveStatistic(LiveReportType.RequestLiveLoginDuration, "请求live_login进教室请求接口成功，统计耗时")
    // The success time is stored after the report is sent and becomes the base for offsetEnterLive
    // in later reports.
    LiveStatisticHolder.dataHolder.recordEnterLive = touchCurTime()
}

private fun reportEnterLiveStatistic(
    type: LiveReportType,
    detailAction: String = "直播统计",
    durationOn: Boolean = true,
    param: HashMap<String, String>? = null
) {
    val tracker = Tracker.d(detailAction).withString(REPORT_TYPE, type.type)
    if (durationOn) {
        // liveDuration is the live_enter_time offset from TimeStampManager. When a hold was
        // measured, liveDurationOutHold subtracts it; for example, 3000 minus 800 gives 2200.
        val value = TimeStampManager.getInstance().getTimeMillisOffset("live_enter_time")
        tracker.withString(DURATION_TAG, value.toString())
        val valueHold = diffHoldTime()
        if (valueHold > 0) {
            tracker.withString("liveDurationOutHold", (value - valueHold).toString())
        }
    }
    // reportLayoutType is only sent when the holder has a non-blank layout type.
    if (!LiveStatisticHolder.dataHolder.layoutType.isNullOrBlank()) {
        tracker.withString("reportLayoutType", LiveStatisticHolder.dataHolder.layoutType)
    }
    param?.let {
        tracker.withMap(param)
    }
    // scene and roomHoldType are added to every report whatever the flags, and all reports use the
    // KEY_ENTER_LIVE event key.
    tracker.withString("scene", LiveReportScene.EnterLive.scene)
    tracker.withString("roomHoldType", LiveStatisticHolder.dataHolder.roomHoldType.type)

    tracker.track(KEY_ENTER_LIVE)
}

fun reportEnterRoomSuccess() {
    val curRecordTime = touchCurTime()
    val holdTime = diffHoldTime()
    // The offsets from loading and enterRoom start are always sent. The first entry also gets
    // offsets from live_login success and from the room connection.
    val losdingTime = curRecordTime - LiveStatisticHolder.dataHolder.recordBeforeLoadingTime
    var param = hashMapOf(
        "isEnterRoom" to LiveStatisticHolder.dataHolder.isEnterRoom.toString(),
        "offsetBeforeLoading" to losdingTime.toString(),
        "offsetBeforeEnterRoom" to (curRecordTime - LiveStatisticHolder.dataHolder.recordBeforeEnterRoomTime).toString(),
        "diffHoldTime" to holdTime.toString(),
    )
    if (isEnterRoomPage()) {
        val enterLive = curRecordTime - LiveStatisticHolder.dataHolder.recordEnterLive
        val enterLiveToEnd = enterLive - holdTime
        param["offsetEnterLive"] = enterLive.toString()
        param["offsetEnterLiveOutHold"] = enterLiveToEnd.toString()

        //直播室连接回调时刻
        val connected = curRecordTime - LiveStatisticHolder.dataHolder.recordLiveRoomConnectSuccess
        param["offsetRoomReady"] = connected.toString()

        // This is the enter flow start minus live_login success, so it is negative when the flow
        // started first.
        val enterLiveToStart = LiveStatisticHolder.dataHolder.recordStartActivity - LiveStatisticHolder.dataHolder.recordEnterLive
        param["offsetEnterLiveOfStartActivity"] = enterLiveToStart.toString()
        //containerCallBack
        param["offsetContainer"] = LiveStatisticHolder.dataHolder.costOffsetContainer.toString()
        //live room connect
        param["offsetRoomConnectSuccess"] =
            LiveStatisticHolder.dataHolder.costOffsetLiveRoomConnectSuccess.toString()

    }

    reportEnterLiveStatistic(LiveReportType.EnterRoomSuccess, "enterRoom成功,开始操作UI", isEnterRoomPage(), param)
}

/**
 * 获得container的callback
 */
fun reportFlowContainerEnterCostTime() {
    // Only the first container callback is kept; once the stored offset is non-zero, later calls
    // return without overwriting it.
    if (LiveStatisticHolder.dataHolder.costOffsetContainer != 0L) {
        return
    }
    LiveStatisticHolder.dataHolder.costOffsetContainer = TimeStampManager.getInstance().getTimeMillisOffset("live_enter_time")
}


/**
 * live room connect success
 */
fun reportFlowLiveRoomConnectSuccess() {
    // The same first-call-only guard, keyed on the connect timestamp. The absolute time and the
    // live_enter_time offset are stored together.
    if (LiveStatisticHolder.dataHolder.recordLiveRoomConnectSuccess != 0L) {
        return
    }
    LiveStatisticHolder.dataHolder.recordLiveRoomConnectSuccess = touchCurTime()
    LiveStatisticHolder.dataHolder.costOffsetLiveRoomConnectSuccess =
        TimeStampManager.getInstance().getTimeMillisOffset("live_enter_time")
}


/**
 * enter flow 起始时刻
 */
fun reportStartEnterFlow() {
    // Base time for offsetStartActivity and offsetEnterLiveOfStartActivity.
    LiveStatisticHolder.dataHolder.recordStartActivity = touchCurTime()
}
