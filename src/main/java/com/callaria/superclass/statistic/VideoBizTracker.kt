/*
 * Reports events from the short-video course page. These cover exposures of buttons, images, the
 * outline and teacher cards; clicks on share, sign-up, specs and teacher cards; card-to-page
 * timing; the retention dialog; the fallback to the plain H5 page; and the detail hit rate. Most
 * events add their shared page, course and type fields through withCourseInfo. The retention
 * dialog and hit-rate events set the course fields themselves and carry no page_source. Each event
 * is built with Tracker.d and sent under its own fixed key.
 */
package com.callaria.superclass.statistic

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

/**
 * A blank page source or class number, including whitespace-only text, becomes "-1", so the field
 * is never empty. Course type passes through unchanged: for example, ("", "  ", 2) reports -1, -1
 * and 2.
 */
private fun Tracker.withCourseInfo(pageSource: String, clazzNumber: String, courseType: Int): Tracker {
    return withString("page_source", pageSource.ifBlank { "-1" })
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withInt("course_type", courseType)
}

/**
 * 按钮曝光
 */
fun videoCourseButtonShow(pageSource: String, clazzNumber: String, courseType: Int, buttonName: String) {
    Tracker.d("短视频课程页-按钮曝光")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withString("button_name", buttonName)
        .track("13407142197487616")
}

/**
 * 短视频课程页-课程详情图片曝光
 */
fun videoCourseDetailImageExpose(pageSource: String, clazzNumber: String, courseType: Int) {
    Tracker.d("短视频课程页课程详情图片曝光")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .track("13361731895453696")
}

/**
 * 短视频商品页-外部卡片点击到进入时间消耗
 */
fun videoCourseExternalCardTime(
    pageSource: String,
    clazzNumber: String,
    courseType: Int,
    timeInterval: Long
) {
    // The interval is logged locally and then reported unchanged as time_interval.
    MyLogger.d("videoCourseExternalCardTime", "时间消耗 $timeInterval")
    Tracker.d("短视频商品页-外部卡片点击到进入时间消耗")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withLong("time_interval", timeInterval)
        .track("13394454113118208")
}

/**
 * 短视频课程页-规格/优惠/活动通用点击
 */
fun videoCourseGenericClick(pageSource: String, clazzNumber: String, courseType: Int, buttonName: String) {
    Tracker.d("短视频课程页规格/优惠/活动通用点击")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withString("button_name", buttonName)
        .track("13361754955474944")
}

/**
 * 短视频课程页-课程大纲曝光
 */
fun videoCourseOutlineExpose(pageSource: String, clazzNumber: String, courseType: Int) {
    Tracker.d("短视频课程页课程大纲曝光")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .track("13361733826275328")
}

/**
 * 课程挽留弹窗按钮点击
 */
fun videoCourseReturnDialogClick(clazzNumber: String, courseType: Int, buttonName: String) {
    // Without withCourseInfo, the blank-to-"-1" rule for clazz_number is applied here by hand.
    Tracker.d("课程挽留弹窗按钮点击")
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withInt("course_type", courseType)
        .withString("button_name", buttonName)
        .track("13406157578135552")
}

/**
 * 课程挽留弹窗曝光
 */
fun videoCourseReturnDialogShow(clazzNumber: String, courseType: Int) {
    // Like the click event above, this event carries no page_source.
    Tracker.d("课程挽留弹窗曝光")
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withInt("course_type", courseType)
        .track("13406155808270336")
}

/**
 * 短视频课程页：分享点击
 */
fun videoCourseShareClick(pageSource: String, clazzNumber: String, courseType: Int) {
    Tracker.d("短视频课程页分享点击")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .track("13311310017751040")
}

/**
 * 短视频课程页-分享面板item点击
 */
fun videoCourseShareSuccess(pageSource: String, clazzNumber: String, courseType: Int, buttonName: String) {
    Tracker.d("短视频课程页分享面板item点击")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withString("button_name", buttonName)
        .track("13311312577128448")
}

/**
 * 短视频课程页-规格页立即报名点击
 */
fun videoCourseSignupClick(pageSource: String, clazzNumber: String, courseType: String) {
    // Course type arrives as text here. "3" becomes 3, while blank, non-numeric or
    // out-of-Int-range text throws NumberFormatException and falls back to -1.
    val courseTypeInt = try {
        courseType.toInt()
    } catch (e: Exception) {
        -1
    }
    Tracker.d("短视频课程页规格页立即报名点击")
        .withCourseInfo(pageSource, clazzNumber, courseTypeInt)
        .track("13361700007077888")
}

/**
 * 短视频课程页-老师卡片点击
 */
fun videoCourseTeacherCardClick(pageSource: String, clazzNumber: String, courseType: Int, teacherNumber: String) {
    Tracker.d("短视频课程页老师卡片点击")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withString("teacher_number", teacherNumber)
        .track("13361726669547520")
}

/**
 * 短视频课程页-老师卡片曝光
 */
fun videoCourseTeacherCardExpose(pageSource: String, clazzNumber: String, courseType: Int, teacherNumber: String) {
    Tracker.d("短视频课程页老师卡片曝光")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withString("teacher_number", teacherNumber)
        .track("13361723171301376")
}

/**
 * 兜底跳入普通H5详情页
 */
fun videoDefaultH5Execute(clazzNumber: String, courseType: Int, pageSource: String, errorType: Int) {
    // The parameters arrive in a different order from withCourseInfo, so they are reordered in
    // this call; errorType is reported under error_code.
    Tracker.d("短视频详情页-兜底跳入普通H5详情页")
        .withCourseInfo(pageSource, clazzNumber, courseType)
        .withInt("error_code", errorType)
        .track("13439775336065024")
}

/**
 * 短视频详情页-命中率计算
 */
fun videoDetailCalculate(clazzNumber: String, courseType: Int, position: Int, useCache: Int) {
    // list_order is one-based, so a position of 0 is sent as 1; use_cache is passed through as
    // given.
    Tracker.d("短视频详情页-命中率计算")
        .withString("clazz_number", clazzNumber.ifBlank { "-1" })
        .withInt("course_type", courseType)
        .withInt("list_order", position + 1)
        .withInt("use_cache", useCache)
        .track("13509524233742336")
}
