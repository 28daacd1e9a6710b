/*
 * Sends events for the study tab and its second-level subject pages, using keys from
 * StudyEventId.kt. generateExtraParam builds a new mutable map of page and page_id from a
 * PageInfo, which matches the extraMap argument of trackStudyResume. The remaining functions send
 * fixed events with at most a few string fields.
 */
package com.valdenix.study2.statistic

import com.valdenix.subject.data.PageInfo
import com.callaria.superclass.base.statistical.Tracker

fun generateExtraParam(pageInfo: PageInfo): MutableMap<String, String> {
    val extraParams = mutableMapOf<String, String>()
    extraParams["page"] = pageInfo.pageName
    extraParams["page_id"] = pageInfo.pageId
    return extraParams
}

//学习tab埋点
fun trackStudyResume(subjectId: String, extraMap: MutableMap<String, String>) {
    val tracker = Tracker.d("学习页浏览")
        .withMap(extraMap)
        .withString("channel_id", subjectId)
    // channel_id is always sent. subject_id and page_type are added only for a non-blank id, with
    // page_type "9" for "-1" and "4" otherwise. So "-1" gives page_type "9", "12" gives "4", and
    // "" or "  " sends just channel_id plus the extra map.
    if (!subjectId.isBlank()) {
        tracker.withString("subject_id", subjectId)
            .withString("page_type", if (subjectId == "-1") "9" else "4")
    }
    tracker.track(KEY_STUDY_RESUME)
}

//首页-tab点击事件
fun trackStudyTabClick() {
    Tracker.d("学习Tab点击")
        .track(KEY_STUDY_TAB_CLICK)
}

//首页-增加学习tab事件
fun trackAddLearnTab() {
    Tracker.d("增加学习Tab")
        .track(KEY_ADD_LEARN_TAB)
}


//绑定书本引导页-浏览事件
fun trackBookGuideShow() {
    Tracker.d("绑定引导页浏览事件")
        .track(KEY_BOOK_GUIDE_SHOW)
}

//首页扫码器-绑定点击事件
fun trackBindButtonClick() {
    Tracker.d("绑定点击事件")
        .track(KEY_BIND_BUTTON_CLICK)
}

//首页扫码器-操作说明点击事件
fun trackOperationInstructionShow() {
    Tracker.d("首页扫码器-操作说明点击事件")
        .track(KEY_OPERATION_INS_BUTTON_CLICK)
}

fun trackTalkLatterClick() {
    Tracker.d("稍后再说点击事件")
        .track(KEY_TALK_LATTER_CLICK)
}

//学习tab显示红点
fun trackStudyRedDotShow(status:String) {
    Tracker.d("学习tab-小红点曝光")
        .withString("reddot_status",status)
        .track(KEY_STUDY_RED_DOT_SHOW)
}


//查看更多页面品类页曝光
fun trackSecondStudySubjectShow(subjectId:String, subjectName:String) {
    Tracker.d("查看更多页面品类页曝光")
        .withString("subject_id", subjectId)
        .withString("subject_name", subjectName)
        .track(KEY_SECOND_STUDY_SUBJECT_SHOW)
}

//查看更多页面品类页停留时长
fun trackSecondStudySubjectStayTime(subjectId:String, subjectName:String, time:String) {
    // time is a string here, so the caller formats the stay time before calling.
    Tracker.d("查看更多页面品类页停留时长")
        .withString("subject_id", subjectId)
        .withString("subject_name", subjectName)
        .withString("stay_time", time)
        .track(KEY_SECOND_STUDY_SUBJECT_STAY_TIME)
}
