/*
 * Reports playback analytics events. reportPB merges the tracker's common parameters with the
 * caller's extras and tracks the event id of a PBReportInfo. The other functions build the extras
 * for one event each.
 */
package com.zenberix.playback.statistic

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.TrackerManager

/**
 * description: 点播通报
 */

/**
 * 打点的统计参数
 */
private val commonParams: HashMap<String, String>
    get() = if (TrackerManager.getTracker() == null) HashMap() else TrackerManager.getTracker().commonParams

/**
 * 上报指定 log
 * @param [reportInfo] log 描述
 * @param [params] 扩展参数
 */
@JvmOverloads
fun reportPB(reportInfo: PBReportInfo, params: Map<String, String>? = null) {
    // When no tracker exists, this starts as an empty map, so only the caller's extras are sent.
    val values = commonParams
    // putAll overwrites, so an extra whose key matches a common parameter replaces that
    // parameter's value. A null params map leaves the common parameters as they are.
    params?.let { values.putAll(it) }
    Tracker.d(reportInfo.desc).withMap(values).track(reportInfo.eventId)
}

/**
 * 通报字幕开关情况
 */
fun reportSubtitleSwitch(open: Boolean) {
    val subtitleParams = HashMap<String, String>()
    // This event uses "2" for off, unlike the "0" that the first-frame subtitle statistics use.
    subtitleParams["subtitle_type"] = if (open) "1" else "2"
    reportPB(PBReportInfo.SubtitleSwitch, subtitleParams)
}

/**
 * 切换清晰度
 * @param [resolutionType] 当前清晰度
 */
fun reportSwitchDefinition(resolutionType: String) {
    val params = HashMap<String, String>()
    params["resolution_type"] = resolutionType
    reportPB(PBReportInfo.SwitchDefinition, params)
}

/**
 * 上报 AI 总结页面的统计时长
 */
fun reportAiNoteAppearStatistic(timeSecond: Long) {
    val params = HashMap<String, String>()
    // Sent as a decimal string, so 42 seconds becomes "42".
    params["preview_time"] = timeSecond.toString()
    reportPB(PBReportInfo.AiNoteAppearStatistic, params)
}
