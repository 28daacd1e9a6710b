/*
 * Builds parameter maps and sends analytics events for the subject-picking dialog, the home top
 * tabs and subject tab switches. Every event goes through a Tracker builder chain (d with a
 * description, then with... parameters, then track with an event id), except the dialog exposure,
 * which calls HubbleStatisticsUtils directly. The picker events copy the shared commonParams, so
 * initSubjectStatisticalParams must run first, or those events carry only their own keys. The
 * events that take a PageInfo pick the home or the other event id by comparing its type with
 * PageType.HOME_PAGE.
 */
package com.valdenix.subject.statistical

import com.valravia.hubble.sdk.model.EventType
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
import com.valdenix.subject.data.PageInfo
import com.valdenix.subject.data.PageType
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker

/**
 * Starts empty and is replaced as a whole by initSubjectStatisticalParams, never merged.
 */
private var commonParams = emptyMap<String, String>()

/**
 * 构建参数 subjectId
 */
private fun buildSubjectIdParams(id: String): Map<String, String> {
    // Works on a mutable copy, so commonParams itself is never changed by an event.
    return (commonParams.toMutableMap()).apply {
        put("subject_id", id)
    }
}

/**
 * 构建参数 subjectId 和 subjectName
 */
private fun buildSubjectChannelParams(subject: Subject): Map<String, String> {
    return (commonParams.toMutableMap()).apply {
        put("channel_id", subject.subjectId.toString())
        // The two ids are formatted differently: for subjectId 12, channel_id is "12" but
        // subject_id is the list form "[12]".
        put("subject_id", listOf(subject.subjectId).toString())
        put("source", subject.name)
    }
}

/**
 * 构建参数 [pageInfo]
 */
private fun buildPageParams(pageInfo: PageInfo): Map<String, String> {
    // Holds only the page fields and does not include commonParams.
    return mapOf(
        "page_type" to pageInfo.type.toString(),
        "page" to pageInfo.pageName,
        "page_id" to pageInfo.pageId
    )
}

/**
 * 点击导航tab切换
 * @param tabFlag tab 标识
 */
fun eventHomeTopBarClick(tabFlag: String, isClickTab: Boolean) {
    Tracker.d("首页导航 tab 切换")
        .withString("page_id", "5311152778602496")
        .withString("page", "首页")
        .withString("type", if (isClickTab) "点击切换" else "滑动切换")
        .withString("tab_flag", tabFlag)
        .track("14240576385017856")
}

/**
 * 导航 tab 曝光
 * @param tabFlag tab 标识
 */
fun eventHomeTopBarShow(tabFlag: String) {
    Tracker.d("首页导航 tab 曝光")
        .withString("page_id", "5311152778602496")
        .withString("page", "首页")
        .withString("tab_flag", tabFlag)
        .track("14240548627441664")
}

/**
 * 打开选取学科弹窗
 */
fun eventOpenPickSubject(pageInfo: PageInfo) {
    Tracker.d("管理我的兴趣点击")
        .withMap(buildPageParams(pageInfo))
        .track(if (pageInfo.type == PageType.HOME_PAGE.type) OPEN_PICK_SUBJECT_HOME_ID else OPEN_PICK_SUBJECT_OTHER_ID)
}

/**
 * 曝光选取学科的弹窗
 */
fun eventPickSubjectBrowse() {
    // Sent as a page-type event with a HashMap copy of commonParams as its parameters.
    HubbleStatisticsUtils.onEvent(
        Env.getApplicationContext(),
        EventType.PAGE.type,
        PICK_SUBJECT_BROWSE_ID,
        HashMap(commonParams),
        null
    )
}

/**
 * 品类被选中
 */
fun eventPickSubjectSelect(subject: Subject) {
    Tracker.d("品类被选中")
        .withMap(buildSubjectChannelParams(subject))
        .track(PICK_SUBJECT_SELECT_ID)
}

/**
 * 品类被取消
 */
fun eventPickSubjectCancel(subject: Subject) {
    Tracker.d("品类被取消")
        .withMap(buildSubjectChannelParams(subject))
        .track(PICK_SUBJECT_CANCEL_ID)
}

/**
 * 点击完成
 */
fun eventPickSubjectDone(list: List<Subject>) {
    Tracker.d("完成按钮点击")
        .withMap(buildSubjectIdParams(list.map { it.subjectId }.toString()))
        .track(PICK_SUBJECT_DONE_ID)
}

/**
 * 切换兴趣subject
 */
fun eventSubjectChange(pageInfo: PageInfo, subject: Subject) {
    // Copied into a mutable map because mapOf is read-only and subject_id has to be added.
    val map = buildPageParams(pageInfo).toMutableMap()
    map["subject_id"] = listOf(subject.subjectId).toString()
    // channel_id is the manager's current subject id, read at the moment of the call, not the id
    // of the subject passed in.
    Tracker.d("品类tab切换")
        .withMap(map)
        .withString("channel_name", subject.name)
        .withString("channel_id", SubjectInterestedManager.getPageCurSubjectId())
        .track(if (pageInfo.type == PageType.HOME_PAGE.type) SUBJECT_CHANGE_HOME_ID else SUBJECT_CHANGE_OTHER_ID)
}

fun initSubjectStatisticalParams(pageInfo: PageInfo) {
    // Overwrites the parameters from any earlier page, so later picker events report this page.
    commonParams = buildPageParams(pageInfo)
}

/**
 * Event ids for track and onEvent. Top-level private consts may be declared after the functions
 * that use them.
 */
private const val PICK_SUBJECT_DONE_ID = "8714498162845696" // 点击完成
private const val PICK_SUBJECT_SELECT_ID = "7732650641156096" // 品类被选中
private const val PICK_SUBJECT_CANCEL_ID = "8680781110339584" // 品类被取消
private const val PICK_SUBJECT_BROWSE_ID = "7732649385420800" // 页面曝光
private const val OPEN_PICK_SUBJECT_HOME_ID = "8680517690943488" // 首页打开选取学科弹窗
private const val OPEN_PICK_SUBJECT_OTHER_ID = "8992583382558720" // 其他打开选取学科弹窗
private const val SUBJECT_CHANGE_OTHER_ID = "8992585085511680" // 其他品类切换
private const val SUBJECT_CHANGE_HOME_ID = "8165082998466560" // 首页品类切换
