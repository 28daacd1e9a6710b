/*
 * Reports show, click and button-click events for live cards in a recommendation feed. Each
 * function opens a Tracker with its title and lets withLiveCardParams add the room and play-state
 * fields from InEndLiveAdData. It then calls track with its own id. The button variant appends
 * button_name before tracking.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.statistical.Tracker

fun liveSaleCardClick(inEndLiveAdData: InEndLiveAdData) {
    val liveSaleCardClick = Tracker.d("短直化直播-推荐流直播模块卡片点击")
    withLiveCardParams(liveSaleCardClick, inEndLiveAdData).track("12676932263897088")
}

fun liveSaleCardButtonClick(inEndLiveAdData: InEndLiveAdData, buttonName: String) {
    val liveSaleButtonClick = Tracker.d("短直化直播-推荐流直播模块按钮点击")
    withLiveCardParams(liveSaleButtonClick, inEndLiveAdData)
        .withString("button_name", buttonName)
        .track("12676956451072000")
}

fun liveSaleCardShow(inEndLiveAdData: InEndLiveAdData) {
    val liveSaleCardShow = Tracker.d("短直化直播-推荐流直播模块曝光")
    withLiveCardParams(liveSaleCardShow, inEndLiveAdData).track("12676929772677120")
}

// Adds the live-room fields shared by the live card events; a blank room id is reported as "-1".
private fun withLiveCardParams(base: Tracker, data: InEndLiveAdData): Tracker {
    // ifBlank treats whitespace-only ids as blank too, so "  " also becomes "-1", while
    // liveroom_id is sent as a Long unchanged.
    return base
        .withString("page_id", "5311152778602496")
        .withString("room_id", data.roomId.ifBlank { "-1" })
        .withLong("liveroom_id", data.liveCollectId)
        .withInt("card_type", data.cardType)
        .withInt("play_type", data.playType)
        .withInt("play_status", data.playStatus)
}
