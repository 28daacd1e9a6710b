/*
 * Reports show and click events for home page tiles described by a HomePorcelainItem, plus show
 * and click events for an add-friend area. The tile events copy source, adsenseId, adId and adName
 * from the item and fix item_type at 400 and show_source at false. The add-friend events send only
 * the item's clazzNumber, as course_number.
 */
package com.valdenix.course.statistic

import com.valdenix.course.api.model.HomePorcelainItem
import com.callaria.superclass.base.statistical.Tracker

/**
 * Unlike the topic tab events, listOrder is sent exactly as given, with no +1 offset.
 */
fun courseShow(channelId: Int, listOrder: Int, item: HomePorcelainItem) {
    Tracker.d("首页无课程瓷片曝光（左右两个）")
        .withString("page_id", "5311152778602496")
        .withString("page", "首页")
        .withInt("channel_id", channelId)
        .withInt("list_order", listOrder)
        .withString("source", item.source)
        .withInt("item_type", 400)
        .withBoolean("show_source", false)
        .withInt("gt_adsolt_id", item.adsenseId)
        .withInt("gt_ad_id", item.adId)
        .withString("gt_adsolt_name", item.adName)
        .track("5304530297448448")
}

fun courseClick(channelId: Int, listOrder: Int, item: HomePorcelainItem) {
    Tracker.d("首页无课程瓷片点击（左右两个）")
        .withString("page_id", "5311152778602496")
        .withString("page", "首页")
        .withInt("channel_id", channelId)
        .withInt("list_order", listOrder)
        .withString("source", item.source)
        .withInt("item_type", 400)
        .withBoolean("show_source", false)
        .withInt("gt_adsolt_id", item.adsenseId)
        .withInt("gt_ad_id", item.adId)
        .withString("gt_adsolt_name", item.adName)
        .track("5304526822795264")
}

/**
 * No page or page_id fields are attached here, only course_number.
 */
fun addWechatShow(item: HomePorcelainItem) {
    Tracker.d("添加好友引导功能区曝光UV")
        .withString("course_number", item.clazzNumber)
        .track("16624087192659968")
}

fun addWechatClick(item: HomePorcelainItem) {
    Tracker.d("添加好友功能区点击立即添加UV")
        .withString("course_number", item.clazzNumber)
        .track("16624091083466752")
}
