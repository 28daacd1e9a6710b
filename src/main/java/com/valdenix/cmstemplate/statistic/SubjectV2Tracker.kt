/*
 * Sends analytics events for the subject page through Tracker. Each function opens an event with
 * Tracker.d and a Chinese event label, then adds string fields with withString, and finally calls
 * track with a numeric event id. In most fields an empty argument becomes "-1", and in label it
 * becomes "全部", so reports get a fixed placeholder instead of a blank. generateTrackParams is
 * separate from the tracking calls: it builds a shared parameter object from a CMSPageInfo's first
 * subject and its extraMap.
 */
package com.valdenix.cmstemplate.statistic

import com.valdenix.cmstemplate.data.CMSPageInfo
import com.callaria.superclass.base.statistical.Tracker

/**
 * Builds the shared parameters from the first entry of pageInfo.subjects, so subjects must hold at
 * least one entry. If that entry is null, the safe call yields null and toString turns it into the
 * text "null". A missing module, page_id, page or source key in extraMap becomes "-1". The first
 * four arguments are positional, so their order must match the constructor's.
 */
fun generateTrackParams(pageInfo: CMSPageInfo): SubjectV2PageTrackCommonParams {
    val extraMap = pageInfo.extraMap
    return SubjectV2PageTrackCommonParams(
        pageInfo.subjects[0]?.subjectId.toString(),
        extraMap["module"] ?: "-1",
        extraMap["page_id"] ?: "-1",
        extraMap["page"] ?: "-1",
        source = extraMap["source"] ?: "-1"
    )
}

/**
 * 课程广告点击
 */
