/*
 * Builds analytics events for ad cards in the message list. A shared base event carries page,
 * channel, position and source fields, and the show event adds ad slot and ad fields before
 * sending.
 */
package com.callaria.superclass.user.utils

import com.callaria.superclass.base.statistical.Tracker

fun bizCommunityAdCardTrackParam(title: String, channelId: String, position: Int, source: String, showSource: Boolean): Tracker  =
    Tracker.d(title)
        .withString("page", "消息")
        .withString("page_id", "5661137114261504")
        .withString("channel_id", channelId)
        .withInt("list_order", position + 1) // 从1开始计数
        .withString("source", source)
        .withInt("item_type", 400)
        .withBoolean("show_source", showSource)




/**
 * 广告
 *
 */
internal fun eventConversationAdCardShow(
    channelId: String,
    position: Int,
    source: String,
    showSource: Boolean = false,
    adSenseId: String,
    adId: String,
    adName: String,
) {
    bizCommunityAdCardTrackParam(
        "消息tab-广告广告", channelId, position, source, showSource).apply {
        this.withString("gt_adsolt_id", adSenseId)
        this.withString("gt_ad_id", adId)
        this.withString("gt_adsolt_name", adName)
        // The event is sent only after the three ad fields are added inside apply, so they go out
        // with it, along with the one-based list_order from the base event.
        track("5304530297448448")
    }
}
