/*
 * Reports study-page and my-courses analytics events: page views, taps on sort, filter and menu
 * controls, ad and free-course banner impressions and clicks, and course-card taps and
 * impressions. Each function passes a fixed Chinese label to Tracker.d, adds any parameters with
 * withString, withInt or withMap, and finishes with track under a KEY_ event constant. The one
 * exception is track, which finishes with trackToBizTable instead. The functions share no state,
 * so callers may invoke them in any order.
 */
package com.valdenix.study2.homepage.statistic

import android.text.TextUtils
import com.valdenix.study2.homepage.courselist.CourseItemUiState
import com.valdenix.study2.homepage.courselist.CourseSortType
import com.valdenix.study2.homepage.courselist.filter.model.ICourseFilterItem
import com.callaria.superclass.base.statistical.Tracker

/**
 * Takes the label from the caller and passes no event key, ending in trackToBizTable rather than
 * track.
 */
fun track(detailAction: String) {
    Tracker.d(detailAction)
        .trackToBizTable()
}

fun trackStudyCenterResume() {
    Tracker.d("学习中心首页-浏览").track(KEY_HOME_RESUME)
}

fun trackToLogin() {
    Tracker.d("学习页面-去登录按钮曝光").track(KEY_TO_LOGIN)
}

fun trackCourseCalendarClick() {
    Tracker.d("学习页面-点击课程表").track(KEY_CALENDAR_CLICK)
}

fun trackWrongBookClick() {
    Tracker.d("学习页面-点击错题本").track(KEY_WRONG_BOOK_CLICK)
}

/**
 * Reports an ad impression; keyAdBannerCardClick takes the same six fields, differing only in
 * label and key.
 */
fun keyAdBannerCardShow(
    pageId: String,
    page: String,
    adslotId: String,
    adId: String,
    adslotName: String,
    source: String,
) {
    Tracker.d("广告曝光")
        .withString("page_id", pageId)
        .withString("page", page)
        .withString("gt_adslot_id", adslotId)
        .withString("gt_ad_id", adId)
        .withString("gt_adslot_name", adslotName)
        .withString("source", source)
        .track(KEY_AD_BANNER_CARD_SHOW)
}

fun keyAdBannerCardClick(
    pageId: String,
    page: String,
    adslotId: String,
    adId: String,
    adslotName: String,
    source: String,
) {
    Tracker.d("广告点击")
        .withString("page_id", pageId)
        .withString("page", page)
        .withString("gt_adslot_id", adslotId)
        .withString("gt_ad_id", adId)
        .withString("gt_adslot_name", adslotName)
        .withString("source", source)
        .track(KEY_AD_BANNER_CARD_CLICK)
}

// 广告 start
fun keyFreeBannerShow(source: String, pageSource: String) {
    // The caller's source is sent as sourceID and pageSource as xz_source_id; both click variants
    // below use the same mapping.
    Tracker.d("免费课程资源位-曝光")
        .withString("sourceID", source)
        .withString("xz_source_id", pageSource)
        .track(KEY_FREE_BANNER_SHOW)
}

fun keyFreeBannerCardClick(source: String, pageSource: String) {
    Tracker.d("免费课程资源位-卡片点击")
        .withString("sourceID", source)
        .withString("xz_source_id", pageSource)
        .track(KEY_FREE_BANNER_CARD_CLICK)
}

fun keyFreeBannerButtonClick(source: String, pageSource: String) {
    Tracker.d("免费课程资源位-按钮点击")
        .withString("sourceID", source)
        .withString("xz_source_id", pageSource)
        .track(KEY_FREE_BANNER_BUTTON_CLICK)
}
// 广告 end
private fun CourseItemUiState.courseStatus(): String {
    // Turns the status code into a readable label: "0" gives in progress, "1" finished and "-1"
    // not started, while any other value, such as "2", is passed through unchanged.
    return when (studyStatus) {
        "0" -> "进行中"
        "1" -> "已完结"
        "-1" -> "未开始"
        else -> studyStatus
    }
}

fun trackSortClick() {
    Tracker.d("学习页面-点击排序").track(KEY_SORT_CLICK)
}

fun trackSortTypeClick(eventId: String, sortType: CourseSortType) {
    // The label prefix follows eventId: KEY_SORT_TYPE_CLICK gives the study-page prefix, and any
    // other id gives the my-courses prefix, so one function serves both sort menus.
    Tracker.d(
        "${if (eventId == KEY_SORT_TYPE_CLICK) "学习页面" else "我的课程"}-选择排序: ${sortType.label}"
    )
        .withInt("item_type", sortType.type)
        .track(eventId)
}

