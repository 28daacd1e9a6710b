/*
 * Builds and sends analytics events for home-page course cards. bizCardTrackParam creates a
 * Tracker holding the shared fields. The card click, button-click and exposure functions then add
 * either ad fields or course fields, depending on courseFrom, and call track with a fixed event
 * id. commitBrowse and commitClick pass a map straight to HubbleStatisticsUtils as page or click
 * events, and the banner button click is sent through commitClick rather than Tracker.
 * mapSubscribeStatus turns a course's numeric subscribe status into the string reported as
 * button_state.
 */
package com.valdenix.coursecard.statistics

import com.valravia.hubble.sdk.model.EventType
import com.valdenix.coursecard.data.PublicCourseStatus
import com.valdenix.coursedata.api.model.COURSE_FROM_ACTIVITY_AD
import com.valdenix.coursedata.api.model.Course
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker

/**
 * Returns a Tracker that has not been sent yet, so callers add fields and then call track.
 * list_order is one-based, so position 0 is reported as 1.
 */
fun bizCardTrackParam(
    title: String,
    channelId: String,
    position: Int,
    source: String,
    showSource: Boolean,
    isFirstScreen: Boolean,
) : Tracker {
    return Tracker.d(title)
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withString("channel_id", channelId)
        .withInt("list_order", position + 1)
        .withString("source", source)
        .withBoolean("show_source", showSource)
        .withBoolean("is_first_screen", isFirstScreen)
}

/**
 * Copies params into a new HashMap and sends it as a page-type event under hubbleId, using the
 * application context.
 */
fun commitBrowse(hubbleId: String, params: Map<String, String>) {
    HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), EventType.PAGE.type, hubbleId, HashMap(params), null)
}

/**
 * Works like commitBrowse but sends a click-type event.
 */
fun commitClick(hubbleId: String, params: Map<String, String>) {
    HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), EventType.CLICK.type, hubbleId, HashMap(params), null)
}

/**
 * Status 0 returns an empty string without any lookup. Both living states share "3", and any other
 * result of PublicCourseStatus.get gives "0".
 */
private fun mapSubscribeStatus(status: Int) =
    if (status == 0) "" else when(PublicCourseStatus.get(status)) {
            PublicCourseStatus.UnBought -> "1"
            PublicCourseStatus.Bought -> "2"
            PublicCourseStatus.Living.Bought -> "3"
            PublicCourseStatus.Living.UnBought -> "3"
            else -> "0"
        }

/**
 * Uses the same title and event id as eventHomeSeriesCardClick but sets button_click to true, so
 * button and card taps are told apart only by that field. show_source is true only when
 * recommendType equals ALGORITHM_RECOMMEND_COURSE.
 */
fun eventHomeSeriesCardBtnClick(
    channelId: String, course: Course, position: Int, source: String, isFirstExpose: Boolean
) {
    bizCardTrackParam(
        "首页推荐tab-商品卡片点击",
        channelId,
        position,
        source,
        course.recommendType == "ALGORITHM_RECOMMEND_COURSE",
        isFirstExpose
    ).apply {
        // Ad cards report item_type 300 with ad-slot fields only. All other courses report
        // item_type 100 with class, type and status fields.
        if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
            withString("item_type", "300")
            withString("gt_adsolt_id", course.adData.adsenseId)
            withString("gt_ad_id", course.adData.adId)
            withString("gt_adsolt_name", course.adData.adName)
            withBoolean("button_click", true)
        } else {
            withString("item_type", "100")
            withString("clazz_number", course.clazzId)
            withBoolean("button_click", true)
            withString("course_type", course.courseType.toString())
            withString("button_state", mapSubscribeStatus(course.subscribeStatus))
            // True only when a first video exists and its url is neither null nor blank, so an
            // empty video list gives false.
            withBoolean("is_video_card", course.courseVideoList.firstOrNull()?.videoUrl.isNullOrBlank().not())
        }
    }.track("5304526822795264")
}

