/*
 * Top-level functions that each report one fixed analytics event through Tracker. Tracker.detail
 * names the event, chained withString and withInt calls attach parameters, and track sends it
 * under a numeric key string. Many functions read the class and lesson numbers from a shared
 * FlashLearnTrackerCommonParam, while the newer card, ad and lesson functions take plain strings
 * instead. Most string parameters fall back to "-1" through ifBlank. The functions keep no state
 * of their own and can be called in any order.
 */
package com.valdenix.cmstemplate.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * Lesson-kind labels are kept as display text rather than codes; none of them is blank, so passing
 * one to a parameter guarded by ifBlank sends it unchanged.
 */
const val FLASH_LESSON_LESSON_TYPE_NORMAL_LESSON = "普通课节"
const val FLASH_LESSON_LESSON_TYPE_AI_LESSON_SINGLE_TASK = "闪学单环节"
const val FLASH_LESSON_LESSON_TYPE_AI_LESSON_MULTI_TASK = "闪学多环节"


@Suppress("FunctionName")
/**
 * 课节列表，环节icon点击事件
 */
fun trackFlashLessonListTaskItemClick(
    commonParam: FlashLearnTrackerCommonParam,
    stageId: String,
    lessonType: Int = -1
) {
    // course_id goes out exactly as given, while the class, lesson and stage numbers become "-1"
    // when empty or whitespace only; a stageId of "  " is sent as "-1". lessonType defaults to -1,
    // which matches that fallback when the caller has no type.
    Tracker.detail("课程详情-环节点击")
        .withString("course_id", commonParam.courseId)
        .withString("clazz_number", commonParam.clazzNumber.ifBlank {
            "-1"
        })
        .withString("clazzlesson_number", commonParam.clazzLessonNumber.ifBlank { "-1" })
        .withString("stage_number", stageId.ifBlank { "-1" })
        .withInt("lesson_type", lessonType)
        .track("14034875017095168")
}

/**
 * 今日推荐越级卡片环节icon点击事件
 */
fun trackTodayCourseCardTaskItemClick(commonParam: FlashLearnTrackerCommonParam, stageId: String) {
    // Carries the same class, lesson and stage fields as the lesson-list task click, but without
    // course_id or lesson_type.
    Tracker.detail("闪学AI-今日推荐卡片点击-环节")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", commonParam.clazzLessonNumber.ifBlank { "-1" })
        .withString("stage_number", stageId.ifBlank { "-1" })
        .track("14034759192438784")
}

/**
 * 今日推荐可切换卡片切换事件
 */
fun trackTodayCourseCardSwitch(commonParam: FlashLearnTrackerCommonParam) {
    // Only the class and lesson numbers are attached; no stage or course id is sent.
    Tracker.detail("闪学AI-今日推荐卡片切换")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", commonParam.clazzLessonNumber.ifBlank { "-1" })
        .track("14034733822535680")
}

/**
 * 今日推荐卡片曝光事件
 */
fun trackTodayCourseCardExposure(commonParam: FlashLearnTrackerCommonParam) {
    Tracker.detail("闪学AI-今日推荐卡片曝光")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", commonParam.clazzLessonNumber.ifBlank { "-1" })
        .track("14034728493410304")
}

/**
 * 今日推荐卡片点击事件
 */
fun trackTodayCourseCardClick(commonParam: FlashLearnTrackerCommonParam) {
    // Only the class number is attached; the lesson number held in commonParam is not sent here.
    Tracker.detail("闪学AI-课程卡片点击")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .track("14036179051767808")
}

/**
 * 推荐课程卡片曝光事件
 */
fun trackRecommendCourseCardExposure(commonParam: FlashLearnTrackerCommonParam) {
    Tracker.detail("闪学AI-课程卡片曝光")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .track("14034767205918720")
}

/**
 * 推荐课程卡片点击事件
 */
fun trackRecommendCourseCardClick(
    commonParam: FlashLearnTrackerCommonParam,
    payStatus: Boolean
) {
    Tracker.detail("闪学AI-课程卡片点击")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .withInt("user_pay_status", if (payStatus) 1 else 0)
        .track("14034774413109248")
}

/**
 * 闪学大卡模块事件
 */
fun trackFlashCardModuleExposure() {
    // Sends only the label and key with no parameters, and so do the all-course and three
    // empty-state functions below.
    Tracker.detail("闪学AI-闪卡模块点击").track("14034763699611648")
}