fun trackSubjectV2AdClick(
    channelId: String,
    adSlotId: String,
    adId: String,
    adName: String,
    listOrder: String,
    pageId: String,
    page: String,
    source: String,
    labelName: String
) {
    // The ad slot id, ad id and ad slot name are sent exactly as given. Every other field falls
    // back to "-1" when empty, and label falls back to "全部". For example, an empty listOrder is
    // recorded as list_order "-1".
    Tracker.d("课程广告点击")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("gt_adsolt_id", adSlotId)
        .withString("gt_ad_id", adId)
        .withString("gt_adsolt_name", adName)
        .withString("list_order", listOrder.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("source", source.ifEmpty { "-1" })
        .withString("label", labelName.ifEmpty { "全部" })
        .track("5304526822795264")
}

/**
 * 课程广告曝光
 */
fun trackSubjectV2AdExposure(
    channelId: String,
    adSlotId: String,
    adId: String,
    adName: String,
    listOrder: String,
    pageId: String,
    page: String,
    source: String,
    labelName: String
) {
    // Carries the same fields and defaults as trackSubjectV2AdClick; only the event label and the
    // id passed to track differ, so the click and exposure data stay comparable only while the two
    // field lists match.
    Tracker.d("课程广告曝光")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("gt_adsolt_id", adSlotId)
        .withString("gt_ad_id", adId)
        .withString("gt_adsolt_name", adName)
        .withString("list_order", listOrder.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("source", source.ifEmpty { "-1" })
        .withString("label", labelName.ifEmpty { "全部" })
        .track("5304530297448448")
}

/**
 * 课程卡片点击
 */
fun trackSubjectV2CourseCardClick(
    channelId: String,
    module: String,
    pageId: String,
    page: String,
    clazzNumber: String,
    courseType: String,
    listOrder: String,
    source: String,
    labelName: String
) {
    // Every field, including clazz_number and course_type, falls back to "-1" when empty, except
    // label, which falls back to "全部".
    Tracker.d("课程卡片点击")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("clazz_number", clazzNumber.ifEmpty { "-1" })
        .withString("course_type", courseType.ifEmpty { "-1" })
        .withString("list_order", listOrder.ifEmpty { "-1" })
        .withString("source", source.ifEmpty { "-1" })
        .withString("label", labelName.ifEmpty { "全部" })
        .track("15196532447209472")
}

/**
 * 课程卡片曝光
 */
fun trackSubjectV2CourseCardExposure(
    channelId: String,
    module: String,
    pageId: String,
    page: String,
    clazzNumber: String,
    courseType: String,
    listOrder: String,
    source: String,
    labelName: String
) {
    // Mirrors trackSubjectV2CourseCardClick field for field and differs only in the event label
    // and the track id.
    Tracker.d("课程卡片曝光")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("clazz_number", clazzNumber.ifEmpty { "-1" })
        .withString("course_type", courseType.ifEmpty { "-1" })
        .withString("list_order", listOrder.ifEmpty { "-1" })
        .withString("source", source.ifEmpty { "-1" })
        .withString("label", labelName.ifEmpty { "全部" })
        .track("15196507762288640")
}

/**
 * 课程模块点击更多
 */
fun trackSubjectV2CourseModuleMoreBtnClick(
    channelId: String,
    module: String,
    pageId: String,
    page: String,
    source: String
) {
    // Sends the channel, module, page and source fields, each with the "-1" fallback; no list
    // position or label is included.
    Tracker.d("课程模块点击更多")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("source", source.ifEmpty { "-1" })
        .track("15196564336306176")
}

/**
 * 课程模块更多按钮曝光
 */
fun trackSubjectV2CourseModuleMoreBtnExposure(
    channelId: String,
    module: String,
    pageId: String,
    page: String,
    source: String
) {
    // Exposure counterpart of trackSubjectV2CourseModuleMoreBtnClick, with the same five fields
    // and defaults.
    Tracker.d("课程模块更多按钮曝光")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("source", source.ifEmpty { "-1" })
        .track("15196559736465408")
}

/**
 *模块标签点击
 */
fun trackSubjectV2LabelClick(
    module: String,
    channelId: String,
    labelName: String
) {
    // Unlike the other functions here, no field has a fallback, so an empty module, channelId or
    // labelName is sent as an empty string. The parameter order also differs, with module first.
    Tracker.d("课程模块标签点击")
        .withString("module", module)
        .withString("channel_id", channelId)
        .withString("label", labelName)
        .track("15978687087011840")
}

/**
 *页面曝光
 */
fun trackSubjectV2PageExposure(
    channelId: String,
    source: String,
    pageId: String,
    page: String
) {
    // Records page-level exposure with only the channel, source and page fields, each defaulting
    // to "-1" when empty.
    Tracker.d("新品类主页页面曝光")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("source", source.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .track("8685125442430976")
}

/**
 * 老师卡片点击
 */
fun trackSubjectV2TeacherCardClick(
    channelId: String,
    module: String,
    pageId: String,
    page: String,
    speakerId: String,
    listOrder: String,
    source: String
) {
    // speaker_id and list_order follow the same empty-to-"-1" rule as the other fields.
    Tracker.d("老师卡片点击")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("speaker_id", speakerId.ifEmpty { "-1" })
        .withString("list_order", listOrder.ifEmpty { "-1" })
        .withString("source", source.ifEmpty { "-1" })
        .track("15196795664623616")
}

/**
 * 老师卡片曝光
 */
fun trackSubjectV2TeacherCardExposure(
    channelId: String,
    module: String,
    pageId: String,
    page: String,
    speakerId: String,
    listOrder: String,
    source: String
) {
    // Exposure counterpart of trackSubjectV2TeacherCardClick, with identical fields and defaults.
    Tracker.d("老师卡片曝光")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .withString("speaker_id", speakerId.ifEmpty { "-1" })
        .withString("list_order", listOrder.ifEmpty { "-1" })
        .withString("source", source.ifEmpty { "-1" })
        .track("15196776300111872")
}

/**
 * 老师模块点击更多
 */
fun trackSubjectV2TeacherModuleMoreBtnClick(
    channelId: String,
    module: String,
    pageId: String,
    page: String
) {
    // Unlike the course module more-button events, the teacher ones send no source field.
    Tracker.d("老师模块点击更多")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .track("15196802609801216")
}

/**
 * 老师模块更多按钮曝光
 */
fun trackSubjectV2TeacherModuleMoreBtnExposure(
    channelId: String,
    module: String,
    pageId: String,
    page: String
) {
    // Exposure counterpart of trackSubjectV2TeacherModuleMoreBtnClick, with the same four fields.
    Tracker.d("老师模块更多按钮曝光")
        .withString("channel_id", channelId.ifEmpty { "-1" })
        .withString("module", module.ifEmpty { "-1" })
        .withString("page_id", pageId.ifEmpty { "-1" })
        .withString("page", page.ifEmpty { "-1"})
        .track("15196800279734272")
}