/**
 * Reports a tap on the card body, with button_click false in both branches.
 */
fun eventHomeSeriesCardClick(
    channelId: String, course: Course, position: Int, source: String, isFirstExpose: Boolean
) {
    bizCardTrackParam(
        "首页推荐tab-商品卡片点击",
        channelId,
        position,
        source,
        course.recommendType == "ALGORITHM_RECOMMEND_COURSE",
        isFirstExpose
    ).apply {
        if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
            withString("item_type", "300")
            withString("gt_adsolt_id", course.adData.adsenseId)
            withString("gt_ad_id", course.adData.adId)
            withString("gt_adsolt_name", course.adData.adName)
            withBoolean("button_click", false)
        } else {
            withString("item_type", "100")
            withString("clazz_number", course.clazzId)
            withString("course_type", course.courseType.toString())
            withString("button_state", mapSubscribeStatus(course.subscribeStatus))
            withBoolean("button_click", false)
            withBoolean("is_video_card", course.courseVideoList.firstOrNull()?.videoUrl.isNullOrBlank().not())
        }
    }.track("5304526822795264")
}

/**
 * Exposure event. For non-ad courses it also adds fixed product_type and real_product_id values.
 */
fun eventHomeSeriesCardShow(
    channelId: String, course: Course, position: Int, source: String, isFirstExpose: Boolean, isEffect: Boolean = false
) {
    bizCardTrackParam(
        "首页推荐tab-商品卡片曝光",
        channelId,
        position,
        source,
        course.recommendType == "ALGORITHM_RECOMMEND_COURSE",
        isFirstExpose
    ).apply {
        if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
            withString("item_type", "300")
            withString("gt_adsolt_id", course.adData.adsenseId)
            withString("gt_ad_id", course.adData.adId)
            withString("gt_adsolt_name", course.adData.adName)
        } else {
            withString("item_type", "100")
            withString("clazz_number", course.clazzId)
            withString("course_type", course.courseType.toString())
            withString("button_state", mapSubscribeStatus(course.subscribeStatus))
            withBoolean("is_video_card", course.courseVideoList.firstOrNull()?.videoUrl.isNullOrBlank().not())
            withString("product_type", "1")
            withString("real_product_id", "0")
        }
    }.apply {
        // isEffect only picks which event id receives the same parameters.
        if (isEffect) {
            track("14240698191079424")
        } else {
            track("5304530297448448")
        }
    }
}

/**
 * Builds a plain map and sends it through commitClick instead of a Tracker. commonParams is copied
 * by toMutableMap, so the caller's map stays unchanged, and the puts below overwrite any keys with
 * the same name.
 */
fun eventPublicBannerButtonClick(
    commonParams: Map<String, String>,
    channelId: String,
    course: Course,
    position: Int,
    isFirstExpose: Boolean
) {
    commitClick("10242748801771520", commonParams.toMutableMap().apply {
            put("channel_id", channelId)
            put("is_first_screen", isFirstExpose.toString())
            // Values are strings here, and list_order is one-based as in bizCardTrackParam. source
            // comes from the course's adData, not from a parameter.
            put("list_order", (position + 1).toString())
            put("gt_adsolt_id", course.adData.adsenseId)
            put("gt_ad_id", course.adData.adId)
            put("gt_adsolt_name", course.adData.adName)
            put("source", course.adData.source)
        })
}

/**
 * Sends an event only for courses whose courseFrom is COURSE_FROM_ACTIVITY_AD; other courses
 * produce nothing.
 */
fun trackCourseAdDataEvent(course: Course) {
    if (course.courseFrom == COURSE_FROM_ACTIVITY_AD) {
        Tracker.d("首页课程卡片数据曝光")
            .withString("gt_adsolt_id", course.adData.adsenseId)
            .withString("gt_ad_id", course.adData.adId)
            .withString("gt_adsolt_name", course.adData.adName)
            .track("16322058993559552")
    }
}
