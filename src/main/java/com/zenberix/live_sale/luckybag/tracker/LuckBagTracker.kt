/*
 * Builds analytics events for the lucky-bag screens. Each public function starts a Tracker with a
 * fixed event name and adds the bag id and its own screen fields. It then calls append to add
 * live-room context and sends the event under a fixed id with track.
 */
package com.zenberix.live_sale.luckybag.tracker

import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.statistical.Tracker

fun luckBagPageShow(
    luckBagId: String,
    isFinish: Boolean,
    inEndLiveAdData: InEndLiveAdData?,
) {
    Tracker.d("短直化直播-直播福袋页面展示").withString("luck_bag_id", luckBagId)
        .withString("page", if (isFinish) "2" else "1")
        .append(inEndLiveAdData)
        .track("13638369024567296")
}

fun luckBagTaskItemClick(
    luckBagId: String,
    buttonName: String,
    inEndLiveAdData: InEndLiveAdData?,
) {
    Tracker.d("短直化直播-直播福袋内任务按钮点击").withString("luck_bag_id", luckBagId)
        .withString("button_name", buttonName)
        .append(inEndLiveAdData)
        .track("13638371458967552")
}

fun luckBagIconShow(
    luckBagId: String,
    inEndLiveAdData: InEndLiveAdData?,
) {
    Tracker.d("短直化直播-直播福袋icon曝光").withString("luck_bag_id", luckBagId)
        .append(inEndLiveAdData)
        .track("13638362060384256")
}

fun luckBagIconClick(
    luckBagId: String,
    isFinish: Boolean,
    inEndLiveAdData: InEndLiveAdData?,
) {
    // Here page is sent as an Int, whereas luckBagPageShow sends the same key as a string.
    Tracker.d("短直化直播-直播福袋icon点击").withString("luck_bag_id", luckBagId).withInt("page", if (isFinish) 2 else 1)
        .append(inEndLiveAdData)
        .track("13638366512900096")
}

fun luckBagDrawButtonClick(
    luckBagId: String,
    inEndLiveAdData: InEndLiveAdData?,
) {
    Tracker.d("短直化直播-直播福袋内抽奖按钮点击").withString("luck_bag_id", luckBagId)
        .append(inEndLiveAdData)
        .track("13638389834541056")
}

fun luckBagRecordPageShow(
    luckBagId: String,
    rewardId: String,
    inEndLiveAdData: InEndLiveAdData?,
) {
    Tracker.d("短直化直播-直播福袋开奖页曝光").withString("luck_bag_id", luckBagId).withString("reward_id", rewardId)
        .append(inEndLiveAdData)
        .track("13638422399510528")
}

/**
 * Returns the tracker unchanged when there is no ad data, so every caller can chain it
 * unconditionally.
 */
private fun Tracker.append(inEndLiveAdData: InEndLiveAdData?): Tracker {
    if (inEndLiveAdData == null) return this
    // A blank room id is reported as "-1", so room_id is never empty when ad data exists.
    val roomId = if (inEndLiveAdData.roomId.isBlank()) "-1" else inEndLiveAdData.roomId
    return this.withString("room_id", roomId)
        .withInt("card_type", inEndLiveAdData.cardType)
        .withInt("play_type", inEndLiveAdData.playType)
        .withInt("play_status", inEndLiveAdData.playStatus)
        .withString("page_source", inEndLiveAdData.pageSource)
}
