/*
 * Builds and sends analytics events for circle-related parts of the community feed: ad cards,
 * circle entrances, featured circles on the home circles tab, and activity badges. Each function
 * is one Tracker chain. The chain starts with a display name, adds key/value fields, and ends with
 * track and a fixed event id. The entrance functions first merge initParams() and
 * getCommonParams() into one map and then add topic fields. The ad card functions pass
 * initParams() straight to withMap. The featured-circle and badge functions add only their own
 * arguments.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * 动态信息流埋点
 */

/**
 * 动态内容卡片-广告入口曝光
 */
fun trackCircleAdCardExposure(
    channelId: String,
    adsoltId: String,
    adId: String,
    adsoltName: String,
    listOrder: String,
    source: String
) {
    // Exposure and click for this card send the same six fields and differ only in display name
    // and event id, so a new field has to be added to both. The gt_ keys carry the ad slot id, ad
    // id and slot name, and listOrder goes out exactly as the caller formatted it.
    Tracker.d("动态内容卡片-活动卡片曝光")
        .withMap(initParams())
        .withString("channel_id", channelId)
        .withString("gt_adsolt_id", adsoltId)
        .withString("gt_ad_id", adId)
        .withString("gt_adsolt_name",adsoltName)
        .withString("list_order", listOrder)
        .withString("source", source)
        .track("5304530297448448")
}

/**
 * 动态内容卡片-广告入口点击
 */
fun trackCircleAdCardClick(
    channelId: String,
    adsoltId: String,
    adId: String,
    adsoltName: String,
    listOrder: String,
    source: String
) {
    // Click counterpart of trackCircleAdCardExposure, with identical keys in the same order.
    Tracker.d("动态内容卡片-活动卡片点击")
        .withMap(initParams())
        .withString("channel_id", channelId)
        .withString("gt_adsolt_id", adsoltId)
        .withString("gt_ad_id", adId)
        .withString("gt_adsolt_name",adsoltName)
        .withString("list_order", listOrder)
        .withString("source", source)
        .track("5304526822795264")
}


/**
 * Unlike the ad card functions, listOrder is an Int here and goes to getCommonParams unchanged.
 * blogPosition defaults to an empty string and is passed by name.
 */
fun trackCircleEntranceExposure(
    topicName: String,
    topicId: String,
    listOrder: Int,
    momentId: String,
    momentType: String,
    posterName: String,
    isFirstScreen : Boolean,
    algorithmSource : Boolean,
    blogPosition: String="",
) {
    // The map is a LinkedHashMap, so entries keep insertion order.
    val params = LinkedHashMap<String, String>()
    // initParams() goes in first, so any key that getCommonParams() also returns is overwritten by
    // the common value, because putAll replaces existing keys.
    params.putAll(initParams())
    params.putAll(
        getCommonParams(
            listOrder,
            momentId,
            momentType,
            posterName,
            isFirstScreen,
            algorithmSource,
            blogPosition = blogPosition
        )
    )
    // topic_name and topic_id are set on the chain after the merged map has been attached.
    Tracker.d("动态内容卡片-圈子入口曝光")
        .withMap(params)
        .withString("topic_name", topicName)
        .withString("topic_id", topicId)
        .track("15384626262796288")
}

/**
 * Assembled exactly like trackCircleEntranceExposure; only the display name and event id differ.
 */
fun trackCircleEntranceClick(
    topicName: String,
    topicId: String,
    listOrder: Int,
    momentId: String,
    momentType: String,
    posterName: String,
    isFirstScreen : Boolean,
    algorithmSource : Boolean,
    blogPosition: String="",
) {
    val params = LinkedHashMap<String, String>()
    params.putAll(initParams())
    params.putAll(
        getCommonParams(
            listOrder,
            momentId,
            momentType,
            posterName,
            isFirstScreen,
            algorithmSource,
            blogPosition = blogPosition
        )
    )
    Tracker.d("动态内容卡片-圈子入口点击")
        .withMap(params)
        .withString("topic_name", topicName)
        .withString("topic_id", topicId)
        .track("15384622710220800")
}

/**
 * Page id and page name come from the caller, and unlike the feed card functions no initParams()
 * fields are included.
 */
fun trackFeatureCirclesItemExposure(
    pageId: String,
    page: String,
    topicName: String,
    topicId: String,
    listOrder: String
) {
    Tracker.d("首页圈子tab-精选圈子曝光")
        .withString("page_id", pageId)
        .withString("page", page)
        .withString("topic_name", topicName)
        .withString("topic_id", topicId)
        .withString("list_order", listOrder)
        .track("15384437780342784")
}

fun trackFeatureCirclesItemClick(
    pageId: String,
    page: String,
    topicName: String,
    topicId: String,
    listOrder: String
) {
    Tracker.d("首页圈子tab-精选圈子点击")
        .withString("page_id", pageId)
        .withString("page", page)
        .withString("topic_name", topicName)
        .withString("topic_id", topicId)
        .withString("list_order", listOrder)
        .track("15384443133585408")
}

/**
 * 动态卡片-活动挂件曝光
 */
fun trackEventBadgeExposure(
    page:String
) {
    // The page argument is sent under the key belong_to_page, not page.
    Tracker.d("动态卡片-活动挂件曝光")
        .withString("belong_to_page", page)
        .track("15666988584036352")
}
/**
 * Click counterpart of trackEventBadgeExposure, with the same single field.
 */
fun trackEventBadgeClick(
    page:String
) {
    Tracker.d("动态卡片-活动挂件点击")
        .withString("belong_to_page", page)
        .track("15666991318198272")
}