fun trackFilterClick() {
    Tracker.d("学习页面-点击筛选").track(KEY_FILTER_CLICK)
}

fun trackOpenVideoCourseClick() {
    Tracker.d("学习页面-点击视频课程入口").track(KEY_VIDEO_COURSE_CLICK)
}

fun trackCourseDownloadedClick() {
    Tracker.d("学习页面-点击缓存课程").track(KEY_COURSE_DOWNLOADED_CLICK)
}

fun trackHiddenCourseClick() {
    Tracker.d("学习页面-点击隐藏课程").track(KEY_HIDDEN_COURSE_CLICK)
}

fun trackGsxCourseClick() {
    Tracker.d("学习页面-点击示例平台课程").track(KEY_GSX_FILTER_CLICK)
}

fun trackMoreMenuClick() {
    Tracker.d("学习页面-点击更多").track(KEY_MORE_MENU_CLICK)
}

fun trackCourseCardClick(courseItem: CourseItemUiState) {
    // StudyCenterListItem carries the item's whole toString output alongside the mapped status.
    val params = mutableMapOf<String, String>(
        "subject_id" to courseItem.courseSubjectId,
        "course_status" to courseItem.courseStatus(),
        "StudyCenterListItem" to courseItem.toString(),
    )
    // Leaves clazz_number out when the number is null or empty, so no blank value is sent.
    if (!TextUtils.isEmpty(courseItem.clazzNumber)) {
        params["clazz_number"] = courseItem.clazzNumber
    }
    // Sends the card position counting from one, so index 0 goes out as "1".
    params["car_number"] = (courseItem.index + 1).toString()
    params["x1v1_course_form"] = courseItem.clazzPattern.toString()
    Tracker.d("学习页面-点击课程卡片")
        .withMap(params)
        .track(KEY_COURSE_CARD_CLICK)
}

fun trackFilterClick2() {
    Tracker.d("我的课程-点击筛选").track(KEY_FILTER_CLICK2)
}

fun trackFilterStatusClick(itemType: Int) {
    Tracker.d("我的课程-筛选-点击状态")
        .withInt("item_type", itemType)
        .track(KEY_FILTER_STATUS_CLICK2)
}

fun trackFilterSubjectClick(subject: ICourseFilterItem) {
    Tracker.d("我的课程-筛选-点击科目")
        .withString("subject_names", subject.iDisplayName)
        .withInt("subject_id", subject.iDisplayId)
        .withInt("subject_id_lvl3", subject.iSubId)
        .track(KEY_FILTER_SUBJECT_CLICK2)
}

fun trackFilterTypeClick(itemType: Int) {
    Tracker.d("我的课程-筛选-点击类型")
        .withInt("clazz_type", itemType)
        .track(KEY_FILTER_TYPE_CLICK2)
}

fun trackSortClick2() {
    Tracker.d("我的课程-点击排序").track(KEY_SORT_CLICK2)
}

fun trackMoreMenuClick2() {
    Tracker.d("我的课程-点击更多").track(KEY_MORE_MENU_CLICK2)
}

fun trackMyCourseResume() {
    Tracker.d("我的课程-浏览").track(KEY_MY_COURSE_RESUME)
}

fun trackCourseCardClick2(courseItem: CourseItemUiState) {
    // Builds the same parameters as trackCourseCardClick and differs only in label and key, so a
    // change to one should be made in both.
    val params = mutableMapOf<String, String>(
        "subject_id" to courseItem.courseSubjectId,
        "course_status" to courseItem.courseStatus(),
        "StudyCenterListItem" to courseItem.toString(),
    )
    if (!TextUtils.isEmpty(courseItem.clazzNumber)) {
        params["clazz_number"] = courseItem.clazzNumber
    }
    params["car_number"] = (courseItem.index + 1).toString()
    params["x1v1_course_form"] = courseItem.clazzPattern.toString()
    Tracker.d("我的课程-点击-班级卡片")
        .withMap(params)
        .track(KEY_COURSE_CARD_CLICK2)
}

fun trackCourseCardShow(courseItem: CourseItemUiState) {
    // Unlike the click trackers, this sends the raw studyStatus code without mapping it and adds
    // clazz_number even when it is empty.
    Tracker.d("我的课程-曝光-班级卡片")
        .withString("clazz_number", courseItem.clazzNumber)
        .withString("course_status", courseItem.studyStatus)
        .track(KEY_COURSE_CARD_SHOW2)
}
