/*
 * Builds analytics events for home feed ad cards: a shared builder fills the page, channel,
 * position and source fields, and the exposure function adds ad identifiers before sending.
 */
package com.valdenix.course.statistic

import com.valdenix.coursedata.api.model.AdBanner
import com.callaria.superclass.base.statistical.Tracker

/**
 * Returns the tracker unsent so callers can append fields before tracking, and shifts the position
 * by one, so position 2 becomes list_order 3.
 */
fun bizCommunityAdCardTrackParam(
    title: String,
    channelId: String,
    position: Int,
    source: String,
    showSource: Boolean
): Tracker {
    return Tracker.d(title)
        // 页面名称
        .withString("page", "首页")
        // 页面id
        .withString("page_id", "5311152778602496")
        // 频道id
        .withString("channel_id", channelId)
        // item位置，从1开始
        .withInt("list_order", position + 1)
        .withString("source", source)
        // 卡片类型
        .withInt("item_type", 400)
        //广告标记
        .withBoolean("show_source", showSource)
}

/**
 * 首页推荐版卡片-广告曝光(400)
 */
fun eventHomeAdCardShow(channelId: String, position: Int, source: String, showSource: Boolean = false, adBanner: AdBanner) {
    // Reads only the first entry of adList, so the banner must hold at least one ad or indexing
    // throws IndexOutOfBoundsException.
    bizCommunityAdCardTrackParam(
        "首页-推荐流竖版卡片广告曝光",
        channelId,
        position,
        source,
        showSource
    )
        // 广告位id
        .withInt("gt_adsolt_id", adBanner.adSenseId)
        // 广告素材id
        .withInt("gt_ad_id", adBanner.adList[0].adId)
        //广告名称
        .withString("gt_adsolt_name", adBanner.adList[0].adName)
        .track("5304530297448448")
}