/**
 * 闪学大卡我的全部课程按钮点击事件
 */
fun trackFlashCardAllCourseClick() {
    Tracker.detail("闪学大卡我的全部AI闪学按钮点击事件").track("15496902197929984")
}

/**
 * 闪学大卡空态曝光事件
 */
fun trackFlashCardNullDataExposure() {
    Tracker.detail("闪学大卡空态曝光事件").track("15496897020585984")
}

/**
 * 闪学大卡空态报名点击事件
 */
fun trackFlashCardNullDataBookingClick() {
    Tracker.detail("闪学大卡空态报名课程点击事件").track("15496898267801600")
}

/**
 * 闪学大卡空态历史课程点击事件
 */
fun trackFlashCardNullDataHistoryClick() {
    Tracker.detail("闪学大卡历史课程按钮点击事件").track("15496903589324800")
}

/**
 * 闪学大卡今日推荐课程曝光事件
 */
fun trackNewTodayCourseItemExposure(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String
) {
    // Takes raw strings instead of FlashLearnTrackerCommonParam, and course_id is blank-guarded
    // here too.
    Tracker.detail("闪学大卡课程曝光事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .track("15496944935462912")
}

/**
 * 闪学大卡广告卡片曝光事件
 */
fun trackNewTodayAdExposure(
    adslotId: String,
    adId: String,
    adslotName: String,
    source: String,
    listOrder: Int
) {
    // page is fixed text. listOrder is an Int, so it needs no blank guard and is sent as its
    // decimal string; 2 becomes "2".
    Tracker.detail("闪学大卡广告卡片曝光事件")
        .withString("page", "闪学")
        .withString("gt_adslot_id", adslotId.ifBlank { "-1" })
        .withString("gt_ad_id", adId.ifBlank { "-1" })
        .withString("gt_adslot_name", adslotName.ifBlank { "-1" })
        .withString("source", source.ifBlank { "-1" })
        .withString("list_order", listOrder.toString())
        .track("5304530297448448")
}

/**
 * Click counterpart of trackNewTodayAdExposure, with the same fixed page and blank-guarded ad
 * fields but no list_order.
 */
fun trackNewTodayAdClick(
    adslotId: String,
    adId: String,
    adslotName: String,
    source: String
) {
    Tracker.detail("闪学大卡广告卡片点击事件")
        .withString("page", "闪学")
        .withString("gt_adslot_id", adslotId.ifBlank { "-1" })
        .withString("gt_ad_id", adId.ifBlank { "-1" })
        .withString("gt_adslot_name", adslotName.ifBlank { "-1" })
        .withString("source", source.ifBlank { "-1" })
        .track("5304526822795264")
}

/**
 * 闪学大卡今日推荐课程点击事件
 */
fun trackNewTodayCourseItemClick(courseId: String, clazzNumber: String, clazzLessonNumber: String) {
    Tracker.detail("闪学大卡课程点击事件")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .track("15496946899052544")
}

/**
 * 闪学页面停留时间事件
 */
fun trackFlashLearnTabStayDuration(stayTime: Long) {
    // stayTime is sent as a decimal string with no fallback, in whatever unit the caller measured
    // it.
    Tracker.detail("闪学AI-页面停留时长")
        .withString("stay_time", stayTime.toString())
        .track("14034705314834432")
}

/**
 * 课节列表页课节点击事件
 */
fun trackLessonClick(
    courseId: String,
    clazzNumber: String,
    clazzLessonNumber: String,
    sx_lesson_type: String
) {
    // sx_lesson_type is a free string, and a blank value becomes "-1" like the identifiers.
    Tracker.detail("课节列表页课节点击")
        .withString("course_id", courseId.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withString("clazzlesson_number", clazzLessonNumber.ifBlank { "-1" })
        .withString("sx_lesson_type", sx_lesson_type.ifBlank { "-1" })
        .track("14585729998546944")
}

/**
 * 解锁正价课按钮点击事件
 */
fun trackFullPriceBtnClick(
    commonParam: FlashLearnTrackerCommonParam,
    skuId: String,
    contentUrl: String
) {
    // content_url is blank-guarded like the ids, so an empty URL is reported as "-1".
    Tracker.detail("解锁正价课按钮点击事件")
        .withString("clazz_number", commonParam.clazzNumber.ifBlank { "-1" })
        .withString("sku_id", skuId.ifBlank { "-1" })
        .withString("content_url", contentUrl.ifBlank { "-1" })
        .track("14538898417870848")
}
