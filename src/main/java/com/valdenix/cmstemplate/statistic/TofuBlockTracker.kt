/*
 * Reports tofu block click events. Each function opens a Tracker event, may merge in a
 * caller-supplied common parameter map and click details, then calls track with an id from
 * TofuBlockEventId.kt.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * idx is sent as an integer field and the other details as strings. Unlike the SubjectV2 trackers,
 * empty values are sent unchanged.
 */
fun trackTofuBlockClick(commonParam: Map<String, String>, idx: Int, title: String,
                        jumpurl: String, subjectId : String, pageType: String
) {
    Tracker.d("豆腐块组件").withMap(commonParam).withInt("idx", idx)
        .withString("title", title)
        .withString("jumpurl", jumpurl)
        .withString("subject_id", subjectId)
        .withString("page_type", pageType)
        .track(KEY_TOFU_BLOCK_ITEM_CLICK);

}


/**
 * Records the chosen subject name as dropdown_item next to the common parameters.
 */
fun trackTofuDropDownItemClick(commonParam: Map<String, String>, selectedSubjectName: String) {
    Tracker.d("学科切换点击").withMap(commonParam).withString("dropdown_item", selectedSubjectName)
        .track(KEY_TOFU_DROP_DOWN_ITEM_CLICK)
}

/**
 * The three notice click functions send no fields beyond the event label and id.
 */
fun trackTofuNoticeCountClick() {
    Tracker.d("豆腐块公告数量点击").track(KEY_TOFU_NOTICE_COUNT_CLICK)
}

fun trackTofuNoticeJobClick() {
    Tracker.d("豆腐块适合我的岗位点击").track(KEY_TOFU_NOTICE_JOB_CLICK)
}

fun trackTofuNoticeMyClick() {
    Tracker.d("豆腐块适合我的公告点击").track(KEY_TOFU_NOTICE_MY_CLICK)
}
